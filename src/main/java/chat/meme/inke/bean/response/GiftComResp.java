/*
 * Decodes a gift response whose "data" object carries a popup flag, a list of GiftRank entries and
 * a challengeGift number. Each GiftRank pairs a giftId with a rank. GiftComData holds another
 * GiftRank list under "activityContentRtm".
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftComResp extends JavaBaseResponse {

    @SerializedName("data")
    @Expose

    public DataInfo data;

    public static class DataInfo{

        /**
         * Starts as true, so a payload without "showPop" keeps it true when the object is built
         * through its no-argument constructor.
         */
        @SerializedName("showPop")
        @Expose
        public boolean showPop = true;//是不是要显示提示

        @SerializedName("giftRank")
        @Expose
        public List<GiftRank> giftRank;

        /**
         * This is a long, not a boolean, and stays 0 when the key is absent.
         */
        @SerializedName("challengeGift")
        @Expose
        public long challengeGift = 0;//是否是挑战礼物
    }

    public static class GiftRank{

        @SerializedName("giftId")
        @Expose
        public long giftId = 0;//礼物id

        @SerializedName("rank")
        @Expose
        public long rank;
    }

    public static class GiftComData{
        @SerializedName("activityContentRtm")
        @Expose
        public List<GiftRank> activityContentRtm;
    }
}
