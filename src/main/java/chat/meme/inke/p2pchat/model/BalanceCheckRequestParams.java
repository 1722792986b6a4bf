package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Asks whether the viewer's balance covers the paid room liveId.
 */
public class BalanceCheckRequestParams extends SecureParams {
    @SerializedName("liveId")
    long liveId;

    public BalanceCheckRequestParams(long liveId) {
        this.liveId = liveId;
    }
}
