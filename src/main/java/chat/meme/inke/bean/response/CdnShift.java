package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a source URL to a destination URL and a backup destination.
 */
public class CdnShift {
    @Expose
    @SerializedName("srcUrl")
    public String srcUrl;
    @Expose
    @SerializedName("destUrl")
    public String destUrl;
    @Expose
    @SerializedName("destBakUrl")
    public String destBakUrl;
}
