/*
 * Parcelable holder for the sign-in display data parsed by Gson: the prize list, the score and
 * repeated-device flags, and the current sign-in record. The Parcel constructor and writeToParcel
 * must keep the same field order. CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package chat.meme.inke.sevendaysingin;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.day_signin.bean.IsSignInBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DaySignInDisplay implements Parcelable {

    @Expose
    @SerializedName("userSignPrizeInfoList")
    public List<SignPrizeInfo> signPrizeInfos;

    @Expose
    @SerializedName("getScoreFlag")
    public boolean scoreFlag;

    @Expose
    @SerializedName("repeatedDevice")
    public boolean repeatedDevice;

    @Expose
    @SerializedName("currentSignInfo")
    public IsSignInBean.CurrentSignInBean currentSignInfo;

    protected DaySignInDisplay(Parcel in) {
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        repeatedDevice = in.readByte() != 0;
        scoreFlag = in.readByte() != 0;
        // Reads a list written by writeTypedList. A null list written on the other side comes back
        // as null.
        signPrizeInfos = in.createTypedArrayList(SignPrizeInfo.CREATOR);
        // Uses the bean class's own loader so the nested parcelable class can be resolved.
        currentSignInfo = in.readParcelable(IsSignInBean.CurrentSignInBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeByte((byte) (repeatedDevice ? 1 : 0));
        dest.writeByte((byte) (scoreFlag ? 1 : 0));
        dest.writeTypedList(signPrizeInfos);
        dest.writeParcelable(currentSignInfo, flags);
    }

    public static final Creator<DaySignInDisplay> CREATOR = new Creator<DaySignInDisplay>() {
        @Override
        public DaySignInDisplay createFromParcel(Parcel in) {
            return new DaySignInDisplay(in);
        }

        @Override
        public DaySignInDisplay[] newArray(int size) {
            return new DaySignInDisplay[size];
        }
    };
}
