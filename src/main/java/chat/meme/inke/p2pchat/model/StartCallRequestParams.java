/*
 * Request body for calling performUid at a given price; the factories set callType to 1 for audio
 * or 2 for video. It carries no seqId: the server returns one, which P2PCallPresenter.startCall
 * hands to CallChainManager.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

public class StartCallRequestParams extends SecureParams {
    @SerializedName("performUid")
    long performUid;

    @SerializedName("price")
    int  price;

    @SerializedName("callType")
    public int  callType;//1:audio call;2:video call;

    /**
     * Used directly, callType stays 0.
     */
    public StartCallRequestParams(long performUid, int price) {
        this.performUid = performUid;
        this.price = price;
    }

    public static StartCallRequestParams audioCall(long performUid, int price){
        StartCallRequestParams params = new StartCallRequestParams(performUid,price);
        params.callType = 1;
        return params;
    }

    public static StartCallRequestParams videoCall(long performUid, int price){
        StartCallRequestParams params = new StartCallRequestParams(performUid,price);
        params.callType = 2;
        return params;
    }
}
