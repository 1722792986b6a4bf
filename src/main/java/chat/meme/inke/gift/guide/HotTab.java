package chat.meme.inke.gift.guide;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The extension JSON of a gift tab; hottab 1 turns the hot tab on.
 */
@Keep
public class HotTab {

    @SerializedName("hottab")
    private int hottab;

    public int getHottab() {
        return hottab;
    }
}
