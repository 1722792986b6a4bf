/*
 * Gson-decoded host name that AliPay deposit requests put after https.
 */
package chat.meme.inke.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FunBankHostInfo {

    @Expose
    @SerializedName("host")
    public String host;
}
