/*
 * Secure request that carries a phone number and its country code, plus a type that stays 0 unless
 * setType is called.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneBindRequest extends SecureParams {

    @Expose
    @SerializedName("number")
    private final String number;
    @Expose
    @SerializedName("countryCode")
    private final String phoneCountryCode;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Country code comes first, then number, which is the reverse of PhoneLoginRequest's order.
     */
    public PhoneBindRequest(String phoneCountryCode, String number) {
        super();
        this.number = number;
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
