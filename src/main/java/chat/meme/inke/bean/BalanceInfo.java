/*
 * Describes one account balance read from JSON: type holds the "currency" key and is meant to
 * match one of the TYPE_ constants, and balance holds the amount as a double.
 */
package chat.meme.inke.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BalanceInfo {
    public static final String TYPE_VCURRENCY = "vcurrency";
    public static final String TYPE_COIN = "coins";
    public static final String TYPE_BEANS = "beans";
    @Expose
    @SerializedName("currency")
    public String type;
    @Expose
    @SerializedName("balance")
    public double balance;
    @SerializedName("gamecoinaccount")
    public Gamecoinaccount gamecoinaccount;

    @Keep
    public static class Gamecoinaccount {
        @SerializedName("currency")
        public String currency;
        @SerializedName("balance")
        public int balance;
    }

    public double getBalance() {
        return balance;
    }
}
