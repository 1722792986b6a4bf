/*
 * Parameters for a message authorisation check, adding a type to IMTokenParams and built through
 * createMsgAuthParams.
 */
package chat.meme.inke.im.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMVerifyMsgAuthParams extends IMTokenParams {

	@Expose
	@SerializedName("type")
	protected long type;
	
	public IMVerifyMsgAuthParams(long uid) {
		super(uid);
	}

	/**
	 * oth_uid becomes the base uid, and the int type is widened into the long field.
	 */
	public static IMVerifyMsgAuthParams createMsgAuthParams(long oth_uid, int type){
		IMVerifyMsgAuthParams result = new IMVerifyMsgAuthParams(oth_uid);
		result.type = type;
		return result;
	}
	
}
