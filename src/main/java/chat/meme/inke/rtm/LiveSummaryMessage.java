/*
 * Holds a live's summary figures (duration, total hearts, viewers, tickets, new fans) with an
 * action and a reason code, and prints them as a readable line instead of JSON.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveSummaryMessage extends RtmBaseMessage {
    @Expose
    @SerializedName("duration")
    private long duration;
    @Expose
    @SerializedName("totalHearts")
    private long totalHearts;
    @Expose
    @SerializedName("viewerCount")
    private long viewerCount;
    @Expose
    @SerializedName("tickets")
    private long tickets;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("reasonCode")
    private long reasonCode;

    @Expose
    @SerializedName("newFans")
    public long newFans;

    /**
     * Replaces the JSON form from RtmBaseMessage with a plain line. tickets is printed under the
     * label incomeBeans and newFans is left out, e.g. "liveId:7, action:null, viewerCount:0,
     * incomeBeans:0, reasonCode:0, hearts:0, duration:0".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("liveId:" + liveId);
        sb.append(", action:" + action);
        sb.append(", viewerCount:" + viewerCount);
        sb.append(", incomeBeans:" + tickets);
        sb.append(", reasonCode:" + reasonCode);
        sb.append(", hearts:" + totalHearts);
        sb.append(", duration:" + duration);

        return sb.toString();
    }
}
