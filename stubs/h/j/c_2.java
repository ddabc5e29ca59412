package h.j;

import kotlin.text.Regex;

/** Stand-in for the shrunk name of kotlin.text.Regex: a(input) is matches(input). */
public final class c_2 {
    public final Regex regex;

    public c_2(String pattern) {
        regex = new Regex(pattern);
    }

    public boolean a(CharSequence input) {
        return regex.matches(input);
    }
}
