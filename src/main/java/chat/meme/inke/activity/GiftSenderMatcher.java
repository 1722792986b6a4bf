/*
 * Matches gift-show chain nodes against one sender and one gift. isMatch accepts only a
 * GiftSenderInfo extension whose uid and giftId both equal the values fixed at construction.
 * matchLastNode passes this matcher and the node to NodeMatcherDefaults.defaultMatchLastNode.
 */
package chat.meme.inke.activity;

import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.NodeMatcherDefaults;

class GiftSenderMatcher implements NodeManager.NodeMatcher<NodeExtension> {
    final long uid;
    final long giftId;

    GiftSenderMatcher(LiveShowActivity.ActivityMessageHandler messageHandler, long uid, long giftId) {
        this.uid = uid;
        this.giftId = giftId;
    }

    @Override
    public boolean isMatch(NodeExtension extension) {
        // Any other extension type is rejected, and so is null, because instanceof is false for
        // null.
        if (extension instanceof GiftSenderInfo) {
            GiftSenderInfo senderInfo = (GiftSenderInfo) extension;
            return senderInfo.uid == uid && senderInfo.giftId == giftId;
        }
        return false;
    }

    @Override
    public ChainNode<NodeExtension> matchLastNode(ChainNode<NodeExtension> node) {
        return NodeMatcherDefaults.defaultMatchLastNode(this, node);
    }
}
