/*
 * A base for responses that carry a numeric code and a reason string under Gson keys. It is marked
 * Serializable, and subclasses such as GetProductResponse inherit that marker.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FunbankBaseResponse  implements Serializable {

    @SerializedName("code")
    @Expose
    public long code;

    @SerializedName("reason")
    @Expose
    public String reason;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
