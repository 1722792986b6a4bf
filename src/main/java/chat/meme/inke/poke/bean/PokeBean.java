/*
 * Holds the data of one poke event as a plain mutable object: who sent it, who received it and
 * their nickname, its id, type and action, a diamond amount, level, role, noble value, live stream
 * id and two int flags. It is passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, and CREATOR is how the
 * framework reaches that constructor. clone gives a field-by-field copy, so one poke can be edited
 * without changing the original.
 */
package chat.meme.inke.poke.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PokeBean implements Cloneable, Parcelable {

    String action;//操作方式
    int pokeType; //戳一戳类型
    long performUid;//戳一戳用户发起ID
    long pokedUid;// 被戳用户ID
    String pokedNick;//被戳用户昵称
    String pokeId;//戳一戳ID
    int pokeDiamond;//戳一戳钻石
    int level;//等级
    int userRole;//用户身份

    /**
     * noble, fromMsg and isPotentials are plain int values with no range checks here; this class
     * gives them no meaning.
     */
    int noble;
    long streamId;//视频直播间ID
    int fromMsg;
    int isPotentials;
    /**
     * Reads the thirteen values in the same order writeToParcel writes them. If a field is added,
     * dropped or moved in one method but not the other, every later value shifts. For example, a
     * long would be read where an int was written.
     */
    protected PokeBean(Parcel in) {
        action = in.readString();
        pokeType = in.readInt();
        performUid = in.readLong();
        pokedUid = in.readLong();
        pokedNick = in.readString();
        pokeId = in.readString();
        pokeDiamond = in.readInt();
        level = in.readInt();
        userRole = in.readInt();
        noble = in.readInt();
        streamId = in.readLong();
        fromMsg = in.readInt();
        isPotentials = in.readInt();
    }

    /**
     * Each String is written with writeString, which accepts null, so a null nickname or id comes
     * back as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeInt(pokeType);
        dest.writeLong(performUid);
        dest.writeLong(pokedUid);
        dest.writeString(pokedNick);
        dest.writeString(pokeId);
        dest.writeInt(pokeDiamond);
        dest.writeInt(level);
        dest.writeInt(userRole);
        dest.writeInt(noble);
        dest.writeLong(streamId);
        dest.writeInt(fromMsg);
        dest.writeInt(isPotentials);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls CREATOR to rebuild instances, one per parcel, and to size arrays of
     * them.
     */
    public static final Creator<PokeBean> CREATOR = new Creator<PokeBean>() {
        @Override
        public PokeBean createFromParcel(Parcel in) {
            return new PokeBean(in);
        }

        @Override
        public PokeBean[] newArray(int size) {
            return new PokeBean[size];
        }
    };

    /**
     * This is a shallow copy made by Object.clone. Every field is a primitive or an immutable
     * String, so the copy shares nothing that can change. If the exception were ever caught, the
     * method would print it and return null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        PokeBean o = null;

        try {

            o = (PokeBean) super.clone();

        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return o;
    }

    public String getAction() {

        return action;
    }

    public int getFromMsg() {

        return fromMsg;
    }

    public int getIsPotentials() {

        return isPotentials;
    }

    public int getLevel() {

        return level;
    }

    public int getNoble() {

        return noble;
    }

    public long getPerformUid() {

        return performUid;
    }

    public int getPokeDiamond() {

        return pokeDiamond;
    }

    public String getPokeId() {

        return pokeId;
    }

    public int getPokeType() {

        return pokeType;
    }

    public String getPokedNick() {

        return pokedNick;
    }

    public long getPokedUid() {

        return pokedUid;
    }

    public long getStreamId() {

        return streamId;
    }

    public int getUserRole() {

        return userRole;
    }

    /**
     * level, pokeDiamond, userRole and noble have getters but no setters. They get values only
     * from the Parcel constructor or from direct field access within this package.
     */
    public void setAction(String action_) {

        action = action_;
    }

    public void setFromMsg(int fromMsg_) {

        fromMsg = fromMsg_;
    }

    public void setIsPotentials(int isPotentials_) {

        isPotentials = isPotentials_;
    }

    public void setPerformUid(long performUid_) {

        performUid = performUid_;
    }

    public void setPokeId(String pokeId_) {

        pokeId = pokeId_;
    }

    public void setPokeType(int pokeType_) {

        pokeType = pokeType_;
    }

    public void setPokedNick(String pokedNick_) {

        pokedNick = pokedNick_;
    }

    public void setPokedUid(long pokedUid_) {

        pokedUid = pokedUid_;
    }

    public void setStreamId(long streamId_) {

        streamId = streamId_;
    }
}
