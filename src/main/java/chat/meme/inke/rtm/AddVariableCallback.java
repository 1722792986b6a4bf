/*
 * Reports the result of an RTM addVariable request. On completion it posts a JumpEvent on the
 * default EventBus and sends a success trace to MonitorHelper; on error it sends only a failure
 * trace. Both paths build the same RtmAddVariableMessage with id 0, the logged-in uid and the
 * current time, and differ only in the text.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.event.JumpEvent;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.obterex.RtmGatedClient;
import com.obterex.duplex.RequestCallback;

import util.log.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AddVariableCallback implements RequestCallback {

    /**
     * Used only in the completion log line.
     */
    private long roomId;

    public AddVariableCallback(RtmGatedClient client, long roomId, boolean joinChatRoom) {
        new WeakReference<>(client);
        this.roomId = roomId;
    }

    @Override
    public void onComplete(Object data) {
        Logger.debug("join room %d", roomId);

        RtmAddVariableMessage rtmMsg= new RtmAddVariableMessage(0L, LoginSessionManager.getUid(),
                "RTM_ACT::addVariable onComplete", true, (byte) 0, DateUtils2.formatFullTimestamp(
                System.currentTimeMillis()));
        // The JumpEvent is posted before serialization, so subscribers get it even when the trace
        // is skipped.
        EventBus.getDefault().post(new JumpEvent());
        String msg = JsonUtils.toJson(rtmMsg);
        // The trace is sent only when serialization gives non-null text; the JSON and its length
        // go to the trace.
        if (msg != null) {
            MonitorHelper.startTraceWithEndpoint("RTM_ACT::addVariable", msg, msg.length()).reportSuccess(0);
        }
    }

    @Override
    public void onError() {
        Logger.error("AddVariableCallack onError ");
        RtmAddVariableMessage rtmMsg= new RtmAddVariableMessage(0L, LoginSessionManager.getUid(),
                "RTM_ACT::addVariable onError", true, (byte) 0, DateUtils2.formatFullTimestamp(
                System.currentTimeMillis()));
        String msg  = JsonUtils.toJson(rtmMsg);
        if (msg != null) {
            MonitorHelper.startTraceWithEndpoint("RTM_ACT::addVariable", msg, msg.length()).reportFailure("onError");
        }
    }
}
