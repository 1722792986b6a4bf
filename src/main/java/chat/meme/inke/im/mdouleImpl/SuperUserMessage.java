/*
 * Gson model of a super-user message that may carry an image with its size, an article with a
 * title and content, and a link. The helpers guard against a missing article and decide whether
 * the message is image-only.
 */
package chat.meme.inke.im.mdouleImpl;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuperUserMessage implements BaseSuperMessage{

    public static final int MSG_TYPE_NOBLE_REPORT = 1;

    @Expose
    @SerializedName("msgType")
    public int msgType;

    @Expose
    @SerializedName("lastTime")
    public long lastTime;

    @Expose
    @SerializedName("imageWidth")
    public float imageWidth;

    @Expose
    @SerializedName("imageHeight")
    public float imageHeight;

    @Expose
    @SerializedName("imageURL")
    public String imageURL;

    @Expose
    @SerializedName("article")
    public Article article;

    @Expose
    @SerializedName("linkUrl")
    public String linkUrl;

    /**
     * Returns "" only when the article is missing; an article whose content is absent still yields
     * null.
     */
    public String getContent() {
        if (article == null) {
            return "";
        }
        return article.content;
    }

    public String getTitle() {
        if (article == null) {
            return "";
        }
        return article.title;
    }

    /**
     * True only for a non-empty imageURL paired with an article whose title and content are both
     * empty. For example, imageURL "x.png" with a null article gives false, because the article
     * must exist.
     */
    public boolean isImageMessage() {
        if (TextUtils.isEmpty(imageURL)) {
            return false;
        }

        if (article == null || !TextUtils.isEmpty(article.title) || !TextUtils.isEmpty(article.content)) {
            return false;
        }
        return true;
    }

    public static class Article implements Serializable {
        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;
    }
}
