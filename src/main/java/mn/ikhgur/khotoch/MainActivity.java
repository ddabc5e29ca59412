package mn.ikhgur.khotoch;

import mn.ikhgur.khotoch.browser.activity.BrowserActivity;

/** The browser screen that the splash opens. */
public final class MainActivity extends BrowserActivity {
}
