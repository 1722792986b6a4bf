/*
 * Holds the activity page payload: banners and three item lists. leftTime is in seconds, since the
 * adapter lowers it once per second.
 */
package chat.meme.inke.home.activity;

import androidx.annotation.Keep;

import chat.meme.inke.home.banner.BannerItem;

import java.util.List;

@Keep
public class HomeActivityResponse {
    @Keep
    public static class ActivityInfoBean {
        public String imgUrl;
        public String url;
        public long beginAt;
        public long endAt;
        public long leftTime;
    }

    public List<BannerItem> banners;
    public List<ActivityInfoBean> topList;
    public List<ActivityInfoBean> onList;
    public List<ActivityInfoBean> offList;
}
