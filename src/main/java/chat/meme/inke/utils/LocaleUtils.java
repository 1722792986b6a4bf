/*
 * Derives country and language strings from several sources: the telephony network, the last
 * geocoded address held by LocationUtils, the system locale list, the locale saved by
 * LocaleDelegate, and the region on the signed-in user's info. getLanguageTag, getLocaleTag,
 * getSupportedLocaleTag and the is* checks follow the saved in-app locale, while
 * getCurrentLanguage and getCurrentLanguageTag read the system's first locale. Failures are caught
 * and turned into fixed defaults such as "en" or "TW".
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.language.LocaleDelegate;

import timber.log.Timber;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtils {
    @SuppressWarnings("MissingPermission")
    public static String getCountryCode() {
        try {
            TelephonyManager manager = (TelephonyManager)StreamingApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = manager.getNetworkCountryIso();
            if (TextUtils.isEmpty(countryCode)) {
                // Starts location updates as a side effect. On the main thread the geocoding they
                // trigger runs on another thread, so the address read next may come from an
                // earlier lookup or still be null.
                LocationUtils.startLocationUpdates(StreamingApplication.getInstance());
                countryCode = (LocationUtils.getLastAddress() == null || LocationUtils.getLastAddress().getLocale() == null) ? "" : LocationUtils.getLastAddress().getLocale().getCountry();
                if (TextUtils.isEmpty(countryCode)) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        countryCode = StreamingApplication.getInstance().getResources().getConfiguration().getLocales().get(0).getCountry();
                    } else {
                        countryCode =  StreamingApplication.getInstance().getResources().getConfiguration().locale.getCountry();
                    }
                }
            }
            return countryCode.toUpperCase().trim();
        } catch (Throwable e) {
            Timber.e(e);
        }
        return "TW";
    }
    public static Locale getLocale2(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    public static String getLanguageTag() {
        try {
            // Works on the lowercased Locale.toString(), e.g. zh_TW becomes "zh_tw". Because
            // contains() is used, a string with a script suffix such as zh_tw_#hant also matches.
            // The first matching pair in the chain wins, and any other locale, or an exception
            // such as one from a null saved locale, gives "en".
            String tag = LocaleDelegate.getSavedLocale().toString().toLowerCase();
            if (tag.contains("zh_cn")) {
                tag = "zh-cn";
            }else if (tag.contains("zh_tw")){
                tag = "zh-tw";
            }else if (tag.contains("ja_jp")) {
                tag = "ja-jp";
            }
            else if (tag.contains("hi_in")) {
                tag = "hi-in";
            }
            else if (tag.contains("bn_in")) {
                tag = "bn-in";
            }
            else if (tag.contains("kn_in")) {
                tag = "kn-in";
            }
            else if (tag.contains("mr_in")) {
                tag = "mr-in";
            }
            else if (tag.contains("ta_in")) {
                tag = "ta-in";
            }
            else if (tag.contains("te_in")) {
                tag = "te-in";
            }
            else {
                tag = "en";
            }
            return tag;
        } catch (Throwable e) {

        }
        return "en";
    }

    public static int getTimezoneOffsetSeconds() {
        // getOffset includes any daylight saving in effect now, so the value changes across
        // transitions; e.g. UTC+8 gives 28,800,000 ms, returned as 28800.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public static String getLocaleTag() {
        Locale locale = LocaleDelegate.getSavedLocale();
        // A locale without a country yields a trailing dash, e.g. "fr-"; any language code
        // containing "en" collapses to "en".
        String localeTag = (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase();
        if (locale.getLanguage().contains("en")) {
            localeTag = "en";
        }
        return localeTag;
    }

    public static String getSupportedLocaleTag() {
        // These nine tags are the only ones returned other than "en"; e.g. a saved ja_JP becomes
        // "ja-jp", which is found in the list.
        String[] supportedTags = {"zh-tw", "zh-cn", "ja-jp", "hi-in", "bn-in", "kn-in", "mr-in", "ta-in", "te-in"};
        Locale locale = LocaleDelegate.getSavedLocale();
        String localeTag = (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase();
        boolean isInSupportedLocaleList = false;
        for (String supportedTag : supportedTags) {
            if (supportedTag.equalsIgnoreCase(localeTag)) {
                isInSupportedLocaleList = true;
                localeTag = supportedTag;
                break;
            }
        }

        // Unsupported saved locale: try the second system locale, else English
        if (!isInSupportedLocaleList) {
            localeTag = "en";
            // Only the second system locale is tried: with a saved fr-FR and a system list of
            // fr-FR then hi-IN, the result is "hi-in". Below API 24 an unsupported saved locale
            // always gives "en".
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localList = LocaleList.getDefault();
                if (localList != null && localList.size() >= 2) {
                    Locale secondLocale = localList.get(1);
                    String secondLocalTag = (secondLocale.getLanguage() + "-" + secondLocale.getCountry()).toLowerCase();
                    for (String tag : supportedTags) {
                        if (tag.equalsIgnoreCase(secondLocalTag)) {
                            localeTag = secondLocalTag;
                            break;
                        }
                    }
                }
            }
        }

        return localeTag;
    }

    public static String getDefaultLocaleTag() {
        // Unlike the other tags this one is not lower-cased, giving forms such as "en-US" from the
        // JVM default locale.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public static String getCurrentLanguage() {
        // Reads the first system locale, or the multi-language context's locale before API 24,
        // rather than the saved one. Any English variant gives "en", other locales give lowercased
        // language-country such as "ja-jp", and any exception gives "en".
        String language = "en";
        try {
            Locale currentLocale = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = LocaleList.getDefault().get(0);
            } else {
                currentLocale = StreamingApplication.getMultiLangContext().getResources().getConfiguration().locale;
            }
            language = currentLocale.getLanguage().toLowerCase();
            if (language.startsWith("en")) {
                language = "en";
            } else {
                String country = currentLocale.getCountry().toLowerCase();
                language = language + "-" + country;
            }
        } catch (Exception e) {

        }
        return language;
    }

    public static String getCurrentLanguageTag() {
        // Computes its result exactly as getCurrentLanguage does, so the two always return the
        // same string.
        String language = "en";
        try {
            Locale currentLocale = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = LocaleList.getDefault().get(0);
            } else {
                currentLocale = StreamingApplication.getMultiLangContext().getResources().getConfiguration().locale;
            }
            language = currentLocale.getLanguage().toLowerCase();
            if (language.startsWith("en")) {
                language = "en";
            } else {
                String country = currentLocale.getCountry().toLowerCase();
                language = language + "-" + country;
            }
        } catch (Exception e) {

        }
        return language;
    }

    public static boolean isChinese() {
        // Each is* check goes through getLanguageTag, so it reflects the saved in-app locale
        // rather than the system one.
        return "zh-cn".equals(getLanguageTag()) || "zh-tw".equals(getLanguageTag());
    }

    public static boolean isEnglish() {
        return "en".equals(getLanguageTag());
    }

    public static boolean isJapanese() {
        return "ja-jp".equals(getLanguageTag());
    }

    public static boolean isDefaultRegion() {
        // Missing user info gives an empty region and therefore false. A user with a null region
        // counts as default, as does "default" in any letter case.
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        String region = userInfo == null? "":userInfo.region;
        if (region == null) {
            return true;
        }
        if ("default".equals(region.toLowerCase())) {
            return true;
        }else{
            return false;
        }
    }

    public static boolean isSimplifiedChinese() {
        return "zh-cn".equals(getLanguageTag());
    }

}
