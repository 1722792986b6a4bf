/*
 * BaseUser extended with voice and video prices, which are parcelled after the base fields.
 */
package chat.meme.inke.p2pchat.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.foundation.model.BaseUser;

import com.google.gson.annotations.SerializedName;

public class P2PUser extends BaseUser{

    @SerializedName("videoPrice")
    private int videoPrice;

    @SerializedName("voicePrice")
    private int voicePrice;

    public P2PUser() {
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then voicePrice before videoPrice; the Parcel constructor reads in
        // that same order, and a mismatch would swap the two prices.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.voicePrice);
        dest.writeInt(this.videoPrice);
    }

    /**
     * Lets the base class consume its part of the Parcel before the two prices are read.
     */
    protected P2PUser(Parcel in) {
        super(in);
        this.voicePrice = in.readInt();
        this.videoPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared here so unparcelling builds a P2PUser and reads the two prices.
     */
    public static final Parcelable.Creator<P2PUser> CREATOR = new Parcelable.Creator<P2PUser>() {
        @Override
        public P2PUser createFromParcel(Parcel source) {
            return new P2PUser(source);
        }

        @Override
        public P2PUser[] newArray(int size) {
            return new P2PUser[size];
        }
    };
}
