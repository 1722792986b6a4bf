/*
 * Gson model adding one numeric retCode, read from the key of the same name, to FpnnResponse.
 */
package chat.meme.inke.knight;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuardCodeFpnnResponse extends FpnnResponse {
    @Expose
    @SerializedName("retCode")
    public long retCode;
}
