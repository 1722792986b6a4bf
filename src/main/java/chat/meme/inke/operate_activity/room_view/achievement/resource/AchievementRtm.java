/*
 * Gson model of a real-time achievement message: an action string, the activity id, and a nested
 * ActData with type, sequence id, countdown and score.
 */
package chat.meme.inke.operate_activity.room_view.achievement.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AchievementRtm {

    @SerializedName("action")
    @Expose
    public String action;

    @SerializedName("activityId")
    @Expose
    public long activityId;

    @SerializedName("actData")
    @Expose
    public ActData actData;

    public class ActData {
        @SerializedName("type")
        @Expose
        public int type;

        @SerializedName("seqId")
        @Expose
        public long seqId;

        @SerializedName("countDown")
        @Expose
        public long countDown;

        @SerializedName("score")
        @Expose
        public int score;

        /**
         * The three type checks compare against the fixed codes 1, 2 and 3. Any other type value
         * makes all three return false.
         */
        public boolean isTypeTwo() {
            return type == 2;
        }

        public boolean isTypeThree() {
            return type == 3;
        }

        public boolean isTypeOne() {
            return type == 1;
        }
    }
}
