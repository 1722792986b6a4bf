/*
 * Request body carrying a performer's uid, serialized by Gson under "performUid" along with the
 * secure parameters it inherits.
 */
package chat.meme.inke.guard_299.req;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuardTaskRequest extends SecureParams {
	@Expose
	@SerializedName("performUid")
	public long performUid;

	public GuardTaskRequest( long performUid ) {
		this.performUid = performUid;
	}
}
