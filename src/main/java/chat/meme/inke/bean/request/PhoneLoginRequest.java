/*
 * Phone login body. It adds to LoginBaseRequest the fixed type "mobile", the number, its dialing
 * code, the verification code, the device's country, the client channel and seqId. All but seqId
 * are final and are set once in the constructor.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneLoginRequest extends LoginBaseRequest {
    @Expose
    @SerializedName("type")
    private final String type;

    @Expose
    @SerializedName("number")
    private final String number;

    /**
     * phoneCountryCode is sent as countryCode, while the field countryCode below is sent as
     * country. The Java names and JSON keys do not line up.
     */
    @Expose
    @SerializedName("countryCode")
    private final String phoneCountryCode;

    @Expose
    @SerializedName("verifyCode")
    private final String verifyCode;

    @Expose
    @SerializedName("country")
    private final String countryCode;

    @Expose
    @SerializedName("channel")
    private int channel;

    @Expose
    @SerializedName("seqId")
    private String seqId;

    public PhoneLoginRequest(String number, long phoneCode, String verifyCode, String seqId) {
        super();
        this.type = "mobile";
        this.number = number;
        // The dialing code arrives as a long and is sent as its decimal string, e.g. 86 becomes
        // "86".
        this.phoneCountryCode = Long.toString(phoneCode);
        this.verifyCode = verifyCode;
        // Read from the device locale at construction, not from the phone number.
        this.countryCode = LocaleUtils.getCountryCode();
        this.channel = AppHelper.getClientTypeId();
        this.seqId = seqId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getSeqId() {
        return seqId;
    }
}
