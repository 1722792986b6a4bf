/*
 * Order reply that inherits GameMallBalance's fields, so one parse yields the balance plus orderId
 * and businessCode.
 */
package chat.meme.inke.shop.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameMallOrder extends GameMallBalance {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("businessCode")
    public long businessCode;

}
