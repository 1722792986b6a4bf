/*
 * Holds a first-pay configuration block decoded from JSON through Gson @SerializedName keys and
 * passed between Android components as a Parcelable. Values come either from JSON decoding or from
 * the protected Parcel constructor, which reads fields in exactly the order writeToParcel writes
 * them. The platform rebuilds instances through the CREATOR field. Only the disabled and valid
 * flags can change after creation, and toString hands the whole object to JsonUtils.toJson.
 */
package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchConfigFirstPayResponse implements Parcelable {

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("disabled")
    private boolean disabled;

    /**
     * Filled from the JSON key "firstStyle", not from a key named after the field. Renaming the
     * field keeps the mapping, but changing the annotation value breaks it.
     */
    @Expose
    @SerializedName("firstStyle")
    private String longTitle;

    /**
     * Filled from the JSON key "secondStyle".
     */
    @Expose
    @SerializedName("secondStyle")
    private String shortTitle;

    @Expose
    @SerializedName("valid")
    private boolean valid;

    @Expose
    @SerializedName("bonus")
    private String bonus;

    @Expose
    @SerializedName("bonusUrl")
    private String bonusUrl;

    @Expose
    @SerializedName("bonusTitle")
    private String bonusTitle;

    @Expose
    @SerializedName("bonusSubTitle")
    private String bonusSubTitle;

    public String getBonus() {
        return bonus;
    }

    public String getBonusSubTitle() {
        return bonusSubTitle;
    }

    public String getBonusTitle() {
        return bonusTitle;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isValid() {
        return valid;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


    /**
     * Reads content, timestamp, disabled, longTitle, shortTitle and valid, then the four bonus
     * strings, in the same sequence writeToParcel writes them. Adding or moving a field in one
     * method but not the other shifts every later read onto the wrong bytes.
     */
    protected FetchConfigFirstPayResponse(Parcel in) {
        content = in.readString();
        timestamp = in.readLong();
        // Booleans travel as one byte. writeToParcel stores true as 1 and false as 0, so a stored
        // 1 reads back as true and a 0 as false.
        disabled = in.readByte() != 0;
        longTitle = in.readString();
        shortTitle = in.readString();
        valid = in.readByte() != 0;
        bonus = in.readString();
        bonusUrl = in.readString();
        bonusTitle = in.readString();
        bonusSubTitle = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeString(longTitle);
        dest.writeString(shortTitle);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(bonus);
        dest.writeString(bonusUrl);
        dest.writeString(bonusTitle);
        dest.writeString(bonusSubTitle);
    }

    /**
     * Parcelable needs this field. createFromParcel delegates to the protected Parcel constructor,
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<FetchConfigFirstPayResponse> CREATOR = new Creator<FetchConfigFirstPayResponse>() {
        @Override
        public FetchConfigFirstPayResponse createFromParcel(Parcel in) {
            return new FetchConfigFirstPayResponse(in);
        }

        @Override
        public FetchConfigFirstPayResponse[] newArray(int size) {
            return new FetchConfigFirstPayResponse[size];
        }
    };
}
