/*
 * Parses a party live-stream feed. Its data carries a total, StreamFeed entries, main button
 * names, banners and a rank-top feed. The fields have no @SerializedName, so JSON keys must match
 * field names such as "banners" and "rankTop".
 */
package chat.meme.inke.bean.response;

import androidx.annotation.Keep;

import chat.meme.inke.foundation.model.BaseModel2;
import chat.meme.inke.home.banner.BannerItem;

import java.util.List;

@Keep
public class PartyLiveStreamFeedResp extends JavaBaseResponse {
    public StreamData data;

    public static class StreamData extends ControlBean {
        public int total;
        public List<StreamFeed> list;
        public List<String> mainButtons;

        private List<BannerItem> banners;
        private ChartRankBannerFeed rankTop;

        /**
         * Exposes the banners field under a different getter name.
         */
        public List<BannerItem> getBannerList() {
            return banners;
        }

        public List<StreamFeed> getList() {
            return list;
        }

        public ChartRankBannerFeed getRankTop() {
            return rankTop;
        }
    }

    public static class MainButton extends BaseModel2 {
        public List<String> mainButton;
    }
}
