package chat.meme.inke.pay.google.preorder;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the server for a pre-order id before a Play purchase; isBadOrder marks an order recovered
 * outside the current pay flow.
 */
public class PreOrderRequestParams extends SecureParams {

    @Expose
    @SerializedName("productId")
    public final String productId;

    @Expose
    @SerializedName("isBadOrder")
    public final boolean isBadOrder;

    public PreOrderRequestParams(String productId, boolean isBadOrder) {
        this.productId = productId;
        this.isBadOrder = isBadOrder;
    }
}
