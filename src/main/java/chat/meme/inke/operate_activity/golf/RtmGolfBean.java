/*
 * Gson model of a golf realtime message: an action name plus data with the sender's nick, uid and
 * gift id, the hole and rise flags, and score, rank and invisibility values.
 */
package chat.meme.inke.operate_activity.golf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RtmGolfBean {

    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("actData")
    @Expose
    public RtmGolfData actData;

    public class RtmGolfData {
        @SerializedName("nick")
        @Expose
        public String nick;
        @SerializedName("giftId")
        @Expose
        public long giftId;
        @SerializedName("uid")
        @Expose
        public long uid;
        @SerializedName("hole")
        @Expose
        public int hole;
        @SerializedName("rise")
        @Expose
        public int rise;
        //成绩值
        @SerializedName("yardage")
        @Expose
        public int yardage;
        //  排名
        @SerializedName("rank")
        @Expose
        public int rank;
        //  是否隐身
        @SerializedName("invisible")
        @Expose
        public int invisible;

        /**
         * Only 1 counts as a hole; 0, 2 or any other value gives false.
         */
        public boolean isHole() {
            return hole == 1;
        }

        /**
         * Same rule as isHole: true only when rise is 1.
         */
        public boolean isRise() {
            return rise == 1;
        }
    }
}
