/*
 * Recycler row showing a two-page auto-scrolling banner of rank summaries. bindFeed builds one
 * RankBannerView for the master list (type 1) and one for the fans list (type 2), hands them to
 * ConvenientBanner through RankBannerHolder2, and on a tap opens RankListActivity with the tapped
 * page's type as the RankListType extra.
 */
package chat.meme.inke.home.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.ChartRankBannerFeed;
import chat.meme.inke.home.banner.customview.RankBannerHolder2;
import chat.meme.inke.home.banner.customview.RankBannerView;
import chat.meme.inke.party.rank.view.RankListActivity;
import chat.meme.inke.utils.DisplayUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RankBannerHolder extends RecyclerView.ViewHolder {

    ConvenientBanner banner;

    public RankBannerHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.item_convenientBanner);
        banner.startTurning(4000L);
    }

    public void bindFeed(final Context context, ChartRankBannerFeed feed) {
        // A null feed keeps the previous pages.
        if (feed == null) {
            return;
        }

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) params;

        int screenWidth = DisplayUtils.getScreenShortSide();
        int margin = DisplayUtils.dpToPxDefault(24f);
        // Height is a sixth of the short side minus 24dp; e.g. with a 1080px side and 72px for
        // 24dp, (1080 - 72) / 6 = 168px. The cast assumes a FrameLayout parent.
        lineLp.height = (int) ((screenWidth - margin) / 6f);
        lineLp.setMarginStart(0);
        lineLp.setMarginEnd(0);
        // Start, end and top margins all end at zero and the bottom at 8dp.
        lineLp.setMargins(0, 0, 0, DisplayUtils.dpToPxDefault(8f));


        // Page order fixes what the click listener sends: position 0 carries type 1 and position 1
        // carries type 2.
        final List<RankBannerView> images = new ArrayList<>();

        // banner type 1: master ranking
        RankBannerView topRanker = new RankBannerView(context);
        topRanker.setData(feed.getMasterList(), 1);
        images.add(topRanker);

        // banner type 2: fans ranking
        RankBannerView hotFansRank = new RankBannerView(context);
        hotFansRank.setData(feed.getFansList(), 2);
        images.add(hotFansRank);

        banner.setPages(RankBannerHolder2::new, images);

        banner.setPageIndicator(new int[]{R.drawable.point_circle_99ffffff_bg, R.drawable.point_circle_ffffff_bg});
        banner.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, RankListActivity.class);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("RankListType", images.get(position).getBannerType());
            context.startActivity(intent);
        });
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }
}
