/*
 * Gson model of a wheel winner: user id, nickname, and the award's type, subtype and number.
 */
package chat.meme.inke.manager.wheel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WheelWinner {
    @SerializedName("uid")
    @Expose
    public long userId;
    @SerializedName("nick")
    @Expose
    public String nickname;
    @SerializedName("type")
    @Expose
    public long awardType;
    @SerializedName("subtype")
    @Expose
    public long awardSubtype;
    @SerializedName("number")
    @Expose
    public long awardNumber;
    @SerializedName("invisible")
    public int hidden;
}
