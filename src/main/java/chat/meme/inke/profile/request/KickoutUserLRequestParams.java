/*
 * Request body for a paged list sent as Gson JSON: performer, a caller-supplied offset and a fixed
 * count of 20.
 */
package chat.meme.inke.profile.request;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 <pre>
 *     desc   : 踢人
 * </pre>
 */
public class KickoutUserLRequestParams extends SecureParams {
    /**
     * Read from the login session once, when the object is built.
     */
    @SerializedName("performer")
    @Expose
    private long performer = LoginSessionManager.getUid();
    @SerializedName("offset")
    @Expose
    private long offset;
    @SerializedName("count")
    @Expose
    private final int count = 20;


    public KickoutUserLRequestParams(long offset) {
        this.offset = offset;
    }
}
