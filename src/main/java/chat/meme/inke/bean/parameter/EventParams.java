/*
 * Request body for logging a named event. The event's data is carried as a string built from an
 * EventData object that holds a stream id and a share type.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventParams extends SecureParams {

    @SerializedName(value = "eventName")
    @Expose
    private String eventName;

    @SerializedName(value = "eventData")
    @Expose
    private String eventData;

    public EventParams(String eventName, EventData data) {
        this.eventName = eventName;
        // Stores the string form of data rather than a nested object; a null data throws
        // NullPointerException here.
        this.eventData = data.toString();
    }

    /**
     * Extends FpnnResponse, so its toString decides the text that ends up in eventData.
     */
    public static class EventData extends FpnnResponse {
        @SerializedName(value = "streamId")
        @Expose
        private long streamId;

        @SerializedName(value = "shareType")
        @Expose
        private String shareType;

        public EventData(long streamId, String shareType) {
            this.streamId = streamId;
            this.shareType = shareType;
        }
    }
}
