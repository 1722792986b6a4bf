/*
 * Request parameters asking for one user's picture list; uid stays 0 until setUid is called.
 */
package chat.meme.inke.profile.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户图片列表
 */
public class UserPicParams extends SecureParams {
    @SerializedName("uid")
    @Expose
    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
