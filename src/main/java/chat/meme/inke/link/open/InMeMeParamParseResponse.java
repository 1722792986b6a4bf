/*
 * Gson-mapped response body with the inherited base fields plus a "data" object holding the
 * strings from, event, url and thirdId and a numeric uid.
 */
package chat.meme.inke.link.open;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.SerializedName;

public class InMeMeParamParseResponse extends JavaBaseResponse {

    @SerializedName("data")
    public InMeMeParamParseData data;

    public class InMeMeParamParseData {
        @SerializedName("from")
        public String from;

        @SerializedName("event")
        public String event;

        @SerializedName("url")
        public String url;

        @SerializedName("thirdId")
        public String thirdId;

        /**
         * uid is a primitive long, so a reply without this key leaves it at 0 rather than null.
         */
        @SerializedName("uid")
        public long uid;
    }
}
