/*
 * Extends RankUser with a masterUid value that Gson fills from the "masterUid" JSON key.
 */
package chat.meme.inke.party.rank.model;

import chat.meme.inke.ranks.model.RankUser;

import com.google.gson.annotations.SerializedName;

public final class RankItemModel extends RankUser {

    @SerializedName("masterUid")
    private int masterUid;

    public final int getMasterUid() {
        return this.masterUid;
    }
}
