/*
 * Live stream entry of the nearby feed that adds a distance string to the StreamFeed fields.
 */
package chat.meme.inke.home.nearby.model;

import chat.meme.inke.bean.response.StreamFeed;

import com.google.gson.annotations.SerializedName;

/**
 * model of nearby live stream
 */
public class NearbyLive extends StreamFeed {

    @SerializedName("distance")
    public String distance;

}
