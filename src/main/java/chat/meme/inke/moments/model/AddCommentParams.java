/*
 * Carries a new comment to the server; the constructor sets all four fields at once, and Gson
 * writes each under its serialized name.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on a moment, optionally a reply, optionally sent as the user's me pet.
 */
public class AddCommentParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("content")
    public String content;

    /**
     * The id the comment answers; the constructor stores whatever value the caller passes,
     * unchanged.
     */
    @Expose
    @SerializedName("replyTo")
    public long replyTo;

    @Expose
    @SerializedName("mePet")
    public boolean mePet;

    public AddCommentParams(long momentId, String content, long replyTo, boolean mePet) {
        this.momentId = momentId;
        this.content = content;
        this.replyTo = replyTo;
        this.mePet = mePet;
    }
}
