/*
 * Secure config fetch that carries only kind and timestamp. kind is the ConfigKind wire string,
 * e.g. KIND_CHAT_TOPIC sends "mutiChatTopic".
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchConfigRequest2 extends SecureParams {

    @Expose
    @SerializedName("kind")
    public String kind;

    @Expose
    @SerializedName("timestamp")
    public long timeStamp;

    public FetchConfigRequest2(FetchConfigRequest.ConfigKind kind, long timeStamp) {
        // A null kind throws NullPointerException.
        this.kind = kind.name;
        this.timeStamp = timeStamp;
    }

}
