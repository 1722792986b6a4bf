/*
 * Gson-mapped reply holding a list of BlockUserInfo entries from "list" and the value of
 * "startOffset".
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockUserInfoResponse extends FpnnResponse {
    @Expose
    @SerializedName("list")
    public List<BlockUserInfo> list;

    @Expose
    @SerializedName("startOffset")
    public long startOffset;
}
