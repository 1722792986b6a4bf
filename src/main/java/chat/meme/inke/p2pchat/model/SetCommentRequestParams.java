package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The caller's rating of a finished 1-to-1 call: score and chosen topics for the performer.
 */
public class SetCommentRequestParams extends SecureParams {
    @SerializedName("performUid")
    public long performUid;

    @SerializedName("streamId")
    public long streamId;

    @SerializedName("score")
    public int score;

    @SerializedName("topics")
    public List<String> topics;
}
