/*
 * Holds the hourly-rank configuration that Gson reads from the config response. Only fields marked
 * @Expose are mapped, and each is read through its getter. The presenter keeps one instance, uses
 * isOpen as the feature switch, and splits the four rtmContent strings into message templates.
 */
package chat.meme.inke.hours_rank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class HoursRankConfig {

    @Expose
    @SerializedName("hotTime")
    private String hotTime;

    @Expose
    @SerializedName("hourTitle")
    private String hourTitle;

    @Expose
    @SerializedName("lastHourTitle")
    private String lastHourTitle;

    /**
     * 一小时排行信息
     */
    @Expose
    @SerializedName("rankInfo")
    private LinkedTreeMap rankInfo;

    /**
     * rtmContent1 to rtmContent3 are '|'-separated templates chosen by status type 1, 2 or 3.
     * rtmContent4 holds the extra lines appended during hot time.
     */
    @Expose
    @SerializedName("rtmContent1")
    private String rtmContent1;

    @Expose
    @SerializedName("rtmContent2")
    private String rtmContent2;


    @Expose
    @SerializedName("rtmContent3")
    private String rtmContent3;

    @Expose
    @SerializedName("rtmContent4")
    private String rtmContent4;


    /**
     * 星级
     */
    @Expose
    @SerializedName("starLevel")
    private int starLevel;


    /**
     * topN的N值
     */
    @Expose
    @SerializedName("topN")
    private String topN;

    /**
     * Stays false when the key is absent from the response, since Gson leaves the primitive at its
     * default.
     */
    @Expose
    @SerializedName("open")
    private boolean open;

    public String getHotTime() {
        return hotTime;
    }

    public String getHourTitle() {
        return hourTitle;
    }

    public String getLastHourTitle() {
        return lastHourTitle;
    }

    public LinkedTreeMap getRankInfo() {
        return rankInfo;
    }

    public String getRtmContent1() {
        return rtmContent1;
    }

    public String getRtmContent2() {
        return rtmContent2;
    }

    public String getRtmContent3() {
        return rtmContent3;
    }

    public String getRtmContent4() {
        return rtmContent4;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getTopN() {
        return topN;
    }

    public boolean isOpen() {
        return open;
    }
}
