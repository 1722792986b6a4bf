package chat.meme.inke.game.custody;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.live.biz_layers.GameCustodyBizLayer;
import chat.meme.inke.netty.ReceiverRegistry;

/**
 * Places custody bets for a game screen outside the live room, as the room's custody layer does
 * inside it, for the given stream, until the activity is destroyed.
 */
public class CustodyProxy extends GameCustodyBizLayer {
    private long streamId = -1;

    public CustodyProxy(FragmentActivity activity) {
        super(activity);
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    @Override
    public long getStreamId() {
        return streamId;
    }

    public void start() {
        ReceiverRegistry.getInstance().register(0, "game_trusteeship", this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stop() {
        ReceiverRegistry.getInstance().unregister(this);
    }
}
