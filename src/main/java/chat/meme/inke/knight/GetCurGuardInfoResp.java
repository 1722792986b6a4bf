/*
 * Gson model for the current guard's reply, adding guard, nickname, portrait and time fields to
 * FpnnResponse, each filled from the JSON key named in its annotation.
 */
package chat.meme.inke.knight;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCurGuardInfoResp extends FpnnResponse {

    @Expose
    @SerializedName("begintime")
    public long begintime;

    @Expose
    @SerializedName("nick")
    public String nick;

    @Expose
    @SerializedName("portriat")
    public String portriat;

    @Expose
    @SerializedName("guardUid")
    public long guardUid;

    @Expose
    @SerializedName("guardDiamond")
    public long guardDiamond;

    @Expose
    @SerializedName("endtime")
    public long endtime;

    @SerializedName("invisible")
    public int invisible;


}
