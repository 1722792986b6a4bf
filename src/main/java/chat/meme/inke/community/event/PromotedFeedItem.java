/*
 * Holds a promotion flag, campaign id and slot in final fields, and passes the uid to the
 * UidHolder superclass.
 */
package chat.meme.inke.community.event;

import chat.meme.inke.moments.UidHolder;

public class PromotedFeedItem extends UidHolder {

    public final long campaignId;

    public final int slot;

    public final boolean promoted;

    /**
     * The argument order (uid, promoted, campaignId, slot) differs from the field order.
     */
    public PromotedFeedItem(long uid, boolean promoted, long campaignId, int slot) {
        super(uid);
        this.campaignId = campaignId;
        this.slot = slot;
        this.promoted = promoted;
    }
}
