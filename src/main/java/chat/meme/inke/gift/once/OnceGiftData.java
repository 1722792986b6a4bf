/*
 * One once-only gift entry; sended becomes true after it is sent.
 */
package chat.meme.inke.gift.once;

import androidx.annotation.Keep;

@Keep
public class OnceGiftData {
    /**
     * giftItem.getId()
     */
    public long giftId;

    public int originPrice;

    public boolean sended;
}
