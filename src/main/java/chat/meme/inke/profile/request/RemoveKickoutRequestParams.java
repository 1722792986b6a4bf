/*
 * Request parameters that name the user to take off the performer's kick-out list.
 */
package chat.meme.inke.profile.request;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 取消踢人: takes a user off the performer's kick-out list.
 */
public class RemoveKickoutRequestParams extends SecureParams {
    /**
     * Filled from the logged-in uid when the object is built, not when it is sent.
     */
    @SerializedName("performer")
    @Expose
    private long performer = LoginSessionManager.getUid();

    @SerializedName("uid")
    @Expose
    private long uid;

    public RemoveKickoutRequestParams(long uid) {
        this.uid = uid;
    }
}
