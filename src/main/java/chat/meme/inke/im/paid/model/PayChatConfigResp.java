/*
 * Carries the pay-chat settings that ConfigClient returns: the current PayChatModel, the
 * selectable price and free-count items, two string lists, an emoji id, a moment, a result code
 * and the redBagOpen flag. It is Parcelable so it can travel inside an Intent or Bundle. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package chat.meme.inke.im.paid.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.moments.model.UserMoment;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PayChatConfigResp implements Parcelable {
    public PayChatModel payChat;
    public List<Integer> priceItem;
    public List<Integer> freeCntItem;
    public List<String> chatBubbles;
    public List<String> publishCons;
    public int emojId;
    //动态
    public UserMoment mommentInfo;

    public int code;
    public boolean redBagOpen;

    protected PayChatConfigResp(Parcel in) {
        // The order must match writeToParcel: code, payChat, priceItem, freeCntItem, chatBubbles,
        // publishCons, emojId, mommentInfo, redBagOpen. Changing one side only shifts every later
        // read.
        code = in.readInt();
        payChat = in.readParcelable(PayChatModel.class.getClassLoader());
        // The elements are Integer or String, which Parcel reads without a custom loader, so the
        // ArrayList loader is enough. A null list written by writeList comes back as null.
        priceItem = in.readArrayList(ArrayList.class.getClassLoader());
        freeCntItem = in.readArrayList(ArrayList.class.getClassLoader());
        chatBubbles = in.readArrayList(ArrayList.class.getClassLoader());
        publishCons = in.readArrayList(ArrayList.class.getClassLoader());
        emojId = in.readInt();
        mommentInfo = in.readParcelable(UserMoment.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        redBagOpen = in.readByte() != 0;
    }

    public static final Creator<PayChatConfigResp> CREATOR = new Creator<PayChatConfigResp>() {
        @Override
        public PayChatConfigResp createFromParcel(Parcel in) {
            return new PayChatConfigResp(in);
        }

        @Override
        public PayChatConfigResp[] newArray(int size) {
            return new PayChatConfigResp[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeParcelable(payChat, flags);
        dest.writeList(priceItem);
        dest.writeList(freeCntItem);
        dest.writeList(chatBubbles);
        dest.writeList(publishCons);
        dest.writeInt(emojId);
        dest.writeParcelable(mommentInfo, flags);
        dest.writeByte((byte) (redBagOpen ? 1 : 0));
    }
}
