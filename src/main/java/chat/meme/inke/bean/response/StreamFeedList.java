/*
 * Holds one page of the square list as Gson parses it: the stream entries, a total count, the
 * banners and an optional rank banner for the top.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.home.banner.BannerItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场 - 列表
 */
public class StreamFeedList extends FpnnResponse {

    /**
     * list and bannerList start as empty lists, so when JSON leaves these keys out the getters
     * return an empty list. rankTop has no default and can be null.
     */
    @SerializedName("list")
    @Expose
    private List<StreamFeed> list = new ArrayList<>();
    @SerializedName("total")
    @Expose
    public int total;
    @SerializedName("banners")
    @Expose
    private List<BannerItem> bannerList = new ArrayList<>();
    @SerializedName("rankTop")
    @Expose
    private ChartRankBannerFeed rankTop;
    public StreamFeedList() {
    }

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public List<StreamFeed> getList() {
        return list;
    }

    public ChartRankBannerFeed getRankTop() {
        return rankTop;
    }

    public void setRankTop(ChartRankBannerFeed rankTop) {
        this.rankTop = rankTop;
    }
}
