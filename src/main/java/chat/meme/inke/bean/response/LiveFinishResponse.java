/*
 * Holds the totals reported when a live stream finishes: viewer count, tickets, total hearts and
 * duration. All are read from JSON, and the class is Serializable so the object can go through
 * Java serialization.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveFinishResponse extends FpnnResponse implements Serializable{

    @Expose
    @SerializedName("viewerCount")
    private long viewerCount;

    @Expose
    @SerializedName("tickets")
    private long tickets;

    @Expose
    @SerializedName("totalHearts")
    private long totalHearts;

    @Expose
    @SerializedName("duration")
    private long duration;

    public long getViewerCount() {
        return viewerCount;
    }

    public long getTickets() {
        return tickets;
    }

    public long getTotalHearts() {
        return totalHearts;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Duration is the only field with a setter, so it is the one value the client can overwrite
     * after parsing.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "LiveFinishResponse{" +
                "viewerCount=" + viewerCount +
                ", tickets=" + tickets +
                ", totalHearts=" + totalHearts +
                ", duration=" + duration +
                '}';
    }
}
