package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one page of the user's own lucky wheel history, starting at the given offset.
 */
public class GetLuckyDrawHistroyReq extends SecureParams {

    @Expose
    @SerializedName("offset")
    public int                          offset;

    public GetLuckyDrawHistroyReq(int offset) {
        this.offset = offset;
    }

}
