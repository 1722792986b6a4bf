/*
 * Recycler row showing an auto-scrolling ConvenientBanner of BannerItem covers. bindBanners sizes
 * the banner from the screen's short side, passes the cover URLs to BannerImageHolder pages, and
 * on a tap logs banner_click when the row type maps to a tracking source, then routes the tapped
 * item's schema. The source is read at click time, so setType only needs to run before taps, not
 * before binding.
 */
package chat.meme.inke.home.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.feedhot.holder.BannerImageHolder;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 橫向卡片
 */
public class ListBannerHolder extends RecyclerView.ViewHolder {
    ConvenientBanner banner;
    String type;

    public ListBannerHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.item_convenientBanner);
        // Auto-scrolling starts once per holder, with a 4000 ms interval, not on each bind.
        banner.startTurning(4000L);
    }

    public void bindBanners(final Context context, final List<BannerItem> list) {
        // Null or empty input leaves the banner with whatever pages it already had.
        if (list == null || list.isEmpty()) {
            return;
        }

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The cast requires the banner's parent to be a FrameLayout.
        FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) params;

        int screenWidth = DisplayUtils.getScreenShortSide();
        int margin = DisplayUtils.dpToPxDefault(24f);
        // Height is a third of the short side minus 24dp; e.g. 1080px with 24dp = 72px gives (1080
        // - 72) / 3 = 336px.
        lineLp.height = (int) ((screenWidth - margin) / 3f);
        lineLp.topMargin = lineLp.bottomMargin = DisplayUtils.dpToPxDefault(8f);

        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Images keep the order of list, so a clicked page position indexes the matching
            // BannerItem.
            images.add(i, list.get(i).coverUrl);
        }
        banner.setPages(BannerImageHolder::new, images);

        banner.setPageIndicator(new int[]{R.drawable.point_circle_99ffffff_bg, R.drawable.point_circle_ffffff_bg});
        banner.setOnItemClickListener(position -> {
            if (!TextUtils.isEmpty(getTrackSource())) {
                AnalyticsTracker.traceEventDetailed("banner_click", 0L, 0L, getTrackSource(), list.get(position).code, position, "");
            }
            SchemaRouter.handleSchema(context, list.get(position).schema);
        });
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    public String getTrackSource() {
        // "latest" becomes "newest" and "many" becomes "chat"; an unknown or null type yields "",
        // which skips the click event.
        if (TextUtils.equals(type, "latest")) {
            return "newest";
        } else if (TextUtils.equals(type, "newstar")) {
            return "newstar";
        } else if (TextUtils.equals(type, "many")) {
            return "chat";
        } else if (TextUtils.equals(type, "link")) {
            return "link";
        } else if (TextUtils.equals(type, "voice")) {
            return "voice";
        }
        return "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public void resetMargins() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) params;
        lineLp.setMarginStart(0);
        lineLp.setMarginEnd(0);
    }
}
