/*
 * Gson response body that carries one page of UserMoment items under "list", plus an "offset"
 * value.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMomentsResponse extends FpnnResponse {

    @Expose
    @SerializedName("list")
    public List<UserMoment> list;

    @Expose
    @SerializedName("offset")
    public long offset;
}
