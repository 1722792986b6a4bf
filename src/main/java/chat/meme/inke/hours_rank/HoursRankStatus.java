/*
 * Carries one hourly-rank status reply mapped by Gson: rank, score and gap, which message set
 * applies, and whether hot time is on. The presenter stores it and fills message placeholders from
 * these values.
 */
package chat.meme.inke.hours_rank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HoursRankStatus {
    @Expose
    @SerializedName("rid")
    private int rid;

    /**
     * Selects the template set in getRealMsg: 1, 2 or 3. Any other value yields no base messages.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("diff")
    private long diff;

    /**
     * 当前分数
     */
    @Expose
    @SerializedName("score")
    private long score;
    /**
     * 当前排名
     */
    @Expose
    @SerializedName("rank")
    private String rank;

    /**
     * 是否是互助时间
     */
    @Expose
    @SerializedName("isHotTime")
    private int hotTime;

    /**
     * topN的N值
     */
    @Expose
    @SerializedName("topN")
    private String topN;

    public long getDiff() {
        return diff;
    }

    public String getRank() {
        return rank;
    }

    public int getRid() {
        return rid;
    }

    public long getScore() {
        return score;
    }

    public String getTopN() {
        return topN;
    }

    public int getType() {
        return type;
    }

    public boolean isHotTime() {
        // The wire value is an int; only 1 counts as hot time, so 0, 2 or a missing key all read
        // as false.
        return hotTime == 1;
    }

    public void setType(int type) {
        this.type = type;
    }
}
