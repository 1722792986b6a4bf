/*
 * Holds the three ids sent for one PK's contribution query; Gson writes each exposed field under
 * the name in its annotation, and the constructor sets all three.
 */
package chat.meme.inke.pk.live.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the top contributors of both sides of one PK.
 */
public class PkContributionParams extends SecureParams {
    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("onlyId")
    public long onlyId;

    @Expose
    @SerializedName("pkId")
    public long pkId;

    public PkContributionParams(long uid, long onlyId, long pkId) {
        this.uid = uid;
        this.onlyId = onlyId;
        this.pkId = pkId;
    }
}
