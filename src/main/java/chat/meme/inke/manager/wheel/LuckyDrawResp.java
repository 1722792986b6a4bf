/*
 * Holds the list of AwardInfo results returned for a draw request.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyDrawResp extends FpnnResponse{

    @Expose
    @SerializedName("list")
    public List<AwardInfo>              list;
}
