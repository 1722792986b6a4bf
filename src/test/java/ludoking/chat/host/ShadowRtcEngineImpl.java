package ludoking.chat.host;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.IRtcEngineEventHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Host set-up, not app code: Agora's RTC engine (the served AAR) is a native voice/video engine. With io.agora
 * instrumented (robolectric.properties) its libraries load as no-ops and its native calls return 0; this shadow
 * stands in for the native side's answers that a room waits on: a join reports the channel joined (and the
 * connection up), a leave reports the channel left, and a role change while in a channel reports the new role,
 * to every event handler the engine holds, on the main thread as the app expects of the engine's callbacks.
 */
@Implements(className = "io.agora.rtc.internal.RtcEngineImpl", isInAndroidSdk = false)
public class ShadowRtcEngineImpl {

    @RealObject
    private Object engine;
    private String channel;
    private int uid;
    private int role = 2;

    /** The channel joined and not yet left, or null. */
    public String getChannel() {
        return channel;
    }

    /** 1 broadcaster, 2 audience (the engine's start value). */
    public int getClientRole() {
        return role;
    }

    @Implementation
    protected int nativeJoinChannel(long handle, byte[] key, String token, String channelName, String info, int optionalUid,
            Object options) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1000 + Math.abs(channelName.hashCode() % 1000);
        report(handler -> {
            handler.onConnectionStateChanged(3, 1);
            handler.onJoinChannelSuccess(channelName, uid, 0);
        });
        return 0;
    }

    @Implementation
    protected int nativeLeaveChannel(long handle) {
        if (channel != null) {
            channel = null;
            report(handler -> {
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                handler.onConnectionStateChanged(1, 5);
            });
        }
        return 0;
    }

    @Implementation
    protected int nativeSetClientRole(long handle, int newRole) {
        int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            report(handler -> handler.onClientRoleChanged(oldRole, newRole));
        }
        return 0;
    }

    private void report(java.util.function.Consumer<IRtcEngineEventHandler> event) {
        Map<IRtcEngineEventHandler, Integer> handlers = ReflectionHelpers.getField(engine, "mRtcHandlers");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IRtcEngineEventHandler handler : handlers.keySet()) {
                event.accept(handler);
            }
        });
    }
}
