/*
 * Parcelable pair of a display duration (showTime) and a resource url.
 */
package chat.meme.inke.me_pet.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MePetScreenWebpModel implements Parcelable {
  public int showTime;
  public String resUrl;

  /**
   * Both values are set only here or by the Parcel constructor; there is no no-arg constructor.
   */
  public MePetScreenWebpModel(int showTime, String resUrl) {
    this.showTime = showTime;
    this.resUrl = resUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // showTime is written before resUrl and read back in the same order. writeString accepts a
    // null url, which readString returns as null.
    dest.writeInt(this.showTime);
    dest.writeString(this.resUrl);
  }

  protected MePetScreenWebpModel(Parcel in) {
    this.showTime = in.readInt();
    this.resUrl = in.readString();
  }

  public static final Parcelable.Creator<MePetScreenWebpModel> CREATOR = new Parcelable.Creator<MePetScreenWebpModel>() {
    @Override
    public MePetScreenWebpModel createFromParcel(Parcel source) {
      return new MePetScreenWebpModel(source);
    }

    @Override
    public MePetScreenWebpModel[] newArray(int size) {
      return new MePetScreenWebpModel[size];
    }
  };
}
