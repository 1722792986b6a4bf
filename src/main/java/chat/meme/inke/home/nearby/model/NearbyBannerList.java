/*
 * Wraps the banner list, read from JSON key "bannerList", as a single BaseNearby item so it can
 * sit among other nearby entries.
 */
package chat.meme.inke.home.nearby.model;

import chat.meme.inke.home.banner.BannerItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyBannerList implements BaseNearby {
    @SerializedName("bannerList")
    @Expose
    public List<BannerItem> banners;
}
