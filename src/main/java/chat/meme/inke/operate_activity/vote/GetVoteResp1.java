package chat.meme.inke.operate_activity.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vote form whose gift tab is one plain string (GetVoteResp2 holds one per language).
 */
public class GetVoteResp1 extends GetVoteResp {
    @Expose
    @SerializedName("giftTab")
    public String giftTab;

    /**
     * Never null: a missing tab gives an empty string.
     */
    @Override
    public String getGiftTab() {
        return giftTab != null ? giftTab : "";
    }
}
