/*
 * Gson request body whose one exposed field names the user whose guard is asked for.
 */
package chat.meme.inke.knight;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks who guards a user.
 */
public class GetGuardInfoReq extends SecureParams {

    @Expose
    @SerializedName("guardedUid")
    public long guardedUid;
}
