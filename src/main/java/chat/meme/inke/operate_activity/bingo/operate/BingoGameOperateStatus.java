/*
 * Gson-mapped bingo operate status response. bid stays -1 when the response omits it.
 */
package chat.meme.inke.operate_activity.bingo.operate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BingoGameOperateStatus {

    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("activityContent")
    public String activityContent;
    @Expose
    @SerializedName("bid")
    public long bid = -1;
}
