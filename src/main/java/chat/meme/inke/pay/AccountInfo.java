/*
 * Holds a balance snapshot decoded by Gson, with each field mapped to the JSON key in its
 * SerializedName annotation, plus getters, setters and a toString for logs. Keep stops code
 * shrinking from removing or renaming the fields that reflection-based decoding needs.
 */
package chat.meme.inke.pay;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AccountInfo {

    @SerializedName("expiregamecoin")
    private long expiregamecoin;
    @SerializedName("expiretime")
    private long expiretime;
    @SerializedName("gamecoin")
    private long gameCoin;
    @SerializedName("mbean")
    private long mBean;
    @SerializedName("mcoin")
    private long mCoin;

    public long getExpiregamecoin() {
        return expiregamecoin;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public long getGameCoin() {
        return gameCoin;
    }

    public long getmBean() {
        return mBean;
    }

    public long getmCoin() {
        return mCoin;
    }

    public void setExpiregamecoin(long expiregamecoin) {
        this.expiregamecoin = expiregamecoin;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public void setGameCoin(long gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setmBean(long mBean) {
        this.mBean = mBean;
    }

    public void setmCoin(long mCoin) {
        this.mCoin = mCoin;
    }

    @Override
    public String toString() {
        // Prints the coin fields first and the expiry pair last, which is not the declaration
        // order.
        return "AccountInfo{" +
                "mCoin=" + mCoin +
                ", mBean=" + mBean +
                ", gameCoin=" + gameCoin +
                ", expiregamecoin=" + expiregamecoin +
                ", expiretime=" + expiretime +
                '}';
    }
}
