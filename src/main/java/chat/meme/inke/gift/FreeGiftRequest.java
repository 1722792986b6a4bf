package chat.meme.inke.gift;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the free state of one gift.
 */
public class FreeGiftRequest extends SecureParams {

    @Expose
    @SerializedName("giftId")
    public long giftId;

    public FreeGiftRequest(long giftId) {
        this.giftId = giftId;
    }
}
