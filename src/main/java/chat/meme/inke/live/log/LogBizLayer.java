/*
 * Uploads analytics events for the live room: one when the room's business flow stops and one each
 * time the app goes to the background or comes back. Stop events arrive through handleEvent as
 * type 4; background changes come from BackgroundDetectManager, which the constructor subscribes
 * to and unregisterFromGlobalVar unsubscribes from, so the two calls must pair up. A backgrounded
 * flag links the two background callbacks.
 */
package chat.meme.inke.live.log;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.core.layer.BaseBizLayer;
import chat.meme.inke.pip.BackgroundDetectManager;
import chat.meme.inke.utils.logagent.LogUploader;

import java.util.HashMap;
import java.util.Map;

public class LogBizLayer extends BaseBizLayer implements BackgroundDetectManager.OnBackgroundListener {

    public LogBizLayer(FragmentActivity activity) {
        super(activity);
        BackgroundDetectManager.getInstance().addListener(this);
    }

    @Override
    public boolean isCareEvent(int type) {
        return 4 == type;
    }

    @Override
    public void handleEvent(int type, Object... params) {
        switch (type) {
            case 4: {
                // Type 4 needs exactly a String status and a non-null Long code, since the code is
                // unboxed; for (4, "alive-check", 0L) this logs status alive-check and finish-code
                // 0.
                if (null != params && params.length == 2) {
                    logBizStop((String) params[0], (Long) params[1]);
                }
            }
            break;
        }
    }


    private void logBizStop(String status, long finishCode) {
        //记录用户结束的时候的退出埋点
        if (TextUtils.isEmpty(status)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        //结束方式
        params.put("status", status);
        //结束原因
	    params.put("finish-code", String.valueOf(finishCode));
        //房间Id
	    params.put("stream-id", String.valueOf(getStreamId()));
        // The event name depends on whether the user is the caster or in the audience.
        LogUploader.getInstance().log(isCasterRoom() ? "actor.biz.stop" : "aud.biz.stop", params, null);
    }


    @Override
    public void unregisterFromGlobalVar() {
        super.unregisterFromGlobalVar();
        // Removing the listener keeps the manager from calling back into a layer that is gone.
        BackgroundDetectManager.getInstance().removeListener(this);
    }


    /**
     * Set on background and cleared on foreground, so a foreground callback logs only after a
     * background one.
     */
    private boolean backgrounded;

    @Override
    public void onBackground() {
        backgrounded = true;
        long streamId = RtmConnectionManager.getGroupId();
        // Only a non-negative group id is logged; both background and foreground use the same
        // event name with a different status.
        if (streamId >= 0) {
            Map<String, String> params = new HashMap<>();
            params.put("status", "background");
            params.put("stream-id", String.valueOf(streamId));
            LogUploader.getInstance().log("actor.trans", params, null);
        }
    }

    @Override
    public void onForeground() {
        if (!backgrounded) {
            return;
        }
        backgrounded = false;
        long streamId = RtmConnectionManager.getGroupId();
        if (streamId >= 0) {
            Map<String, String> params = new HashMap<>();
            params.put("status", "foreground");
            params.put("stream-id", String.valueOf(streamId));
            LogUploader.getInstance().log("actor.trans", params, null);
        }
    }
}
