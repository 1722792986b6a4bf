/*
 * Deposit reply carrying an integer retCode and a FunbankResult string. Each field is bound to the
 * JSON key spelled exactly as the field name.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WxDepositResponse extends FpnnResponse {

    @Expose
    @SerializedName("retCode")
    public int retCode;

    @Expose
    @SerializedName("FunbankResult")
    public String FunbankResult;

}
