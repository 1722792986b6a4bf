/*
 * Carries one gift notification's sender, moment, gift, count and time between Android components
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds instances from that stream.
 */
package chat.meme.inke.im.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift notification handed to the moment detail page: who (uid, nickName, portraitUrl) sent
 * count gifts giftId to momentId, and when (ctime).
 */
public class MomentGiftBundle implements Parcelable {
    public long uid;
    public String nickName;
    public String portraitUrl;
    public long momentId;
    public long giftId;
    public int count;
    public long ctime;

    public MomentGiftBundle() {
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to go at the same
     * position in both, or every later field reads shifted bytes.
     */
    protected MomentGiftBundle(Parcel in) {
        uid = in.readLong();
        nickName = in.readString();
        portraitUrl = in.readString();
        momentId = in.readLong();
        giftId = in.readLong();
        count = in.readInt();
        ctime = in.readLong();
    }

    /**
     * Android looks up the static field under this exact name when it unparcels the class.
     */
    public static final Creator<MomentGiftBundle> CREATOR = new Creator<MomentGiftBundle>() {
        @Override
        public MomentGiftBundle createFromParcel(Parcel in) {
            return new MomentGiftBundle(in);
        }

        @Override
        public MomentGiftBundle[] newArray(int size) {
            return new MomentGiftBundle[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, as none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nickName);
        dest.writeString(portraitUrl);
        dest.writeLong(momentId);
        dest.writeLong(giftId);
        dest.writeInt(count);
        dest.writeLong(ctime);
    }
}
