/*
 * DBFlow row holding per-viewer, per-caster comment counters and follow status, which
 * LiveRoomFansManager reads and updates.
 */
package chat.meme.inke.live.public_message.fans;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CastIronFansTable extends BaseModel {

    public long userId;

    public long castUid;

    public int commentCount;

    public int unLockCommentCount;

    public int usertaskCommentCount;

    public int followStatus;
}
