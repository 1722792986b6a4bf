package chat.meme.inke.p2pchat.history.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Number of offered paid calls the user neither answered nor has seen yet.
 */
@Keep
public class UnAnswerCountResponse {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
