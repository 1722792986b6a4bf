/*
 * A DBFlow row holding an auto-increment id, a seqId, text content and a uid.
 */
package chat.meme.inke.im.topContribution;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class IMTopContributionTable extends BaseModel {

    public int id;

    public String seqId;

    public String content;

    public long uid;

    public IMTopContributionTable() {
    }
}
