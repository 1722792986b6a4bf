package chat.meme.inke.live.broadcast;

import androidx.annotation.Keep;

import chat.meme.inke.bean.HotRankInfo;

import com.google.gson.annotations.SerializedName;

/**
 * A room moving up or down the hot rank ("up" / "down"), with the rank entry.
 */
@Keep
public class RankChange {

    @SerializedName("type")
    private String type;

    @SerializedName("hotRankInfo")
    private HotRankInfo hotRankInfo;

    public String getType() {
        return type;
    }

    public HotRankInfo getHotRankInfo() {
        return hotRankInfo;
    }
}
