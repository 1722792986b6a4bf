/*
 * Describes a gift-pack offer from the server: deposit ids, products per payment channel, colors,
 * icons, and styled text blocks for buttons, details, help and prizes. Each styled block is a list
 * of CssStyle runs. Gson fills it from JSON using the @SerializedName keys. The Parcel form
 * carries only the eight String fields.
 */
package chat.meme.inke.operate_activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.pay.simple_pay.SimpleProductInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TreeMap;

public class CommonGiftPackResponse implements Parcelable {


    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<CommonGiftPackResponse> CREATOR = new Creator<CommonGiftPackResponse>() {
        @Override
        public CommonGiftPackResponse createFromParcel(Parcel source) {
            return new CommonGiftPackResponse(source);
        }

        @Override
        public CommonGiftPackResponse[] newArray(int size) {
            return new CommonGiftPackResponse[size];
        }
    };


    @Expose
    @SerializedName("depositId")
    public String depositId;


    @Expose
    @SerializedName("depositKey")
    public String depositKey;


    /**
     * TreeMap keeps the keys in ascending string order, so iterating the channels always gives the
     * same order.
     */
    @Expose
    @SerializedName("channelPay")
    public TreeMap<String, SimpleProductInfo> channelPay;

    /**
     * Each CssStyle list is a sequence of text runs for one screen element, and each run has its
     * own content, size and color.
     */
    @Expose
    @SerializedName("btnConfirmCss")
    public List<CssStyle> btnConfirmCss;
    @Expose
    @SerializedName("btnPayCss")
    public List<CssStyle> btnPayCss;
    @Expose
    @SerializedName("exitColor")
    public String exitColor;
    @Expose
    @SerializedName("detail8Css")
    public List<CssStyle> detail8Css;
    @Expose
    @SerializedName("detail7Css")
    public List<CssStyle> detail7Css;
    @Expose
    @SerializedName("detail6Css")
    public List<CssStyle> detail6Css;
    @Expose
    @SerializedName("detail5Css")
    public List<CssStyle> detail5Css;
    @Expose
    @SerializedName("detail4Css")
    public List<CssStyle> detail4Css;
    @Expose
    @SerializedName("detail3Css")
    public List<CssStyle> detail3Css;
    @Expose
    @SerializedName("detail2Css")
    public List<CssStyle> detail2Css;
    @Expose
    @SerializedName("detail1Css")
    public List<CssStyle> detail1Css;
    @Expose
    @SerializedName("btnRuleCss")
    public List<CssStyle> btnRuleCss;
    @Expose
    @SerializedName("helpTitleCss")
    public List<CssStyle> helpTitleCss;
    @Expose
    @SerializedName("helpCss")
    public List<CssStyle> helpCss;
    @Expose
    @SerializedName("ruleColor")
    public String ruleColor;
    @Expose
    @SerializedName("retColor")
    public String retColor;
    @Expose
    @SerializedName("bgIcon")
    public String bgIcon;
    @Expose
    @SerializedName("frameBgIcon")
    public String frameBgIcon;
    @Expose
    @SerializedName("btnColor")
    public String btnColor;
    /**
     * Prizes arrive as a list, each with an icon and styled name runs.
     */
    @Expose
    @SerializedName("prize")
    public List<Prize> prize;


    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value. The lists, the map and prize come back null on the
     * rebuilt copy.
     */
    protected CommonGiftPackResponse(Parcel in) {
        depositId = in.readString();
        depositKey = in.readString();
        exitColor = in.readString();
        ruleColor = in.readString();
        retColor = in.readString();
        bgIcon = in.readString();
        frameBgIcon = in.readString();
        btnColor = in.readString();

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored; the order of these writes is the contract the constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(depositId);
        dest.writeString(depositKey);
        dest.writeString(exitColor);
        dest.writeString(ruleColor);
        dest.writeString(retColor);
        dest.writeString(bgIcon);
        dest.writeString(frameBgIcon);
        dest.writeString(btnColor);

    }

    public static class Prize {
        @Expose
        @SerializedName("icon")
        public String icon;
        @Expose
        @SerializedName("name1Css")
        public List<CssStyle> name1Css;
    }

    /**
     * One styled text run. Its fields are package-private and filled by Gson, so code outside this
     * package reads them through the getters.
     */
    public static class CssStyle {
        @Expose
        @SerializedName("content")
        String content;
        @Expose
        @SerializedName("size")
        int size;
        /**
         * The color stays as the server's string; nothing here parses or checks it.
         */
        @Expose
        @SerializedName("color")
        String color;

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        /**
         * size is 0 when the JSON omits it.
         */
        public int getSize() {
            return size;
        }
    }
}
