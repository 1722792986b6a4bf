/*
 * Chainable request body carrying a user id and a photo list, each photo a source URL paired with
 * a second, smaller URL; create, setUid and addPhoto return the same object so calls can be
 * chained before it is sent.
 */
package chat.meme.inke.profile.request;

import android.text.TextUtils;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.profile.ImageInfo2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 修改用户图片描述
 * </p>
 */
public class UpdatePicParams extends SecureParams {
    @SerializedName("uid")
    @Expose
    private long uid;

    @SerializedName("photoList")
    @Expose
    private List<ImageInfo2> photoList = new ArrayList<>();

    public static UpdatePicParams create() {
        return new UpdatePicParams();
    }

    /**
     * A pair is added only when both URLs are non-empty; with either one null or empty the list is
     * left unchanged and no error is raised.
     */
    public UpdatePicParams addPhoto(String srcUrl, String littleUrl) {
        if (!TextUtils.isEmpty(srcUrl) && !TextUtils.isEmpty(littleUrl)) {
            photoList.add(new ImageInfo2(srcUrl, littleUrl));
        }
        return this;
    }

    public UpdatePicParams setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
