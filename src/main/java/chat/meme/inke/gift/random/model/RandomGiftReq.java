package chat.meme.inke.gift.random.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the last hits of the given random gifts, on behalf of one user.
 */
public class RandomGiftReq extends SecureParams {

    @Expose
    @SerializedName("giftIds")
    public long[] giftIds;

    @Expose
    @SerializedName("uid")
    public long uid;

    public RandomGiftReq(long[] giftIds, long uid) {
        this.giftIds = giftIds;
        this.uid = uid;
    }
}
