/*
 * Feeds the home hot list's RecyclerView, turning each HotFeedBean.HotListItemData section into
 * one of several numbered row types chosen from its layoutType, with an empty-state row when
 * nothing is loaded. getItemViewType, getSpanSize, onCreateViewHolder and onBindViewHolder must
 * agree on those numbers. While binding, a running counter per position is kept in positionTypes
 * and read back by isPreSmallItem for the small-card holders, which receive this adapter. For new
 * users, addItems marks one columns section as the guide position, and the holder bound there
 * supplies a dismiss-guide listener. The skin's home top label is cached and passed to the banner.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.OnAdapterListener;
import chat.meme.inke.feedhot.OnDismissGuideListener;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.holder.BannerHolder;
import chat.meme.inke.feedhot.holder.EmptyViewHolder;
import chat.meme.inke.feedhot.holder.HotColumnsViewHolder;
import chat.meme.inke.feedhot.holder.HotFeedViewHolder;
import chat.meme.inke.feedhot.holder.HotKAndLudoViewHolder;
import chat.meme.inke.feedhot.holder.HotRecommendViewHolder;
import chat.meme.inke.feedhot.holder.SmallHotFeedViewHolder;
import chat.meme.inke.feedhot.holder.VipRecommendHolder;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

/**
 * 首页热门适配器
 */
public class HotFeedListAdapter extends RecyclerView.Adapter implements OnAdapterListener {
    /**
     * 新用户引导所在的栏目位置
     */
    private int liveRoomPosition = -1;

    private Context context;
    private List<HotFeedBean.HotListItemData> items;
    /**
     * 引导消失监听器
     */
    private List<OnDismissGuideListener> dismissGuideListeners = new ArrayList<>();
    /**
     * 当前皮肤配置的首页顶部标签
     */
    private String homeTopLabel;

    /**
     * Maps adapter position to the running counter set in onBindViewHolder; an even value is what
     * isPreSmallItem reports as true.
     */
    private Map<Integer, Integer> positionTypes = new HashMap<>();

    public HotFeedListAdapter(Context context) {
        this.context = context;
        // Passing false records the current skin label without notifying any row.
        refreshSkin(false);
    }

