/*
 * DBFlow row with an auto-increment id, a user id and a count.
 */
package chat.meme.inke.achievement.collect;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AchievementCollectTb extends BaseModel {
    public int id;
    public long userId;
    public int count;
}
