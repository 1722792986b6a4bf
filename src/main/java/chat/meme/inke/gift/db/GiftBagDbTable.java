/*
 * DBFlow row holding an id, bag id, user id, end time and count; the setters only assign fields,
 * and id has no setter.
 */
package chat.meme.inke.gift.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GiftBagDbTable extends BaseModel {

    public int id;
    public long bagId;
    public long uid;
    public long endTime;
    public int bagCount;

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public void setBagId(long bagId) {
        this.bagId = bagId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
