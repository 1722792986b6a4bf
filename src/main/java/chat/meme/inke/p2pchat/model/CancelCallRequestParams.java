/*
 * Request body for cancelling an outgoing call to performUid, carrying the call-chain sequence id
 * taken from CallChainManager when the object is built.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.p2pchat.CallChainManager;

import com.google.gson.annotations.SerializedName;

public class CancelCallRequestParams extends SecureParams {
    @SerializedName("seqId")
    String seqId;

    @SerializedName("performUid")
    long   performUid;

    public CancelCallRequestParams(long performUid) {
        this.performUid = performUid;
        this.seqId = CallChainManager.getInstance().getSeqId();
    }
}
