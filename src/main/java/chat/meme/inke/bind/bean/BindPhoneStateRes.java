package chat.meme.inke.bind.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the user has bound a phone; code 0 means none is bound yet.
 */
public class BindPhoneStateRes extends FpnnResponse {

    @Expose
    @SerializedName("code")
    public long code;
}
