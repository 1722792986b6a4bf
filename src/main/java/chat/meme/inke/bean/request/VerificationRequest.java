package chat.meme.inke.bean.request;

import chat.meme.inke.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SMS verification request for a phone number. The type is always "mobile".
 */
public class VerificationRequest {
    @Expose
    @SerializedName("type")
    private final String type;
    @Expose
    @SerializedName("number")
    private String       number;
    @Expose
    @SerializedName("countryCode")
    private String       phoneCountryCode;
    @Expose
    @SerializedName("smsType")
    private String       smsType;
    @Expose
    @SerializedName("channel")
    private int          channel;

    /**
     * phoneCountryCode is sent as "countryCode". The channel comes from AppHelper at construction.
     */
    public VerificationRequest(String number, String phoneCountryCode, String smsType) {
        this.type = "mobile";
        this.number = number;
        this.phoneCountryCode = phoneCountryCode;
        this.smsType = smsType;
        this.channel = AppHelper.getClientTypeId();
    }
}
