/*
 * Gson response for a share award claim, adding the server's retCode, which SharePresenter
 * forwards to the view.
 */
package chat.meme.inke.live.share.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareAwardResult extends FpnnResponse {

    @Expose
    @SerializedName("retCode")
    private int retCode;

    public int getRetCode() {
        return retCode;
    }
}
