/*
 * Secure request for version status in the current group. streamId is taken from
 * RtmConnectionManager.getGroupId once, at construction.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVersionStatusRequest extends SecureParams {
    @Expose
    @SerializedName("streamId")
    public long streamId;

    public GetVersionStatusRequest() {
        super();
        streamId = RtmConnectionManager.getGroupId();
    }
}
