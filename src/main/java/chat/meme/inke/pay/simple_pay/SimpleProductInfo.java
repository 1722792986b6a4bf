/*
 * Carries one purchasable product between screens: amount and currency feed the price label,
 * product_id goes to the pay clients, mcoin gives the coin count, and attributes hold gateway
 * settings. It is Serializable so a map of these can travel in an intent extra, and @Keep
 * preserves its members from shrinking.
 */
package chat.meme.inke.pay.simple_pay;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值信息类
 */
@Keep
public class SimpleProductInfo implements Serializable {
    // region - Private Fields -

    /**
     * 所需要支付的金额数目
     */
    private String amount;

    /**
     * 货币单位
     */
    private String currency;

    private String product_id;

    /**
     * mCoin数目
     */
    private String mcoin;

    /**
     * Gson maps this from the JSON key attributes; the spgateway URL reads its profile entry.
     */
    @Expose
    @SerializedName("attributes")
    public Map<String, String> attributes;

    // endregion

    // region - Public Methods -

    public String getAmount() {
        return amount;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMcoin() {
        return mcoin;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMcoin(String mcoin) {
        this.mcoin = mcoin;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    // endregion
}
