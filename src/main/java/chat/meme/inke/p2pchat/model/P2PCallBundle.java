/*
 * Parcelable snapshot of a callee: uid, status, nickname, portrait, and video and voice prices,
 * also mapped to the JSON keys listed below. It is built once, through the public constructor or
 * from a Parcel, and offers only getters afterwards.
 */
package chat.meme.inke.p2pchat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {
 "uid": 0,
 "status": 0,
 "nickName": "string",
 "portrait": "string",
 "videoPrice": 0,
 "voicePrice": 0
 }
 */
public class P2PCallBundle implements Parcelable{

    @SerializedName("uid")
    @Expose
    private long uid;

    @SerializedName("status")
    @Expose
    private int  status;

    @SerializedName("nickName")
    @Expose
    private String nickName;

    @SerializedName("portrait")
    @Expose
    private String portrait;

    @SerializedName("videoPrice")
    @Expose
    private int videoPrice;

    @SerializedName("voicePrice")
    @Expose
    private int voicePrice;

    /**
     * All six values are fixed here; there are no setters.
     */
    public P2PCallBundle(long uid, int status, String nickName, String portrait, int videoPrice, int voicePrice) {
        this.uid = uid;
        this.status = status;
        this.nickName = nickName;
        this.portrait = portrait;
        this.videoPrice = videoPrice;
        this.voicePrice = voicePrice;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field; reordering
        // either side shifts every later value.
        dest.writeLong(this.uid);
        dest.writeInt(this.status);
        dest.writeString(this.nickName);
        dest.writeString(this.portrait);
        dest.writeInt(this.videoPrice);
        dest.writeInt(this.voicePrice);
    }

    /**
     * Used by CREATOR to rebuild the bundle, reading uid, status, nickName, portrait, videoPrice
     * and voicePrice in the order writeToParcel wrote them.
     */
    protected P2PCallBundle(Parcel in) {
        this.uid = in.readLong();
        this.status = in.readInt();
        this.nickName = in.readString();
        this.portrait = in.readString();
        this.videoPrice = in.readInt();
        this.voicePrice = in.readInt();
    }

    /**
     * Android looks up this static field by name to recreate bundles passed through Intents or
     * Bundles.
     */
    public static final Parcelable.Creator<P2PCallBundle> CREATOR = new Parcelable.Creator<P2PCallBundle>() {
        @Override
        public P2PCallBundle createFromParcel(Parcel source) {
            return new P2PCallBundle(source);
        }

        @Override
        public P2PCallBundle[] newArray(int size) {
            return new P2PCallBundle[size];
        }
    };
}
