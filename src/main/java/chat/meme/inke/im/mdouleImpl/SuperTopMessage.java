package chat.meme.inke.im.mdouleImpl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Official-account message announcing a weekly top ranking: the article names the ranking (seqId),
 * its size and its cover image.
 */
public class SuperTopMessage implements BaseSuperMessage {

    @Expose
    @SerializedName("article")
    public Article article;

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

    public static class Article implements Serializable {
        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("imageURL")
        public String imageURL;

        @Expose
        @SerializedName("seqId")
        public String seqId;

        @Expose
        @SerializedName("rankSize")
        public int rankSize;
    }
}
