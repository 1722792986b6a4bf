/*
 * Feeds a grid RecyclerView with an optional banner header followed by user cards for one-to-one
 * calls. Callers push pages through updateData, which replaces the banner list and appends users,
 * and clearData empties both lists. The count, view type and bind methods all share one rule: a
 * non-empty banner list takes adapter position 0 and shifts every card down by one. When attached
 * to a GridLayoutManager, the header spans two columns and each card one. Each card holder sizes
 * its square cover from the screen's short side and the compact flag, writing the width into a
 * field shared by the adapter.
 */
package chat.meme.inke.p2pchat.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.home.banner.ListBannerHolder;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.p2pchat.ui.P2PCallPanelActivity;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.UserGenderView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class HomeP2PChatAdapter extends RecyclerView.Adapter {
    /**
     * Number of grid columns, used only in the non-compact card width formula.
     */
    private int spanCount;
    private Context context;
    /**
     * The holder constructor reads this for sizing and layout, and bind reads it for the call
     * button, so changing it after holders exist leaves their sizes as they were.
     */
    private boolean compactMode = false;
    /**
     * Last computed cover width in pixels; every new holder overwrites it, with the same value for
     * a given screen and mode.
     */
    private int itemWidth;
    /**
     * Cards accumulated across pages; the list is created on the first updateData call.
     */
    private List<UserListPage.UserCard2> items;
    private List<BannerItem> banners;

    public HomeP2PChatAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    /**
     * Banners are replaced on each call, so passing null or an empty list removes the header.
     * Users are appended after the existing ones, so a refresh needs clearData first. Example:
     * with 20 cards held, a call with 20 more users and no banners leaves 40 cards and no header.
     */
    public void updateData(List<UserListPage.UserCard2> items, List<BannerItem> bannerItems) {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        if (!banners.isEmpty()) {
            banners.clear();
        }

        if (bannerItems != null && !bannerItems.isEmpty()) {
            banners.addAll(bannerItems);
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        // A full rebind is used because both the header's presence and every card position may
        // shift.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 20 users plus a non-empty banner list gives 21 positions, with the banner at 0
        // and cards at 1 to 20.
        int size = items != null ? items.size() : 0;
        if (banners != null && !banners.isEmpty()) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while banners exist; without banners every position, 0
        // included, is a card.
        if (banners != null && !banners.isEmpty() && position == 0) {

            return 111;

        } else {

            return 1112;
        }
    }


    /**
     * Keeps both list objects and only empties them, so later updateData calls append to the same
     * lists.
     */
    public void clearData() {
        if (banners != null && !banners.isEmpty()) {
            banners.clear();
        }

        if (items != null && !items.isEmpty()) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the span lookup; under any other manager the header is
        // laid out like a normal item.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            //设置GridLayoutManager的SpanSizeLookup
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The header span is the fixed value 2 rather than spanCount.
                    if (getItemViewType(position) == 111) {
                        //header全屏显示，否则显示1列
                        return 2;
                    } else {
                        return 1;
                    }

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header gets the whole banner list and the link type again on every rebind.
        if (getItemViewType(position) == 111) {

            ((ListBannerHolder) holder).setType("link");
            ((ListBannerHolder) holder).bindBanners(context, banners);

        } else {

            // Removes the header slot to reach the card index. Example: with banners, position 3
            // binds items.get(2); without banners it binds items.get(3).
            int dataPosition = position;
            if (banners != null && !banners.isEmpty()) {
                dataPosition--;
            }
            P2PChatListHolder viewHolder = (P2PChatListHolder) holder;
            viewHolder.bind(items.get(dataPosition), dataPosition);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 111) {

            // The banner row inflates with the adapter's context, while cards inflate with the
            // parent's context.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
            return new ListBannerHolder(rootView);

        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_chat_list, parent, false);
            return new P2PChatListHolder(rootView);
        }

    }

    /**
     * Card for one user. The constructor fixes size and compact layout once per holder, while bind
     * fills in the content and resets each conditional view, because holders are recycled between
     * users.
     */
    public class P2PChatListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_p2p_status_title_view)
        TextView mCertifyTitleView;
        @BindView(R.id.item_p2p_cover_view)
        MeMeDraweeView mThumbnailView;
        @BindView(R.id.item_p2p_cover_bg_view)
        ImageView mCoverMaskView;
        @BindView(R.id.item_p2p_status_online_icon)
        ImageView mOnLineStatusIcon;
        @BindView(R.id.item_p2p_status_online_tv)
        TextView mOnLineStatusView;
        @BindView(R.id.item_p2p_level_view)
        TextView mLevelView;
        @BindView(R.id.item_p2p_line_view)
        View mLineView;
        @BindView(R.id.item_p2p_price_view)
        View mPriceView;
        @BindView(R.id.p2p_status_video_view)
        View videoIconView;
        @BindView(R.id.p2p_status_video_price_view)
        TextView mVideoPriceView;
        @BindView(R.id.p2p_status_voice_price_view)
        TextView mVoicePriceView;
        @BindView(R.id.item_p2p_nick_view)
        TextView mNickView;
        @BindView(R.id.item_p2p_call_view)
        ImageView mCallView;
        @BindView(R.id.item_p2p_gender_view)
        UserGenderView mGenderView;
        @BindView(R.id.item_p2p_bottom_space)
        View mBottomSpaceView;
        @BindView(R.id.p2p_status_video_mcoin_view)
        ImageView mVideoCoinImg;
        @BindView(R.id.p2p_status_voice_mcoin_view)
        ImageView mVoiceCoinImg;

        public P2PChatListHolder(@NonNull View itemView) {
            super(itemView);

            // The fields must be bound before the sizing below touches the cover views.
            ButterKnife.bind(this, itemView);
            if (compactMode) {
                // Compact cards take a fixed 148/360 share of the short side. Example: a 1080 px
                // short side gives 1080 * 148 / 360 = 444 px.
                itemWidth = (int) (DisplayUtils.getScreenShortSide() * 148.0F / 360.0F);
            } else {
                // Non-compact cards split the short side after 24 dp of outer padding and 8 dp
                // gaps between columns. Example at 3 px per dp with two columns: (1080 - 72 - 1 *
                // 24) / 2 = 492 px, and integer division drops any remainder.
                itemWidth = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24.0F) - (spanCount - 1) * DisplayUtils.dpToPxDefault(8.0F)) / spanCount;
            }

            // The cover and its mask get the same square size, so the mask lies exactly over the
            // image.
            mCoverMaskView.getLayoutParams().width = itemWidth;
            mCoverMaskView.getLayoutParams().height = itemWidth;
            mThumbnailView.getLayoutParams().width = itemWidth;
            mThumbnailView.getLayoutParams().height = itemWidth;

            if (compactMode) {
                mCallView.setVisibility(View.GONE);
                mGenderView.setVisibility(View.GONE);
                // Compact cards also drop the call button, gender badge and bottom spacer, and
                // tighten the price and nickname margins to 4 dp.
                mBottomSpaceView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) videoIconView.getLayoutParams()).setMarginStart(DisplayUtils.dpToPxDefault(4.0F));
                ((RelativeLayout.LayoutParams) mVoicePriceView.getLayoutParams()).setMarginEnd(DisplayUtils.dpToPxDefault(4.0F));
                ((ConstraintLayout.LayoutParams) mNickView.getLayoutParams()).setMargins(0, DisplayUtils.dpToPxDefault(4.0F), 0, 0);
            }
        }

        /**
         * Builds a filled rectangle with 8 dp corners; the array holds an x and a y radius for
         * each of the four corners. It returns null if construction throws, and the caller then
         * leaves the existing background in place.
         */
        private ShapeDrawable createRoundBackground(int color) {
            try {
                int radius = DisplayUtils.dpToPxDefault(8.0F);
                float[] fArr = {radius, radius, radius, radius, radius, radius, radius, radius};
                RoundRectShape roundRectShape = new RoundRectShape(fArr, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
                shapeDrawable.getPaint().setColor(color);
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                return shapeDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void bind(final UserListPage.UserCard2 user, int position) {
            // Skips binding while the adapter holds no cards, or for a null user, leaving the
            // views as they were last bound.
            if (items == null || items.isEmpty()) {
                return;
            }

            if (user == null) {
                return;
            }

            // With no cover URL, only the placeholder and empty images are set. With a URL, the
            // loader is reset first so a recycled view drops the previous user's settings, then it
            // loads with placeholder and failure images.
            if (TextUtils.isEmpty(user.cover)) {
                ImageLoader loader = ImageLoader.forView(mThumbnailView);
                loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
                loader.emptyImage(R.drawable.ic_home_live);
            } else {
                ImageLoader loader = ImageLoader.forView(mThumbnailView);
                loader.reset();
                loader.failureImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
                loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
                loader.load(user.cover);
            }

            // The mask gets a new rounded, translucent background on every bind.
            ShapeDrawable roundedRectShape = createRoundBackground(Color.parseColor("#0c000000"));
            if (roundedRectShape != null) {
                mCoverMaskView.setBackground(roundedRectShape);
            }

            boolean hasBottom = false;
            // hasBottom becomes true only for certified users and feeds the divider decision
            // below.
            if (user.certified == 1) {
                hasBottom = true;
                mCertifyTitleView.setVisibility(View.VISIBLE);
            } else {
                mCertifyTitleView.setVisibility(View.GONE);
            }

            // The status icon and the status text both come from the same status value.
            P2PChatNavigator.setStatusIcon(user.status, mOnLineStatusIcon);
            mOnLineStatusView.setText(P2PChatNavigator.getStatusText(user.status));

            // Each price reads as the formatted amount, a slash and the per-minute label from
            // string resources.
            mVideoPriceView.setText(CommonUtils.formatInt(user.videoPrice) + "/" + BaseApplication.getContext().getString(R.string.chat_dynamic_min));

            mVoicePriceView.setText(CommonUtils.formatInt(user.voicePrice) + "/" + BaseApplication.getContext().getString(R.string.chat_dynamic_min));

            // Age comes from the birthday, parsed as year-month-day.
            int age = DateUtils2.getAgeYears(DateUtils2.parseDate(user.birthday, "yyyy-MM-dd"));
            mGenderView.setGenderANdAge(Gender.getGenderFromIndex(user.gender), age);

            String nick = user.nick;
            // A null, empty or whitespace-only nickname shows the anonymous label instead.
            if (nick == null || TextUtils.isEmpty(nick.trim())) {
                mNickView.setText(BaseApplication.getContext().getString(R.string.anonymous_nickname));
            } else {
                mNickView.setText(nick);
            }

            // the divider is shown only when both the certify title and the level are shown
            if (TextUtils.isEmpty(user.level)) {
                // A missing level also forces hasBottom to false, so a certified user with no
                // level gets no divider.
                mLevelView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                hasBottom = false;
            } else {
                mLevelView.setText(user.level);
                mLevelView.setVisibility(View.VISIBLE);
            }

            // Only a certified user with a level gets a visible divider; every other combination
            // hides it.
            mLineView.setVisibility(hasBottom ? View.VISIBLE : View.GONE);

            // Tapping the cover opens the user's profile by uid.
            mThumbnailView.setOnClickListener(v -> {
                if (user != null) {
                    GeneralUserInfoActivity.start(context, user.uid);
                }

            });

            // Visibility is set in both branches so a recycled holder does not keep the previous
            // card's state.
            if (compactMode) {
                mCallView.setVisibility(View.GONE);
            } else {
                mCallView.setVisibility(View.VISIBLE);
                mCallView.setOnClickListener(v -> {
                    if (user == null) {
                        return;
                    }

                    // The bundle carries uid, status, nickname, cover and both prices to the call
                    // panel, and the start is then recorded as an analytics event.
                    P2PCallBundle callBundle = new P2PCallBundle(user.uid,
                            user.status, user.nick, user.cover, user.videoPrice, user.voicePrice);
                    P2PCallPanelActivity.start(context, callBundle);

                    AnalyticsTracker.traceEventDetailed("link_start_button", user.uid, 0L, "link", "", 0L, "");
                });
            }

            // Both coin icons get the same small coin drawable on every bind.
            if (mVideoCoinImg != null) {
                mVideoCoinImg.setImageResource(R.drawable.cmn_bbmoney_small);
            }

            if (mVoiceCoinImg != null) {
                mVoiceCoinImg.setImageResource(R.drawable.cmn_bbmoney_small);
            }
        }
    }
}
