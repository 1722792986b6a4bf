/*
 * Extends SecureParams with one extra value sent under the JSON key "tzOffset".
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftInBagReq extends SecureParams {

    @SerializedName("tzOffset")
    @Expose
    public int tzOffset;

    /**
     * Stores the given offset unchanged; no unit or range is checked here.
     */
    public GiftInBagReq(int tzOffset) {
        this.tzOffset = tzOffset;
    }
}
