package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The latest wins of all users, shown in the lottery marquee.
 */
@Keep
public class LastDrawRecordsBean {
    @SerializedName("list")
    public List<DrawRecord> list;

    @Keep
    public static class DrawRecord {
        @SerializedName("uid")
        public long uid;
        @SerializedName("nick")
        public String nick;
        @SerializedName("invisible")
        public int invisible;
        /** The prize won. */
        @SerializedName("name")
        public String name;
    }
}
