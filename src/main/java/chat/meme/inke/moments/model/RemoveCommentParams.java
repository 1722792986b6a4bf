/*
 * Request to delete a comment; it carries both the moment id and the comment id, set in the
 * constructor and written by Gson under those names.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes a comment of a moment.
 */
public class RemoveCommentParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("commentId")
    public long commentId;

    public RemoveCommentParams(long momentId, long commentId) {
        this.momentId = momentId;
        this.commentId = commentId;
    }
}
