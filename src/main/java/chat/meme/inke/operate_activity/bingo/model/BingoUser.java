/*
 * Base participant record with uid, nickname, portrait, bonus and an invisible flag, made
 * Parcelable so it can be passed between Android components. writeToParcel writes nick, uid,
 * portrait, invisible and bonus in that order, which differs from the declaration order. The
 * protected constructor reads in that same order, and BingoBonusUser appends its own fields after
 * these five.
 */
package chat.meme.inke.operate_activity.bingo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BingoUser implements Parcelable {

    /**
     * bonus : 1000 个人总金额
     * invisible : 0 隐身状态（0:正常, 1:隐身)
     * nick :  昵称
     * portrait : 头像
     * uid : 用户id
     */
    private int    bonus;
    private int    uid;
    private String nick;
    private String portrait;               //头像
    /**
     * Per the Javadoc above, 0 means normal and 1 means hidden.
     */
    private int    invisible;

    public BingoUser() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Fixed order: nick, uid, portrait, invisible, bonus. The reading constructor and the
        // BingoBonusUser subclass both depend on it.
        dest.writeString(this.nick);
        dest.writeInt(this.uid);
        dest.writeString(this.portrait);
        dest.writeInt(this.invisible);
        dest.writeInt(this.bonus);
    }

    /**
     * Sets only uid, nick and bonus; portrait stays null and invisible stays 0, which is the
     * normal state.
     */
    public BingoUser(int uid,String nick,int bonus){
        this.uid=uid;
        this.nick=nick;
        this.bonus=bonus;
    }

    /**
     * Must read in exactly the write order. BingoBonusUser calls this first and then continues
     * reading from the same position.
     */
    protected BingoUser(final Parcel in) {
        this.nick = in.readString();
        this.uid = in.readInt();
        this.portrait = in.readString();
        this.invisible = in.readInt();
        this.bonus = in.readInt();
    }

    /**
     * Rebuilds only the base type. Subclasses define their own CREATOR so that their extra fields
     * are read back too.
     */
    public static final Creator<BingoUser> CREATOR = new Creator<BingoUser>() {
        @Override
        public BingoUser createFromParcel(final Parcel source) {
            return new BingoUser(source);
        }

        @Override
        public BingoUser[] newArray(final int size) {
            return new BingoUser[size];
        }
    };

    public int getBonus() {
        return bonus;
    }

    public int getInvisible() {
        return invisible;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getUid() {
        return uid;
    }

    public void setBonus(final int bonus) {
        this.bonus = bonus;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public void setPortrait(final String portrait) {
        this.portrait = portrait;
    }

    public void setUid(final int uid) {
        this.uid = uid;
    }
}
