/*
 * Abstract base for layers fed by the text RTM channel. Like the Netty base, it registers with
 * TextRTMManager in onLiveReady and unregisters in onLeaveRoom, and it passes type lookup and
 * message handling to RtmReceiverDefaults. It takes either one type and key or, through the
 * deprecated constructor, a list of pairs.
 */
package chat.meme.inke.live.core.layer;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.rtm.core.RTMReceiver;
import chat.meme.inke.rtm.core.RtmReceiverDefaults;

import com.google.gson.reflect.TypeToken;

public abstract class BaseRtmBizLayer<T> extends BaseBizLayer implements RTMReceiver<T> {

    private final int rtmType;
    private final String rtmKey;
    private final Pair<Integer, String>[] subscriptions;

    public BaseRtmBizLayer(FragmentActivity activity, int rtmType, String rtmKey) {
        super(activity);
        this.rtmType = rtmType;
        this.rtmKey = rtmKey;
        subscriptions = null;
    }

    @Deprecated
    public BaseRtmBizLayer(FragmentActivity activity, Pair<Integer, String>... subscriptions) {
        super(activity);
        rtmType = -1;
        rtmKey = null;
        this.subscriptions = subscriptions;
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        TextRTMManager.getInstance().unregisterReceiver(this);
    }

    @Override
    public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        super.onLiveReady(streamFeed, streamInfo);
        // A null or empty list selects the single-key form; pairs (1,"a") and (2,"b") instead
        // register the layer twice, once under each pair.
        if (subscriptions == null || subscriptions.length == 0) {
            TextRTMManager.getInstance().registerReceiver(rtmType, rtmKey, this);
        } else {
            for (Pair<Integer, String> subscription : subscriptions) {
                TextRTMManager.getInstance().registerReceiver(subscription.first, subscription.second, this);
            }
        }
    }

    @Override
    public TypeToken<T> getTypeToken() {
        return RtmReceiverDefaults.getTypeToken(this);
    }

    @Override
    public void onReceiveRtmObj(T data, String action, int rtmType, long seq) {
        RtmReceiverDefaults.onReceiveRtmObj(this, data, action, rtmType, seq);
    }

    @Override
    public void onReceiveRtmText(String msg, String action, int rtmType, long seq) {
        RtmReceiverDefaults.onReceiveRtmText(this, msg, action, rtmType, seq);
    }

}
