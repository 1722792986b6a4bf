/*
 * Gson model for a message whose "actData" object holds a gift id, a target string, a user id and
 * alert content keyed by string. The TreeMap keeps those keys in sorted order after parsing.
 */
package chat.meme.inke.gift.rtmmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class CustomTicketRtm {

    @SerializedName("actData")
    @Expose
    public Data actData;

    public static class Data {

        @SerializedName("giftId")
        @Expose
        public long giftId;
        @SerializedName("alertContent")
        @Expose
        public TreeMap<String, String> alertContent;
        @SerializedName("target")
        @Expose
        public String target;
        @SerializedName("uid")
        @Expose
        public long uid;
    }
}
