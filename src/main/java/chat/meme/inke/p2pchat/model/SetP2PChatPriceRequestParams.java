/*
 * Builds the body of the request that sets call prices. Gson writes the two package-private fields
 * under the names voicePrice and videoPrice, and the public constructor is how code outside this
 * package fills them.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * The performer's per-minute prices for voice and video calls.
 */
public class SetP2PChatPriceRequestParams extends SecureParams {
    @SerializedName("voicePrice")
    int voicePrice;

    @SerializedName("videoPrice")
    int videoPrice;

    /**
     * Both prices are stored exactly as given; nothing here checks their range.
     */
    public SetP2PChatPriceRequestParams(int voicePrice, int videoPrice) {
        this.voicePrice = voicePrice;
        this.videoPrice = videoPrice;
    }
}
