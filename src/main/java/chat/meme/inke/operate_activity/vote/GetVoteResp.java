/*
 * Gson-mapped vote state for a live session, with the gift tab label left to subclasses.
 * adjustTime moves beginTime onto the server clock, and isEnd treats the vote as over once the
 * current time passes beginTime plus the duration in minutes, or once the status says it ended.
 * adjustOrder reorders voteInfo by vote count, but only after isEnd reports true.
 */
package chat.meme.inke.operate_activity.vote;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public abstract class GetVoteResp extends FpnnResponse {
    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("liveId")
    public long liveId;
    @Expose
    @SerializedName("beginTime")
    public long beginTime;
    @Expose
    @SerializedName("duration")
    public long duration;
    @Expose
    @SerializedName("voteTitle")
    public String voteTitle;
    @Expose
    @SerializedName("voteType")
    public int voteType;
    @Expose
    @SerializedName("voteStatus")
    public int voteStatus;
    @Expose
    @SerializedName("voteInfo")
    public List<VoteItem> voteInfo;

    public static final int TYPE_FREE = 1;
    public static final int TYPE_NEED_PAY = 2;

    public static final int STATUS_START = 1;
    public static final int STATUS_VOTING = 2;
    public static final int STATUS_VOTE_END = 3;

    public static final class VoteItem {
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("giftId")
        public long giftId;
        @Expose
        @SerializedName("voteCount")
        public int voteCount;
    }

    public abstract String getGiftTab();

    public void adjustTime() {
        // beginTime is in seconds; it is scaled to milliseconds for the conversion and divided
        // back, which drops any sub-second part.
        long start = beginTime * 1000;
        start = RtmConnectionManager.toServerTime(start);
        beginTime = start / 1000;
    }

    public boolean isEnd() {
        long now = System.currentTimeMillis() / 1000;
        // duration is in minutes, so a vote with beginTime 1000 and duration 2 ends once now
        // exceeds 1120; the ended status ends it whatever the time.
        return now > beginTime + duration * 60 || voteStatus == STATUS_VOTE_END;
    }

    public void adjustOrder() {
        // Open votes, a missing list and a single item all keep the server order.
        if (!isEnd() || voteInfo == null || voteInfo.size() <= 1) return;
        List<VoteItem> tmp = new LinkedList<>();
        tmp.addAll(voteInfo);
        int first = tmp.get(0).voteCount;
        boolean same = true;
        for (int i = 1; i < tmp.size(); i++) {
            if (tmp.get(i).voteCount != first) {
                same = false;
                break;
            }
        }
        // When every count is equal, the original order is kept and no sort happens.
        if (same) return;
        Collections.sort(tmp, new Comparator<VoteItem>() {
            @Override
            public int compare(VoteItem o1, VoteItem o2) {
                // Ascending by voteCount; Collections.sort is stable, so equal counts keep their
                // relative order.
                if (o1.voteCount == o2.voteCount) return 0;
                else if (o1.voteCount > o2.voteCount) return 1;
                else return -1;
            }
        });
        // 这个是写死的
        if (voteInfo.size() == 3) {
            // With counts sorted so that v0 <= v1 <= v2, the highest goes in the middle: counts 2,
            // 5, 9 become 5, 9, 2.
            VoteItem v0 = tmp.get(0);
            VoteItem v1 = tmp.get(1);
            VoteItem v2 = tmp.get(2);
            tmp.clear();
            tmp.add(v1);
            tmp.add(v2);
            tmp.add(v0);
        } else if (voteInfo.size() == 4) {
            // Ascending v0 to v3 becomes second lowest, highest, second highest, lowest: counts 1,
            // 4, 6, 8 become 4, 8, 6, 1. Any other size stays ascending.
            VoteItem v0 = tmp.get(0);
            VoteItem v1 = tmp.get(1);
            VoteItem v2 = tmp.get(2);
            VoteItem v3 = tmp.get(3);
            tmp.clear();
            tmp.add(v1);
            tmp.add(v3);
            tmp.add(v2);
            tmp.add(v0);
        }
        // The field now points at the new list, and the list first parsed is left untouched.
        voteInfo = tmp;
    }
}
