/*
 * Parameters for a gift authorisation check. They add a transId to the message-auth parameters and
 * are built by the createMsgAuthParams factory.
 */
package chat.meme.inke.im.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMVerifyGiftAuthParams extends IMVerifyMsgAuthParams {

	@Expose
	@SerializedName("transId")
	private String transId;
	
	public IMVerifyGiftAuthParams(long uid) {
		super(uid);
	}

	/**
	 * oth_uid goes to the base uid, and type and transId are then set directly on the new object.
	 */
	public static IMVerifyGiftAuthParams createMsgAuthParams(long oth_uid, int type, String transId){
		IMVerifyGiftAuthParams result = new IMVerifyGiftAuthParams(oth_uid);
		result.type = type;
		result.transId = transId;
		return result;
	}
	
}
