/*
 * Request body to grab a red envelope by its id.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnatchRedEnvelopParams extends SecureParams {
    /**
     * Sent under the key "envelopId".
     */
    @SerializedName(value = "envelopId")
    @Expose
    private long envelopeId;

    private SnatchRedEnvelopParams(){
        super();
    }

    public SnatchRedEnvelopParams(long envelopeId) {
        this.envelopeId = envelopeId;
    }
}
