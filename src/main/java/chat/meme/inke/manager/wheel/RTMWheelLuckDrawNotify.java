/*
 * Carries one draw result from a real-time message: a user's uid and nick plus the prize type,
 * subtype and number, matching a message item without its invisible field.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RTMWheelLuckDrawNotify extends FpnnResponse {

    @SerializedName("uid")
    @Expose()
    public long uid;

    @SerializedName("type")
    @Expose()
    public long type;

    @SerializedName("subtype")
    @Expose()
    public long subtype;

    @SerializedName("number")
    @Expose()
    public long number;

    @SerializedName("nick")
    @Expose()
    public String nick;
}
