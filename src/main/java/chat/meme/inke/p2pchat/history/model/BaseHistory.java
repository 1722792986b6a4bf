/*
 * Holds the history fields that Gson fills by the serialized name on each field, and exposes them
 * through IHistory. Subclasses add only isRead and getOnlineStatus, so they share one shape for
 * uid, nick, portrait, type, call type, duration and creation time. The setters let code build
 * entries by hand instead of parsing them from JSON.
 */
package chat.meme.inke.p2pchat.history.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public abstract class BaseHistory implements IHistory {

    @SerializedName("uid")
    private int uid;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("nick")
    private String nick;

    @SerializedName("type")
    private int type;

    @SerializedName("callType")
    private int callType;

    @SerializedName("duration")
    private long duration;

    @SerializedName("ctime")
    private long ctime;

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public boolean isAnswered() {
        // Only type 1 counts as answered; any other type, including the default 0 when the field
        // is absent, reads as not answered.
        return type == 1;
    }


    @Override
    public long getCallTimeSec() {
        // Returns the stored ctime unchanged, with no unit conversion.
        return ctime;
    }

    @Override
    public int getCallType() {
        return callType;
    }

    @Override
    public long getDurationSec() {
        return duration;
    }

    @Override
    public String getNick() {
        return nick;
    }


    @Override
    public String getPortrait() {
        return portrait;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setDurationSec(long duration) {
        this.duration = duration;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

}
