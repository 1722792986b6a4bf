/*
 * Wraps a LiveStreamSummary under the "data" key of a reply that uses the JavaBaseResponse
 * envelope.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamSummary2 extends JavaBaseResponse implements Serializable {
    @Expose
    @SerializedName("data")
    public LiveStreamSummary data;
}
