/*
 * Holds the gift-pack settings that Gson decodes from a live room activity's extension JSON; the
 * object can also travel in a Parcel.
 */
package chat.meme.inke.operate_activity.gift_birth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtentionsBean implements Parcelable {
    public static final Creator<ExtentionsBean> CREATOR = new Creator<ExtentionsBean>() {
        @Override
        public ExtentionsBean createFromParcel(Parcel in) {
            return new ExtentionsBean(in);
        }

        @Override
        public ExtentionsBean[] newArray(int size) {
            return new ExtentionsBean[size];
        }
    };
    @Expose
    @SerializedName("depositId")
    public String depositId;
    @Expose
    @SerializedName("popup")
    public boolean popup;
    /**
     * Mapped from the JSON key end and read as seconds, since the view compares it with the
     * current time divided by 1000.
     */
    @Expose
    @SerializedName("end")
    public int endTime;
    /**
     * Seconds to wait before the auto-open; the view multiplies it by 1000.
     */
    @Expose
    @SerializedName("delayPopTime")
    public int delayPopTime;
    @Expose
    @SerializedName("anchorCanBuy")
    public boolean anchorCanBuy;
    @Expose
    @SerializedName("packType")
    public int packType;

    /**
     * Fields must be read in the exact order writeToParcel writes them; each boolean comes back
     * from a single byte, and any nonzero value is true.
     */
    protected ExtentionsBean(Parcel in) {
        this.depositId = in.readString();
        this.popup = in.readByte() != 0;
        this.endTime = in.readInt();
        this.delayPopTime = in.readInt();
        this.anchorCanBuy = in.readByte() != 0;
        this.packType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.depositId);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.popup ? 1 : 0));
        parcel.writeInt(this.endTime);
        parcel.writeInt(this.delayPopTime);
        parcel.writeByte((byte) (this.anchorCanBuy ? 1 : 0));
        parcel.writeInt(this.packType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
