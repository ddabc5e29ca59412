package app.util2;

public final class StringChecks {
    private StringChecks() {
    }

    /** True for null and for text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
