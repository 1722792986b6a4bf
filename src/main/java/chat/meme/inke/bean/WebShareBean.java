/*
 * Holds a web share request as Gson maps it to and from JSON. It carries the page URL, the share
 * type, a channel string, an anchor id, a high-quality flag and an optional nested WxShareInfo
 * with the title, description and image to show. The CHANNEL_ constants give string values for
 * channel names. Both the outer and nested types render themselves back to JSON through JsonUtils
 * in toString.
 */
package chat.meme.inke.bean;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebShareBean {

    public static final String CHANNEL_WECHAT = "Wechat";
    public static final String CHANNEL_MOMENTS = "Moments";
    public static final String CHANNEL_qq = "qq";
    public static final String CHANNEL_weibo = "weibo";
    public static final String CHANNEL_FB = "Facebook";
    public static final String CHANNEL_Twitter = "Twitter";
    public static final String CHANNEL_Instagram = "Instagram";
    public static final String CHANNEL_Whatsapp = "Whatsapp";
    public static final String CHANNEL_LINE = "LINE";
    public static final String CHANNEL_Messenger = "Messenger";
    public static final String CHANNEL_COPY = "Copy Link";

    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("shareType")
    @Expose
    public String shareType;
    @SerializedName("channel")
    @Expose
    public String channel;

    @SerializedName("anchorId")
    @Expose
    public long anchorId;
    /**
     * Defaults to false, so JSON that omits isHqShare leaves it false when Gson uses this
     * initializer.
     */
    @SerializedName("isHqShare")
    @Expose
    public boolean isHqShare = false;

    /**
     * Null unless the JSON has a wxshare object or a caller sets it.
     */
    @SerializedName(value = "wxshare")
    @Expose
    public WxShareInfo wxshare;


    public String getUrl() {
        return url;
    }

    public WxShareInfo getWxshare() {
        return wxshare;
    }

    @Override
    public String toString() {
        // Returns the JSON form rather than a field dump, so logs show the same key names as the
        // wire format.
        return JsonUtils.toJson(this);
    }

    /**
     * Carries the content shown for a share; mtitle is read from JSON but none of the constructors
     * set it.
     */
    public static class WxShareInfo {
        @SerializedName("mtitle")
        @Expose
        public String mtitle;
        @SerializedName("wxurl")
        @Expose
        public String wxurl;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("img")
        @Expose
        public String img;
        public int imgResource;

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public int getImgResource() {
            return imgResource;
        }

        public String getTitle() {
            return title;
        }

        public String getWxurl() {
            return wxurl;
        }

        /**
         * Uses a remote image URL; imgResource stays 0.
         */
        public WxShareInfo(String wxurl, String title, String description, String img) {
            this.wxurl = wxurl;
            this.title = title;
            this.description = description;
            this.img = img;
        }

        /**
         * Uses a local image resource; img stays null.
         */
        public WxShareInfo(String wxurl, String title, String description, int imgres) {
            this.wxurl = wxurl;
            this.title = title;
            this.description = description;
            this.imgResource = imgres;
        }

        /**
         * Sets only the link and description; title, img and imgResource keep their defaults.
         */
        public WxShareInfo(String wxurl, String description) {
            this.wxurl = wxurl;
            this.description = description;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

}
