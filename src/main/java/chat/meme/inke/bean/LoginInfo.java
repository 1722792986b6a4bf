/*
 * Groups the result of a login: a phone response under "phone", a social response under "social"
 * and the LoginType under "type". Each field has a plain getter and setter. Nothing here ties type
 * to which response is filled, so callers must keep them consistent.
 */
package chat.meme.inke.bean;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.schema.LoginType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    @Expose
    @SerializedName("phone")
    private LoginResponse phoneLogin;
    @Expose
    @SerializedName("social")
    private LoginResponse socialLogin;
    @Expose
    @SerializedName("type")
    private LoginType type;

    public LoginResponse getPhoneLogin() {
        return phoneLogin;
    }

    public LoginResponse getSocialLogin() {
        return socialLogin;
    }

    public LoginType getType() {
        return type;
    }

    public void setPhoneLogin(LoginResponse phoneLogin) {
        this.phoneLogin = phoneLogin;
    }

    public void setSocialLogin(LoginResponse socialLogin) {
        this.socialLogin = socialLogin;
    }

    public void setType(LoginType type) {
        this.type = type;
    }
}
