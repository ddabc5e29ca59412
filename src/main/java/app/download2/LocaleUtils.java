/*
 * Maps a language picker position to a Locale, applies it to the context's resources, and supplies
 * the display names for that picker. Position i in setAppLocale and index i in LANGUAGE_NAMES
 * cover the same 19 slots, 0 to 18, so the two must be changed together whenever a language is
 * added or moved.
 */
package app.download2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleUtils {

    /**
     * Returns the chosen locale, or null for position -1, which leaves the configuration
     * untouched. Any other value outside 0 to 18, such as 19 or -2, falls to the default branch
     * and reapplies Locale.getDefault().
     */
    public static final Locale setAppLocale(Context context, int position) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // -1 is checked before the switch, so it never reaches the default branch.
        if (position == -1) return null;
        Locale locale;
        switch (position) {
            case 0:
                locale = Locale.ENGLISH;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ENGLISH");
                break;
            case 1:
                locale = Locale.GERMANY;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.GERMANY");
                break;
            // A locale built from a bare language code carries no country, unlike constants such
            // as Locale.GERMANY.
            case 2:
                locale = new Locale("el");
                break;
            case 3:
                locale = new Locale("es");
                break;
            case 4:
                locale = Locale.FRENCH;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.FRENCH");
                break;
            case 5:
                locale = new Locale("hu");
                break;
            case 6:
                locale = Locale.ITALY;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ITALY");
                break;
            case 7:
                locale = new Locale("ja");
                break;
            case 8:
                locale = Locale.KOREA;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.KOREA");
                break;
            case 9:
                locale = new Locale("nl");
                break;
            case 10:
                locale = new Locale("pl");
                break;
            case 11:
                locale = new Locale("pt");
                break;
            // Cases 11 and 12 share a language and differ only in region: 11 has no country, while
            // 12 adds the country PT.
            case 12:
                locale = new Locale("pt", "PT");
                break;
            case 13:
                locale = new Locale("ru");
                break;
            case 14:
                locale = new Locale("sr");
                break;
            case 15:
                locale = new Locale("tr");
                break;
            case 16:
                // Both Chinese entries come from country-specific constants, so each carries a
                // region as well as a language.
                locale = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.SIMPLIFIED_CHINESE");
                break;
            case 17:
                locale = Locale.TAIWAN;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.TAIWAN");
                break;
            case 18:
                locale = new Locale("ar");
                break;
            default:
                locale = Locale.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                break;
        }
        try {
            Resources res = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(res, "context.resources");
            Configuration conf = res.getConfiguration();
            // From API 24 the setter is used. Before that, the public locale field is written
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                conf.setLocale(locale);
            } else {
                conf.locale = locale;
            }
            // updateConfiguration changes the shared Resources in place. Strings loaded afterwards
            // follow the new locale, but text already on screen is not reloaded by this call.
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } catch (Exception e) {
            // A failure is only logged and the locale is still returned, so a non-null result does
            // not prove the change took effect.
            e.printStackTrace();
        }
        return locale;
    }

    public static final String[] getLanguageNames() {
        return LANGUAGE_NAMES;
    }

    /**
     * The field is not final, and getLanguageNames returns this same array rather than a copy, so
     * any caller can change its entries.
     */
    public static String[] LANGUAGE_NAMES;
    public static final LocaleUtils INSTANCE = null;

    static {
        // An index past 18 throws when used on this array, while setAppLocale accepts such a value
        // and falls back to the default locale.
        String[] strings = new String[19];
        strings[0] = "English";
        strings[1] = "Deutsch";
        strings[2] = "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac";
        strings[3] = "Espa\u00f1ol (Espa\u00f1a)";
        strings[4] = "Fran\u00e7ais";
        strings[5] = "Magyarorsz\u00e1g";
        strings[6] = "Italiano";
        strings[7] = "\u65e5\u672c\u8a9e";
        strings[8] = "\ud55c\uad6d\uc5b4";
        strings[9] = "Nederlands";
        strings[10] = "Polski";
        strings[11] = "Portugues(Brasil)";
        strings[12] = "Portugues(Portugal)";
        strings[13] = "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
        strings[14] = "\u0421\u0440\u043f\u0441\u043a\u0438";
        strings[15] = "T\u00fcrk\u00e7e";
        strings[16] = "\u7b80\u4f53\u4e2d\u6587";
        strings[17] = "\u7e41\u9ad4\u4e2d\u6587";
        strings[18] = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629";
        LANGUAGE_NAMES = strings;
    }
}
