/*
 * Gson-mapped permission reply: an integer "allowed" flag and a list of integer prices from
 * "price".
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MomentPermissionResponse extends FpnnResponse {

    public static final int ALLOWED_ENABLE = 1;
    public static final int ALLOWED_DISABLE = 0;
    @Expose
    @SerializedName("allowed")
    public int allowed;

    @Expose
    @SerializedName("price")
    public List<Integer> price;

    public boolean isAllowed() {
        // True only for 1; 0 or any other value, including an absent key, means not allowed.
        return this.allowed == ALLOWED_ENABLE;
    }
}
