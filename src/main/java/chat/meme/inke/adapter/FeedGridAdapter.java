/*
 * Feeds a RecyclerView grid of live streams with an optional banner row at its head. bindFeeds
 * builds the stream list page by page and replaces the inherited items list with banners.
 * getItemCount, getItemViewType and onBindViewHolder all test whether that banner list is
 * non-empty, to decide whether row 0 is the banner and to shift later positions by one.
 * onCreateViewHolder inflates a banner or a stream card by view type. Each stream card opens its
 * stream on tap, after handing the whole feed list to FeedCacheManager.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.home.banner.ListBannerHolder;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.LevelView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class FeedGridAdapter extends BaseFeedAdapter {

    /**
     * Passed unchanged to banner holders and to CommonUtils.openStreamFromFeed.
     */
    private final String mSourceTag;

    /**
     * Stream rows accumulated across pages; banners are kept separately in the inherited items
     * list.
     */
    private ArrayList<StreamFeed> mFeeds = new ArrayList<>();

    public FeedGridAdapter(String source) {

        mSourceTag = source;
    }

    @Override
    public void bindFeeds(List<StreamFeed> feeds, List<BannerItem> banners, boolean isFirstPage) {

        // Only the first page clears earlier pages; later pages are appended after what is already
        // held.
        if (isFirstPage) {
            mFeeds.clear();
        }

        if (!CollectionUtils.isListEmpty(feeds)) {

            // Drops the signed-in user's own stream from the incoming list, editing the caller's
            // list in place. Only the first match is removed.
            for (StreamFeed streamFeed : feeds) {
                if (streamFeed.getUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                    feeds.remove(streamFeed);
                    // Breaking right after the remove stops the for-each before it steps over the
                    // modified list again, which would throw ConcurrentModificationException.
                    break;
                }
            }

            mFeeds.addAll(feeds);
        }

        // Banners are replaced, not appended, on every call, so the banner row reflects the latest
        // call.
        this.items.clear();
        this.items.addAll(banners);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the banner when banners exist. For example, 10 feeds plus banners give
        // 11 rows, and 10 feeds with no banners give 10.
        if (items != null && !items.isEmpty()) {
            return mFeeds.size() + 1;
        }
        return mFeeds.size();
    }


    @Override
    public int getItemViewType(int position) {

        // the banner row sits at the top when there are banners
        if (items != null && !items.isEmpty() && position == 0) {
            // 111 marks the banner row and 1112 every stream card; onCreateViewHolder and
            // onBindViewHolder switch on these same two numbers.
            return 111;
        }

        return 1112;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 111) {

            final ListBannerHolder bannerHolder = (ListBannerHolder) holder;
            bannerHolder.setType(mSourceTag);
            // Uses the context captured in onCreateViewHolder.
            bannerHolder.bindBanners(context, this.items);


        } else {

            int realPosition = position;

            if (items != null && !items.isEmpty()) {
                // Removes the banner row's offset: with banners, adapter position 3 reads mFeeds
                // index 2.
                realPosition -= 1;
            }

            final StreamFeed streamFeed = mFeeds.get(realPosition);

            final LatestFeedViewHolder feedViewHolder = (LatestFeedViewHolder) holder;
            // The index passed on is 1-based, so that same row reports 3.
            feedViewHolder.bindFeed(streamFeed, realPosition + 1);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final Context ctx = parent.getContext();
        // Stored for onBindViewHolder, which hands it to the banner holder.
        this.context = ctx;

        if (viewType == 111) {

            final View view = LayoutInflater.from(ctx).inflate(R.layout.item_banner, parent, false);
            return new ListBannerHolder(view);
        }

        final View view = LayoutInflater.from(ctx).inflate(R.layout.item_latest_feed, parent, false);

        return new LatestFeedViewHolder(view);
    }


    /**
     * Holds one stream card; its fields are filled by the ViewBinding class when ButterKnife.bind
     * runs in the constructor.
     */
    public class LatestFeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_portrait)
        MeMeDraweeView portrait;

        @BindView(R.id.nick_name)
        TextView nickname;

        @BindView(R.id.level_panel)
        LevelView levelView;

        @BindView(R.id.broadcaster_level_panel)
        LevelView broadcasterLevelView;

        @BindColor(R.color.place_hold_color)
        int placeHolderColor;

        @BindView(R.id.iv_pk_tag)
        ImageView iv_pk_tag;

        @BindView(R.id.iv_holiday_left_tag)
        MeMeDraweeView mLeftHolidayView;

        @BindView(R.id.iv_holiday_right_tag)
        MeMeDraweeView mRightHolidayView;

        public LatestFeedViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private void hideHolidayView() {
            mLeftHolidayView.setVisibility(View.GONE);
            mRightHolidayView.setVisibility(View.GONE);
        }

        /**
         * Position 1 shows the left badge and 2 the right one, loading url into whichever is
         * visible. Position 0 hides both and loads nothing, and anything outside 0..2 leaves both
         * as they were.
         */
        private void showHolidayView(int position, String url) {
            if (position < 0 || position > 2) {
                return;
            }
            mLeftHolidayView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            mRightHolidayView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            if (position == 1) {
                ImageLoader.with(mLeftHolidayView).load(url);
            } else if (position == 2) {
                ImageLoader.with(mRightHolidayView).load(url);
            }
        }

        public void bindFeed(final StreamFeed feed, final int indexInFragment) {
            if (feed == null) {
                return;
            }

            final Context itemContext = itemView.getContext();

            // The listener is replaced on every bind, capturing this feed and its index.
            itemView.setOnClickListener(v -> {

                // Hands over the whole accumulated list, not just this feed, before the stream is
                // opened.
                FeedCacheManager.getInstance().setFeeds(mFeeds);

                CommonUtils.openStreamFromFeed(itemContext, feed, "new", indexInFragment, mSourceTag);
            });

            // Without a cover the card shows the static live icon; with one, that icon stands in
            // while the cover loads and if loading fails.
            if (TextUtils.isEmpty(feed.getCoverUrl())) {
                ImageLoader.with(portrait).setImageRes(R.drawable.ic_home_live);
            } else {
                ImageLoader imageLoader = ImageLoader.with(portrait);
                imageLoader.placeholder(R.drawable.ic_home_live);
                imageLoader.error(R.drawable.ic_home_live);
                imageLoader.load(feed.getCoverUrl());
            }

            // Feeds that ask for the broadcaster level hide the viewer level, and show the
            // broadcaster badge only when performerLv is positive. Otherwise only the viewer level
            // shows.
            if (feed.showBroadcasterLevelUI()) {
                levelView.setVisibility(View.GONE);

                if (feed.performerLv > 0) {
                    broadcasterLevelView.setVisibility(View.VISIBLE);
                    broadcasterLevelView.setStreamerLevel(feed.performerLv);

                } else {
                    broadcasterLevelView.setVisibility(View.GONE);
                }

            } else {
                broadcasterLevelView.setVisibility(View.GONE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setLevel(feed.getLevel());
            }

            nickname.setText(feed.getNickname());

            ViewUtils.setPkTag(iv_pk_tag, feed.newLiveRoomType, feed.isBusinessBingo());

            // The badge shows only for a position of 1 or 2 with a non-empty url. Every other case
            // hides both badges, so a recycled card drops a badge left from its previous feed.
            if (feed.holidayIconPosition > 0 && !TextUtils.isEmpty(feed.holidayIconUrl) && feed.holidayIconPosition > 0 && feed.holidayIconPosition <= 2) {
                showHolidayView(feed.holidayIconPosition, feed.holidayIconUrl);
            } else {
                hideHolidayView();
            }
        }
    }
}
