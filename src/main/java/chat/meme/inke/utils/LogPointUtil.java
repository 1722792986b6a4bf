/*
 * Analytics helpers built on the Adjust SDK. fetchAdid returns the Google advertising id, caching
 * it in a static field after the first non-empty read; getWlanMacAddress reads the wlan0 address
 * by running cat in a child process. The two report methods send Adjust events carrying an fpid
 * callback parameter and, when the current user's uid is positive, a meme_id parameter, dropping
 * the event silently on any failure.
 */
package chat.meme.inke.utils;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.PersonalInfoHandler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;

import timber.log.Timber;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class LogPointUtil {

    public interface getAdidCallback {
        void run(String adid);
    }

    /**
     * Set only from a non-empty value, so an empty read is not cached and the next call asks
     * Adjust again.
     */
    private static String adid;

    /**
     * With a cached id the callback runs synchronously on the caller's thread; otherwise it runs
     * later from Adjust's listener, receiving the raw value even when empty.
     */
    public static void fetchAdid(final getAdidCallback callback) {
        if (!TextUtils.isEmpty(adid)) {
            Timber.d("mAdid : %s", adid);
            callback.run(adid);
        } else {
            Adjust.getGoogleAdId(StreamingApplication.getInstance(), new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String adidValue) {
                    Timber.d("getADID : %s", adidValue);
                    if (!TextUtils.isEmpty(adidValue)) {
                        adid = adidValue;
                    }
                    callback.run(adidValue);
                }
            });
        }

    }

    /**
     * Joins every output line, trimmed, into one string; a missing file or a failed command leaves
     * it empty.
     */
    public static String getWlanMacAddress() {
        String mcc = "";
        java.lang.Process p = null;
        LineNumberReader input = null;
        try {
          /*用命令提示符运行方法*/
            p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
          /*用InputStreamReader将输出转为字符串*/
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
          /*使用缓冲，读取输出*/
            input = new LineNumberReader(ir);
            String tmp;
          /*循环读取*/
            while ((tmp = input.readLine()) != null) {
                // Lines are joined with no separator, so a multi-line output becomes one run of
                // text.
                mcc = mcc + tmp.trim();
            }
          /*关闭*/
            input.close();
        } catch (Exception e) {
            // The error is logged without detail and the text read so far is returned.
            Timber.d("e");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (p != null) {
                try {
                    p.getErrorStream().close();
                } catch (Exception ignored) {
                }
                // Destroys the child process whether or not reading succeeded, so it is not left
                // running.
                p.destroy();
            }
        }
        return mcc;
    }

    /**
     * Adds the fpid and meme_id parameters to an event the caller built, then sends it; catching
     * Throwable means a missing user or SDK failure drops the event silently.
     */
    public static void reportCommonEvent(AdjustEvent s) {
        try {
            s.addCallbackParameter("fpid", com.obterex.sdk.ObteRexSdk.getFpidData().getCurrentFPID());
            Long memeId = PersonalInfoHandler.getUserInfo().getUid();
            // The Long is unboxed here, so a null uid throws and the event is dropped; a uid of 0
            // or below only omits meme_id.
            if (memeId > 0) {
                s.addCallbackParameter("meme_id", memeId.toString());
            }

            Adjust.trackEvent(s);
        } catch (Throwable t) {

        }
    }

    /**
     * Same parameters and failure handling as reportCommonEvent, but builds the event from the
     * token string.
     */
    public static void reportNamedEvent(String event) {
        try {
            AdjustEvent s = new AdjustEvent(event);
            s.addCallbackParameter("fpid", com.obterex.sdk.ObteRexSdk.getFpidData().getCurrentFPID());
            Long memeId = PersonalInfoHandler.getUserInfo().getUid();
            if (memeId > 0) {
                s.addCallbackParameter("meme_id", memeId.toString());
            }

            Adjust.trackEvent(s);
        } catch (Throwable t) {

        }
    }
}
