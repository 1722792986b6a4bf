/*
 * Gson model of a ranking response: the list of entries, the viewing user's own entry, a current
 * time and a countdown. Fields are public; every one except currTime also has a getter.
 */
package chat.meme.inke.hours_rank.rank_list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankListResult {

    @Expose
    @SerializedName("list")
    public ArrayList<RankData> list;

    @Expose
    @SerializedName("userInfo")
    public RankData userInfo;

    @Expose
    @SerializedName("currTime")
    public long currTime;

    @Expose
    @SerializedName("countdown")
    public long countdown;

    public long getCountdown() {
        return countdown;
    }

    public ArrayList<RankData> getList() {
        return list;
    }

    public RankData getUserInfo() {
        return userInfo;
    }
}
