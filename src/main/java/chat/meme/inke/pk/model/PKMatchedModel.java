/*
 * Carries the state of a matched PK contest between components as a Parcelable. It holds both
 * sides' ids and names, the contest timing, task fields, snow counts and freeze flags. Integer
 * flags are read through boolean helpers that each test one exact value. writeToParcel and the
 * Parcel constructor must read and write the same fields in the same order and types.
 */
package chat.meme.inke.pk.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PKMatchedModel implements android.os.Parcelable {
    public long liveid;
    public long pkId;
    public long uid;
    public String nick;
    public long oppUid;
    public long oppStreamId;
    public String oppNick;
    public String oppPortrait;
    public int exitPKTimes;
    public long contestBeginTime;
    public long contestEndTime;
    public long endTime;
    /**
     * Read through isReStart; only the value 1 counts as a restart.
     */
    public int restart; //0:正常开始;1:重新开始
    public String token;
    public int victoryCnt;
    public int oppVictoryCnt;

    public long doubleKillBT;
    public long doubleKillET;
    public long snowTaskBT;
    public long snowTaskET;
    public int frozenTime;
    public long critBT;
    public long critET;
    public long snowGift1;
    public long snowGift2;
    public int frozenNeedCount;
    public int snowCount;
    public int oppSnowCount;
    /**
     * Private, so callers see it only through isFrozen; the constructor and the parcel are the
     * only writers.
     */
    private int frozen;     // 自己是否被冰冻 1被冰冻了 0没有
    private int oppFrozen;  // 对手是否被冰冻  1被冰冻了 0没有
    public int frozenCount;
    public int doubleKillStatus; // 连击任务状态，0 未完成，1完成

    /**
     * The parameter order matches the parcel order; a caller must pass all 32 values positionally,
     * so swapping two same-typed arguments compiles but mislabels data.
     */
    public PKMatchedModel(long liveid, long pkId, long uid, String nick, long oppUid, long oppStreamId,
                          String oppNick, String oppPortrait, int exitPKTimes, long contestBeginTime, long contestEndTime,
                          long endTime, int restart, String token, int victoryCnt, int oppVictoryCnt,
                          long doubleKillBT, long doubleKillET, long snowTaskBT, long snowTaskET,
                          int frozenTime, long critBT, long critET, long snowGift1, long snowGift2,
                          int frozenNeedCount, int snowCount, int oppSnowCount, int frozen, int oppFrozen,
                          int frozenCount, int doubleKillStatus) {
        this.liveid = liveid;
        this.pkId = pkId;
        this.nick = nick;
        this.oppUid = oppUid;
        this.oppStreamId = oppStreamId;
        this.oppNick = oppNick;
        this.oppPortrait = oppPortrait;
        this.uid = uid;
        this.exitPKTimes = exitPKTimes;
        this.contestBeginTime = contestBeginTime;
        this.contestEndTime = contestEndTime;
        this.endTime = endTime;
        this.restart = restart;
        this.token = token;
        this.victoryCnt = victoryCnt;
        this.oppVictoryCnt = oppVictoryCnt;

        this.doubleKillBT = doubleKillBT;
        this.doubleKillET = doubleKillET;
        this.snowTaskBT = snowTaskBT;
        this.snowTaskET = snowTaskET;
        this.frozenTime = frozenTime;
        this.critBT = critBT;
        this.critET = critET;
        this.snowGift1 = snowGift1;
        this.snowGift2 = snowGift2;
        this.frozenNeedCount = frozenNeedCount;
        this.snowCount = snowCount;
        this.oppSnowCount = oppSnowCount;
        this.frozen = frozen;
        this.oppFrozen = oppFrozen;
        this.frozenCount = frozenCount;
        this.doubleKillStatus = doubleKillStatus;
    }

    public boolean isDoubleKillUnComplete() {
        // Any value other than 0 counts as done; for example, a status of 2 gives false.
        return doubleKillStatus == 0;
    }

    public boolean isFrozen() {
        // Only exactly 1 means frozen; a value such as 2 gives false.
        return frozen == 1;
    }

    public boolean isOppFrozen() {
        return oppFrozen == 1;
    }

    /**
     * Android finds this static field named CREATOR by reflection when it rebuilds the object from
     * a Parcel.
     */
    public static Parcelable.Creator<PKMatchedModel> CREATOR = new Parcelable.Creator<PKMatchedModel>() {

        @Override
        public PKMatchedModel createFromParcel(Parcel source) {
            return new PKMatchedModel(source);
        }

        @Override
        public PKMatchedModel[] newArray(int size) {
            return new PKMatchedModel[size];
        }
    };

    public boolean isReStart() {
        return restart == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written at a fixed position, and the Parcel constructor must read it back
        // at that same position. Inserting a field in one method only shifts every later value.
        // For example, an extra int before doubleKillBT would make all the timing values read
        // wrong.
        dest.writeLong(liveid);
        dest.writeLong(pkId);
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeLong(oppUid);
        dest.writeLong(oppStreamId);
        dest.writeString(oppNick);
        dest.writeString(oppPortrait);
        dest.writeInt(exitPKTimes);
        dest.writeLong(contestBeginTime);
        dest.writeLong(contestEndTime);
        dest.writeLong(endTime);
        dest.writeInt(restart);
        dest.writeString(token);
        dest.writeInt(victoryCnt);
        dest.writeInt(oppVictoryCnt);

        dest.writeLong(doubleKillBT);
        dest.writeLong(doubleKillET);
        dest.writeLong(snowTaskBT);
        dest.writeLong(snowTaskET);
        dest.writeInt(frozenTime);
        dest.writeLong(critBT);
        dest.writeLong(critET);
        dest.writeLong(snowGift1);
        dest.writeLong(snowGift2);
        dest.writeInt(frozenNeedCount);
        dest.writeInt(snowCount);
        dest.writeInt(oppSnowCount);
        dest.writeInt(frozen);
        dest.writeInt(oppFrozen);
        dest.writeInt(frozenCount);
        dest.writeInt(doubleKillStatus);
    }

    /**
     * Reads in exactly the order writeToParcel writes, longs with readLong and ints with readInt,
     * so each value lands in the right field.
     */
    protected PKMatchedModel(Parcel in) {
        liveid = in.readLong();
        pkId = in.readLong();
        uid = in.readLong();
        nick = in.readString();
        oppUid = in.readLong();
        oppStreamId = in.readLong();
        oppNick = in.readString();
        oppPortrait = in.readString();
        exitPKTimes = in.readInt();
        contestBeginTime = in.readLong();
        contestEndTime = in.readLong();
        endTime = in.readLong();
        restart = in.readInt();
        token = in.readString();
        victoryCnt = in.readInt();
        oppVictoryCnt = in.readInt();

        doubleKillBT = in.readLong();
        doubleKillET = in.readLong();
        snowTaskBT = in.readLong();
        snowTaskET = in.readLong();
        frozenTime = in.readInt();
        critBT = in.readLong();
        critET = in.readLong();
        snowGift1 = in.readLong();
        snowGift2 = in.readLong();
        frozenNeedCount = in.readInt();
        snowCount = in.readInt();
        oppSnowCount = in.readInt();
        frozen = in.readInt();
        oppFrozen = in.readInt();
        frozenCount = in.readInt();
        doubleKillStatus = in.readInt();
    }
}
