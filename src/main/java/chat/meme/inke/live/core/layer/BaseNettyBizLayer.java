/*
 * Base layer that receives Netty messages of type T. Each time onLiveReady hands it a room, it
 * registers itself with ReceiverRegistry under its type and key, and it unregisters in
 * onLeaveRoom, so it gets messages only between those two calls. Type lookup and message handling
 * go to NettyReceiverDefaults unless a subclass overrides the receiver methods.
 */
package chat.meme.inke.live.core.layer;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.netty.receiver.NettyReceiver;
import chat.meme.inke.netty.receiver.NettyReceiverDefaults;

import com.google.gson.reflect.TypeToken;

public class BaseNettyBizLayer<T> extends BaseBizLayer implements NettyReceiver<T> {

    private final int nettyType;
    private final String nettyKey;
    private final Pair<Integer, String>[] subscriptions;

    public BaseNettyBizLayer(FragmentActivity activity, int nettyType, String nettyKey) {
        super(activity);
        this.nettyType = nettyType;
        this.nettyKey = nettyKey;
        subscriptions = null;
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        ReceiverRegistry.getInstance().unregister(this);
    }

    @Override
    public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        super.onLiveReady(streamFeed, streamInfo);
        if (subscriptions == null || subscriptions.length == 0) {
            // Paired with the unregister in onLeaveRoom; a subclass that overrides either method
            // must call super to keep the pair intact.
            ReceiverRegistry.getInstance().register(nettyType, nettyKey, this);
        } else {
            for (Pair<Integer, String> subscription : subscriptions) {
                ReceiverRegistry.getInstance().register(subscription.first, subscription.second, this);
            }
        }
    }

    @Override
    public TypeToken<T> getTypeToken() {
        return NettyReceiverDefaults.getTypeToken(this);
    }

    @Override
    public void onReceiveNettyObj(T data, String text, int type, long time) {
        NettyReceiverDefaults.onReceiveNettyObj(this, data, text, type, time);
    }

    @Override
    public void onReceiveNettyText(String text, String extra, int type, long time) {
        NettyReceiverDefaults.onReceiveNettyText(this, text, extra, type, time);
    }
}
