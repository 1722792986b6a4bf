package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of a web page's follow call: the user, the rank list (daily, weekly, total) and the
 * position in it.
 */
public class WebListRespone {

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("activeRank")
    private String activeRank;

    @Expose
    @SerializedName("position")
    private int position;

    public String getUid() {
        return uid;
    }

    public String getActiveRank() {
        return activeRank;
    }

    public int getPosition() {
        return position;
    }
}
