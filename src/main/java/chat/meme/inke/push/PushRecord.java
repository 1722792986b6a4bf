package chat.meme.inke.push;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A push already shown to the user ownUid; id is the auto-incremented row id.
 */
public class PushRecord extends BaseModel {
    int id;
    long ownUid;
    String pushId;

    public PushRecord() {
    }
}
