/*
 * Gson model of a video upload result, holding only the "url" field; toString prints it in a
 * readable form.
 */
package chat.meme.inke.foundation.file_upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频上传返回资源
 */
public class VideoUploadResponse {


    @Expose
    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "VideoUploadResponse{" +
                "url='" + url + '\'' +
                '}';
    }
}
