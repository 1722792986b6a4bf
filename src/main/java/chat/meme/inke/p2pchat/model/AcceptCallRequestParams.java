/*
 * Builds the request body answering an incoming paid call. It holds the caller's uid, the chosen
 * answer, and the call-chain sequence id read when the object is made. Three factories fix
 * acceptType to 1, 2 or 0, and two predicates let P2PCallPresenter branch on it.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.p2pchat.CallChainManager;

import com.google.gson.annotations.SerializedName;

public class AcceptCallRequestParams extends SecureParams {

    /**
     * Copied from CallChainManager in the constructor, so it is the sequence id current at build
     * time, not at send time.
     */
    @SerializedName("seqId")
    String seqId;

    @SerializedName("callUid")
    public long    callUid;

    @SerializedName("acceptType")
    public int     acceptType; // 1 接受，0 拒绝，2 不提醒

    /**
     * Used directly, this leaves acceptType at 0, the refuse value.
     */
    public AcceptCallRequestParams(long callUid) {
        this.callUid = callUid;
        this.seqId = CallChainManager.getInstance().getSeqId();
    }

    public static AcceptCallRequestParams acceptCall(long callUid){
        AcceptCallRequestParams params = new AcceptCallRequestParams(callUid);
        params.acceptType = 1;
        return params;
    }

    public static AcceptCallRequestParams notNotifyCall(long callUid){
        AcceptCallRequestParams params = new AcceptCallRequestParams(callUid);
        params.acceptType = 2;
        return params;
    }

    public static AcceptCallRequestParams refuseCall(long callUid){
        AcceptCallRequestParams params = new AcceptCallRequestParams(callUid);
        params.acceptType = 0;
        return params;
    }

    public boolean isAccept(){
        return acceptType == 1;
    }

    public boolean isNotNotify(){
        return acceptType == 2;
    }
}
