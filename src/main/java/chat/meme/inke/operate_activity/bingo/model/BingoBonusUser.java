/*
 * Adds the ids, a region, a used flag and two time values to a BingoUser winner entry, and extends
 * its Parcelable form. writeToParcel writes the BingoUser fields first and then these six, and the
 * Parcel constructor reads them back in the same order. A change to either side must be made to
 * the other as well.
 */
package chat.meme.inke.operate_activity.bingo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BingoBonusUser extends BingoUser {

    private int id;

    private int bid;

    private String region;

    private int used;

    private int ctime;

    private int utime;

    public BingoBonusUser() {
        super();
    }

    public int getBid() {
        return bid;
    }

    public int getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public int getUsed() {
        return used;
    }

    public int getUtime() {
        return utime;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass writes its five fields first. The protected constructor relies on this,
        // because it calls super(in) before reading id.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.bid);
        dest.writeString(this.region);
        dest.writeInt(this.used);
        dest.writeInt(this.ctime);
        dest.writeInt(this.utime);
    }

    /**
     * Reads id, bid, region, used, ctime and utime in exactly the order they were written. Any
     * mismatch would move values into the wrong fields.
     */
    protected BingoBonusUser(final Parcel in) {
        super(in);
        this.id = in.readInt();
        this.bid = in.readInt();
        this.region = in.readString();
        this.used = in.readInt();
        this.ctime = in.readInt();
        this.utime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR rebuilds objects as BingoBonusUser, not BingoUser, so the extra fields survive
     * a parcel round trip.
     */
    public static final Parcelable.Creator<BingoBonusUser> CREATOR = new Parcelable.Creator<BingoBonusUser>() {
        @Override
        public BingoBonusUser createFromParcel(final Parcel source) {
            return new BingoBonusUser(source);
        }

        @Override
        public BingoBonusUser[] newArray(final int size) {
            return new BingoBonusUser[size];
        }
    };
}
