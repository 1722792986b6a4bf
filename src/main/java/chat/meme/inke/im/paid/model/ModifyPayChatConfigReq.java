package chat.meme.inke.im.paid.model;

import androidx.annotation.Keep;

/**
 * Changes the own pay-chat setting: on/off and the chosen indexes of the price and free-count
 * lists.
 */
@Keep
public class ModifyPayChatConfigReq {
    public boolean payStatus;
    public int priceIndex;
    public int freeCntIndex;

    public ModifyPayChatConfigReq(boolean payStatus, int priceIndex, int freeCntIndex) {
        this.payStatus = payStatus;
        this.priceIndex = priceIndex;
        this.freeCntIndex = freeCntIndex;
    }
}
