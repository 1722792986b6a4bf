/*
 * Gson-mapped snapshot of a moment's publish fields. The constructor stores text, location, type,
 * price and moment type under the JSON key "mtype". setVideo attaches a video bean, which
 * otherwise stays null.
 */
package chat.meme.inke.moments.publish;

import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MomentsDraft {
    @Expose
    @SerializedName("content")
    String content;
    @Expose
    @SerializedName("location")
    String location;
    @Expose
    @SerializedName("type")
    int type;
    @Expose
    @SerializedName("price")
    int price;
    @Expose
    @SerializedName("mtype")
    int mtype;
    @Expose
    @SerializedName("videoBean")
    private PublishPhotoVideoBean videoBean;

    public MomentsDraft(String content, String location, int type, int price, int momentType) {
        this.content = content;
        this.location = location;
        this.type = type;
        this.price = price;
        this.mtype = momentType;
    }

    public PublishPhotoVideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * The bean constructor takes the cover path first and the video path second, which is the
     * reverse of this method's argument order.
     */
    public void setVideo(String videoPath, String coverPath, float ratio, String dpi) {
        videoBean = new PublishPhotoVideoBean(coverPath, videoPath);
        videoBean.ratio = ratio;
        videoBean.dpi = dpi;
    }
}
