/*
 * Gson-mapped reply to adding a comment, holding the new comment's id from "commentId".
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCommentResponse extends FpnnResponse {
    @Expose
    @SerializedName("commentId")
    public long commentId;
}
