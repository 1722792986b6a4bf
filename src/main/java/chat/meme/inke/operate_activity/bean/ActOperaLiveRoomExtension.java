/*
 * Holds per-room activity flags, iron-fan info, scores and counters for a live room, and derives
 * the viewer's room identity codes from two of them.
 */
package chat.meme.inke.operate_activity.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ActOperaLiveRoomExtension {
    public boolean actHHKKEffect = false;
    public boolean kickOut = false;
    /**
     * Iron-fan details for the current viewer; may be null, which getIdentitys treats as not a
     * fan.
     */
    public RoomFansInfo ironFans;// 铁粉信息
    public ArrayList<Integer> goldRoomTypes;
    public boolean getScoreFlag;
    public long score;
    public long curUserDateInt;
    public int userTaskCommentTriggerCount;
    public String bottomOutsideCode;
    public String bottomOutsideGameCode;
    public int zeroGiftStatus;

    /**
     * Adds code 2 first when actHHKKEffect is set, then code 1 when the viewer is currently an
     * iron fan. For example, both true gives [2, 1] and neither gives an empty array, never null.
     */
    public Integer[] getIdentitys() {
        List<Integer> roomIdentityList = new ArrayList<>();
        if (actHHKKEffect)
            roomIdentityList.add(2);
        if (ironFans != null && ironFans.isBeingFans())
            roomIdentityList.add(1);
        return roomIdentityList.toArray(new Integer[roomIdentityList.size()]);
    }

    @Keep
    public static class RoomFansInfo {
        public int beingFans;
        public int lastFans;
        public int unLockCount;
        public int reportTriggerCount;

        /**
         * These flags are ints, and only the value 1 counts as true.
         */
        public boolean isBeingFans() {
            return beingFans == 1;
        }

        public boolean isLaseFans() {
            return lastFans == 1;
        }
    }
}
