/*
 * Shows a list of live-stream feeds, or a single empty-state row when there are none. refreshFeeds
 * is the only method here that changes the held list: it merges incoming feeds and picks the
 * change notification. getItemCount, getItemViewType and onCreateViewHolder all key off whether
 * that list is empty. FeedViewHolder fills one row from a StreamFeed. Tapping the row hands the
 * adapter's list to FeedCacheManager before opening the stream, while tapping the header area
 * opens the owner's profile through the uid saved at bind time.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.LevelView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

public class HotRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The current collection of feeds.
     */
    private ArrayList<StreamFeed> feeds = new ArrayList<>();

    /**
     * Holds the inflated empty-state layout; bindEmpty has nothing to fill.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public void bindEmpty() {
        }
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they are usable
     * only after construction.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        MeMeDraweeView thumbnailView;

        @BindView(R.id.header_icon)
        MeMeDraweeView feedIcon;

        @BindView(R.id.channel_owner)
        TextView feedOwner;

        @BindView(R.id.owner_local)
        TextView feedLocal;

        @BindView(R.id.audience_num)
        TextView audienceNum;

        @BindView(R.id.highlight_title)
        TextView title;

        @BindView(R.id.head_medal_view)
        MeMeDraweeView head_medal_view;

        @BindView(R.id.streamer_level_panel)
        LevelView streamerLevelView;

        @BindView(R.id.iv_pk_tag)
        ImageView iv_pk_tag;

        /**
         * Shared by every holder and resolved once, from the first holder's context, then reused
         * as the fallback location text.
         */
        private static String defaultLocation;

        private final Context context;
        private final String sourceTag;
        /**
         * Saved in bindFeed and read by seeDetailInfo, so the profile opened is that of the feed
         * last bound to this holder.
         */
        private long uid;

        public FeedViewHolder(View itemView, String module, String sourceTag) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            if (defaultLocation == null) {
                defaultLocation = context.getString(R.string.mars);
            }
            this.sourceTag = sourceTag;
        }

        /**
         * Fills cover, round portrait, level badge, audience count, location and title. Each image
         * loader gets its defaults and fallback images set before the URL is loaded.
         */
        private void renderFeed(Context context, StreamFeed feed) {
            if (feed == null) {
                return;
            }

            ImageLoader thumbnailLoader = ImageLoader.of(thumbnailView);
            thumbnailLoader.applyDefaults();
            thumbnailLoader.failureImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            thumbnailLoader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            thumbnailLoader.load(feed.getCoverUrl());

            ImageLoader iconLoader = ImageLoader.of(feedIcon);
            iconLoader.applyIconDefaults();
            iconLoader.applyDefaults();
            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(true);
            iconLoader.roundingParams(params);
            iconLoader.load(feed.getPortraitUrl());

            // The badge shows only when the feed allows broadcaster level UI and performerLv is
            // positive. Every other case hides it, so a reused row does not keep an old badge.
            if (feed.showBroadcasterLevelUI()) {
                if (feed.performerLv > 0) {
                    streamerLevelView.setVisibility(View.VISIBLE);
                    streamerLevelView.setStreamerLevel(feed.performerLv);
                } else {
                    streamerLevelView.setVisibility(View.GONE);
                }
            } else {
                streamerLevelView.setVisibility(View.GONE);
            }

            // Below 1000 the raw number is shown. From 1000 to 9999, Chinese and Japanese locales
            // also get the raw number, and other locales get formatWithQian(3) plus noble_wan. For
            // 2,000,000 in an English locale the score is divided by 100 and given numberbillion.
            // Chinese and Japanese stay on formatWithWan with noble_wan until 100,000,000, where
            // the score is divided by 10000.
            if (feed.score < 10000) {
                if (feed.score < 1000) {
                    audienceNum.setText(CommonUtils.formatLong(feed.score));
                } else if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                    audienceNum.setText(CommonUtils.formatLong(feed.score));
                } else {
                    audienceNum.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            } else {
                if (!LocaleUtils.isChinese() && !LocaleUtils.isJapanese()) {
                    if (feed.score >= 1000000) {
                        audienceNum.setText(CommonUtils.formatWithWan(4, feed.score / 100) + BaseApplication.getContext().getString(R.string.numberbillion));
                    } else {
                        audienceNum.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                    }
                } else if (feed.score >= 100000000) {
                    audienceNum.setText(CommonUtils.formatWithWan(4, feed.score / 10000) + BaseApplication.getContext().getString(R.string.numberbillion));
                } else {
                    audienceNum.setText(CommonUtils.formatWithWan(4, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            }

            // A null or empty location falls back to the shared defaultLocation string.
            if (!TextUtils.isEmpty(feed.getLocation())) {
                feedLocal.setText(feed.getLocation());
            } else {
                feedLocal.setText(defaultLocation);
            }
            feedOwner.setText(feed.getNickname());

            // The title view collapses when there is no title, and is made visible again
            // otherwise, because holders are reused across feeds.
            if (TextUtils.isEmpty(feed.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(feed.getTitle());
            }
        }

        /**
         * position is fixed at bind time in the click lambda. items is the adapter's own list, so
         * later refreshes are visible through it when the tap happens.
         */
        public void bindFeed(StreamFeed feed, int position, final ArrayList<StreamFeed> items) {
            itemView.setOnClickListener(v -> {
                if (feed != null) {
                    AnalyticsTracker.traceEventDetailed("activity_click",
                            feed.getUid(), feed.getStreamId(), position + "", "", 0L, "recommend");
                    // The newcomer event fires at most once. After it is sent the flag is stored
                    // as -1, so the greater-than-zero test fails on later taps.
                    if (AnimationHelper.getInstance().isNotRestricted() && PrefsManager.getInstance().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                        AnalyticsTracker.traceEventDetailed("newcomer_guide_live", feed.getUid(), feed
                                .getStreamId(), position + "", "", position, "recommend");
                        PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                    }
                }
                // The whole list is handed over before the stream is opened.
                FeedCacheManager.getInstance().setFeeds(items);
                CommonUtils.openStreamFromFeed(context, feed, "hot_recommend", position, sourceTag);
            });
            uid = feed.getUid();
            renderFeed(context, feed);
            // The medal view is hidden when no medal image could be loaded for the feed's medal
            // id.
            if (!PrettyImageLoader.loadPrettyImage(feed.getMedalId(), head_medal_view, DisplayUtils.dpToPxDefault(20.0F))) {
                head_medal_view.setVisibility(View.GONE);
            }

            ViewUtils.showRoomTypeTag(iv_pk_tag, feed.newLiveRoomType, feed.isBusinessBingo());
        }

        @OnClick(R.id.header_layout)
        public void seeDetailInfo() {
            GeneralUserInfoActivity.start(context, uid);
        }
    }

    /**
     * When isClear is set, the list is emptied and the view notified at once, so a null or empty
     * input then leaves just the empty-state row. Otherwise each held feed whose uid matches any
     * incoming feed is removed, and all incoming feeds are appended. Example: held [A, B, C] and
     * incoming [B, D] give [A, C, B, D] and a full refresh. Duplicates inside the incoming list
     * are not merged. Any exception is printed and swallowed.
     */
    public void refreshFeeds(List<StreamFeed> streamFeeds, boolean isClear) {
        try {
            if (isClear) {
                feeds.clear();
                notifyDataSetChanged();
            }
            if (CollectionUtils.isListEmpty(streamFeeds)) {
                return;
            }
            boolean isSame = false;
            Iterator<StreamFeed> iterator = feeds.iterator();
            while (iterator.hasNext()) {
                StreamFeed feed = iterator.next();
                for (StreamFeed streamFeed : streamFeeds) {
                    if (feed.getUid() == streamFeed.getUid()) {
                        iterator.remove();
                        isSame = true;
                    }
                }
            }
            int start = feeds.size();

            feeds.addAll(streamFeeds);

            // A removal shifted earlier positions, or the empty-state row was replaced, so a range
            // insert alone would not describe the change.
            if (isSame || start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, streamFeeds.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the empty-state placeholder.
        return feeds.isEmpty() ? 1 : feeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the empty-state row and type 1 a feed row; onCreateViewHolder and
        // onBindViewHolder use the same numbers.
        if (feeds.isEmpty()) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            final StreamFeed feed = feeds.get(position);
            ((FeedViewHolder) holder).bindFeed(feed, position, feeds);
        } else if (getItemViewType(position) == 2) {
            ((EmptyViewHolder) holder).bindEmpty();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root;
        // Any view type other than 1 gets the empty-state layout.
        if (viewType == 1) {
            // Create a new view.
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stream_feed, parent, false);

            // Every feed row built here opens streams with the hot source tag.
            return new FeedViewHolder(root, "Hot", "hot");
        } else {
            // Create a new view.
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_state, parent, false);

            return new EmptyViewHolder(root);
        }
    }
}
