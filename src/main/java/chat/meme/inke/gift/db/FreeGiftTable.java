/*
 * DBFlow row with a free count, two times, a gift id and a user id, all public fields.
 */
package chat.meme.inke.gift.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FreeGiftTable extends BaseModel {

	public int freeCount;

	public long maxTime;

	public long currentTime;


	public long giftId;


	public long uid;
}
