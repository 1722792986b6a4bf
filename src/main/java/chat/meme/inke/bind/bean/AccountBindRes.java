package chat.meme.inke.bind.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a phone-bind code request: code 1 or 2 means the phone is bound elsewhere; seqId
 * identifies the sent code.
 */
public class AccountBindRes extends FpnnResponse {

    @Expose
    @SerializedName("code")
    public long code;

    @Expose
    @SerializedName("seqId")
    public String seqId;
}
