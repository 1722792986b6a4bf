/*
 * Holds a conversation's pay-chat state and passes it between components as a Parcelable. Booleans
 * travel as single bytes, and the remaining fields follow in a fixed order that the Parcel
 * constructor and writeToParcel must share.
 */
package chat.meme.inke.im.paid.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Pay-chat state of a conversation as the server sends it: whether messages are paid, their
 * price, the free messages left and the transaction id a paid message carries.
 */
@Keep
public class PayChatModel implements Parcelable {
    public boolean payStatus;
    public boolean setPayStatus;
    public boolean sendVideoStatus;
    public int price;
    public int freeCnt;
    public String transId;

    public PayChatModel() {
    }

    protected PayChatModel(Parcel in) {
        // Each boolean is one byte, and any nonzero byte reads back as true. The three booleans
        // must stay in the same order as in writeToParcel.
        payStatus = in.readByte() != 0;
        setPayStatus = in.readByte() != 0;
        sendVideoStatus = in.readByte() != 0;
        price = in.readInt();
        freeCnt = in.readInt();
        // transId may be null; Parcel's writeString and readString carry a null through unchanged.
        transId = in.readString();
    }

    /**
     * Android looks up the static field under this exact name when it unparcels the class.
     */
    public static final Creator<PayChatModel> CREATOR = new Creator<PayChatModel>() {
        @Override
        public PayChatModel createFromParcel(Parcel in) {
            return new PayChatModel(in);
        }

        @Override
        public PayChatModel[] newArray(int size) {
            return new PayChatModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, as no file descriptor is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (payStatus ? 1 : 0));
        dest.writeByte((byte) (setPayStatus ? 1 : 0));
        dest.writeByte((byte) (sendVideoStatus ? 1 : 0));
        dest.writeInt(price);
        dest.writeInt(freeCnt);
        dest.writeString(transId);
    }
}
