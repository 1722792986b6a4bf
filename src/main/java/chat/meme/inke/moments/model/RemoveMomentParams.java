/*
 * Request to delete one moment; it carries only momentId, which the constructor sets and Gson
 * writes under that key.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes one of the user's moments.
 */
public class RemoveMomentParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    public RemoveMomentParams(long momentId) {
        this.momentId = momentId;
    }
}
