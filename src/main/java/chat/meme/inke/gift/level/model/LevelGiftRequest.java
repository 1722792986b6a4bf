package chat.meme.inke.gift.level.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the level info of the given gift ids.
 */
public class LevelGiftRequest extends SecureParams {

    @Expose
    @SerializedName("giftIds")
    public Long[] giftIds;

    public LevelGiftRequest(Long[] giftIds) {
        this.giftIds = giftIds;
    }
}
