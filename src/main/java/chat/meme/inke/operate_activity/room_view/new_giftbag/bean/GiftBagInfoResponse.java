/*
 * Reply body for every gift-bag request in the presenter, filled by Gson from the JSON keys named
 * in @SerializedName. It extends CodeFpnnResponse, whose code field the presenter checks before
 * using the rest. Prize describes one entry of the prize list and offers checks for two type
 * values.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.pay.simple_pay.SimpleProductInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TreeMap;

public class GiftBagInfoResponse extends CodeFpnnResponse {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("button")
    @Expose
    public String button;
    @SerializedName("diamond")
    @Expose
    public String diamond;
    /**
     * TreeMap keeps its keys sorted, so iterating price or channelPay always follows key order
     * rather than JSON order.
     */
    @SerializedName("price")
    @Expose
    public TreeMap<String, String> price;
    @SerializedName("channelPay")
    @Expose
    public TreeMap<String, SimpleProductInfo> channelPay;
    @SerializedName("notice")
    @Expose
    public String notice;
    @SerializedName("detail1")
    @Expose
    public String detail1;
    @SerializedName("detail2")
    @Expose
    public String detail2;
    @SerializedName("help")
    @Expose
    public String help;
    @SerializedName("helpTitle")
    @Expose
    public String helpTitle;
    @SerializedName("leftTime")
    @Expose
    public long leftTime;
    @SerializedName("end")
    @Expose
    public long end;
    @SerializedName("prize")
    @Expose
    public List<Prize> prize;
    /**
     * The JSON key is spelled packageVerison and must stay as written to match the reply, even
     * though the Java field name differs.
     */
    @SerializedName("packageVerison")
    @Expose
    public int packageVersion;
    @SerializedName("depositId")
    @Expose
    public String depositId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("depositKey")
    @Expose
    public String depositKey;

    public static class Prize {
        @SerializedName("name1")
        @Expose
        public String primaryName;
        @SerializedName("name2")
        @Expose
        public String secondaryName;
        @SerializedName("name3")
        @Expose
        public String tertiaryName;
        @SerializedName("icon")
        @Expose
        public String iconUrl;
        /**
         * 奖品类型
         */
        @SerializedName("type")
        @Expose
        public int prizeType;

        /**
         * True only when prizeType is 1. isTypeFive likewise tests for 5, and any other value
         * fails both checks.
         */
        public boolean isTypeOne() {
            return prizeType == 1;
        }

        public boolean isTypeFive() {
            return prizeType == 5;
        }
    }
}
