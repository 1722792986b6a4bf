/*
 * Produces a device identifier and caches it for the process. It tries the hardware serial first,
 * from Build.SERIAL and then from the ro.serialno system property read by reflection, and falls
 * back to ANDROID_ID. idSource records which source supplied the value.
 */
package chat.meme.inke.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;

import com.fenvonor.meme.common.utils.HashUtils;

import timber.log.Timber;

import java.lang.reflect.Method;
import java.util.TreeMap;

public class DeviceIdUtils {

    /**
     * While this stays empty, each call recomputes it, so a null from every source is retried on
     * the next call.
     */
    private static String cachedId = null;

    /**
     * Label of the last source that produced a value; readSerial and getAndroidId overwrite it.
     */
    private static String idSource;

    public static String getDeviceId() {
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readSerial();
        }

        if (TextUtils.isEmpty(cachedId)) {
            cachedId = getAndroidId();
        }
        return cachedId;
    }

    public
    @Deprecated
    static String getIdSource() {
        return idSource;
    }

    public static String getAndroidId() {
        String id = null;
        if (StreamingApplication.getInstance() == null) {
            return null;
        }

        // API 26 and below read Settings.Secure, later releases read Settings.System. idSource
        // becomes ANDROID_ID even when the read returns null.
        if (26 >= Build.VERSION.SDK_INT)
            id = Settings.Secure.getString(StreamingApplication.getInstance().getContentResolver(), Settings
                    .Secure.ANDROID_ID);
        else
            id = Settings.System.getString(StreamingApplication.getInstance().getContentResolver(), Settings
                    .System.ANDROID_ID);
        idSource = "ANDROID_ID";
        return id;
    }

    public
    @Deprecated
    static String getCharFrequencyDigest(String original) {
        try {
            String countInfo = countChars(original).toString();
            String countDigest = HashUtils.hash(countInfo);
            return countDigest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Deprecated
    private static String getSerialNumber() {
        return Build.SERIAL;
    }

    @Deprecated
    private static String readSerial() {
        String serial = null;
        try {
            serial = getSerialNumber();
            if (!TextUtils.isEmpty(serial)) idSource = "Build.SERIAL";
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }

        try {
            // The value "unknown" is treated like an empty one: it triggers the reflective lookup,
            // and as a final result it becomes null.
            if (TextUtils.isEmpty(serial) || "unknown".equalsIgnoreCase(serial)) {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method get = clazz.getMethod("get", String.class);
                serial = (String) get.invoke(clazz, "ro.serialno");
                if (!TextUtils.isEmpty(serial)) idSource = "ro.serialno";
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }

        if ("unknown".equalsIgnoreCase(serial)) {
            serial = null;
        }

        return serial;
    }

    @Deprecated
    private static TreeMap<Character, Integer> countChars(String input) {
        TreeMap<Character, Integer> dic = new TreeMap<Character, Integer>();

        try {
            int sortedVal;
            for (int i : input.toUpperCase().toCharArray()) {
                sortedVal = dic.containsKey((char) i) ? dic.get((char) i).intValue() : 0;
                dic.put((char) i, (sortedVal + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dic;
    }

}
