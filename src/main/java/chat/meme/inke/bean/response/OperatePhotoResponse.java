/*
 * Returns the photo affected by a photo operation. The "data" key becomes a PhotoAlbumInfo, and
 * toString renders the whole response as JSON.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatePhotoResponse extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private PhotoAlbumInfo data;

    public PhotoAlbumInfo getData() {
        return data;
    }

    public void setData(PhotoAlbumInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
