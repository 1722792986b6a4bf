/*
 * Holds a small-charge offer decoded from JSON through Gson @SerializedName keys and passed
 * between Android components as a Parcelable. It has no setters, so its values come only from JSON
 * decoding or from the Parcel constructor. That constructor must read in the order writeToParcel
 * writes. toString renders the object through JsonUtils.toJson.
 */
package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchSmallChargeResponse implements Parcelable {

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("startTime")
    private long startTime;

    @Expose
    @SerializedName("endTime")
    private long endTime;

    /**
     * amount is a double, so it is parcelled with writeDouble and readDouble. Changing its type
     * means changing both calls together.
     */
    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("type")
    private int type;

    public double getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getProductId() {
        return productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * The read order must mirror writeToParcel exactly: content, time, enabled, startTime,
     * endTime, amount, productId, type. For example, swapping startTime and endTime in only one
     * method would silently exchange the two timestamps, because both are longs and nothing checks
     * them.
     */
    protected FetchSmallChargeResponse(Parcel in) {
        content = in.readString();
        time = in.readLong();
        // Each boolean takes one byte: 1 is written for true, and any nonzero byte reads back as
        // true.
        enabled = in.readByte() != 0;
        startTime = in.readLong();
        endTime = in.readLong();
        amount = in.readDouble();
        productId = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeDouble(amount);
        dest.writeString(productId);
        dest.writeInt(type);
    }

    /**
     * The platform uses this to rebuild the object from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Creator<FetchSmallChargeResponse> CREATOR = new Creator<FetchSmallChargeResponse>() {
        @Override
        public FetchSmallChargeResponse createFromParcel(Parcel in) {
            return new FetchSmallChargeResponse(in);
        }

        @Override
        public FetchSmallChargeResponse[] newArray(int size) {
            return new FetchSmallChargeResponse[size];
        }
    };
}
