package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Binds a phone number with the code the user received; seqId is the one the code request
 * returned, and type 1 marks a change of the bound number.
 */
public class PhoneVerifyBindRequest extends SecureParams {

    @Expose
    @SerializedName("verifyCode")
    public String verifyCode;

    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

    @Expose
    @SerializedName("seqId")
    public String seqId;

    @Expose
    @SerializedName("type")
    public int type;
}
