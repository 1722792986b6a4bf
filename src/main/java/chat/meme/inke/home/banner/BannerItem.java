/*
 * One banner entry read by Gson: code is sent with click tracking, coverUrl is the shown image,
 * and schema is routed on tap.
 */
package chat.meme.inke.home.banner;

import chat.meme.inke.home.nearby.model.BaseNearby;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem implements BaseNearby {

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("coverUrl")
    public String coverUrl;

    @Expose
    @SerializedName("schema")
    public String schema;
}
