/*
 * Gson-mapped description of a local video: its kind, path, aspect ratio, duration, modification
 * time and byte size.
 */
package chat.meme.inke.moments.video_photo.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoInfoBean {

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("cover")
    @Deprecated
    public String cover;
    @Expose
    @SerializedName("videoPath")
    public String videoPath;
    @Expose
    @SerializedName("ratio")
    public float ratio;
    @Expose
    @SerializedName("duration")
    public long duration;

    @Expose
    @SerializedName("modifyTime")
    public long modifyTime;
    @Expose
    @SerializedName("size")
    public long size;

    /**
     * This field has no Expose or SerializedName annotation, so a Gson instance that requires
     * Expose never writes or reads it. It must be set in code.
     */
    public Uri uri;

}
