/*
 * Response read by Gson that adds a numeric retCode, taken from the JSON key retCode, to
 * FpnnResponse.
 */
package chat.meme.inke.poke.proto;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PokeResp extends FpnnResponse {
    @Expose
    @SerializedName("retCode")
    public long retCode;
}
