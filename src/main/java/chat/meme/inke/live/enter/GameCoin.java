/*
 * Gson model for a game-coin response; @SerializedName fixes the JSON keys, and keys missing from
 * the JSON leave the fields at 0.
 */
package chat.meme.inke.live.enter;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GameCoin {

    @SerializedName("code")
    private int code;
    @SerializedName("expireSec")
    private long expireSec;

    public int getCode() {
        return code;
    }

    public long getExpireSec() {
        return expireSec;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExpireSec(long expireSec) {
        this.expireSec = expireSec;
    }
}
