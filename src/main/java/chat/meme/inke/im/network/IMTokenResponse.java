/*
 * Response bean carrying an IM token and an isNewUser flag on top of FpnnResponse's fields.
 */
package chat.meme.inke.im.network;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMTokenResponse extends FpnnResponse implements Serializable {
	@Expose
	@SerializedName("token")
	public String token;
	@Expose
	@SerializedName("isNewUser")
	private boolean newUser;
}
