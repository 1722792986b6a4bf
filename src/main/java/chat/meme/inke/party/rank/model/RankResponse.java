/*
 * Gson model for a rank response: the inherited item list plus the requesting user's own entry,
 * read from "userInfo".
 */
package chat.meme.inke.party.rank.model;

import chat.meme.inke.network.response.DataList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RankResponse extends DataList<RankItemModel> {

    @Expose
    @SerializedName("userInfo")
    private RankItemModel userInfo;

    public RankResponse() {
        super();
    }

    public final RankItemModel getUserInfo() {
        return this.userInfo;
    }
}
