/*
 * Holds one streamer's uid, portrait, nickname and stream id, set by the constructor and read
 * through getters. toString renders the object as JSON through JsonUtils, so logs show the field
 * values rather than an object reference.
 */
package chat.meme.inke.bean;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Anchor {
    @Expose
    @SerializedName("uid")
    long uid;
    @Expose
    @SerializedName("portraitUrl")
    String portraitUrl;
    @Expose
    @SerializedName("nickName")
    String nickName;

    @Expose
    @SerializedName("streamId")
    long streamId;

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getStreamId() {
        return streamId;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Arguments come in the order uid, portrait, nickname, streamId; the two strings are easy to
     * swap by mistake.
     */
    public Anchor(long uid, String portraitUrl, String nickName, long streamId) {
        this.uid = uid;
        this.portraitUrl = portraitUrl;
        this.nickName = nickName;
        this.streamId = streamId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
