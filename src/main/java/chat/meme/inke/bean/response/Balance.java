package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON key "ticket" is read into beans and "diamond" into coins.
 */
public class Balance extends FpnnResponse {
    @Expose
    @SerializedName("ticket")
    private long beans;
    @Expose
    @SerializedName("diamond")
    private long coins;
    @Expose
    @SerializedName("depositCount")
    private long depositCount;

    public long getBeans() {
        return beans;
    }

    public long getCoins() {
        return coins;
    }

    public long getDepositCount() {
        return depositCount;
    }
}
