/*
 * Gson model for one anchor in the live record list. The row binding treats onAir equal to
 * ONAIR_STATUS as live, and otherwise shows the time since endTime.
 */
package chat.meme.inke.live.news;

import com.google.gson.annotations.SerializedName;

public class LiveInfo {

    public final static int ONAIR_STATUS = 1;

    @SerializedName("uid")
    public long uid;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("portraitUrl")
    public String portraitUrl;

    @SerializedName("onAir")
    public int onAir;

    @SerializedName("endTime")
    public int endTime;

    @SerializedName("steamId")
    public long steamId;

    @SerializedName("perform_level")
    public int performLevel;

    @SerializedName("gender")
    public int gender;

    @SerializedName("desc")
    public String desc;
}
