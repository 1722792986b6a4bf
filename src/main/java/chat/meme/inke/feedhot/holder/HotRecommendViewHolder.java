/*
 * Shows one hot feed row as a titled horizontal list whose content depends on item.layoutType.
 * Stream or region recommendations use ContentAdapter with RecommendHolder cards, while
 * live1V1Recommend turns the row's entries into user cards for a compact HomeP2PChatAdapter. bind
 * stores the row and context in fields that the adapters, onMoreClick and reportItemClick read
 * afterwards. It also sizes both the inner list and the whole row from RecommendHolder.coverSize.
 * The more label routes its schema, posts a ScoreEvent on EventBus, or opens
 * RecommendCastActivity, depending on layout type. Tapping a live or radio card goes through
 * reportItemClick, which may cache the whole strip in FeedCacheManager before opening the stream
 * and logging analytics.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.event.ScoreEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.RecommendCastActivity;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.operate_activity.room_view.bottom.RecycleViewDivider;
import chat.meme.inke.p2pchat.home.HomeP2PChatAdapter;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.LocaleUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class HotRecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_hot_recommend_root_view)
    public View rootView;
    /**
     * Set by bind and read live by the adapters and click handlers, so they act on the latest
     * bound row.
     */
    HotFeedBean.HotListItemData listItem;
    @BindView(R.id.item_hot_recommend_rv)
    public RecyclerView recommendView;
    @BindView(R.id.item_hot_recommend_title_tv)
    public TextView recommendTitleTv;
    @BindView(R.id.item_hot_recommend_more_tv)
    public TextView recommendMoreTv;
    @BindView(R.id.item_hot_recommend_icon_iv)
    MeMeDraweeView recommendIconView;

    RecycleViewDivider divider;
    Context context;

    public HotRecommendViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
        // The divider is white and created once, so bind can remove and re-add the same instance.
        divider = new RecycleViewDivider(root.getContext(), RecyclerView.HORIZONTAL, 8, Color.parseColor("#ffffff"));
        // The columns flag is read only here, so it fixes this holder's padding and icon margin
        // for its whole life. When set, both become zero; otherwise the divider's left padding is
        // 12dp.
        if (FeedCacheManager.getInstance().hasColumnsFlag()) {
            divider.setLeftPadding(0);
            ((ConstraintLayout.LayoutParams) recommendIconView.getLayoutParams()).setMarginStart(0);
        } else {
            divider.setLeftPadding(DisplayUtils.dpToPxDefault(12.0F));
        }
    }

    public void bind(Context context, HotFeedBean.HotListItemData item) {
        // A null item leaves the previous row's views and data in place.
        if (item == null) return;
        this.context = context;
        this.listItem = item;
        if (item.title != null) {
            if (!TextUtils.isEmpty(item.title.text)) {
                recommendTitleTv.setVisibility(View.VISIBLE);
                recommendTitleTv.setText(item.title.text);
                // The icon is only refreshed when there is title text; otherwise it is hidden
                // below.
                bindIcon(item.title.icon);
            } else {
                recommendTitleTv.setVisibility(View.GONE);
                recommendIconView.setVisibility(View.GONE);
            }
            // The label is hidden only when both moreText and moreSchema are empty. A schema
            // without text shows just the arrow, because the text is set to empty.
            if (TextUtils.isEmpty(item.title.moreText) && TextUtils.isEmpty(item.title.moreSchema)) {
                recommendMoreTv.setVisibility(View.GONE);
            } else {
                recommendMoreTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.title.moreText)) {
                    recommendMoreTv.setText(item.title.moreText);
                } else {
                    // Clearing the text stops a recycled holder from keeping the previous row's
                    // label.
                    recommendMoreTv.setText("");
                }
                if (!TextUtils.isEmpty(item.title.moreSchema)) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_right_black);
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds must be
                    // set first or the arrow would not be sized.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recommendMoreTv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Clears an arrow that a previous bind may have added.
                    recommendMoreTv.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            recommendMoreTv.setVisibility(View.GONE);
            recommendTitleTv.setVisibility(View.GONE);
            recommendIconView.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // Removing before adding keeps a single divider however often the holder is rebound.
        recommendView.removeItemDecoration(divider);
        recommendView.addItemDecoration(divider);
        recommendView.setLayoutManager(layoutManager);
        // For any layoutType other than the three named here, neither branch runs, so the list
        // keeps the height and adapter it already had.
        if (TextUtils.equals(item.layoutType, "contentRecommend") || TextUtils.equals(item.layoutType, "regionRecommend")) {
            // The list is one pixel taller than a card cover. For example, a coverSize of 300
            // gives 301.
            recommendView.getLayoutParams().height = RecommendHolder.coverSize + 1;
            RecyclerView.Adapter adapter = new ContentAdapter();
            recommendView.setAdapter(adapter);
        } else if (TextUtils.equals(item.layoutType, "live1V1Recommend")) {
            // 1v1 cards need 36dp more than the cover.
            recommendView.getLayoutParams().height = RecommendHolder.coverSize + DisplayUtils.dpToPxDefault(36.0F);
            bindP2PChatList();
        }
        // The row height is the list height set above plus 68dp. It is recomputed on each bind, so
        // it follows the chosen layout type.
        rootView.getLayoutParams().height = recommendView.getLayoutParams().height + DisplayUtils.dpToPxDefault(68.0F);
    }

    /**
     * Loads and shows the title icon when a URL is given, and hides it otherwise. The bold title
     * for non-English locales is only ever set here and never reset.
     */
    private void bindIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(recommendIconView)
                .load(url);
            recommendIconView.setVisibility(View.VISIBLE);
        } else {
            recommendIconView.setVisibility(View.GONE);
        }
        if (!LocaleUtils.isEnglish()) {
            recommendTitleTv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }

    private void bindP2PChatList() {
        // With no entries it returns before setting an adapter, so whatever adapter the list had
        // stays attached.
        if (listItem == null || listItem.list == null || listItem.list.isEmpty())
            return;
        HomeP2PChatAdapter adapter = new HomeP2PChatAdapter(context, -1);
        List<UserListPage.UserCard2> userCards = new ArrayList<>();
        // Each entry becomes a user card with cover and name. Gender is copied only when ext
        // exists. The uid, certification, level, status and prices are copied only when live1v1Ext
        // exists, so otherwise they keep their defaults.
        for (HotFeedBean.HotListItemSubList subList : listItem.list) {
            UserListPage.UserCard2 userCard2 = new UserListPage.UserCard2();
            if (subList.ext != null) {
                userCard2.gender = subList.ext.getGenderInt();
            }
            userCard2.cover = subList.coverUrl;
            userCard2.nick = subList.name;
            if (subList.live1v1Ext != null) {
                HotFeedBean.HotP2PExt p2pExt = subList.live1v1Ext;
                userCard2.uid = p2pExt.uid;
                userCard2.certified = p2pExt.certify;
                userCard2.level = p2pExt.level;
                userCard2.status = p2pExt.status;
                userCard2.videoPrice = p2pExt.videoPrice;
                userCard2.voicePrice = p2pExt.voicePrice;
            }
            userCards.add(userCard2);
        }
        if (!userCards.isEmpty()) {
            adapter.updateData(userCards, null);
        }
        // Compact mode is set before the adapter is attached to the list.
        adapter.setCompactMode(true);
        recommendView.setAdapter(adapter);
    }

    @OnClick
    public void onMoreClick() {
        // The branch reads layoutType before the null check below, so this relies on bind having
        // stored a row.
        if (TextUtils.equals(listItem.layoutType, "live1V1Recommend")) {
            if (listItem != null && listItem.title != null && !TextUtils.isEmpty(listItem.title.moreSchema)) {
                SchemaRouter.handleSchema(context, listItem.title.moreSchema);
                return;
            }
            // With no moreSchema, a 1v1 row's more tap posts a ScoreEvent instead of routing.
            EventBus.getDefault().post(new ScoreEvent(5));
        } else {
            if (listItem != null && listItem.title != null && !TextUtils.isEmpty(listItem.title.moreSchema)) {
                // The "more_live" event is logged with the title's region before the activity
                // opens.
                AnalyticsTracker.traceEventDetailed("more_live", 0L, 0L, "more", listItem.title.region, 0L, "");
                HotFeedBean.HotListItemTitleData title = listItem.title;
                RecommendCastActivity.start(title.moreSchema,
                    title.text, title.region, context);
            }
        }
    }

    public class ContentAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // A missing row or list reports zero cards.
            return listItem != null && listItem.list != null ? listItem.list.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (listItem.list == null || listItem.list.isEmpty()) return;
            RecommendHolder vh = (RecommendHolder) holder;
            // The layout type is passed on so each card can render according to its row kind.
            vh.bind(listItem.list.get(position), listItem.layoutType);
            if (vh.itemView != null) {
                vh.itemView.setOnClickListener(v -> {
                    if (listItem.list == null || listItem.list.isEmpty() || listItem.list.get(position) == null)
                        return;
                    HotFeedBean.HotListItemSubList subItem = listItem.list.get(position);
                    String type = subItem.type;
                    // radioRoom and liveRoom cards open a stream through reportItemClick. innerH5
                    // cards route their schema if one is set. Any other type does nothing on tap.
                    if (TextUtils.equals(type, "radioRoom") || TextUtils.equals(type, "liveRoom")) {
                        reportItemClick(position);
                    } else if (TextUtils.equals(type, "innerH5")) {
                        if (!TextUtils.isEmpty(subItem.schema)) {
                            SchemaRouter.handleSchema(context, subItem.schema);
                        }
                    }

                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_recommend_item, parent, false);
            return new RecommendHolder(view);
        }
    }

    /**
     * Failures are caught and printed, so opening or tracking a stream never escapes the tap. Only
     * rows whose title has a moreSchema cache the strip's non-null entries and use source
     * "hot_recommend".
     */
    private void reportItemClick(int position) {
        try {
            StreamFeed streamFeed = listItem.list.get(position).ext;

            ArrayList<StreamFeed> feeds = new ArrayList<>();
            String source = "hot";
            if (listItem.title != null && !TextUtils.isEmpty(listItem.title.moreSchema)) {
                source = "hot_recommend";
                for (int i = 0; i < listItem.list.size(); i++) {
                    if (listItem.list.get(i) != null) {
                        feeds.add(listItem.list.get(i).ext);
                    }
                }
                FeedCacheManager.getInstance().setFeeds(feeds);
            }
            CommonUtils.openStreamFromFeed(context, streamFeed, source, 0, "hot");
            if (streamFeed != null) {
                AnalyticsTracker.traceEventDetailed("activity_click", streamFeed.getUid(), streamFeed.getStreamId(), position + "", "", 0L, "recommend");
                // The guide event fires only when the stored flag is positive. Resetting the flag
                // to -1 keeps it from repeating until the flag is set positive elsewhere.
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
