/*
 * Holds PK data from a real-time message: two Anchor objects with a score each, a winner uid, a
 * score and a rank, several time values and an optional dialog with multi-language title and
 * message texts.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.Anchor;
import chat.meme.inke.bean.MultipleLanguageTextData;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RTMPkData {
    @Expose
    @SerializedName("pkTime")
    int pkTime;
    @Expose
    @SerializedName("anchor")
    Anchor anchor;
    @Expose
    @SerializedName("beginTime")
    long beginTime;
    /**
     * mAnchor is a separate JSON key, paired with mAnchorScore, just as anchor is paired with
     * anchorScore.
     */
    @Expose
    @SerializedName("mAnchor")
    Anchor mAnchor;
    @Expose
    @SerializedName("type")
    int type;
    @Expose
    @SerializedName("dialog")
    DialogInfo dialog;
    @Expose
    @SerializedName("anchorScore")
    int anchorScore;
    @Expose
    @SerializedName("mAnchorScore")
    int mAnchorScore;
    @Expose
    @SerializedName("winnerUid")
    int winnerUid;
    @Expose
    @SerializedName("score")
    int score;
    @Expose
    @SerializedName("rank")
    int rank;
    @Expose
    @SerializedName("endTime")
    long endTime;
    @Expose
    @SerializedName("showResultTime")
    long showResultTime;
    @Expose
    @SerializedName("countDownTime")
    long countDownTime;
    /**
     * Maps each string key to a list of strings, and is null when Gson finds no such key in the
     * JSON.
     */
    @Expose
    @SerializedName("pk2Data")
    public Map<String, List<String>> pk2Data;
    /**
     * A non-static inner class, so each instance is tied to an enclosing RTMPkData.
     */
    public class DialogInfo {
        @Expose
        @SerializedName("title")
        MultipleLanguageTextData title;
        @Expose
        @SerializedName("msg")
        MultipleLanguageTextData msg;
    }
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
