package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login part of the system config: whether the phone login may be offered.
 */
public class LoginConfig {

    @Expose
    @SerializedName("available")
    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
