package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single banner with its image URL, banner code and schema string.
 */
public class Banner extends FpnnResponse {
    @Expose
    @SerializedName("schema")
    public String schema;
    @Expose
    @SerializedName("bannerCode")
    public String bannerCode;
    @Expose
    @SerializedName("imageUrl")
    public String imageUrl;
}
