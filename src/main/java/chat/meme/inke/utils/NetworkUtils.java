/*
 * Answers connectivity questions from the active NetworkInfo, names the connection type and mobile
 * operator, finds a local IPv4 address, and downloads a url to a file on the calling thread.
 * isNetworkAvailable, isConnected, getConnectionType, getCarrierName and the two public download
 * forms only forward to one implementation each. Every download goes through the private download
 * method. It writes the body to a ".part" file and renames it onto the target only after the whole
 * body has arrived, so a failed transfer never leaves a half-written file at the path.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

import ludoking.chat.R;

/**
 * Connectivity state, network names and blocking file downloads.
 */
public class NetworkUtils {

    /** Progress of a download. Without an index the arguments are (percent, bytes), (size) and (http code or -1). */
    public interface ProgressListener {
        /**
         * Each method is called on the thread that runs the download. onProgress fires only when
         * the whole-number percent changes.
         */
        void onProgress(int percent, int downSize);

        void onFinish(int size);

        void onFail(int code);
    }

    /** A server-given status URL with the app's common query parameters (language, region, user) added. */
    public static String buildUrl(String url) {
        return ShareUrlUtils.appendCommonParams(url);
    }

    /**
     * Null when the ConnectivityManager service is missing or no network is active; callers treat
     * both as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        // Takes the application instance, so this can be called from code that holds no Context.
        NetworkInfo info = activeNetwork(StreamingApplication.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    /** Whether there is a connection; without one the user is told so. */
    public static boolean ensureNetwork() {
        if (isNetworkConnected()) {
            return true;
        }
        // Toast.makeText needs a thread with a Looper, so this is meant to be called from the main
        // thread.
        Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.connection_fail, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other non-mobile type, such as ethernet, returns the platform's type name as it is,
        // so callers can see values beyond the listed ones.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Mobile subtypes map to a generation; unknown or newer subtypes fall to "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    public static String getConnectionType(Context context) {
        return getNetworkType(context);
    }

    /** The mobile operator's name, "" when unknown. */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null name both become "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCarrierName(Context context) {
        return getOperatorName(context);
    }

    /** The device's first non-loopback IPv4 address, "" when there is none. */
    public static String getClientIp() {
        try {
            // Interfaces and their addresses are taken in enumeration order, and the first
            // non-loopback IPv4 address wins. A null enumeration or a socket error lands in the
            // catch and gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Downloads the url to the path, blocking; reports to the listener if any. Returns whether it succeeded. */
    public static boolean downloadFile(String url, String path, ProgressListener listener) {
        return download(url, path, -1, listener);
    }

    public static boolean download(String url, String path, ProgressListener listener) {
        return download(url, path, -1, listener);
    }

    /** As {@link #downloadFile}, but the listener gets (index, percent), (index) and (index) for progress, finish and failure. */
    public static boolean downloadFileWithIndex(String url, String path, int index, ProgressListener listener) {
        return download(url, path, index, listener);
    }

    private static boolean download(String url, String path, int index, ProgressListener listener) {
        // Kept outside the try so that finally can disconnect whatever was opened, even after a
        // failure.
        HttpURLConnection connection = null;
        File target = new File(path);
        // For a path "gift/a.zip" the body goes to "gift/a.zip.part", so the real path holds
        // either the old file or a complete new one.
        File temp = new File(path + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Integer division keeps only 2xx codes: 206 gives 2 and passes, 304 gives 3 and
            // fails. The listener then gets that code, or the index in index mode.
            if (code / 100 != 2) {
                if (listener != null) listener.onFail(index >= 0 ? index : code);
                return false;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // -1 when the server sends no Content-Length.
            long total = connection.getContentLength();
            int done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Multiplying by 100L makes the product a long before dividing; for example,
                    // total 2000 and done 500 give 25. With an unknown length every chunk gives 0,
                    // so progress is reported once, on the first chunk.
                    int percent = total > 0 ? (int) (done * 100L / total) : 0;
                    if (listener != null && percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(index >= 0 ? index : percent, index >= 0 ? percent : done);
                    }
                }
            }
            // The old file is removed first because File.renameTo can fail when the target exists.
            // If the rename still fails, the catch deletes the temp file, and no file is left at
            // the path.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            if (listener != null) listener.onFinish(index >= 0 ? index : done);
            return true;
        } catch (IOException | RuntimeException e) {
            // Reached for connect, read, write and rename errors. The partial temp file is
            // removed, and the listener gets the index or -1, never an http code.
            temp.delete();
            if (listener != null) listener.onFail(index >= 0 ? index : -1);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
