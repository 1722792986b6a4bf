/*
 * Control notification whose type field picks an action in dispatch(). The content and ext strings
 * carry the payload: call state for p2p chat, a gift-bag id, log switch options, or bitrate
 * options. Each branch hands the payload to a separate manager or posts an event. Types without a
 * branch, such as liveStart and liveFinish, do nothing here.
 */
package chat.meme.inke.im.notification.message;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.live.stream.BitrateOption;
import chat.meme.inke.live.stream.StreamOptionManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.logagent.LogSwitchConfig;
import chat.meme.inke.utils.logagent.Option;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

public class SimpleNotifyMessage extends IMNotifyMessage {
    public static final String TYPE_BACKEND_API = "reloadBackendApi";
    public static final String TYPE_BITRATE_OPTION = "bitrateOption";
    public static final String TYPE_DEPOSIT_PACKAGE = "depositPachage";
    public static final String TYPE_KIBANA_OPTION = "kibanaOption";
    public static final String TYPE_LIVE_FINISH = "liveFinish";
    public static final String TYPE_LIVE_START = "liveStart";
    public static final String TYPE_P2P_CHAT = "p2pchat";
    @SerializedName("content")
    public String content;
    @SerializedName("ext")
    public String ext;
    @SerializedName("type")
    public String type;

    public void dispatch() {
        // The literal equals TYPE_P2P_CHAT; content must hold a CallInfo JSON object.
        if ("p2pchat".equals(this.type)) {
            CallChainManager.CallInfo callInfo = JsonUtils.fromJson(this.content, CallChainManager.CallInfo.class);
            // Call messages without a seqId are ignored, since the call managers identify calls by
            // it.
            if (callInfo != null && !TextUtils.isEmpty(callInfo.seqId)) {
                // A quit posts CallEndEvent and returns, so onOperate is not called for it.
                if ("quitCall".equals(callInfo.operate)) {
                    EventBus.getDefault().post(new CallChainManager.CallEndEvent(callInfo));
                    return;
                }
                // A start first registers this side as receiver for seqId, then falls through so
                // onOperate also sees the start.
                if ("startp2pCall".equals(callInfo.operate)) {
                    CallChainManager.getInstance().startAsReceiver(callInfo.seqId, callInfo);
                }
                CallChainManager.getInstance().onOperate(callInfo);
            }
        } else if (TYPE_DEPOSIT_PACKAGE.equals(this.type)) {
            // An empty ext gives no GiftBagNotifyEvent.
            if (!TextUtils.isEmpty(this.ext)) {
                EventBus.getDefault().post(new GiftBagNotifyEvent(this.ext));
            }
        } else if (TYPE_KIBANA_OPTION.equals(this.type)) {
            // Parse or setOptions failures are logged and not rethrown, so a malformed payload
            // never breaks message handling.
            try {
                LogSwitchConfig.getInstance().setOptions((LinkedTreeMap) JsonUtils.fromJsonType(this.content, new TypeToken<LinkedTreeMap<String, Option>>() {
                }.getType()));
            } catch (Exception e) {
                Log.w("SimpleNotifyMsg", "dispatch: ", e);
            }
        } else if (TYPE_BACKEND_API.equals(this.type)) {
            // This message carries no payload; it only triggers a fresh config fetch.
            AccountHandler.fetchConfig();
        } else if (TYPE_BITRATE_OPTION.equals(this.type)) {
            // The anonymous TypeToken subclass keeps the LinkedTreeMap<String, BitrateOption> type
            // so the manager can parse content into typed options.
            StreamOptionManager.getInstance().updateOptions(this.type, this.content, new TypeToken<LinkedTreeMap<String, BitrateOption>>() {
            });
        }
    }
}
