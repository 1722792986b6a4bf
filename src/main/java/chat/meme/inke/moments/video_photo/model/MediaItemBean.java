/*
 * Gson-mapped media entry that pairs a path with an integer type. The type is fixed at
 * construction and can only be read through getType, while path stays publicly writable.
 */
package chat.meme.inke.moments.video_photo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItemBean {

    @Expose
    @SerializedName("path")
    public String path;
    @Expose
    @SerializedName("type")
    private int type;

    public MediaItemBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
