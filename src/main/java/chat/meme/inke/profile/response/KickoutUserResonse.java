/*
 * Response page holding a list of user entries and an offset value, both read by Gson from
 * "offset" and "list".
 */
package chat.meme.inke.profile.response;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KickoutUserResonse extends FpnnResponse {
    @SerializedName("offset")
    public long offset;

    @SerializedName("list")
    public List<UserEntry> list;
}
