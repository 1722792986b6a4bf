/*
 * Gson model of one ranking entry: user id, nick, avatar, score and total score, a line flag, rank
 * and rid, each mapped from the JSON key of the same name. The getters only read the fields, and
 * rid has none.
 */
package chat.meme.inke.hours_rank.rank_list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankData {

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("nick")
    private String nick;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("score")
    private long score;

    @Expose
    @SerializedName("scoreAll")
    private long scoreAll;

    public long getScoreAll() {
        return scoreAll;
    }

    @Expose
    @SerializedName("line")
    private boolean line;

    @Expose
    @SerializedName("rank")
    private int rank;

    @Expose
    @SerializedName("rid")
    private int rid;

    public String getAvatar() {
        return avatar;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public long getScore() {
        return score;
    }

    public boolean isLine() {
        return line;
    }

    public int getRank() {
        return rank;
    }
}
