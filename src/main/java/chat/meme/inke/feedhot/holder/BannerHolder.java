/*
 * Binds the banner row of the hot feed: a RecyclerView holder fills a ConvenientBanner carousel
 * from one HotListItemData section. For the first row only, it can also show a decoration image
 * and a new-user task entrance. The constructor finds the views and starts auto-turning.
 * bindBanners then runs on each bind, using the row's position to pick the section whose entries
 * become banner pages. Margins for both the entrance and the banner depend on FeedCacheManager's
 * column flag, and a page tap looks up its entry again to log it and route its schema.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.sevendaysingin.MyUserTaskActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BannerHolder extends RecyclerView.ViewHolder {
    ConvenientBanner banner;
    private final SimpleDraweeView christmasDecor;
    private final View userTaskEntrance;

    private final View receiveBtn;

    public BannerHolder(final View view) {
        super(view);
        banner = view.findViewById(R.id.item_convenientBanner);
        christmasDecor = view.findViewById(R.id.item_christmas_decor);
        userTaskEntrance = view.findViewById(R.id.item_user_task_entrance);
        receiveBtn = view.findViewById(R.id.receive_btn);
        // Auto-turns every 4000 ms from creation; bindBanners later stops or restarts turning
        // depending on the page count.
        banner.startTurning(4000L);//重新设置banner播放间隔时间
    }

    /**
     * position indexes both the row and the sections list, so the list passed in must line up with
     * adapter positions.
     */
    public void bindBanners(Context context, final List<HotFeedBean.HotListItemData> list, final int position, final String decorUrl) {
        if (christmasDecor != null) {
            // The decoration shows only in the first row with a non-empty URL; otherwise it is set
            // GONE, so a recycled holder drops an earlier image.
            boolean showDecor = position == 0 && !TextUtils.isEmpty(decorUrl);
            christmasDecor.setVisibility(showDecor ? View.VISIBLE : View.GONE);
            if (showDecor) {
                // The image load is posted to the view's message queue rather than run inline.
                christmasDecor.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.with(christmasDecor).load(decorUrl);
                    }
                });
            }
        }

        //设置是否展示新人奖励入口
        if (userTaskEntrance != null && PrefsManager.getInstance().getBoolean("USER_BENEFIT_BANNER")) {
            // When the preference is false, this whole block is skipped and the entrance keeps
            // whatever visibility the layout or an earlier bind gave it.
            userTaskEntrance.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            userTaskEntrance.setOnClickListener(view -> {
                MyUserTaskActivity.start(context);
            });
            // Assumes the entrance sits in a LinearLayout; the cast fails otherwise.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userTaskEntrance.getLayoutParams();
            final int top = DisplayUtils.dpToPx(context, 8f);
            final int margin = DisplayUtils.dpToPx(context, 8f);

            // With the columns flag the entrance is flush with the row edges; otherwise it gets
            // 8dp on both sides. The 8dp bottom gap applies in both cases.
            if (FeedCacheManager.getInstance().hasColumnsFlag()) {
                lp.setMarginStart(0);
                lp.setMarginEnd(0);
                lp.setMargins(0, 0, 0, top);
            } else {
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
                lp.setMargins(margin, 0, margin, top);
            }
        }
        // Returns early when there is nothing to bind; the entrance and decoration above are
        // already set by then.
        if (list == null || list.isEmpty() || list.get(position) == null) return;
        if (list.get(position).list != null && !list.get(position).list.isEmpty()) {

            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // Height is a third of the screen's short side after 24dp of padding. For example, a
            // 1080px short side where 24dp comes to 72px gives (1080 - 72) / 3 = 336px.
            final int bannerHeight = (int) ((DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24f)) / 3.0F);
            layoutParams.height = bannerHeight;
            final int top = DisplayUtils.dpToPx(context, 8f);
            final int margin = DisplayUtils.dpToPx(context, 8f);
            if (FeedCacheManager.getInstance().hasColumnsFlag()) {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                // The bottom margin is twice the top: 8dp above the banner and 16dp below it.
                layoutParams.setMargins(0, top, 0, top * 2);
            } else {
                layoutParams.setMarginStart(margin);
                layoutParams.setMarginEnd(margin);
                layoutParams.setMargins(margin, top, margin, top * 2);
            }

            // The pages are the entries' coverUrl values in list order, so page index i matches
            // entry i in the click handler.
            List networkImages = new ArrayList();
            for (int i = 0; i < list.get(position).list.size(); i++) {
                networkImages.add(i, list.get(position).list.get(i).coverUrl);
            }
            //活动只有一个。不循环
            if (networkImages.size() == 1) {
                // With one page the carousel neither loops nor turns. With two or more pages,
                // looping and the 4000 ms turn are switched back on, because a recycled holder may
                // have had them switched off.
                banner.stopTurning();
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.startTurning(4000L);
            }

            banner
                    .setPages(BannerImageHolder::new, networkImages)
                    .setPageIndicator(new int[]{R.drawable.point_circle_99ffffff_bg, R.drawable.point_circle_ffffff_bg})
                    .setOnItemClickListener(position1 -> {
                        // Looks the entry up again at tap time from the captured list. It then
                        // logs banner_click with the entry's code and the page index, and hands
                        // the entry's schema to SchemaRouter.
                        HotFeedBean.HotListItemSubList liveItemSubList = list.get(position).list.get(position1);
                        AnalyticsTracker.traceEventDetailed("banner_click", 0L, 0L, "hot", liveItemSubList.code, position1, "");
                        SchemaRouter.handleSchema(context, liveItemSubList.schema);
                    })
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }
}
