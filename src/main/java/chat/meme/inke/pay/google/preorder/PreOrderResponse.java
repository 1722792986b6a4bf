package chat.meme.inke.pay.google.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pre-order id the server gave a Play purchase.
 */
public class PreOrderResponse {

    @Expose
    @SerializedName("preorderId")
    public String preorderId;
}
