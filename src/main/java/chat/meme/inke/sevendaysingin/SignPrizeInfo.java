/*
 * Holds one sign-in prize entry, filled by Gson from the JSON keys in the annotations and passed
 * between components as a Parcelable. The fields are written to and read from the Parcel in the
 * same fixed order, and the two lists must stay in step.
 */
package chat.meme.inke.sevendaysingin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class SignPrizeInfo implements Parcelable {

	@SerializedName("id") @Expose
	public int prizeId;
	@SerializedName("name") @Expose
	public String prizeName;
	@SerializedName("url") @Expose
	public String imageUrl;
	@SerializedName("bigUrl") @Expose
	public String bigImageUrl;
	@SerializedName("type") @Expose
	public int prizeType;
	@SerializedName("day") @Expose
	public int dayIndex;
	@SerializedName("count") @Expose
	public String countText;
	@SerializedName("content") @Expose
	public String contentText;
	@SerializedName("sign") @Expose
	public boolean signed;
	@SerializedName("ext") @Expose
	public HashMap<String, Object> extras;
	@SerializedName("userScore") @Expose
	public int userScore;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
	 * changing both.
	 */
	protected SignPrizeInfo(Parcel in) {
		prizeId = in.readInt();
		prizeName = in.readString();
		imageUrl = in.readString();
		bigImageUrl = in.readString();
		prizeType = in.readInt();
		dayIndex = in.readInt();
		countText = in.readString();
		contentText = in.readString();
		// The boolean travels as a byte: 1 for true and 0 for false.
		signed = in.readByte() != 0;
		// The map's values are read back with the class loader of HashMap.
		extras = in.readHashMap(HashMap.class.getClassLoader());
		userScore = in.readInt();
	}

	/**
	 * Required by Android to rebuild instances, such as arrays of a given size, from a Parcel.
	 */
	public static final Creator<SignPrizeInfo> CREATOR = new Creator<SignPrizeInfo>() {
		@Override
		public SignPrizeInfo createFromParcel(Parcel in) {
			return new SignPrizeInfo(in);
		}

		@Override
		public SignPrizeInfo[] newArray(int size) {
			return new SignPrizeInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(prizeId);
		dest.writeString(prizeName);
		dest.writeString(imageUrl);
		dest.writeString(bigImageUrl);
		dest.writeInt(prizeType);
		dest.writeInt(dayIndex);
		dest.writeString(countText);
		dest.writeString(contentText);
		dest.writeByte((byte) (signed ? 1 : 0));
		dest.writeMap(extras);
		dest.writeInt(userScore);
	}
}
