package chat.meme.inke.activity;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftNodeFactory;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.utils.LoginSessionManager;

/**
 * Play callback of an operate-activity effect that belongs to a gift: once the effect has finished
 * (status 2), the gift's own animation is queued, as a broadcast unless the current user sent it.
 */
final class GiftEffectCallback implements ChainNode.OnPlayRunnable {

    final LiveShowActivity activity;
    final long fromUid;
    final long giftId;

    GiftEffectCallback(LiveShowActivity activity, long fromUid, long giftId) {
        this.activity = activity;
        this.fromUid = fromUid;
        this.giftId = giftId;
    }

    @Override
    public void onCallBackStatus(int status) {
        if (status != 2 || activity.isFinishing()) {
            return;
        }
        // A gift missing from the cache is skipped; createNode logs and returns null for it.
        GiftItem item = GiftCache.getInstance().getItem(giftId);
        ChainNode<NodeExtension> node = new GiftNodeFactory().createNode(item, fromUid != LoginSessionManager.getUid());
        if (node != null) {
            NodeManager.getInstance().enqueue(node);
        }
    }
}
