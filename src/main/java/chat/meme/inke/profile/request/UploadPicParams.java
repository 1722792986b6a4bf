package chat.meme.inke.profile.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传用户图片: the picture as base64, its format, and each width/height the server should keep.
 */
public class UploadPicParams extends SecureParams {
    @SerializedName("picData")
    @Expose
    private String picData;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("sizes")
    @Expose
    private List<int[]> sizes = new ArrayList<>();

    public static UploadPicParams create() {
        return new UploadPicParams();
    }

    public UploadPicParams picData(String picData) {
        this.picData = picData;
        return this;
    }

    public UploadPicParams format(String format) {
        this.format = format;
        return this;
    }

    /** size is {width, height}; the urls come back in the order the sizes were added. */
    public UploadPicParams addSize(int[] size) {
        sizes.add(size);
        return this;
    }
}
