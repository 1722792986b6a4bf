/*
 * Pairs a purchase count with the TierInfo chosen for it.
 */
package chat.meme.inke.svip.bean;

public class BuyOption {
    public int count;
    public TierInfo tierInfo;

    public BuyOption(int count, TierInfo slot) {
        this.count = count;
        this.tierInfo = slot;
    }
}
