/*
 * Models a chat room's state: a topic id, an autoQueue flag and a list of ChatRoomData seat
 * entries, each of which may carry ContributorData. Fields without @SerializedName bind to JSON
 * keys of the same name. Both nested classes also travel through Android Parcels, where fields
 * must be read back in exactly the order they were written.
 */
package chat.meme.inke.groupchat.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.schema.Gender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class ChatRoomResp extends FpnnResponse {

    public int topic;

    public List<ChatRoomData> list;

    public int autoQueue; // ２中： 1连麦,0不连

    /**
     * Only 1 counts as on; 0 or any other value reads as off.
     */
    public boolean isAutoQueue() {
        return this.autoQueue == 1;
    }

    @Keep
    public static class ChatRoomData implements Parcelable {

        public long uid;

        public int pos;                      // 1开始

        public int mute = 0;                 // 默认不静麦

        public int frameId;

        public String nick;

        public String portrait;

        public long ticket;

        public List<Integer> petDressList;

        public int mePetCharm;

        public List<ContributorData> contributorList;

        public boolean isJoinPoker;         // 是否加入到打牌

        public int gender;

        public int isFollowed;

        public boolean isHost;             // 主播

        /**
         * Turns the 1-based pos into a 0-based index: pos 1 gives 0, pos 3 gives 2, and an unset
         * pos of 0 gives -1.
         */
        public int getRealPosition() {
            return pos - 1;
        }

        public boolean isFollow() {
            return isFollowed == 1;
        }

        /**
         * Only mute == 1 counts as muted; the default 0 or any other value reads as unmuted.
         */
        public boolean isMute() {
            return mute == 1;
        }

        public ChatRoomData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten fields in a fixed order that the Parcel constructor mirrors. frameId,
         * petDressList, mePetCharm and isHost are not written, so a rebuilt copy holds 0, null, 0
         * and false for them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeInt(this.pos);
            dest.writeInt(this.mute);
            dest.writeString(this.nick);
            dest.writeString(this.portrait);
            dest.writeLong(this.ticket);
            // Each contributor writes itself through ContributorData.writeToParcel; a null list is
            // recorded as null and comes back null on reading.
            dest.writeTypedList(this.contributorList);
            // The boolean goes out as one byte, 1 for true; reading treats any nonzero byte as
            // true.
            dest.writeByte(this.isJoinPoker ? (byte) 1 : (byte) 0);
            dest.writeInt(this.gender);
            dest.writeInt(this.isFollowed);
        }

        protected ChatRoomData(Parcel in) {
            this.uid = in.readLong();
            this.pos = in.readInt();
            this.mute = in.readInt();
            this.nick = in.readString();
            this.portrait = in.readString();
            this.ticket = in.readLong();
            this.contributorList = in.createTypedArrayList(ContributorData.CREATOR);
            this.isJoinPoker = in.readByte() != 0;
            this.gender = in.readInt();
            this.isFollowed = in.readInt();
        }

        /**
         * Android finds this public static final field by the name CREATOR and uses it to rebuild
         * entries and arrays from a Parcel.
         */
        public static final Parcelable.Creator<ChatRoomData> CREATOR = new Parcelable.Creator<ChatRoomData>() {
            @Override
            public ChatRoomData createFromParcel(Parcel source) {
                return new ChatRoomData(source);
            }

            @Override
            public ChatRoomData[] newArray(int size) {
                return new ChatRoomData[size];
            }
        };
    }

    /**
     * Implements Serializable as well as Parcelable, so it can be stored either way; the two
     * formats are independent of each other.
     */
    public static class ContributorData implements Serializable, Parcelable {
        @SerializedName("uid")
        @Expose
        public long uid;

        @SerializedName("nick")
        @Expose
        public String nick;

        @SerializedName("portrait")
        @Expose
        public String portrait;

        @SerializedName("invisible")
        public int invisible;

        @SerializedName("gender")
        @Expose
        public int gender;

        public ContributorData() {
        }

        public Gender getGender() {
            return Gender.getGenderFromIndex(gender);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is uid, nick, portrait, gender, invisible; the Parcel constructor must
         * read in the same order or values shift between fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeString(this.nick);
            dest.writeString(this.portrait);
            dest.writeInt(this.gender);
            dest.writeInt(this.invisible);
        }

        protected ContributorData(Parcel in) {
            this.uid = in.readLong();
            this.nick = in.readString();
            this.portrait = in.readString();
            this.gender = in.readInt();
            this.invisible = in.readInt();
        }

        public static final Parcelable.Creator<ContributorData> CREATOR = new Parcelable.Creator<ContributorData>() {
            @Override
            public ContributorData createFromParcel(Parcel source) {
                return new ContributorData(source);
            }

            @Override
            public ContributorData[] newArray(int size) {
                return new ContributorData[size];
            }
        };
    }

}
