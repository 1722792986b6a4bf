/*
 * Request to buy one paid photo; it names the moment, its anchor and the photo, all three set by
 * the constructor and exposed to Gson under their own keys.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Buys a paid photo of a moment.
 */
public class MomentsBuyPhotoParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("anchorId")
    public long anchorId;

    @Expose
    @SerializedName("photoId")
    public long photoId;

    public MomentsBuyPhotoParams(long momentId, long anchorId, long photoId) {
        this.momentId = momentId;
        this.anchorId = anchorId;
        this.photoId = photoId;
    }
}
