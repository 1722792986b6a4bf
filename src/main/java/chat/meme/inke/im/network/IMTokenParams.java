package chat.meme.inke.im.network;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body naming one user: the own uid for the IM token, the other party for relation and
 * message auth checks.
 */
public class IMTokenParams extends SecureParams {

	@Expose
	@SerializedName("uid")
	protected long uid;

	public IMTokenParams(long uid) {
		this.uid = uid;
	}
}
