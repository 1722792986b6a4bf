package chat.meme.inke.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content JSON of the first charge config: the payment entries it offers, each with its type
 * (for example "wx").
 */
public class LiveFirstRechargeInfo {

    @Expose
    @SerializedName("list")
    public List<FirstPayResponse> list;

    public static class FirstPayResponse {
        @Expose
        @SerializedName("type")
        public String type;
    }
}
