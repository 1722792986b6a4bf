/*
 * Holds a heart ranking for one live: a contributor list and a total. Each HeartContributor gives
 * a uid, nickname, count and active badge id.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HeartRankInfo {

    @Expose
    @SerializedName("liveId")
    private long liveId;

    /**
     * Starts as an empty list, so a payload without a "hearts" key still yields a list rather than
     * null. getHearts hands out this same list, not a copy.
     */
    @Expose
    @SerializedName("hearts")
    private List<HeartContributor> hearts = new ArrayList<>();

    @Expose
    @SerializedName("total")
    private long total;

    public List<HeartContributor> getHearts() {
        return hearts;
    }

    public static class HeartContributor {

        @Expose
        @SerializedName("uid")
        private long uid;

        @Expose
        @SerializedName("nick")
        private String nick;

        @Expose
        @SerializedName("count")
        private int count;


        @Expose
        @SerializedName("activeBadgeId")
        public long activeBadgeId;

        public int getCount() {
            return count;
        }

        public long getUid() {
            return uid;
        }
    }
}
