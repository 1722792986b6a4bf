/*
 * Gson model for the user's live-stream appointment response. CastPreviewManager converts currTime
 * and appointmentTime to milliseconds and sets fetchTime, so isExpired can compare server time
 * with the appointment time.
 */
package chat.meme.inke.operate_activity.cast_preview;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLivePrevDateResp extends JavaBaseResponse {

    public static class Data {
        @Expose
        @SerializedName("currTime")
        public long currTime;
        @Expose
        @SerializedName("liveStreamingAppointment")
        public LiveStreamingAppointment liveStreamingAppointment;

        /**
         * transient keeps Gson from reading or writing it; the construction-time default is
         * replaced by the manager when a response arrives.
         */
        public transient long fetchTime = System.currentTimeMillis();
        /**
         * No appointment has been made: none was sent, or its id is 0.
         */
        public boolean isEmpty() {
            return liveStreamingAppointment == null || liveStreamingAppointment.id == 0;
        }

        /**
         * A missing or disabled appointment counts as expired. Otherwise the current server time
         * is estimated as currTime plus the local time elapsed since fetchTime. For example,
         * currTime 1,000,000, fetched 5,000 ms ago, and appointment 1,004,000 give 1,005,000,
         * which is past the appointment, so it has expired.
         */
        public boolean isExpired() {
            if (liveStreamingAppointment == null || liveStreamingAppointment.enable == 0) {
                return true;
            }
            return (System.currentTimeMillis() - fetchTime + currTime) > liveStreamingAppointment.appointmentTime;
        }
    }

    public static class LiveStreamingAppointment {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("uid")
        public long uid;
        @Expose
        @SerializedName("appointmentTime")
        public long appointmentTime;
        @Expose
        @SerializedName("enable")
        public int enable;

        public boolean isEnabled() {
            return enable != 0;
        }
    }

    @Expose
    @SerializedName("data")
    public Data data;
}
