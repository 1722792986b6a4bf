package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteAccountResp extends FpnnResponse {
    @Expose
    @SerializedName("code")
    public int code = 0;

    public boolean isLimitDelete() {
        return code == 1;
    }
}
