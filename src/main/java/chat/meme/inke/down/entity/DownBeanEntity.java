package chat.meme.inke.down.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Download config of one resource file: where to fetch it, its version and its md5.
 */
@Keep
public class DownBeanEntity {

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public String version;

    @SerializedName("md5")
    public String md5;
}
