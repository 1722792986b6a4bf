package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeFpnnResponse extends FpnnResponse {
    @Expose
    @SerializedName("code")
    public  long code;
    @SerializedName("retCode")
    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    @Override
    public String toString() {
        return "CodeFpnnResponse{" +
                "code=" + code +
                ", retCode=" + retCode +
                '}';
    }
}
