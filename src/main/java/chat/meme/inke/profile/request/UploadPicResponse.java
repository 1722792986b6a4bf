package chat.meme.inke.profile.request;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The urls of an uploaded picture, one per size asked for, in the same order.
 */
public class UploadPicResponse extends FpnnResponse {
    @SerializedName("imgList")
    @Expose
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }
}
