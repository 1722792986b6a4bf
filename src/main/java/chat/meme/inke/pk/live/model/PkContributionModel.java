/*
 * Parcelable record of one contributor: user id, nickname, portrait, score, an invisible int and a
 * send time. @Keep protects it from shrinking and renaming.
 */
package chat.meme.inke.pk.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PkContributionModel implements Parcelable {
    public long uid;
    public String nick;
    public String portrait;
    public long score;
    public int invisible;
    public long sendTime;

    public PkContributionModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.portrait);
        dest.writeLong(this.score);
        dest.writeInt(this.invisible);
        dest.writeLong(this.sendTime);
    }

    protected PkContributionModel(Parcel in) {
        this.uid = in.readLong();
        this.nick = in.readString();
        this.portrait = in.readString();
        this.score = in.readLong();
        this.invisible = in.readInt();
        this.sendTime = in.readLong();
    }

    /**
     * Static creator Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PkContributionModel> CREATOR = new Parcelable.Creator<PkContributionModel>() {
        @Override
        public PkContributionModel createFromParcel(Parcel source) {
            return new PkContributionModel(source);
        }

        @Override
        public PkContributionModel[] newArray(int size) {
            return new PkContributionModel[size];
        }
    };
}
