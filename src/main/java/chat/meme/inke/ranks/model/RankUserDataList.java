/*
 * Paged RankUser list that also carries a separate userInfo entry, returned as IRankUser and null
 * when the response omits it.
 */
package chat.meme.inke.ranks.model;

import chat.meme.inke.network.response.DataList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankUserDataList extends DataList<RankUser> {

    @Expose
    @SerializedName("userInfo")
    private RankUser userInfo;

    public IRankUser getUserInfo() {
        return userInfo;
    }
}
