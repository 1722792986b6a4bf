/*
 * Gson-mapped wrapper whose "data" key holds a PushBundle. It is made Parcelable by writing that
 * one nested bundle and reading it back with PushBundle's class loader.
 */
package chat.meme.inke.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChinaFlavorPushContent implements Parcelable {
    @Expose
    @SerializedName("data")
    public PushBundle data;

    public ChinaFlavorPushContent() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the single readParcelable call in the Parcel constructor.
        parcel.writeParcelable(this.data, i);
    }

    protected ChinaFlavorPushContent(Parcel in) {
        data = in.readParcelable(PushBundle.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChinaFlavorPushContent> CREATOR = new Parcelable.Creator<ChinaFlavorPushContent>() {
        @Override
        public ChinaFlavorPushContent createFromParcel(Parcel parcel) {
            return new ChinaFlavorPushContent(parcel);
        }

        @Override
        public ChinaFlavorPushContent[] newArray(int i) {
            return new ChinaFlavorPushContent[i];
        }
    };
}
