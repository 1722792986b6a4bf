/*
 * Gson-mapped list of LikeInfo entries from "list" together with the value of "offset".
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeUsersResponse extends FpnnResponse {
    @Expose
    @SerializedName("offset")
    public long offset;

    @Expose
    @SerializedName("list")
    public List<LikeInfo> list;
}
