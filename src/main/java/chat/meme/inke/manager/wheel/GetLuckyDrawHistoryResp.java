/*
 * Carries a list of past draw results. Each entry has the prize type, subtype and number fields
 * used by AwardInfo, plus a draw kind and a timestamp.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLuckyDrawHistoryResp extends FpnnResponse{

    @Expose
    @SerializedName("list")
    public List<HistoryItem>            list;


    public static class HistoryItem {

        /**
         * This is a raw long, so it can be passed straight to AwardInfo.getWheelInfo, whose type
         * parameter is also a long.
         */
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
        @SerializedName("drawType")
        public long                         drawType;

        @Expose
        @SerializedName("timeStamp")
        public long                         timeStamp;
    }
}
