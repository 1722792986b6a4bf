/*
 * Gson model of a mall list reply: an order id, a title string and two item lists whose element
 * classes declare the same fields under the same JSON keys. Keys missing from the reply leave
 * lists and strings null, numbers 0 and booleans false.
 */
package chat.meme.inke.shop.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameMallListResponse {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("bigFansEntersBuyTitle")
    public String bigFansEntersBuyTitle;

    /**
     * This element type is also what GameMallListAdapterBean.shopInfo holds.
     */
    @Expose
    @SerializedName("bigFansEnters")
    public List<GameMallEnters> bigFansEnters;

    @Expose
    @SerializedName("userBackgrounds")
    public List<GameMallUserBackgrounds> userBackgrounds;

    public static class GameMallEnters {

        /**
         * gcoin and mcoin are int here but long in GameMallBalance, so a value beyond the int
         * range makes parsing of this reply fail.
         */
        @Expose
        @SerializedName("gcoin")
        public int gcoin;

        @Expose
        @SerializedName("mcoin")
        public int mcoin;

        @Expose
        @SerializedName("pid")
        public int pid;

        @Expose
        @SerializedName("gtag")
        public String gtag;
        @Expose
        @SerializedName("mtag")
        public String mtag;

        @Expose
        @SerializedName("tag")
        public String tag;

        @Expose
        @SerializedName("isUse")
        public boolean isUse;

        @Expose
        @SerializedName("desc")
        public String desc;

        @Expose
        @SerializedName("expire")
        public String expire;

        @Expose
        @SerializedName("buyId")
        public int buyId;

    }

    /**
     * Kept as a separate type from GameMallEnters, so this list and
     * GameMallListAdapterBean.shopCardInfo get their own element type.
     */
    public static class GameMallUserBackgrounds {
        @Expose
        @SerializedName("gcoin")
        public int gcoin;

        @Expose
        @SerializedName("mcoin")
        public int mcoin;

        @Expose
        @SerializedName("pid")
        public int pid;

        @Expose
        @SerializedName("gtag")
        public String gtag;

        @Expose
        @SerializedName("mtag")
        public String mtag;

        @Expose
        @SerializedName("tag")
        public String tag;
        @Expose
        @SerializedName("isUse")
        public boolean isUse;

        @Expose
        @SerializedName("desc")
        public String desc;

        @Expose
        @SerializedName("expire")
        public String expire;

        @Expose
        @SerializedName("buyId")
        public int buyId;

    }
}
