/*
 * Reads a stream status reply whose payload sits under "data" and exposes its fields through
 * getters that also work when the payload is missing.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parser for java
 */
public class StreamStatus extends JavaBaseResponse {

    @SerializedName("data")
    @Expose
    private StatusData statusData;

    /**
     * These getters fall back to 0 or false when "data" is absent, so callers need no null check.
     * Only getStatusData can return null.
     */
    public int getDisabledReason() {
        return statusData == null ? 0 : statusData.disabledReason;
    }

    public long getLeftCount() {
        return statusData == null ? 0 : statusData.leftCount;
    }

    public StatusData getStatusData() {
        return statusData;
    }

    public boolean isDisabled() {
        return statusData == null ? false : statusData.disabled;
    }

    public class StatusData {
        @SerializedName("disabled")
        @Expose
        protected boolean disabled;
        @SerializedName("disabled_reason")
        @Expose
        protected int disabledReason;
        /**
         * The JSON key num_notification_left is mapped to leftCount.
         */
        @SerializedName("num_notification_left")
        @Expose
        protected long leftCount;

        public StatusData() {
        }
    }
}
