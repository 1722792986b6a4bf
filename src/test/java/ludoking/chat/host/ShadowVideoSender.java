package ludoking.chat.host;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host set-up, not app code: the video engine's stream sender (com.quavatro.meelivevideo.VideoSender) is native
 * (RTMP upload). With com.quavatro instrumented (robolectric.properties) its library loads as a no-op and its
 * native calls return defaults; this shadow stands in for the native side's answers a live waits on: a started
 * send reports the network prepared (event 2) and, while it sends, the stream's keep-alive (event 0x1000) every
 * five seconds, through the sender's own native-event entry, as the engine does.
 */
@Implements(className = "com.quavatro.meelivevideo.VideoSender", isInAndroidSdk = false)
public class ShadowVideoSender {

    private static final int NETWORK_PREPARED = 2;
    private static final int RTMP_STREAM_KEEP_ALIVE = 0x1000;

    @RealObject
    private Object sender;
    private Object nativeRef;
    private String serverUrl;
    private boolean sending;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The RTMP address the app told the sender to push to. */
    public String getServerUrl() {
        return serverUrl;
    }

    @Implementation
    protected void native_setup(Object senderRef) {
        nativeRef = senderRef;
    }

    @Implementation
    protected void setServerUrl(String url, boolean detectFastServer) {
        serverUrl = url;
    }

    @Implementation
    public boolean isSending() {
        return sending;
    }

    @Implementation
    protected void startSend() {
        sending = true;
        handler.post(() -> report(NETWORK_PREPARED));
        handler.postDelayed(this::keepAlive, 5000);
    }

    @Implementation
    protected void stopSend() {
        sending = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void keepAlive() {
        if (sending) {
            report(RTMP_STREAM_KEEP_ALIVE);
            handler.postDelayed(this::keepAlive, 5000);
        }
    }

    private void report(int event) {
        ReflectionHelpers.callStaticMethod(sender.getClass(), "postEventFromNative",
                ClassParameter.from(Object.class, nativeRef), ClassParameter.from(int.class, event));
    }
}
