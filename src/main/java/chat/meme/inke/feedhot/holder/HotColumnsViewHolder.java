/*
 * Lays out one hot-feed entry as a grid of stream cells and picks which cell, if any, hosts the
 * live preview surface. bindColumns sizes a RecyclerView from the entry's layout column count and
 * its sublist, records the first business live room for new users, and installs a fresh
 * ColumnsAdapter. That adapter reads currentItem, columnWidth, businessIndex and autoPlay from the
 * outer holder. enablePreview sets previewPosition, which getStreamUrl, attachSurfaceView and
 * isAttachSurfaceView then use to find the chosen cell, so it must run before them.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class HotColumnsViewHolder extends LiveRoomHolder {

    @BindView(R.id.item_hot_columns_rv)
    public RecyclerView columnsView;

    /**
     * Kept so the next bindColumns can remove it before adding a new one; otherwise decorations
     * would stack on a reused holder.
     */
    HotItemColumnDecoration itemDecoration;

    Context context;

    HotFeedBean.HotListItemData currentItem;

    int columnWidth;

    StreamFeed feed;

    /**
     * Index in currentItem.list of the first businessLiveRoom entry for new users, or -1; the
     * adapter shows the guide on that cell.
     */
    int businessIndex = -1;
    int position = 0;
    /**
     * Sublist index chosen by enablePreview and read by the preview methods.
     */
    int previewPosition = 0;
    boolean autoPlay = false;

    public HotColumnsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void attachSurfaceView(SurfaceView surfaceView) {
        if (currentItem != null && columnsView != null) {
            // findViewHolderForAdapterPosition returns null when that cell is not laid out, and
            // then no surface is placed.
            RecyclerView.ViewHolder viewHolder = columnsView.findViewHolderForAdapterPosition(previewPosition);
            if (viewHolder instanceof ColumnHolder) {
                ColumnHolder columnHolder = (ColumnHolder) viewHolder;
                placeSurfaceView(columnHolder.getPreviewRoot(), surfaceView);
            }
        }
    }

    @Override
    public boolean enablePreview() {
        // Scans in order and stops at the first decisive entry. A dynamic picture enables preview
        // at once, and a VIP border disables it for the whole grid. Otherwise the entry needs a
        // stream URL, must be neither a group chat nor a radio room, and must pass
        // isPreviewAllowed. For example, with the cache ready and entries [no URL, playable,
        // playable], index 0 fails, index 1 is rejected as odd, and index 2 is accepted with
        // previewPosition 2.
        if (currentItem != null && currentItem.list != null) {
            previewPosition = 0;
            for (HotFeedBean.HotListItemSubList subList : currentItem.list) {
                // null entries are skipped but still advance the preview position
                if (subList != null && subList.ext != null) {
                    if (subList.hasDynamicPic()) return true;
                    if (subList.hasVipBorder()) return false;
                    // Only cells at even list positions may preview, and only once the feed
                    // cache reports its data ready.
                    boolean flag = isPreviewAllowed();
                    boolean result = !TextUtils.isEmpty(subList.ext.getStreamUrl())
                            && !subList.ext.isGroupChatRoom() && !subList.ext.isRadioRoom() && flag;
                    if (result) {
                        return true;
                    }
                }
                // The position advances past every entry, so it matches the list index.
                previewPosition++;
            }
        }
        return false;
    }




    @Override
    public String getStreamUrl() {
        if (currentItem != null && currentItem.list != null) {
            // Relies on previewPosition from enablePreview, which must be a valid index into the
            // list.
            HotFeedBean.HotListItemSubList subList = currentItem.list.get(previewPosition);
            if (subList != null) {
                StreamFeed subItem = subList.ext;
                if (subItem != null) {
                    return subItem.getStreamUrl();
                }
            }
        }
        return null;
    }

    @Override
    public boolean isAttachSurfaceView(SurfaceView surfaceView) {
        // Same lookup as attachSurfaceView; also returns false when the chosen cell is not
        // currently laid out.
        RecyclerView.ViewHolder viewHolder = columnsView.findViewHolderForAdapterPosition(previewPosition);
        if (viewHolder instanceof ColumnHolder) {
            return isSurfaceViewInGroup(((ColumnHolder) viewHolder).getPreviewRoot(), surfaceView);
        }
        return false;
    }

    private boolean isPreviewAllowed() {
        return previewPosition % 2 == 0 && FeedCacheManager.getInstance().isDataReady();
    }

    @Override
    public void onGuideDismissed() {
        if (feed != null) {
            // Opens the business room recorded by bindColumns or by the last business-cell click,
            // with fixed "hot" labels.
            CommonUtils.openStreamFromFeed(context, feed, "hot", 0, "hot");
        }
    }

    /**
     * Expects position within items, a non-null list on that entry and a layout of at least 1,
     * since layout is used as a divisor.
     */
    public void bindColumns(Context context, List<HotFeedBean.HotListItemData> items, int position, boolean autoPlay) {
        if (null == items || items.isEmpty()) {
            return;
        }
        this.context = context;
        this.position = position;
        this.autoPlay = autoPlay;
        currentItem = items.get(position);
        // Outer spacing passed to the decoration: 12dp by default, or 0 when the cache reports the
        // columns flag.
        int spaceFlag = DisplayUtils.dpToPxDefault(12.0F);
        if (FeedCacheManager.getInstance().hasColumnsFlag()) {
            spaceFlag = 0;
        }
        // Screen short side minus 24dp of margins and 8px per inner gap, split evenly. For
        // example, 1080px at density 3 with layout 2 gives (1080 - 72 - 8) / 2 = 500px.
        int itemWidth = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24.0F) - (currentItem.layout - 1) * 8) / currentItem.layout;
        columnWidth = itemWidth;
        // Ceiling division: 5 entries in 3 columns give 1 + 1 = 2 rows. The height then becomes 2
        // × (itemWidth + 8dp), giving the RecyclerView an explicit height for all rows.
        int rows = currentItem.list.size() / currentItem.layout + (currentItem.list.size() % currentItem.layout == 0 ? 0 : 1);
        int height = rows * itemWidth + rows * DisplayUtils.dpToPxDefault(8.0F);
        GridLayoutManager layoutManager = new GridLayoutManager(context, currentItem.layout);
        if (itemDecoration != null) {
            columnsView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8.0F), currentItem.layout, spaceFlag);
        columnsView.addItemDecoration(itemDecoration);
        columnsView.setLayoutManager(layoutManager);
        columnsView.getLayoutParams().height = height;

        // Cleared before the scan so a recycled holder does not keep the previous entry's business
        // room.
        feed = null;
        businessIndex = -1;
        if (LoginSessionManager.isNewUser()) {
            for (int i = 0; i < currentItem.list.size(); i++) {
                if (currentItem.list.get(i) == null)
                    continue;
                if (TextUtils.equals(currentItem.list.get(i).type, "businessLiveRoom")) {
                    feed = currentItem.list.get(i).ext;
                    businessIndex = i;
                    break;
                }
            }
        }
        // A new adapter is created on each bind; it reads the outer fields set above, so they must
        // be assigned first.
        ColumnsAdapter columnsAdapter = new ColumnsAdapter();
        columnsView.setAdapter(columnsAdapter);
    }

    public class ColumnsAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            if (currentItem != null && currentItem.list != null) {
                return currentItem.list.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (currentItem.list == null || currentItem.list.isEmpty()) return;
            HotFeedBean.HotListItemSubList subList = currentItem.list.get(position);
            if (subList == null) return;
            // The guide is attached only to the business cell found for new users, and only when
            // animations are unrestricted and autoPlay is set.
            if (businessIndex == position && AnimationHelper.getInstance().isNotRestricted() && autoPlay) {
                showGuide(((ColumnHolder) holder).getConstraintLayout(), context);
            }
            ((ColumnHolder) holder).bindItem(context, subList, columnWidth);
            holder.itemView.setOnClickListener(v -> {

                // innerH5 cells route their schema, and businessLiveRoom cells log and open the
                // room; clicks on any other type do nothing.
                if (TextUtils.equals(subList.type, "innerH5")) {
                    SchemaRouter.handleSchema(context, subList.schema);

                } else if (TextUtils.equals(subList.type, "businessLiveRoom")) {
                    feed = currentItem.list.get(position).ext;
                    if (feed != null) {
                        // The rank argument is 1 for outer position 0, otherwise outer × inner +
                        // 1; for example, outer 2 and inner 3 give 7.
                        AnalyticsTracker.traceEventDetailed("activity_click", feed.getUid(), feed.getStreamId(),
                                "" + HotColumnsViewHolder.this.position, "",
                                HotColumnsViewHolder.this.position == 0 ? 1 : HotColumnsViewHolder.this.position * position + 1, "others");
                        if (AnimationHelper.getInstance().isNotRestricted() &&
                                PrefsManager.getInstance().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                            AnalyticsTracker.traceEventDetailed("newcomer_guide_live", feed.getUid(), feed.getStreamId(),
                                    "" + HotColumnsViewHolder.this.position, "",
                                    HotColumnsViewHolder.this.position != 0 ? HotColumnsViewHolder.this.position * position + 1 : 1, "hot");
                            // Setting the flag to -1 makes the newcomer event log at most once
                            // until the flag is set positive again.
                            PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                        }
                    }
                    // Runs even when feed is null, in which case onGuideDismissed does nothing.
                    onGuideDismissed();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_column, parent, false);
            return new ColumnHolder(itemView);
        }
    }

}
