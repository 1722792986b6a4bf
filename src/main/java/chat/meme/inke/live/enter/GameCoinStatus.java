/*
 * Gson model for a game-coin status response; absent "amount" or "code" keys leave the fields at
 * 0.
 */
package chat.meme.inke.live.enter;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GameCoinStatus {

    @SerializedName("amount")
    private long amount;
    @SerializedName("code")
    private int code;

    public long getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
