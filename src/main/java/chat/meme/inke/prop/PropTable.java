/*
 * DBFlow row model holding a prop id, owner uid, count and end time.
 */
package chat.meme.inke.prop;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PropTable extends BaseModel {

    public int id;

    public long propId;

    public long uid;

    public int count;

    public long endTime;
}
