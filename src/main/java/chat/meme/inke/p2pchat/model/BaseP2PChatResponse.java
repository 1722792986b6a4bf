package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to starting a paid call: retCode 0 gives the call's seqId and the free minutes; 9 gives
 * the callee's new price.
 */
public class BaseP2PChatResponse extends FpnnResponse {

    @SerializedName("retCode")
    private int retCode;

    @SerializedName("seqId")
    public String seqId;

    @SerializedName("p2pFreeMinute")
    public int p2pFreeMinute;

    @SerializedName("price")
    public int price;

    public int getRetCode() {
        return retCode;
    }
}
