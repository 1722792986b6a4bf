package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result of a lottery draw: the prize ids won, a physical prize if any (drawThingPid above
 * 0), and the user's score afterwards.
 */
@Keep
public class WelfareDrawInfo {
    @SerializedName("drawPids")
    public List<Integer> drawPids;
    @SerializedName("drawThingPid")
    public int drawThingPid;
    @SerializedName("drawThingId")
    public int drawThingId;
    @SerializedName("score")
    public int score;
}
