/*
 * Model with accessors for relatedId and primaryId, built on DBFlow's BaseModel.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class RandomGiftTable extends BaseModel {
    /**
     * transient keeps id and primaryId out of Java serialization, so relatedId is the only field
     * it writes.
     */
    transient long id;
    long relatedId;
    transient long primaryId;

    public long getPrimaryId() {
        return primaryId;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }
}
