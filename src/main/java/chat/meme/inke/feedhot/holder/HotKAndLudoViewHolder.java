/*
 * Shows one hot feed row as a titled horizontal strip of recommended streams over a background
 * image, with an optional "more" icon. bind stores the row data and context in fields that
 * ContentAdapter, onMoreClick and reportItemClick read later, so those work only after bind has
 * run with a non-null item. A tap on a strip entry goes from the adapter's listener to
 * reportItemClick. That method may first hand the whole strip to FeedCacheManager, then opens the
 * tapped stream and logs analytics. A tap on the more icon opens RecommendCastActivity using the
 * title's moreSchema.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.RecommendCastActivity;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.room_view.bottom.RecycleViewDivider;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.AnimationHelper;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import ludoking.chat.R;

public class HotKAndLudoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_hot_k_root_view)
    public View rootView;
    /**
     * Set by bind and read live by the adapter and click handlers rather than copied into them.
     */
    HotFeedBean.HotListItemData listItem;
    @BindView(R.id.item_hot_recommend_rv)
    public RecyclerView recommendView;
    @BindView(R.id.item_hot_k_title_tv)
    public TextView recommendTitleTv;
    @BindView(R.id.item_hot_more_icon_iv)
    ImageView recommendMoreIconView;
    @BindView(R.id.item_hot_k_background_view)
    MeMeDraweeView backgroundView;

    /**
     * Created once per holder so bind can remove and re-add the same instance on every rebind.
     */
    RecycleViewDivider divider;
    Context context;

    public HotKAndLudoViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
        // The divider uses a fully transparent colour. The left padding is 12dp converted to
        // pixels.
        divider = new RecycleViewDivider(root.getContext(), RecyclerView.HORIZONTAL, 8, Color.parseColor("#00000000"));
        divider.setLeftPadding(DisplayUtils.dpToPxDefault(12.0F));
    }

    public void bind(Context context, HotFeedBean.HotListItemData item) {
        // A null item leaves the previous row's views and data untouched.
        if (item == null) return;
        this.context = context;
        this.listItem = item;
        // The background image loads whether or not a title is present.
        ImageLoader.with(backgroundView)
            .load(item.bgImage);
        if (item.title != null) {
            if (!TextUtils.isEmpty(item.title.text)) {
                recommendTitleTv.setVisibility(View.VISIBLE);
                recommendTitleTv.setText(item.title.text);
            } else {
                recommendTitleTv.setVisibility(View.GONE);
                recommendMoreIconView.setVisibility(View.GONE);
            }
            // This check runs last, so it decides the icon's final state. For example, empty text
            // with a non-empty moreSchema still ends with the icon visible.
            if (TextUtils.isEmpty(item.title.moreText) && TextUtils.isEmpty(item.title.moreSchema)) {
                recommendMoreIconView.setVisibility(View.GONE);
            } else {
                recommendMoreIconView.setVisibility(View.VISIBLE);
            }
        } else {
            recommendMoreIconView.setVisibility(View.GONE);
            recommendTitleTv.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // Removing before adding stops a recycled holder from stacking the same divider once per
        // bind.
        recommendView.removeItemDecoration(divider);
        recommendView.addItemDecoration(divider);
        recommendView.setLayoutManager(layoutManager);
        // A fresh adapter is set on each bind. It reads listItem directly, so it always reflects
        // the latest bound row.
        RecyclerView.Adapter adapter = new ContentAdapter();
        recommendView.setAdapter(adapter);
    }

    @OnClick
    public void onMoreClick() {
        // Only a non-empty moreSchema leads anywhere. The title text and region are passed along
        // with it.
        if (listItem == null) return;
        if (!TextUtils.isEmpty(listItem.title.moreSchema)) {
            HotFeedBean.HotListItemTitleData title = listItem.title;
            RecommendCastActivity.start(title.moreSchema,
                title.text, title.region, context);
        }
    }


    public class ContentAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // A missing row or list reports zero entries, so the strip renders empty.
            return listItem != null && listItem.list != null ? listItem.list.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (listItem.list == null || listItem.list.isEmpty()) return;
            KRecommendHolder vh = (KRecommendHolder) holder;
            vh.bind(listItem.list.get(position));
            if (vh.itemView != null) {
                // The listener keeps the position from bind time and checks again that the entry
                // still exists before reporting the click.
                vh.itemView.setOnClickListener(v -> {
                    if (listItem.list == null || listItem.list.isEmpty() || listItem.list.get(position) == null)
                        return;
                    reportItemClick(position);
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_k_and_ludo_item, parent, false);
            return new KRecommendHolder(view);
        }


    }

    /**
     * The whole body is wrapped in a catch that prints the stack trace, so a failure opening or
     * tracking a stream does not escape the click handler.
     */
    private void reportItemClick(int position) {
        try {
            StreamFeed streamFeed = listItem.list.get(position).ext;

            ArrayList<StreamFeed> feeds = new ArrayList<>();
            String source = "hot";
            // Only rows whose title has a moreSchema cache the strip and use source
            // "hot_recommend". Null entries are skipped, so a list of 3 with a null middle entry
            // caches 2 feeds. Otherwise the source stays "hot" and the cache is not touched.
            if (listItem.title != null && !TextUtils.isEmpty(listItem.title.moreSchema)) {
                source = "hot_recommend";
                for (int i = 0; i < listItem.list.size(); i++) {
                    if (listItem.list.get(i) != null) {
                        feeds.add(listItem.list.get(i).ext);
                    }
                }
                FeedCacheManager.getInstance().setFeeds(feeds);
            }
            // The stream is opened even when the tapped entry has no ext, but analytics below run
            // only for a non-null feed.
            CommonUtils.openStreamFromFeed(context, streamFeed, source, 0, "hot");
            if (streamFeed != null) {
                AnalyticsTracker.traceEventDetailed("activity_click", streamFeed.getUid(), streamFeed.getStreamId(), position + "", "", 0L, "recommend");
                // The second event fires only when the stored flag is positive. Setting the flag
                // to -1 afterwards stops it firing again until the flag is set positive elsewhere.
                if (AnimationHelper.getInstance().isNotRestricted() && PrefsManager.getInstance().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                    AnalyticsTracker.traceEventDetailed("newcomer_guide_live", streamFeed.getUid(), streamFeed.getStreamId(), position + "", "", position, "recommend");
                    PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
