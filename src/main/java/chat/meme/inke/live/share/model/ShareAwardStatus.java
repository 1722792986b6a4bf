/*
 * Response extending FpnnResponse that adds one status field, read through its getter. The status
 * is 0 when the JSON lacks it.
 */
package chat.meme.inke.live.share.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the share award is on (status 1).
 */
public class ShareAwardStatus extends FpnnResponse {

    @Expose
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
