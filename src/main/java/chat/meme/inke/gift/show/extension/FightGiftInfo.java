/*
 * Immutable data for one fight animation: the sender for the panel, the opposing gift's GiftCache
 * id, which must be positive, and the result code 1, 2 or 3.
 */
package chat.meme.inke.gift.show.extension;

import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.NodeExtension;

public class FightGiftInfo implements NodeExtension {

    public final GiftSenderInfo senderInfo;
    public final long otherGiftId;
    public final int result;

    public FightGiftInfo(long otherGiftId, int result, GiftSenderInfo senderInfo) {
        this.senderInfo = senderInfo;
        this.otherGiftId = otherGiftId;
        this.result = result;
    }

}
