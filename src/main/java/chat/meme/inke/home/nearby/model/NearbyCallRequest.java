/*
 * Request body for the greet call, carrying the target user's id under JSON key "uid".
 */
package chat.meme.inke.home.nearby.model;

import com.google.gson.annotations.SerializedName;

public class NearbyCallRequest {

    @SerializedName("uid")
    public long userId;

    public NearbyCallRequest(long userId) {
        this.userId = userId;
    }
}
