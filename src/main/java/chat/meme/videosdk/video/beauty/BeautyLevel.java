package chat.meme.videosdk.video.beauty;

import com.google.gson.annotations.SerializedName;

/**
 * One setting of an AI beauty style: a beauty parameter (key) and its level, or, when active, the
 * style's filter (key is the filter name, value its level).
 */
public class BeautyLevel {
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public float value;
    @SerializedName("active")
    public boolean active;
}
