/*
 * Summarizes one live stream for a user: duration, hearts, tickets, new fans, heat, and whether
 * the stream is still alive.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamSummary extends FpnnResponse implements Serializable {
    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("duration")
    public long duration;

    @Expose
    @SerializedName("heartCount")
    public long hearts;

    /**
     * The JSON key "tickets" lands in incomeBeans, just as "heartCount" lands in hearts.
     */
    @Expose
    @SerializedName("tickets")
    public long incomeBeans;

    @Expose
    @SerializedName("newFans")
    public long newFans;

    @Expose
    @SerializedName("heat")
    public long heat;

    /**
     * Defaults to true, so a reply without an "alive" key reads as still alive.
     */
    @Expose
    @SerializedName("alive")
    public boolean alive = true;

    public long getDuration() {
        return duration;
    }

    public long getIncomeBeans() {
        return incomeBeans;
    }

    public long getNewFans() {
        return newFans;
    }

    public boolean isAlive() {
        return alive;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
