package chat.meme.inke.rtm;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An activity message pushed over RTM: its action and its action data, typed by the caller's
 * TypeToken.
 */
@Keep
public class BaseRtm<T> {

    @SerializedName("action")
    private String action;

    @SerializedName("actData")
    private T actData;

    public String getAction() {
        return action;
    }

    public T getActData() {
        return actData;
    }

    /** Base of the action data types. */
    @Keep
    public static class BaseRtmActData {
    }
}
