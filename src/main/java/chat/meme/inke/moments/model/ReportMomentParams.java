/*
 * Request to report a moment; it carries the moment id and a user id, both set in the constructor
 * and exposed to Gson.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reports a moment and its owner.
 */
public class ReportMomentParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("uid")
    public long uid;

    public ReportMomentParams(long momentId, long uid) {
        this.momentId = momentId;
        this.uid = uid;
    }
}
