package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the user search. Unlike FpnnSecureRequest, params is the plain JSON of the source, not
 * its encrypted form.
 */
public class SearchUserRequest<T extends SecureParams> {

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("params")
    private String params;

    public SearchUserRequest(T source) {
        this.sessionToken = source.getSessionToken();
        this.params = source.toJson();
    }

    public String getParams() {
        return params;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
