package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorStatus extends FpnnResponse {
    public static final int ERROR_INVALID_PARAMS = 100001;
    public static final int ERROR_INVALID_TOKEN = 100002;
    public static final int ERROR_INVALID_CATEGORY = 100003;
    public static final int ERROR_UNSUPPORTED = 100009;
    public static final int ERROR_INTERNAL = 100010;
    public static final int ERROR_AGENT_LIMIT = 100014;
    public static final int DUP_COMSUME = 3006;
    @Expose
    @SerializedName("ex")
    public String errorMessage;
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("raiser")
    public String raiser;

    /**
     * Parses errorMessage into BankResponse and returns its code, or 0 when the parse yields null.
     * For example, an ex of {"code":7} gives 7.
     */
    public int getBankCode() {
        BankResponse bankResponse = JsonUtils.fromJson(errorMessage, BankResponse.class);
        return bankResponse != null ? bankResponse.code : 0;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 错误码
     *
     * @param code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 错误信息
     *
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    class BankResponse {
        @Expose
        @SerializedName("code")
        private int code;
    }

}
