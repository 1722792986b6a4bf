/*
 * Wraps any SecureParams into the two-field envelope that is sent: its session token and its
 * params string. Both are copied once at construction, and the getters return those copies.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FpnnSecureRequest<T extends SecureParams> {

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken = null;

    @Expose
    @SerializedName("params")
    private String params = null;

    /**
     * The private no-argument constructor leaves both fields null.
     */
    private FpnnSecureRequest() {
    }

    public FpnnSecureRequest(T source) {
        this.sessionToken = source.getSessionToken();
        this.params = source.getParams();
    }

    public String getParams() {
        return this.params;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }
}
