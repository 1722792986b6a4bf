/*
 * Card background item that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with the same types, since a Parcel carries no field names. buyId goes first in both, even
 * though orderId is declared first.
 */
package chat.meme.inke.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class buyCardBackGroundSource implements Parcelable {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("buyId")
    public int buyId;

    //自定义标签
    @Expose
    @SerializedName("tag")
    public String tag;

    //自定义vip标签
    @Expose
    @SerializedName("mtag")
    public String mtag;

    //时间
    @Expose
    @SerializedName("time")
    public String time;

    //描述
    @Expose
    @SerializedName("desc")
    public String desc;

    //背景url
    @Expose
    @SerializedName("pic")
    public String pic;

    //背景麦豆数量金额
    @Expose
    @SerializedName("mcoin")
    public int mcoin;

    //判断是否使用
    @Expose
    @SerializedName("isUse")
    public boolean isUse;

    @Expose
    @SerializedName("isScreen")
    public boolean isScreen;


    //背景类型
    @Expose
    @SerializedName("ShopType")
    public int shopType;

    @Override
    public int describeContents() {
        // Returning 0 marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buyId);
        dest.writeString(this.orderId);
        dest.writeString(this.tag);
        dest.writeString(this.mtag);
        dest.writeString(this.time);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
        dest.writeInt(this.mcoin);
        // Each boolean is written as one byte, 1 or 0, and reading treats any non-zero byte as
        // true.
        dest.writeByte(this.isUse ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isScreen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shopType);
    }

    public buyCardBackGroundSource() {
    }

    protected buyCardBackGroundSource(Parcel in) {
        this.buyId = in.readInt();
        this.orderId = in.readString();
        this.tag = in.readString();
        this.mtag = in.readString();
        this.time = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
        this.mcoin = in.readInt();
        this.isUse = in.readByte() != 0;
        this.isScreen = in.readByte() != 0;
        this.shopType = in.readInt();
    }

    /**
     * Android finds the Creator through this public static field named CREATOR; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<buyCardBackGroundSource> CREATOR = new Parcelable.Creator<buyCardBackGroundSource>() {
        @Override
        public buyCardBackGroundSource createFromParcel(Parcel source) {
            return new buyCardBackGroundSource(source);
        }

        @Override
        public buyCardBackGroundSource[] newArray(int size) {
            return new buyCardBackGroundSource[size];
        }
    };
}
