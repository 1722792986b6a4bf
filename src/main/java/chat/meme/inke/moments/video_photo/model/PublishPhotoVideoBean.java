/*
 * Carries a video's cover path, file path, aspect ratio and size tag so that Gson can serialise
 * them and Android components can pass them as a Parcelable. The four-argument constructor derives
 * ratio and dpi from pixel dimensions, while the two-argument one leaves ratio at 0 and dpi null.
 * writeToParcel and the Parcel constructor must keep the same field order, because CREATOR relies
 * on it to rebuild instances.
 */
package chat.meme.inke.moments.video_photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublishPhotoVideoBean implements Parcelable {

    @Expose
    @SerializedName("cover")
    public String cover;
    @Expose
    @SerializedName("videoPath")
    public String videoPath;
    @Expose
    @SerializedName("ratio")
    public float ratio;
    @Expose
    @SerializedName("dpi")
    public String dpi;

    public PublishPhotoVideoBean(String cover, String videoPath) {
        this.cover = cover;
        this.videoPath = videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.videoPath);
        dest.writeFloat(this.ratio);
        dest.writeString(this.dpi);
    }

    public PublishPhotoVideoBean(String cover, String videoPath, int width, int height) {
        this.cover = cover;
        this.videoPath = videoPath;
        // A zero height is replaced by -1 so the division cannot give infinity. For example,
        // 720x1280 gives 0.5625 and dpi "720_1280", while 720x0 gives -720.0 and "720_-1".
        ratio = (float) width / (float) (height == 0 ? -1 : height);
        dpi = width + "_" + (height == 0 ? -1 : height);
    }

    protected PublishPhotoVideoBean(Parcel in) {
        this.cover = in.readString();
        this.videoPath = in.readString();
        this.ratio = in.readFloat();
        this.dpi = in.readString();
    }

    public static final Parcelable.Creator<PublishPhotoVideoBean> CREATOR = new Parcelable.Creator<PublishPhotoVideoBean>() {
        @Override
        public PublishPhotoVideoBean createFromParcel(Parcel source) {
            return new PublishPhotoVideoBean(source);
        }

        @Override
        public PublishPhotoVideoBean[] newArray(int size) {
            return new PublishPhotoVideoBean[size];
        }
    };
}
