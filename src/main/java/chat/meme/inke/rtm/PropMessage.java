package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropMessage extends RtmBaseMessage {
    @Expose
    @SerializedName("propId")
    public long propId;
    /**
     * The wire key is "from"; "uid" is the inherited field.
     */
    @Expose
    @SerializedName("from")
    public long senderUid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("portaitUrl")
    public String portaitUrl;
    @Expose
    @SerializedName("level")
    public long level;
    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;
    @Expose
    @SerializedName("uuid")
    public String uuid;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("invisible")
    public int invisible;
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("extension")
    public String extension;
    /**
     * Border messages: the kind (1 and 3 comment border, 2 the other border), 0 for an active
     * state, and the border ids as JSON ("commentId", "commentId2").
     */
    @Expose
    @SerializedName("msgType")
    public int msgType;
    @Expose
    @SerializedName("state")
    public int state;
    @Expose
    @SerializedName("borderInfo")
    public String borderInfo;
    /**
     * 1 shows the prop as a broadcast line instead of a barrage.
     */
    @Expose
    @SerializedName("displayType")
    public int displayType;
}
