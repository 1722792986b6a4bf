/*
 * Gson model of the body-resource config response. BodyResourceManager reads image URLs and their
 * "<key>_md5" checksums from image, the font zip URL and checksum from ttf, and the faceu bundle
 * checksums from faceu.
 */
package chat.meme.inke.app_body_resource;

import chat.meme.inke.down.entity.DownBundleEntity;
import chat.meme.inke.down.entity.DownSoEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BodyResourceConfig {


    @Expose
    @SerializedName("image")
    public Map<String, String> image;
    @Expose
    @SerializedName("faceu")
    @Deprecated
    public Map<String, String> faceu;
    @Expose
    @SerializedName("bundle")
    public DownBundleEntity bundle;
    @Expose
    @SerializedName("dll")
    public DownSoEntity dll;
    @Expose
    @SerializedName("video")
    public Map<String, String> video;
    @Expose
    @SerializedName("ttf")
    public Map<String, String> ttf;

    /**
     * Nested string maps, one per outer key; the config object as a whole is passed to
     * GameResManager and DownResourceManager.
     */
    @Expose
    @SerializedName("gameResource")
    public Map<String, Map<String, String>> gameResource;
}
