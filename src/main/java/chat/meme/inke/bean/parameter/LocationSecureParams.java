/*
 * Builds a standalone request body with language, session token and country. Each value is read
 * when the instance is created. getParams encrypts the JSON form through LoginSessionManager, the
 * same pattern SecureParams uses, but without the client channel id.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationSecureParams {

	/**
	 * Final field initializers run at construction, so a session or locale change afterward is not
	 * reflected.
	 */
	@SerializedName("language")
	@Expose
	protected final String lang = LocaleUtils.getLanguageTag();

	@SerializedName("sessionToken")
	@Expose
	private final String sessionToken = LoginSessionManager.getSessionToken();

	@SerializedName("country")
	@Expose
	private final String countryCode = PersonalInfoHandler.getCountry();

	public String getParams(){
		return LoginSessionManager.encryptString(toJson());
	}

	public String getSessionToken() {
		return sessionToken;
	}


	public String toJson() {
		return JsonUtils.toJson(this);
	}
}
