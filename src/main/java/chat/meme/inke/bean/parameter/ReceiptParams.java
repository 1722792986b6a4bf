/*
 * Holds a receipt payload and its signature for sending as JSON.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptParams {
    @SerializedName("payload")
    @Expose
    private String playload;

    @SerializedName("sign")
    @Expose
    private String sign;

    public ReceiptParams(String p, String s) {
        this.playload = p;
        this.sign = s;
    }
}
