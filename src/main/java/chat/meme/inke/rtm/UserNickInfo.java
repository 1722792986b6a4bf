/*
 * Gson-mapped nickname message on RtmBaseMessage, exposing level, nickname, type and the inherited
 * uid.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNickInfo extends RtmBaseMessage {

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("nickName")
    private String nickName;

    @Expose
    @SerializedName("type")
    private String type;

    public long getLevel() {
        return level;
    }

    public String getNickName() {
        // Null becomes an empty string so callers can display or concatenate the nickname without
        // a null check. getType gets no such default.
        return nickName == null ? "" : nickName;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return this.uid;
    }
}
