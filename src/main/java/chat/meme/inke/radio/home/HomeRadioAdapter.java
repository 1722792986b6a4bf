/*
 * Feeds the home radio list: an optional banner row at position 0, then one row per stream feed.
 * appendData adds feeds, replaces the banners and notifies the list. getItemCount, getItemViewType
 * and onBindViewHolder all apply the same "banners not empty" test, which keeps the feed indices
 * shifted by one whenever the banner row exists. HotFeedViewHolder fills a row from a StreamFeed
 * and opens the stream when the row is tapped.
 */
package chat.meme.inke.radio.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.home.banner.ListBannerHolder;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRadioAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * radio stream feeds
     */
    private List<StreamFeed> feeds;

    /**
     * banners shown in the first row
     */
    private List<BannerItem> banners;

    public HomeRadioAdapter(Context context) {
        this.context = context;
    }

    /**
     * Feeds accumulate across calls, but banners are replaced on every call. Example: two calls
     * with 3 feeds each leave 6 feeds and only the second call's banners; a null argument adds
     * nothing to that list.
     */
    public void appendData(List<StreamFeed> feeds, List<BannerItem> banners) {
        if (this.feeds == null) this.feeds = new ArrayList();
        if (feeds != null) this.feeds.addAll(feeds);
        if (this.banners == null) this.banners = new ArrayList<>();
        if (!this.banners.isEmpty()) this.banners.clear();
        if (banners != null) this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    /**
     * clear data
     */
    public void clearData() {
        if (feeds != null && !feeds.isEmpty()) {
            this.feeds.clear();
        }

        if (banners != null && !banners.isEmpty()) {
            this.banners.clear();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 banners and 5 feeds give 6 rows, because all banners share one row; no
        // banners and 5 feeds give 5 rows; both lists empty or null give 0.
        int count = 0;
        if (banners != null && !banners.isEmpty()) {
            count = 1;
        }
        if (feeds != null && !feeds.isEmpty()) {
            count = count + feeds.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 111 marks the banner row and 1112 marks every feed row; onCreateViewHolder relies on
        // these same two values to choose a layout.
        if (banners != null && !banners.isEmpty() && position == 0) return 111;
        else
            return 1112;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 111) {
            ListBannerHolder bannerViewHolder = (ListBannerHolder) holder;
            bannerViewHolder.setType("voice");
            bannerViewHolder.bindBanners(context, this.banners);
        } else {
            // Example: with banners present, position 3 maps to feeds index 2; with no banners it
            // maps to index 3.
            int index = position;
            if (banners != null && !banners.isEmpty()) {
                // the banner row takes the first position
                index = position - 1;
            }
            HotFeedViewHolder hotFeedViewHolder = (HotFeedViewHolder) holder;
            hotFeedViewHolder.bindFeed(feeds.get(index));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 111) {
            // The banner layout is inflated with the adapter's context, while feed rows use the
            // parent's context.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
            return new ListBannerHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_home_radio, parent, false);
            // Every feed row is built with the title "Hot" and source "voice". The holder stores
            // only the source, which it passes on when a stream is opened.
            return new HotFeedViewHolder(view, "Hot", "voice");
        }

    }

    /**
     * Declared as an inner class so bindFeed and openFeed can read the adapter's feeds and
     * context.
     */
    public class HotFeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.constraint_root)
        ConstraintLayout constraintLayout;

        @BindView(R.id.item_radio_thumbnail)
        MeMeDraweeView mThumbnailView;

        @BindView(R.id.item_radio_owner_local)
        TextView mFeedLocalView;

        @BindView(R.id.item_radio_highlight_title)
        TextView mHighlightTitleView;

        @BindView(R.id.item_radio_head_medal_view)
        MeMeDraweeView mMedalView;

        @BindView(R.id.item_radio_label_view)
        TextView mLabelView;

        @BindView(R.id.item_radio_nick_title)
        TextView mNickView;

        @BindView(R.id.item_radio_time)
        TextView mLiveTimeView;

        /**
         * Text shown when a feed has no location; the constructor loads it from string resources.
         */
        private String defaultLocation = null;
        private String source;

        public HotFeedViewHolder(View v, String title, String source) {
            super(v);
            ButterKnife.bind(this, v);
            if (defaultLocation == null) defaultLocation = v.getContext().getString(R.string.mars);
            this.source = source;
            // In Chinese locales the title is drawn bold.
            if (LocaleUtils.isChinese()) mHighlightTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        /**
         * A null feed returns early, so the row keeps whatever it showed before.
         */
        private void bindContent(final StreamFeed feed) {
            if (feed == null) return;
            ImageLoader loader = ImageLoader.with(mThumbnailView);
            loader.prepare();

            // The same drawable serves as placeholder and as failure image, both focus-cropped.
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            loader.failureImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            loader.load(feed.getCoverUrl());

            if (!TextUtils.isEmpty(feed.getLocation())) {
                mFeedLocalView.setText(feed.getLocation());
            } else mFeedLocalView.setText(defaultLocation);
            if (TextUtils.isEmpty(feed.getNickname())) {
                mNickView.setText("");
            } else {
                mNickView.setText(feed.getNickname());
            }

            if (TextUtils.isEmpty(feed.getTitle())) {
                // An empty title falls back to the radio_none string, read through the application
                // context.
                mHighlightTitleView.setText(BaseApplication.getContext().getString(R.string.radio_none));
            } else {
                mHighlightTitleView.setText(feed.getTitle());
            }

            String language = LocaleUtils.getLanguageTag();
            // topics holds a JSON object keyed by language tag. The current tag is tried first,
            // then "en". If neither key exists, the label stays visible with empty text. Example:
            // {"en":"Music"} shows "Music" under any other tag. Malformed JSON hides the label.
            if (!TextUtils.isEmpty(feed.getTopics())) {
                try {
                    JSONObject jsonObject = new JSONObject(feed.getTopics());
                    String topic = jsonObject.optString(language);
                    if (TextUtils.isEmpty(topic)) {
                        topic = jsonObject.optString("en");
                    }
                    mLabelView.setText(topic);
                    mLabelView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLabelView.setVisibility(View.GONE);
                }
            } else mLabelView.setVisibility(View.GONE);
            // The duration is divided by 1000 before formatting, so 90000 is passed as 90.
            mLiveTimeView.setText(DateUtils2.formatElapsed(feed.getDuration() / 1000L,
                    false));
        }

        public void bindFeed(final StreamFeed mFeed) {
            // Binding is skipped while the adapter holds no feeds.
            if (feeds == null || feeds.isEmpty()) return;
            if (mFeed == null) return;
            bindContent(mFeed);
            // The medal is loaded at 20dp and hidden when loading reports failure.
            boolean isMedalLoadSuccess = PrettyImageLoader.loadPrettyImage(mFeed.getMedalId(), mMedalView, DisplayUtils.dpToPxDefault(20f));
            if (!isMedalLoadSuccess) mMedalView.setVisibility(View.GONE);
            // A hidden medal lets the nickname wrap its content; a visible one caps the nickname
            // at 156dp so both fit.
            if (mMedalView.getVisibility() != View.VISIBLE) mNickView.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            else mNickView.getLayoutParams().width = DisplayUtils.dpToPxDefault(156f);

            // The listener is replaced on every bind, so a recycled row opens the feed it
            // currently shows.
            itemView.setOnClickListener(v -> {
                if (mFeed != null) {
                    openFeed(mFeed);
                }
            });
        }

        public void openFeed(StreamFeed feed) {
            if (feed != null) {
                // The stream opens with the "radio" tag, 0, and the source given to this holder.
                CommonUtils.openStreamFromFeed(context, feed, "radio",
                        0, source);
            }
        }

    }
}
