/*
 * Describes one album photo: owner uid, URL, upvote count, creation time and photo id from JSON,
 * plus client-side flags for local and liked. Instances come from the single constructor, which
 * sets everything except pid and the liked flag.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoAlbumInfo implements Serializable {
    public PhotoAlbumInfo(long uid, String url, long upvote, long ctime, boolean isLocal) {
        this.uid = uid;
        this.url = url;
        this.upvote = upvote;
        this.ctime = ctime;
        this.isLocal = isLocal;
    }

    /**
     * The -1 initializer is overwritten by the constructor's uid, so it never reaches a
     * constructed object.
     */
    @SerializedName("uid")
    @Expose
    private long uid = -1;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("upvote")
    @Expose
    private long upvote;

    @SerializedName("ctime")
    @Expose
    private long ctime;

    /**
     * The constructor never sets pid, so it stays -1 until setPid or JSON parsing supplies a
     * value.
     */
    @SerializedName("pid")
    @Expose
    private long pid = -1;

    /**
     * Neither flag has a JSON annotation, and isLiked starts false and changes only through
     * setLiked.
     */
    private boolean isLocal = false;
    private boolean isLiked = false;

    public long getCtime() {
        return ctime;
    }

    public long getPid() {
        return pid;
    }

    public long getUid() {
        return uid;
    }

    public long getUpvote() {
        return upvote;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpvote(long upvote) {
        this.upvote = upvote;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
