/*
 * Carries the server's answer to accepting a PK invitation; a code of RESPONSE_CODE_ACCEPT_ERROR
 * (1) means acceptance is not allowed.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptPKResp extends FpnnResponse {
    public static final int RESPONSE_CODE_ACCEPT_ERROR = 1;

    /**
     * 接受pk操作的回应码。 1:不允许。
     */
    @Expose
    @SerializedName("code")
    public int code;
}
