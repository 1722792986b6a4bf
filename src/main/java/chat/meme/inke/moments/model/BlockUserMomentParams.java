/*
 * Request body naming one user by blockUid; the field is public and set directly, with no
 * constructor.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hides the moments of one user.
 */
public class BlockUserMomentParams extends SecureParams {

    @Expose
    @SerializedName("blockUid")
    public long blockUid;
}
