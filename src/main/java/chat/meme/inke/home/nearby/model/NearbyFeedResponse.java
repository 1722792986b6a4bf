/*
 * Holds one nearby feed page: a response key plus separate lists of live streams, users and
 * banners.
 */
package chat.meme.inke.home.nearby.model;

import chat.meme.inke.home.banner.BannerItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of nearby feed, include banners, users and lives
 */
public class NearbyFeedResponse {

    @SerializedName("rKey")
    public String responseKey;

    @SerializedName("liveList")
    public List<NearbyLive> liveList;

    @SerializedName("userList")
    public List<NearbyUserListResponse.NearbyUser> userList;

    /**
     * Banners arrive here under "banners", unlike the "bannerList" key read by NearbyBannerList.
     */
    @SerializedName("banners")
    @Expose
    public List<BannerItem> banners;

}
