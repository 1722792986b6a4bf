/*
 * Keeps the app's chosen locale in a static field backed by a preferences entry, and wraps
 * contexts so their resources use that locale. setDefaultLocale updates both the field and the
 * stored string. restoreDefaultLocale reloads the field from storage, and applyLocale reads the
 * field.
 */
package chat.meme.inke.language;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.Locale;

public class LocaleDelegate {

    private static Locale defaultLocale = Locale.getDefault();
    private Locale currentLocale = Locale.getDefault();

    public static Locale getSavedLocale() {
        // The stored value is compared with each enum's locale string, for example bn_IN; any
        // other value returns defaultLocale unchanged, and that includes en, the string stored for
        // English.
        String localString = PrefsManager.getInstance("local").getString("default_local");
        if (TextUtils.equals(localString, MultiLanguage.BN_IN.toString())) {
            return MultiLanguage.BN_IN.getLocale();
        } else if (TextUtils.equals(localString, MultiLanguage.KN_IN.toString())) {
            return MultiLanguage.KN_IN.getLocale();
        } else if (TextUtils.equals(localString, MultiLanguage.MR_IN.toString())) {
            return MultiLanguage.MR_IN.getLocale();
        } else if (TextUtils.equals(localString, MultiLanguage.TA_IN.toString())) {
            return MultiLanguage.TA_IN.getLocale();
        } else if (TextUtils.equals(localString, MultiLanguage.TE_IN.toString())) {
            return MultiLanguage.TE_IN.getLocale();
        } else if (TextUtils.equals(localString, MultiLanguage.HI_IN.toString())) {
            return MultiLanguage.HI_IN.getLocale();
        }

        return defaultLocale;
    }

    private static void saveDefaultLocale() {
        PrefsManager.getInstance("local").putString("default_local", defaultLocale.toString());
    }

    public static void restoreDefaultLocale() {
        defaultLocale = getSavedLocale();
    }

    public static void setDefaultLocale(Locale locale) {
        // The field is assigned before saving because saveDefaultLocale writes whatever
        // defaultLocale currently holds.
        defaultLocale = locale;
        saveDefaultLocale();
    }

    /**
     * Puts the current default locale on the context's configuration and returns a new context
     * built from it; only that returned context uses the locale.
     */
    public Context applyLocale(Context context) {
        currentLocale = defaultLocale;
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(currentLocale);

        return context.createConfigurationContext(config);
    }

    public enum MultiLanguage {
        BN_IN("bn", "IN"),
        KN_IN("kn", "IN"),
        MR_IN("mr", "IN"),
        TA_IN("ta", "IN"),
        TE_IN("te", "IN"),
        HI_IN("hi", "IN");

        MultiLanguage(String lang, String country) {
            locale = new Locale(lang, country);
        }

        public Locale getLocale() {
            return locale;
        }

        @Override
        public String toString() {
            return locale.toString();
        }

        private Locale locale;
    }
}
