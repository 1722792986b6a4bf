/*
 * Shows a hot-feed section of VIP recommendations inside a fixed panel, with a title taken from
 * the shown entry's effect data. bind picks one static card for a list of at most one entry, or an
 * auto-scrolling pager for more, and replaces whatever the panel held before. The title follows
 * the first entry at bind time and, in pager mode, each newly selected page. Title text is read
 * from JSON in the feed's effectExtension and localised by the current language tag.
 */
package chat.meme.inke.feedhot.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.HotVipRecommendView;
import chat.meme.inke.feedhot.ui.ScaleInTransformer;
import chat.meme.inke.feedhot.vip.HotVipRecommendPager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 热门VIP推荐
 */
public class VipRecommendHolder extends RecyclerView.ViewHolder {
    TextView nickView;
    FrameLayout pagerPanel;
    HotVipRecommendPager vipPager;
    HotVipRecommendView recommendView;
    public VipRecommendHolder(View itemView) {
        super(itemView);
        nickView = itemView.findViewById(R.id.item_vip_nick_view);
        pagerPanel = itemView.findViewById(R.id.item_vip_viewpager_panel);
        // With the columns flag on, the item has no horizontal padding; otherwise it gets 12dp on
        // each side. Top 8dp and bottom 12dp apply in both cases.
        if (FeedCacheManager.getInstance().hasColumnsFlag()) {
            itemView.setPadding(0, DisplayUtils.dpToPxDefault(8.0F),0, DisplayUtils.dpToPxDefault(12.0F));
        } else {
            itemView.setPadding(DisplayUtils.dpToPxDefault(12.0F),DisplayUtils.dpToPxDefault(8.0F),
                    DisplayUtils.dpToPxDefault(12.0F), DisplayUtils.dpToPxDefault(12.0F));
        }

    }

    private void showSingleRecommend(final HotFeedBean.HotListItemData data) {
        recommendView = new HotVipRecommendView(itemView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPxDefault(312.0F),
                DisplayUtils.dpToPxDefault(210.0F));
        recommendView.setLayoutParams(params);
        // The single card binds only the list's first entry.
        recommendView.bindHotItem(data.list, 0, true);
        // A recycled holder can still hold a card or pager from an earlier bind, so the panel is
        // emptied before the new view is added.
        if (pagerPanel.getChildCount() > 0) {
            pagerPanel.removeAllViews();
        }
        pagerPanel.addView(recommendView);
    }



    private void showPager(final HotFeedBean.HotListItemData data) {
        vipPager = new HotVipRecommendPager(itemView.getContext());
        vipPager.setMargins(DisplayUtils.dpToPxDefault(10.0F), -DisplayUtils.dpToPxDefault(24.0F));
        vipPager.setData(data.list);
        vipPager.setPageTransformer(false, new ScaleInTransformer());
        vipPager.setAutoScroll(true);
        vipPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page index past the list and against entries without ext; such
                // pages leave the current title as it is.
                if (data.list != null && position < data.list.size()
                        && data.list.get(position).ext != null) {
                    updateTitle(data.list.get(position).ext);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (pagerPanel.getChildCount() > 0) {
            pagerPanel.removeAllViews();
        }
        pagerPanel.addView(vipPager);
    }

    private void updateTitle(StreamFeed feed) {
        // A null feed or empty effectExtension hides the title, and so does every later path that
        // finds no usable text. A JSON parse error only prints the trace and leaves the title's
        // text and visibility unchanged.
        if (feed != null && !TextUtils.isEmpty(feed.effectExtension)) {
            try {
                JSONObject effectJson = new JSONObject(feed.effectExtension);

                // optInt yields 0 when the key is missing, so the title can only be shown when
                // titleInvisible is present and nonzero.
                int invisible = effectJson.optInt("titleInvisible");

                if (invisible == 0) {
                    setTitleVisibility(View.INVISIBLE);
                    return;
                }

                String effectTitle = effectJson.optString("title");

                if (TextUtils.isEmpty(effectTitle)) {
                    setTitleVisibility(View.INVISIBLE);
                    return;
                }

                // The title value is itself a JSON object string keyed by language tag. For
                // example, effectExtension {"titleInvisible":1,"title":"{\"en\":\"VIP\"}"} with a
                // language tag of "en" shows VIP and makes the title visible.
                JSONObject jsonObject = new JSONObject(effectTitle);
                String title = jsonObject.optString(LocaleUtils.getLanguageTag());

                if (TextUtils.isEmpty(title)) {
                    setTitleVisibility(View.INVISIBLE);
                    return;
                }
                nickView.setText(title);
                setTitleVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setTitleVisibility(View.INVISIBLE);
        }
    }


    private void setTitleVisibility(int visibility) {
        nickView.setVisibility(visibility);
    }

    public void bind(final HotFeedBean.HotListItemData data) {

        // A null list returns before anything is rebuilt, so the panel and title keep their
        // previous state.
        if (data.list == null) {
            return;
        }

        // Two or more entries get the pager; zero or one entry gets the single card.
        if (data.list.size() > 1) {
            showPager(data);
        } else {
            showSingleRecommend(data);
        }

        if (data.list != null && !data.list.isEmpty() && data.list.get(0).ext != null) {
            updateTitle(data.list.get(0).ext);
        }
    }
}
