/*
 * Gson model of the guest summary reply: the JSON "list" array fills guests, one GuestInfo per
 * guest with uid, nick, portrait URL and long counts for tickets, new fans, duration and heat,
 * each marked @Expose for Gson.
 */
package chat.meme.inke.live.finish_page;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuestFinishSummary {

    @Expose
    @SerializedName("list")
    public List<GuestInfo> guests;

    public static class GuestInfo {
        @Expose
        @SerializedName("uid")
        public long uid;
        @Expose
        @SerializedName("nick")
        public String nick;
        @Expose
        @SerializedName("portrait")
        public String portrait;
        @Expose
        @SerializedName("tickets")
        public long tickets;
        @Expose
        @SerializedName("newFans")
        public long newFans;
        @Expose
        @SerializedName("duration")
        public long duration;
        @Expose
        @SerializedName("heat")
        public long heat;
    }
}
