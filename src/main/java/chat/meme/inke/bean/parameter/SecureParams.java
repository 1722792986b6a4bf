/*
 * Base request body for most parameter classes. It captures the session token, client type id and
 * language tag when an instance is created. getParams turns the object into JSON and encrypts it
 * through LoginSessionManager, so subclasses send their own exposed fields together with these
 * three.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecureParams {

    /**
     * Final field initializers run before any subclass constructor body, so every subclass carries
     * the session token that was current at creation.
     */
    @SerializedName(value = "sessionToken")
    @Expose
    private final String sessionToken = LoginSessionManager.getSessionToken();

    @SerializedName(value = "channel")
    @Expose
    private int channel = AppHelper.getClientTypeId();

    @SerializedName(value = "language")
    @Expose
    protected String lang = LocaleUtils.getLanguageTag();


    public String getParams(){
        // Encrypts whatever toJson returns for this instance, subclass fields included as
        // JsonUtils renders them.
        return LoginSessionManager.encryptString(toJson());
    }

    public String getSessionToken() {
        return sessionToken;
    }


    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
