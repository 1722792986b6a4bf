/*
 * Resolves telephone dial codes and country names. When the class loads, a static initializer
 * reads a JSON array from a raw resource (a separate file when the locale tag is "zh-tw") into
 * three shared tables: by ISO code, by numeric dial code, and an ordered list whose first entry
 * becomes the default. getCountryForContext finds the device country from the network, then the
 * SIM, then the locale, and maps it through those tables, falling back to the default.
 * formatNumber normalizes Taiwan mobile numbers and passes every other country through.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialCodeUtils {
    /*
   // get a two-letter iso country code
   // from an android context
   */
    public static String getCountryIso(Context context) {
        // A null context yields null rather than the default country.
        if (context == null) {
            return null;
        }
        String iso = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            // Only exact two-letter values are accepted; uppercasing with Locale.US keeps the
            // result independent of the device language.
            if (networkCountryIso != null && networkCountryIso.length() == 2) {
                iso = networkCountryIso.toUpperCase(Locale.US);
            }

            // If network country is not available then use SIM country; not used on CDMA phones.
            if (iso == null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    iso = simCountryIso.toUpperCase(Locale.US);
                }
            }
            // If network and sim are not available, check device locale.
            if (iso == null) {
                String deprecatedAndroidLocaleId = Locale.getDefault().getCountry();
                if (deprecatedAndroidLocaleId != null && deprecatedAndroidLocaleId.length() == 2) {
                    iso = deprecatedAndroidLocaleId.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing telephony service, returns whatever was found so
            // far, possibly null.
            return iso;
        }

        return iso;
    }

    /**
     * An immutable row from the dial-code resource; showISOName decides whether display strings
     * start with the ISO code.
     */
    public static final class CountryInfo implements Serializable {
        public final long countryCode;
        public final String countryName;
        public final String countryISO;
        private final boolean showISOName;

        CountryInfo(final String countryISO, final String countryName, final long countryCode, boolean showISOName) {
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.countryISO = countryISO;
            this.showISOName = showISOName;
        }

        /**
         * With ISO "TW", name "Taiwan", code 886 and separator "|": the ISO form is "TW |Taiwan
         * +886", the other form is "Taiwan| +886".
         */
        public String getChinaDisplayName(final String separator){
            if(showISOName){
                return countryISO + " " + separator + countryName + " +" + countryCode;
            }else{
                return countryName + separator + " +" + countryCode;
            }
        }

        /**
         * The same strings without a separator: "TW Taiwan +886" or "Taiwan +886".
         */
        public String getDisplayName() {
            if(showISOName){
                return countryISO + " " + countryName + " +" + countryCode;
            }else{
                return countryName + " +" + countryCode;
            }
        }

        /**
         * Ignores showISOName, always giving the form "TW +886".
         */
        public String getShortDisplayName() {
            return countryISO  + " +" + countryCode;
        }

    }

    /**
     * Keyed by the resource's "code" field; a repeated ISO code keeps the later entry.
     */
    private static final Map<String, CountryInfo> countryByIso = new HashMap<String, CountryInfo>();
    /**
     * If two entries share a dial code, this map keeps the later one while the list keeps both.
     */
    private static final Map<Long, CountryInfo> countryByCode = new HashMap<Long, CountryInfo>();
    private static final List<CountryInfo> countries = new LinkedList<CountryInfo>();
    /**
     * The first valid entry in resource order, or null when nothing loaded.
     */
    private static CountryInfo defaultCountry;

    static {
        boolean isTraditionalChinese = isTraditionalChinese();
        InputStream inputStream = null;
        try {
            int rawResourceId = getCountryCodesResource();
            inputStream = StreamingApplication.getInstance().getResources().openRawResource(rawResourceId);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int length = 0;
            // Reads the whole resource into memory in 8 KB chunks until read() reports the end.
            while ((length = inputStream.read(b)) > 0) {
                buffer.write(b, 0, length);
            }
            inputStream.close();

            // The bytes are decoded with the platform default charset before JSON parsing.
            final JSONArray array = new JSONArray(buffer.toString());

            for (int i = 0; i < array.length(); ++i) {
                final JSONObject obj = array.getJSONObject(i);
                // getString throws when a key is missing, which ends the whole loop; entries
                // already added stay loaded.
                final String dialCode = obj.getString("dial_code");
                // Entries whose dial code is empty or lacks a leading '+' are skipped.
                if (TextUtils.isEmpty(dialCode) || dialCode.charAt(0) != '+') {
                    continue;
                }

                long countryCode;
                try {
                    // "+44" parses to 44, while a value such as "+1-684" fails parseLong and that
                    // entry is skipped.
                    countryCode = Long.parseLong(dialCode.substring(1));
                } catch (Exception e) {
                    continue;
                }
                // Zero is rejected here, matching getCountryByCode, which never looks up
                // non-positive codes.
                if (countryCode == 0) {
                    continue;
                }
                final String cname = obj.getString("name");
                if (TextUtils.isEmpty(cname)) {
                    continue;
                }
                final String ciso = obj.getString("code");
                if (TextUtils.isEmpty(ciso)) {
                    continue;
                }
                CountryInfo countryInfo = new CountryInfo(ciso, cname, countryCode, isTraditionalChinese);
                Timber.d(ciso + " -> " + countryCode);
                countryByIso.put(ciso, countryInfo);
                countryByCode.put(countryCode, countryInfo);
                countries.add(countryInfo);
            }

        } catch (Exception e) {
        }
        // Closes the stream again, since an exception thrown before the close inside the try skips
        // it.
        CommonUtils.closeQuietly(inputStream);

        // When loading failed or found no valid entry, defaultCountry is null and
        // getCountryForContext can return null.
        if (countries != null && ! countries.isEmpty()) {
            defaultCountry = countries.get(0);
        } else {
            defaultCountry = null;
        }
    }

    /**
     * Builds a new list with six fixed countries in front, followed by the full list, so those six
     * appear twice; an ISO code absent from the table adds a null element.
     */
    private static List<CountryInfo> prependPriorityCountries(LinkedList<CountryInfo> countries) {
        LinkedList<CountryInfo> priorityCountries = new LinkedList<>();
        priorityCountries.add(countryByIso.get("TW"));
        priorityCountries.add(countryByIso.get("CN"));
        priorityCountries.add(countryByIso.get("MY"));
        priorityCountries.add(countryByIso.get("SG"));
        priorityCountries.add(countryByIso.get("HK"));
        priorityCountries.add(countryByIso.get("MO"));

        for (CountryInfo countryInfo : countries) {
            priorityCountries.add(countryInfo);
        }

        return priorityCountries;
    }

    public static List<CountryInfo> getCountries(boolean isChineseUser) {
        // The cast holds because the table is a LinkedList; the non-priority branch returns the
        // shared static list itself, not a copy.
        return isChineseUser ? prependPriorityCountries((LinkedList<CountryInfo>) countries) : countries;
    }

    public static CountryInfo getCountryByCode(final long countryCode) {
        // Zero or negative codes return null without a lookup; unknown positive codes also give
        // null.
        if (countryCode <= 0) {
            return null;
        }
        return countryByCode.get(countryCode);
    }

    public static String formatNumber(final String account, final int countryID) {
        // Only dial code 886 is rewritten; any other code returns the input unchanged, null
        // included.
        if (countryID == 886) {
            // taiwan
            return normalizeTaiwanNumber(account);
        }
        return account;
    }

    static int getCountryCodesResource() {
        // Must match isTraditionalChinese so the names loaded and the ISO-prefix display style
        // agree.
        if("zh-tw".equals(LocaleUtils.getLanguageTag())){
            return R.raw.country_codes_zh_tw;
        }else {
            return R.raw.country_codes;
        }
    }

    public static CountryInfo getCountryForContext(Context context) {
        CountryInfo info = null;
        final String code = getCountryIso(context);
        if (code != null) {
            info = countryByIso.get(code);
        }
        // The device country may be absent from the table, in which case the default is used.
        if (info == null) {
            info = defaultCountry;
            Timber.d("Get default ");
        }
        return info;
    }

    private static String normalizeTaiwanNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        number = number.trim();
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // The whole string must be an optional leading 0 with an optional dash, then 9 and eight
        // more digits, each optionally preceded by a dash; "0912-345-678" matches, "+886912345678"
        // does not and yields null.
        Pattern pattern = Pattern.compile("^(0(-?))?9(-?[0-9]){8}$");
        Matcher matcher = pattern.matcher(number);
        if (matcher.find()) {
            StringBuffer buffer = new StringBuffer();
            // The pattern allows only '0' or '9' as the first character, so only '9' is kept;
            // "0912-345-678" becomes "912345678", and "912345678" stays as is.
            char first = number.charAt(0);
            if (first != '0') {
                buffer.append(first);
            }
            for (int i = 1; i < number.length(); ++i){
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    buffer.append(number.charAt(i));
                }
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * Read once by the static initializer to set showISOName for every loaded entry.
     */
    static boolean isTraditionalChinese(){
        if("zh-tw".equals(LocaleUtils.getLanguageTag())){
            return true;
        }
        return false;
    }
}