    /**
     * 非空条目是否都是直播间
     */
    private boolean isAllLiveRoom(List<HotFeedBean.HotListItemSubList> result) {
        for (int i = 0; i < result.size(); i++) {
            // Null entries are skipped, so a list made only of nulls also counts as all live
            // rooms.
            if (result.get(i) != null && !TextUtils.equals(result.get(i).type, "liveRoom")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 得到Item类型
     */
    private int getSmallItemViewType() {
        // With the columns flag the small card type 110 is used, otherwise the full-width live
        // type 113.
        return FeedCacheManager.getInstance().hasColumnsFlag() ? 110 : 113;
    }


    public void addItems(List<HotFeedBean.HotListItemData> data) {
        // Items accumulate across calls; clearItems has to run first for the new data to replace
        // rather than extend the list.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (data != null) {
            items.addAll(data);
        }

        // For new users the scan takes the first columns section that has its live-room flag on or
        // contains a businessLiveRoom entry, and stops there. If no section qualifies,
        // liveRoomPosition keeps its previous value.
        if (LoginSessionManager.isNewUser()) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).layoutType, "columns")) {
                    if (items.get(i).isLiveRoomOn()) {
                        liveRoomPosition = i;
                        break;
                    }
                    boolean isTag = false;
                    if (items.get(i) != null && items.get(i).list != null && !items.get(i).list.isEmpty()) {
                        for (int j = 0; j < items.get(i).list.size(); j++) {
                            if (items.get(i).list.get(j) != null && TextUtils.equals(items.get(i).list.get(j).type, "businessLiveRoom")) {
                                isTag = true;
                                break;
                            }
                        }
                    }
                    if (isTag) {
                        liveRoomPosition = i;
                        break;
                    }
                }
            }
        }
        // The whole list is redrawn, which also swaps out the empty-state row.
        notifyDataSetChanged();
    }

    public void clearItems() {
        // No notification is sent here; the next addItems call redraws the list.
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
    }

    public List<HotFeedBean.HotListItemData> getItems() {
        return items;
    }

    /**
     * 刷新皮肤
     *
     * @param isRefresh 是否需要notify 数据
     */
    public void refreshSkin(boolean isRefresh) {
        SkinRes res = SkinHelper.getInstance().getCurrentRes();
        boolean isChristmas = false;
        if (res != null) {
            // The flag is set when the home top label differs from the cached one; a null skin
            // resource leaves both label and flag unchanged, so nothing is redrawn.
            isChristmas = !TextUtils.equals(homeTopLabel, res.getHomeTopLabel());
            homeTopLabel = res.getHomeTopLabel();
        }
        if (isRefresh) {
            if (isChristmas) {
                // Only the first row is redrawn on a label change.
                notifyItemChanged(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row, so the empty-state view (type 115) can be
        // shown.
        if (items == null || items.size() == 0)
            return 1;
        return items.size();
    }


    /**
     * 110 小卡片直播, 111 banner, 112 栏目, 113 直播, 114 推荐, 115 空页面, 116 VIP推荐, 117 K歌和Ludo
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            return 115;
        }
        if (position >= items.size()) {
            return 115;
        }

        // The section's layout type picks the view type; unknown types fall through to the live type.
        String layoutType = items.get(position).layoutType;

        // Region and one-to-one recommendations both use the recommend row 114.
        if (TextUtils.equals("regionRecommend", layoutType) ||
                TextUtils.equals("live1V1Recommend", layoutType)) {
            return 114;
        }

        if (TextUtils.equals("contentRecommend", layoutType)) {
            // Subtypes 2 and 3 get type 117; any other subtype falls back to 114.
            if (items.get(position).layoutSubType == 2 || items.get(position).layoutSubType == 3) {
                return 117;
            }

            return 114;
        }

        if (TextUtils.equals("banner", layoutType)) {
            return 111;
        }

        if (TextUtils.equals("vipRecomment", layoutType)) {
            return 116;
        }

        // A columns section holding only live-room entries is shown as a live card (110 or 113,
        // the same choice as getSmallItemViewType); any other entry type makes it a columns row
        // 112. A null or empty list also falls back to the live card type.
        if (TextUtils.equals("columns", layoutType)) {
            List<HotFeedBean.HotListItemSubList> result = items.get(position).list;
            if (result != null && !result.isEmpty()) {
                if (isAllLiveRoom(result)) {
                    return FeedCacheManager.getInstance().hasColumnsFlag() ? 110 : 113;
                }
                return 112;
            } else {
                return getSmallItemViewType();
            }
        }

        return getSmallItemViewType();
    }

    @Override
    public boolean isPreSmallItem(int position) {
        if (positionTypes == null) {
            return false;
        }

        // Entries are added from 0 upward without gaps, so a position at or past the map size has
        // not been recorded yet and returns false.
        if (position >= positionTypes.size()) {
            return false;
        }
        // Trace: type 110 at positions 0 and 1 then 113 at position 2 give counters 0, 1 and 3, so
        // only position 0 reports true. Each 110 adds one and every other type adds two, so parity
        // flips only across small cards.
        return positionTypes.get(position) % 2 == 0;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only when the RecyclerView uses a GridLayoutManager; other managers
        // lay out rows on their own.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int ret = 0;
                    int viewType = getItemViewType(i);
                    if (viewType == 111) {
                        ret = 6;
                    } else if (viewType == 112) {
                        ret = 6;
                    } else if (viewType == 113) {
                        ret = 6;
                    } else if (viewType == 110) {
                        // Small cards take 3 spans while every other listed type takes 6, so two
                        // small cards sit side by side in a six-span grid.
                        ret = 3;
                    } else if (viewType == 114 || viewType == 117) {
                        ret = 6;
                    } else if (viewType == 115) {
                        ret = 6;
                    } else if (viewType == 116) {
                        ret = 6;
                    }
                    return ret;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = viewHolder.getItemViewType();
        if (positionTypes == null) {
            positionTypes = new HashMap<>();
        }
        // Position 0 starts the counter at 0 for a small card or 1 otherwise. Each later position
        // builds on the previous entry and is recorded only when that entry exists (i not above
        // the map size). Rebinding a position overwrites its entry without recomputing later ones.
        if (i == 0) {
            positionTypes.put(i, viewType == 110 ? i : i + 1);
        } else if (i <= positionTypes.size()) {
            int type = positionTypes.get(i - 1);
            positionTypes.put(i, viewType == 110 ? type + 1 : type + 2);
        }

        // Dispatch uses the holder's own view type, so each cast matches the class built for that
        // type in onCreateViewHolder.
        if (viewType == 111) {
            ((BannerHolder) viewHolder).bindBanners(context, items, i, homeTopLabel);
        } else if (viewType == 112) {
            HotColumnsViewHolder holder = (HotColumnsViewHolder) viewHolder;
            holder.bindColumns(context, items, i, liveRoomPosition == i);
            // The guide listener is added at most once: only while the list is empty, only for the
            // holder bound at liveRoomPosition, and only when AnimationHelper reports no
            // restriction.
            if (AnimationHelper.getInstance().isNotRestricted() && dismissGuideListeners.isEmpty() && liveRoomPosition == i) {
                dismissGuideListeners.add(holder.dismissGuideListener);
            }
        } else if (viewType == 113) {
            if (AnimationHelper.getInstance().isNotRestricted() && dismissGuideListeners.isEmpty() && liveRoomPosition == i) {
                dismissGuideListeners.add(((HotFeedViewHolder) viewHolder).dismissGuideListener);
            }
            ((HotFeedViewHolder) viewHolder).bind(context, i, items, liveRoomPosition == i);
        } else if (viewType == 110) {
            if (AnimationHelper.getInstance().isNotRestricted() && dismissGuideListeners.isEmpty() && liveRoomPosition == i) {
                dismissGuideListeners.add(((SmallHotFeedViewHolder) viewHolder).dismissGuideListener);
            }
            ((SmallHotFeedViewHolder) viewHolder).bindItem(context, i, items, liveRoomPosition == i);
        } else if (viewType == 114) {
            ((HotRecommendViewHolder) viewHolder).bind(context, items.get(i));
        } else if (viewType == 116) {
            ((VipRecommendHolder) viewHolder).bind(items.get(i));
        } else if (viewType == 117) {
            ((HotKAndLudoViewHolder) viewHolder).bind(context, items.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Each type inflates its own layout; type 110 holders also receive this adapter.
        if (type == 111) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banner_christmas_skin, viewGroup, false);
            return new BannerHolder(view);
        } else if (type == 114) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_hot_recommend, viewGroup, false);
            return new HotRecommendViewHolder(view);
        } else if (type == 112) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_hot_columns, viewGroup, false);
            return new HotColumnsViewHolder(view);
        } else if (type == 113) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_hot_feed, viewGroup, false);
            return new HotFeedViewHolder(view, "Hot", "hot");
        } else if (type == 110) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_small_hot_feed, viewGroup, false);
            return new SmallHotFeedViewHolder(view, "Hot", "hot", this);
        } else if (type == 116) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_vip_recommend_feed, viewGroup, false);
            return new VipRecommendHolder(view);
        } else if (type == 117) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_k_and_ludo, viewGroup, false);
            return new HotKAndLudoViewHolder(view);
        } else {
            // Type 115 and any unrecognised type get the empty-state layout, forced to 500dp tall.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.empty_state, viewGroup, false);
            view.getLayoutParams().height = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 500.0);
            return new EmptyViewHolder(view);
        }
    }
}
