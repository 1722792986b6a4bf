/*
 * Models a reply carrying an SMS verification code: a SendSmsNoBrushData with verifyCode and an
 * smsRet string, plus result-code constants to compare with the inherited errorCode. SmsRetData is
 * a separate holder for a seqId and a usage string. Each class builds its own toString by string
 * concatenation rather than JSON.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendSmsNoBrushResponse extends JavaBaseResponse{
    @Expose
    @SerializedName("data")
    public SendSmsNoBrushData data;

    /**
     * Codes 100010 to 100015 form one contiguous block; the phone-number code 100201 sits apart
     * from it.
     */
    public static final int CODE_GENERATE_VERIFY_CODE = 100012;

    public static final int CODE_VERIFY_LIMIT_CODE = 100014;

    public static final int CODE_VERIFY_CODE_WRONG = 100013;

    public static final int CODE_IP_LIMIT = 100010;

    public static final int CODE_TOKEN_INVALID = 100011;

    //手机号码不正确
    public static final int CODE_PHONE_NUM_NOT_CORRECT = 100201;

    /**
     * 验证码不匹配
     */
    public static final int CODE_VERIFY_BIND_CODE_WRONG = 100015;

    /**
     * Reads errorCode and message straight from JavaBaseResponse's fields and embeds data through
     * its own toString, so a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "SendSmsNoBrushResponse{" +
                "data=" + data +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }

    public class SendSmsNoBrushData{
        @Expose
        @SerializedName("verifyCode")
        public String verifyCode;

        @Expose
        @SerializedName("smsRet")
        public String smsRet;

        @Override
        public String toString() {
            return "SendSmsNoBrushData{" +
                    "verifyCode='" + verifyCode + '\'' +
                    '}';
        }
    }

    public static class SmsRetData {
        @Expose
        @SerializedName("seqId")
        public String seqId;
        @Expose
        @SerializedName("usage")
        public String usage;

        @Override
        public String toString() {
            return "SmsRetData{" +
                    "seqId='" + seqId + '\'' + "usage='" + usage + '\'' +
                    '}';
        }
    }
}
