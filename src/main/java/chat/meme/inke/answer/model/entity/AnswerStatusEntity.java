/*
 * Holds one snapshot of a quiz round's state. Gson fills it from the JSON keys named in each
 * @SerializedName. It is Serializable so it can travel as an Intent extra, and AnswerActivity
 * reads it under the key "AnswerStatusEntity". WithdrawListDTO describes one entry of
 * withdrawList.
 */
package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AnswerStatusEntity implements Serializable {
    /**
     * 状态： 0 未开始 1 开始 2 答题结束 98 重新加载 99 题间倒计时
     */

    @SerializedName("status")
    public int status;

    /**
     * 当前题目
     */
    @SerializedName("contentInfo")
    public ContentInfoDto contentInfo;

    /**
     * Same shape as contentInfo, but holds the question that follows the current one.
     */
    @SerializedName("nextContentInfo")
    public ContentInfoDto nextContentInfo;

    @SerializedName("bonus")
    public String bonus;

    @SerializedName("answerTime")
    public int answerTime;

    @SerializedName("rank")
    public int rank;

    @SerializedName("currencySymbolPic")
    public String currencySymbolPic;

    @SerializedName("currencySymbol")
    public String currencySymbol;

    /**
     * Raw subscription code: AnswerSubEnum.isSubscribe(int) returns true only for 1.
     */
    @SerializedName("isSub")
    public int isSub;

    @SerializedName("isAnswered")
    public int isAnswered;

    @SerializedName("online")
    public int online;

    /**
     * May be null when the JSON omits the key, since Gson leaves absent fields at their defaults.
     */
    @SerializedName("withdrawList")
    public List<WithdrawListDTO> withdrawList;

    /**
     * 答题组编号
     */
    @SerializedName("groupId")
    public long groupId;

    @SerializedName("streamId")
    public long streamId;

    /**
     * 当前时间戳
     */
    @SerializedName("currTime")
    public long currTime;

    @SerializedName("seqIdCount")
    public int seqIdCount;

    @SerializedName("reviveCount")
    public int reviveCount;
    @SerializedName("useReviveTime")
    public int useReviveTime;

    /**
     * Being static, each entry carries no reference to an outer instance, and it is Serializable
     * so the list serializes with its parent.
     */
    @Keep
    public static class WithdrawListDTO implements Serializable {
        @SerializedName("uid")
        public long uid;

        @SerializedName("gender")
        public int gender;

        @SerializedName("level")
        public int level;

        @SerializedName("name")
        public String name;

        @SerializedName("amount")
        public int amount;

        @SerializedName("nick")
        public String nick;

        @SerializedName("avatar")
        public String avatar;
    }
}
