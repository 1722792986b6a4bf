/*
 * Feeds a RecyclerView grid of party chat rooms. The grid has an optional full-width carousel of
 * banner items at the top, one card per room feed, and an optional full-width rank banner placed
 * between feed rows. refreshData rebuilds the flat items list from the feed list, banner list and
 * rank banner, then notifies the view. getItemViewType, the span lookup and onBindViewHolder read
 * that list by adapter position, while getItemCount counts from the lists themselves. The inner
 * ChatFeedViewHolder binds each card, loading the avatar, blurred cover, guest avatars and badge,
 * and opens the room on click.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.ChartRankBannerFeed;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.ui.NewerGuideHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.home.banner.ListBannerHolder;
import chat.meme.inke.home.banner.RankBannerHolder;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ChatGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes stored in GridItem.type and returned by getItemViewType. The span lookup,
     * onCreateViewHolder and onBindViewHolder all switch on them.
     */
    private static final int TYPE_BANNER_NEW = 111;
    private static final int TYPE_FEED = 112;
    private static final int TYPE_RANK_BANNER = 113;
    //直播中在屏显示定格第一个房间的位置信息
    private int playingPosition = -1;
    private final Context context;
    private ArrayList<BannerItem> bannerList = new ArrayList<>();
    /**
     * Feeds shown so far. refreshData appends to it and only clears it when refresh is true, so
     * paging calls keep earlier pages. The whole list is handed to FeedCacheManager when a card is
     * clicked.
     */
    private ArrayList<StreamFeed> feedList = new ArrayList<>();
    /**
     * Render order rebuilt by each refreshData call; index in this list equals adapter position.
     */
    private List<GridItem> items;
    private ChartRankBannerFeed rankBannerFeed;

    public ChatGridAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Six card frame backgrounds. A feed's index in feedList modulo 6 picks one, so the colours
     * repeat every six cards.
     */
    private Integer[] colorBackgrounds = {
            R.drawable.bg_party_list_color1,
            R.drawable.bg_party_list_color2,
            R.drawable.bg_party_list_color3,
            R.drawable.bg_party_list_color4,
            R.drawable.bg_party_list_color5,
            R.drawable.bg_party_list_color6,
    };

    /**
     * One slot of items. Feed slots carry the feed and its index in feedList, and rank banner
     * slots carry the banner feed. The carousel slot carries neither, because onBindViewHolder
     * reads bannerList and rankBannerFeed directly.
     */
    private class GridItem {
        int type;
        int position;
        ChartRankBannerFeed banner;
        StreamFeed feed;

        public GridItem(int type, ChartRankBannerFeed banner, StreamFeed feed) {
            this.type = type;
            this.banner = banner;
            this.feed = feed;
        }

        public GridItem(int type, int position, StreamFeed feed) {
            this.type = type;
            this.position = position;
            this.feed = feed;
        }
    }

    /**
     * Places the rank banner when the carousel sits at index 0, so feeds occupy indexes 1..n and
     * grid rows hold indexes (2k-1, 2k). The banner goes right after the row that contains
     * position, so no row is split. With five items (carousel plus four feeds), position 1 and
     * position 2 both insert at index 3, between the first and second rows.
     */
    private void insertRankBannerFrom(int position) {
        // If the requested position is past the end and the size is odd, every row is full and the
        // banner is appended. With an even size, the last feed is alone on its row, so the banner
        // is put in front of it.
        if (position >= items.size()) {
            final boolean addAtTheEnd = items.size() % 2 != 0;
            if (addAtTheEnd) {
                items.add(new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(items.size() - 1, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        } else if (position % 2 != 0) {
            // An odd position opens a row, so its partner is position+1 and the banner goes at
            // position+2. If position is the last item it has no partner, and the banner goes in
            // front of it.
            if (position <= items.size() - 2) {
                items.add(position + 2, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else if (position == items.size() - 1) {
                items.add(position, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(position + 1, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        } else {
            // An even position closes a row, so the banner goes right after it.
            if (position <= items.size() - 1) {
                items.add(position + 1, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        }
        // Writes the last index of items into the feed's position field. The next refreshData call
        // reads that field as the requested position.
        if (rankBannerFeed != null) rankBannerFeed.position = items.size() - 1;
    }

    /**
     * Places the rank banner when there is no carousel, so feeds start at index 0 and rows are
     * (2k, 2k+1). An even position starts a row, so the banner goes in front of it; an odd
     * position ends a row, so the banner goes after it. With five feeds, position 2 inserts at 2
     * and position 3 inserts at 4. Position 9 is past the end and the size is odd, so it inserts
     * at 4, before the lone last feed.
     */
    private void insertRankBannerAt(int position) {
        if (position >= items.size()) {
            final boolean addAtTheEnd = items.size() % 2 != 0;
            if (addAtTheEnd) {
                items.add(items.size() - 1, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        } else if (position % 2 != 0) {
            if (position <= items.size() - 1) {
                items.add(position + 1, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        } else {
            if (position <= items.size() - 1) {
                items.add(position, new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            } else {
                items.add(new GridItem(TYPE_RANK_BANNER, rankBannerFeed, null));
            }
        }
        if (rankBannerFeed != null) rankBannerFeed.position = items.size() - 1;
    }

    /**
     * Rebuilds items from scratch on every call. feeds is appended to feedList after the current
     * user's own room is dropped. The banner list is replaced by bannerItems, which is copied with
     * addAll and so throws on null. bannerFeed replaces the previous rank banner, so passing null
     * removes it.
     */
    public void refreshData(final List<StreamFeed> feeds, final List<BannerItem> bannerItems,
                            final ChartRankBannerFeed bannerFeed, boolean refresh) {
        if (refresh) {
            feedList.clear();
        }
        if (!CollectionUtils.isListEmpty(feeds)) {
            // Removes at most the first feed whose uid matches the logged-in user. The break ends
            // the loop right after the removal, before the iterator advances again. The removal
            // also changes the caller's list.
            for (StreamFeed feed : feeds) {
                if (feed != null && feed.getUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                    feeds.remove(feed);
                    break;
                }
            }
            feedList.addAll(feeds);
        }
        rankBannerFeed = bannerFeed;
        bannerList.clear();
        bannerList.addAll(bannerItems);
        items.clear();
        boolean hasBanner = (bannerList != null && !bannerList.isEmpty());
        if (hasBanner) {
            items.add(new GridItem(TYPE_BANNER_NEW, null, null));
        }
        if (feedList != null && !feedList.isEmpty()) {
            // Feed slots record their index in feedList, not in items, so the card colour and the
            // click position ignore any banners.
            for (int i = 0; i < feedList.size(); i++) {
                items.add(new GridItem(TYPE_FEED, i, feedList.get(i)));
            }
        }
        if (bannerFeed != null) {
            int position = bannerFeed.position;
            try {
                // With a single feed, the banner simply follows it and the row arithmetic is
                // skipped.
                if (feedList != null && feedList.size() == 1) {
                    items.add(new GridItem(TYPE_RANK_BANNER, bannerFeed, null));
                } else if (hasBanner) {
                    insertRankBannerFrom(position);
                } else {
                    insertRankBannerAt(position);
                }
            } catch (Exception e) {
                if (position < items.size()) {
                    items.add(position, new GridItem(TYPE_RANK_BANNER, bannerFeed, null));
                } else {
                    items.add(new GridItem(TYPE_RANK_BANNER, bannerFeed, null));
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Delegates to NewerGuideHelper to show the newcomer guide inside the given card layout.
     */
    public void attachPlayer(ConstraintLayout constraintLayout, Context context) {
        NewerGuideHelper.getInstance().showGuide(constraintLayout, context);
    }


    @Override
    public int getItemCount() {
        // Counted from the lists, not from items. The rank banner is counted whenever it is set,
        // since refreshData always places it in items.
        int total = feedList.size();
        if (!bannerList.isEmpty()) {
            total++;
        }
        if (rankBannerFeed != null) {
            total++;
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty items list, a feed card is reported instead of indexing into the list.
        if (items == null || items.isEmpty()) {
            return TYPE_FEED;
        }
        return items.get(position).type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Banner types take two spans and feed cards take one, so in a two-column grid
                    // a banner fills a row and feeds pair up. The row arithmetic in the insert
                    // helpers relies on this pairing.
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case TYPE_BANNER_NEW:
                        case TYPE_RANK_BANNER:
                            return 2;
                        case TYPE_FEED:
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_BANNER_NEW) {
            // The carousel binds the whole bannerList and the rank banner binds rankBannerFeed,
            // not the data stored in their GridItem.
            ListBannerHolder bannerHolder = (ListBannerHolder) holder;
            bannerHolder.setType("many");
            bannerHolder.bindBanners(context, bannerList);
        } else if (viewType == TYPE_RANK_BANNER) {
            RankBannerHolder bannerHolder = (RankBannerHolder) holder;
            bannerHolder.bindFeed(context, rankBannerFeed);
        } else {
            final GridItem item = items.get(position);
            if (item.feed != null) {
                final ChatFeedViewHolder avHolder = (ChatFeedViewHolder) holder;
                // item.position is the feed's index in feedList, while position is the adapter
                // position, and the guide logic below uses the adapter position.
                avHolder.bindFeed(item.feed, item.position);
                // The guide runs in debug builds, or in release builds when the session marks the
                // user as new.
                if (AppHelper.isDebugMode() || (AppHelper.isReleaseBuild() && LoginSessionManager.isNewUser())) {
                    updatePlayback(avHolder, position);
                }
            }
        }
    }

    // The guide is shown only on the first bound position and removed from the others.
    private void updatePlayback(ChatFeedViewHolder avHolder, int position) {
        // The first adapter position ever bound becomes the guide position and keeps it;
        // refreshData does not reset it.
        if (playingPosition == -1) {
            playingPosition = position;
        }
        // When animation is restricted, the guide is hidden. Otherwise cards bound at other
        // positions have leftover guide views removed, because holders are recycled between
        // positions.
        if (AnimationHelper.getInstance().isNotRestricted()) {
            if (playingPosition == position) {
                attachPlayer(avHolder.getConstraintLayout(), context);
            } else {
                NewerGuideHelper.getInstance().removeGuideViews(avHolder.getConstraintLayout());
            }
        } else {
            NewerGuideHelper.getInstance().hideGuide();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both banner types inflate item_banner; only the carousel holder resets its margins.
        if (viewType == TYPE_BANNER_NEW) {
            final View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_banner, parent, false);
            ListBannerHolder holder = new ListBannerHolder(itemView);
            holder.resetMargins();
            return holder;
        } else if (viewType == TYPE_RANK_BANNER) {
            final View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_banner, parent, false);
            return new RankBannerHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_party_chat_feed, parent, false);
            return new ChatFeedViewHolder(itemView);
        }
    }

    /**
     * Card for one room feed, with views wired by ButterKnife through the generated binding class.
     * bindFeed must run for every bind, since it resets visibility and listeners left by the
     * previous feed.
     */
    public class ChatFeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roomTitleView)
        TextView roomTitleView;

        @BindView(R.id.roomNickView)
        TextView roomNickView;

        @BindView(R.id.imageCoverView)
        MeMeDraweeView roomCoverView;

        @BindView(R.id.imageCoverFrameView)
        ImageView roomCoverFrameView;

        @BindView(R.id.imagePortrait)
        MeMeDraweeView imagePortrait;

        @BindView(R.id.imagePortraitBgView)
        ImageView imagePortraitBgView;

        @BindView(R.id.roomMasterAvatar)
        ImageView roomMasterAvatar;

        @BindView(R.id.audience_layout)
        View audienceLayout;

        @BindView(R.id.audience_num)
        TextView audienceNumView;

        @BindView(R.id.iconSofaView)
        ImageView sofaView;

        @BindView(R.id.guest_1_view)
        MeMeDraweeView guest1View;

        @BindView(R.id.guest_2_view)
        MeMeDraweeView guest2View;

        @BindView(R.id.guest_3_view)
        MeMeDraweeView guest3View;

        @BindView(R.id.constraint_root)
        ConstraintLayout constraintLayout;

        public ChatFeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Makes the square cover half of the short screen side minus 28dp, then scales the
            // portrait ring and the portrait to 100/164 and 70/164 of that width. With a 1080px
            // short side and 84px for 28dp, the cover is 498px, the ring 303px and the portrait
            // 212px after truncation.
            int width = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(28)) / 2;
            roomCoverView.getLayoutParams().width = width;
            roomCoverView.getLayoutParams().height = width;

            int imagePortraitBgW = (int) (100f * width / 164);
            imagePortraitBgView.getLayoutParams().width = imagePortraitBgW;
            imagePortraitBgView.getLayoutParams().height = imagePortraitBgW;

            int imagePortraitW = (int) (70f * width / 164);
            imagePortrait.getLayoutParams().width = imagePortraitW;
            imagePortrait.getLayoutParams().height = imagePortraitW;
        }

        /**
         * Only group chat rooms with at least one guest picture show guest avatars.
         */
        private boolean hasGuests(StreamFeed feed) {
            if (feed == null) return false;
            if (!feed.isGroupChatRoom()) return false;
            return (feed.guestPics != null && !feed.guestPics.isEmpty());
        }

        /**
         * Runs before any guest is loaded, so a recycled card does not keep avatars from its
         * previous feed.
         */
        private void hideGuests() {
            guest1View.setVisibility(View.GONE);
            guest2View.setVisibility(View.GONE);
            guest3View.setVisibility(View.GONE);
        }

        private void showRoomTypeBadge(StreamFeed feed) {
            if (feed.isKVoice()) {
                roomMasterAvatar.setImageResource(R.drawable.mg_label_k);
                roomMasterAvatar.setVisibility(View.VISIBLE);
            } else if (feed.isLudoVoice()) {
                roomMasterAvatar.setImageResource(R.drawable.mg_label_ludo);
                roomMasterAvatar.setVisibility(View.VISIBLE);
            } else {
                roomMasterAvatar.setVisibility(View.GONE);
            }
        }

        /**
         * Makes view visible, then loads guestPics at index as a circle with a 1px white border
         * over a transparent placeholder.
         */
        private void loadGuestAvatar(int borderWidth, ArrayList<String> guestPics, MeMeDraweeView view, int index) {
            view.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(view);
            loader.placeholder(R.drawable.bg_trans);
            RoundingParams rp = new RoundingParams();
            rp.setBorderColor(Color.parseColor("#ffffff"));
            rp.setBorderWidth(borderWidth);
            rp.setRoundAsCircle(true);
            loader.setRoundingParams(rp);
            loader.load(guestPics.get(index));
        }

        /**
         * Fills slots from the right. One guest uses slot 3, two use slots 2 and 3, and three or
         * more use all three with the first three pictures; later pictures are not shown. Expects
         * a non-empty list, as hasGuests ensures.
         */
        private void bindGuests(StreamFeed feed) {
            hideGuests();
            int borderWidth = DisplayUtils.dpToPxDefault(1);
            ArrayList<String> guestPics = (ArrayList<String>) feed.guestPics;
            switch (guestPics.size()) {
                case 1:
                    loadGuestAvatar(borderWidth, guestPics, guest3View, 0);
                    break;
                case 2:
                    loadGuestAvatar(borderWidth, guestPics, guest2View, 0);
                    loadGuestAvatar(borderWidth, guestPics, guest3View, 1);
                    break;
                default:
                    loadGuestAvatar(borderWidth, guestPics, guest1View, 0);
                    loadGuestAvatar(borderWidth, guestPics, guest2View, 1);
                    loadGuestAvatar(borderWidth, guestPics, guest3View, 2);
                    break;
            }
        }

        /**
         * A null feed returns at once, leaving the previous content and click listener in place.
         */
        public void bindFeed(StreamFeed feed, final int position) {
            if (feed == null) {
                return;
            }
            final Context context = itemView.getContext();
            // On click, hides the guide, hands the adapter's full feedList to FeedCacheManager,
            // then opens the room with the feed's index in that list.
            itemView.setOnClickListener((v) -> {
                NewerGuideHelper.getInstance().hideGuide();
                FeedCacheManager.getInstance().setFeeds(feedList);
                CommonUtils.openStreamFromFeed(context, feed, "chat", position, "many");
            });

            int borderWidth = DisplayUtils.dpToPx(context, 2);
            int cornerRadius = DisplayUtils.dpToPxDefault(6);

            // Without a cover URL, only the placeholder is set and no image is loaded. The round
            // white border is applied in both cases.
            if (!TextUtils.isEmpty(feed.getCoverUrl())) {
                final ImageLoader loader = ImageLoader.with(imagePortrait);
                RoundingParams rp = new RoundingParams();
                rp.setBorderColor(Color.parseColor("#ffffff"));
                rp.setBorderWidth(borderWidth);
                rp.setRoundAsCircle(true);
                loader.setRoundingParams(rp);
                loader.load(feed.getCoverUrl());
            } else {
                final ImageLoader loader = ImageLoader.with(imagePortrait);
                RoundingParams rp = new RoundingParams();
                rp.setBorderColor(Color.parseColor("#ffffff"));
                rp.setBorderWidth(borderWidth);
                rp.setRoundAsCircle(true);
                loader.setRoundingParams(rp);
                loader.placeholder(R.drawable.default_cover);
            }

            // The room image is drawn blurred with rounded corners, with the same placeholder
            // fallback as the portrait.
            if (!TextUtils.isEmpty(feed.getRoomImg())) {
                final ImageLoader loader = ImageLoader.with(roomCoverView);
                loader.blur(30);
                RoundingParams rp = new RoundingParams();
                rp.setCornersRadius(cornerRadius);
                loader.setRoundingParams(rp);
                loader.load(feed.getRoomImg());
            } else {
                final ImageLoader loader = ImageLoader.with(roomCoverView);
                loader.blur(30);
                RoundingParams rp = new RoundingParams();
                rp.setCornersRadius(cornerRadius);
                loader.setRoundingParams(rp);
                loader.placeholder(R.drawable.default_cover);
            }

            // Index 7 gives 7 % 6 = 1, the second frame colour.
            roomCoverFrameView.setBackgroundResource(colorBackgrounds[position % 6]);
            if (!TextUtils.isEmpty(feed.getNickname())) {
                roomNickView.setText(feed.getNickname());
            } else {
                roomNickView.setText(R.string.anonymous_nickname);
            }
            if (TextUtils.isEmpty(feed.getTitle())) {
                roomTitleView.setVisibility(View.GONE);
            } else {
                roomTitleView.setVisibility(View.VISIBLE);
                roomTitleView.setText(feed.getTitle());
            }
            // The audience figure is the feed's score, formatted by CommonUtils.
            audienceNumView.setText(CommonUtils.formatCount(feed.getScore()));
            // A room shows either guest avatars or the sofa icon: with guests the sofa is hidden,
            // and without guests it is shown.
            if (hasGuests(feed)) {
                bindGuests(feed);
                sofaView.setVisibility(View.GONE);
            } else {
                hideGuests();
                sofaView.setVisibility(View.VISIBLE);
            }
            // Only K and Ludo voice rooms get a badge, and the K check wins if both are true.
            showRoomTypeBadge(feed);
        }

        public ConstraintLayout getConstraintLayout() {
            return constraintLayout;
        }
    }


}
