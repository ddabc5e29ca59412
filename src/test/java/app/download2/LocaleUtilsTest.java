/*
 * Robolectric tests of LocaleUtils. Choosing a language by list position must return its Locale
 * and put that locale first in the app's resource configuration. Position -1 must return null and
 * leave the configuration as it was.
 */
package app.download2;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    @Test
    public void theChosenLanguageReachesTheResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Position 1 gives Locale.GERMANY, and the same locale must then head the configuration's
        // locale list.
        assertEquals(Locale.GERMANY, LocaleUtils.setAppLocale(context, 1));
        assertEquals(Locale.GERMANY, context.getResources().getConfiguration().getLocales().get(0));
        // Position 12 is Portugal's Portuguese, and the names stay in step with the positions.
        assertEquals(new Locale("pt", "PT"), LocaleUtils.setAppLocale(context, 12));
        assertEquals("Portugues(Portugal)", LocaleUtils.getLanguageNames()[12]);
        // The names array must hold exactly 19 entries.
        assertEquals(19, LocaleUtils.getLanguageNames().length);
    }

    @Test
    public void noChoiceLeavesTheResourcesAlone() {
        Context context = RuntimeEnvironment.getApplication();
        Locale before = context.getResources().getConfiguration().getLocales().get(0);
        // -1 means no choice: the call returns null, and the first locale is compared with the one
        // read before the call.
        assertNull(LocaleUtils.setAppLocale(context, -1));
        assertEquals(before, context.getResources().getConfiguration().getLocales().get(0));
    }
}
