/*
 * Carries recent wheel messages; each one names a user by uid and nick together with a prize type,
 * subtype and number.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLuckyDrawMsgResp extends FpnnResponse {

    @Expose
    @SerializedName("list")
    public List<MessageItem>                list;

    public static class MessageItem {

        @Expose
        @SerializedName("uid")
        public long                         uid;
        @Expose
        @SerializedName("type")
        public long                         type;
        @Expose
        @SerializedName("subtype")
        public long                         subtype;
        @Expose
        @SerializedName("number")
        public long                         number;
        @Expose
        @SerializedName("nick")
        public String                       nick;


        /**
         * This field has no Expose annotation, so a Gson instance set to read only exposed fields
         * leaves it at 0.
         */
        @SerializedName("invisible")
        public int invisible;

    }
}
