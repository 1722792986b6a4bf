/*
 * Bottom sheet for choosing a text sticker, with two tabs: recent stickers read from the local
 * database, and the server catalogue held by StickerPresenter. showForRoom opens it with the room
 * and anchor ids. It picks the recent tab when any local sticker survives filtering, and otherwise
 * shows the server list. Each tab switch builds a new adapter for a horizontal RecyclerView.
 * Tapping an item passes a clone with a fresh cid to the registered listener and logs an analytics
 * event.
 */
package chat.meme.inke.beauty.sticker;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.beauty.sticker.db.StickerModel;
import chat.meme.inke.beauty.sticker.db.StickerModelAdapter;
import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.beauty.sticker.model.StickerListResponse;
import chat.meme.inke.beauty.sticker.presenter.IStickerPresenter;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class TextStickerDialog extends Dialog {
    @BindView(R.id.sticker_local_title)
    TextView localTitleView;
    @BindView(R.id.sticker_server_title)
    TextView serverTitleView;
    @BindView(R.id.sticker_content)
    RecyclerView stickerList;
    @BindView(R.id.sticker_empty_tip_view)
    TextView emptyView;

    /**
     * Receives the cloned sticker on tap. When null, taps do nothing, including the analytics
     * event.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Local stickers, filled once by loadLocalStickers and then reused for the dialog's lifetime.
     */
    private List<StickerItem> stickers = new ArrayList<>();
    /**
     * Both ids are set by showForRoom and used for analytics and for the server sticker request.
     */
    private long roomId;
    private long anchorId;

    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        private List<StickerItem> items = new ArrayList<>();
        private boolean fromServer = true;

        /**
         * Appends to the current items. Because showStickers always builds a new adapter, items
         * hold exactly one list; null data leaves them unchanged.
         */
        public void setData(List<StickerItem> data, boolean fromServer) {
            if (data == null) return;
            if (items == null) items = new ArrayList<>();
            this.fromServer = fromServer;
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            holder.bind(items, position, fromServer);
            // The listener captures the bound position. Items never change after setData, so the
            // position still points to the same sticker when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        StickerItem cloneItem = null;
                        try {
                            // The listener gets a clone, so the cid and position set below never
                            // touch the entry shown in the list.
                            cloneItem = (StickerItem) items.get(position).clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        if (cloneItem == null) {
                            cloneItem = new StickerItem(cloneItem.cid, cloneItem.image, cloneItem.xRatio, cloneItem.yRatio, cloneItem.content, cloneItem.id);
                        }
                        // A millisecond timestamp becomes the new cid. Placing the same catalogue
                        // sticker twice therefore yields two separate entries in the cache map and
                        // two label views.
                        cloneItem.cid = System.currentTimeMillis();
                        // Only xRatio is checked: an item with no stored position gets a default
                        // of 0.59 across and 0.39 down the screen.
                        if (cloneItem.xRatio == 0.0) {
                            cloneItem.xRatio = 0.59;
                            cloneItem.yRatio = 0.39;
                        }
                        itemClickListener.onItemClick(cloneItem);
                        // The selected tab decides the reported source: the server tab logs paster
                        // and the local tab logs recent.
                        String tab = serverTitleView.isSelected() ? "paster" : "recent";
                        AnalyticsTracker.traceEventDetailed(
                                "paster_click",
                                roomId,
                                anchorId,
                                tab, String.valueOf(cloneItem.id),
                                0L,
                                ""
                        );
                    }

                }
            });

        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_content_view, parent, false);
            return new StickerViewHolder(v);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        TextView labelView, bottomTipView;
        MeMeDraweeView backgroundView;
        LinearLayout dragLabelView;

        StickerViewHolder(View itemView) {
            super(itemView);
            dragLabelView = (LinearLayout) itemView.findViewById(R.id.drag_label_view);
            labelView = (TextView) itemView.findViewById(R.id.label);
            bottomTipView = (TextView) itemView.findViewById(R.id.bottom_tip);
            backgroundView = (MeMeDraweeView) itemView.findViewById(R.id.sticker_background_view);
        }


        /**
         * With one or two items, each cell gets an equal share of the screen's short side, e.g.
         * 1080 / 2 = 540 px. With three or more items, cells keep their layout width and get 16 dp
         * of left and top padding.
         */
        public void bind(List<StickerItem> items, int pos, boolean fromServer) {
            if (items == null || items.isEmpty())
                return;
            if (items.size() < 3) {
                int wRadio = DisplayUtils.getScreenShortSide() / items.size();
                dragLabelView.getLayoutParams().width = wRadio;
            } else {
                dragLabelView.setPadding(DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F), 0, 0);
            }
            StickerItem sticker = items.get(pos);
            if (fromServer)
                labelView.setText(sticker.content);
            else
                labelView.setText(sticker.content);
            ImageLoader.with(backgroundView).load(sticker.image);

        }
    }

    /**
     * The layout must be set and bound before stickerList is used, because ButterKnife fills that
     * field.
     */
    private TextStickerDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.text_sticker);
        ButterKnife.bind(this);
        stickerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public static TextStickerDialog newInstance(Context context) {
        return new TextStickerDialog(context);
    }

    /**
     * Reads this user's rows newest first by id and keeps those whose CMS id is in the presenter's
     * sticker map, stopping at maxCount. It does nothing when the list is already filled or the
     * presenter map is null or empty, so nothing is pruned while no catalogue is loaded. Rows
     * after the limit are never checked.
     */
    private void loadLocalStickers() {
        try {
            if (!stickers.isEmpty())
                return;
            if (StickerPresenter.getInstance().getStickerMap() == null || StickerPresenter.getInstance().getStickerMap().isEmpty())
                return;
            long uid = LoginSessionManager.getUid();
            Where<StickerModel> query = SQLite.select().from(StickerModel.class).where(StickerModelAdapter.userIdProperty.eq(uid));
            query.orderBy(StickerModelAdapter.idProperty, false);
            List<StickerModel> list = query.queryList();
            for (StickerModel stickerModel : list) {
                if (stickers.size() >= StickerCache.maxCount)
                    return;
                if (StickerPresenter.getInstance().getStickerMap().containsKey(stickerModel.stickerCMSId)) {
                    stickers.add(new StickerItem(stickerModel.stickId, stickerModel.imageUrl, stickerModel.xRatio, stickerModel.yRatio, stickerModel.content, stickerModel.stickerCMSId));

                } else {
                    //明明没有这贴图了，却还存在本地，所以删除本地没有的
                    SQLite.delete(StickerModel.class).where(StickerModelAdapter.idProperty.eq(stickerModel.id)).async().execute();
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, and whatever was added before the failure is still shown.
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list shows the empty tip instead of the RecyclerView; otherwise a new
     * adapter replaces the old one.
     */
    private void showStickers(List<StickerItem> data, boolean fromServer) {
        if (data == null || data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            stickerList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            stickerList.setVisibility(View.VISIBLE);
            StickerAdapter adapter = new StickerAdapter();
            adapter.setData(data, fromServer);
            stickerList.setAdapter(adapter);
        }
    }

    /**
     * The selection state drives both the tab highlight and the source that the analytics event
     * reports.
     */
    private void updateTitleSelection(boolean isLocal) {
        serverTitleView.setSelected(!isLocal);
        localTitleView.setSelected(isLocal);
    }

    /**
     * Prefers the recent tab whenever any local sticker is available. The server list may itself
     * be null or empty, in which case the empty tip is shown.
     */
    private void refreshStickers() {
        loadLocalStickers();
        if (stickers != null && !stickers.isEmpty()) {
            updateTitleSelection(true);
            showStickers(stickers, false);
        } else {
            updateTitleSelection(false);
            showStickers(StickerPresenter.getInstance().getStickers(), true);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Window width and dim are set before show, and bottom gravity after it. The sticker list is
     * chosen before the dialog appears.
     */
    public void showForRoom(long roomId, long anchorId) {
        this.roomId = roomId;
        this.anchorId = anchorId;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtils.getScreenShortSide();
        layoutParams.dimAmount = 0;
        getWindow().setAttributes(layoutParams);
        refreshStickers();
        show();
        getWindow().setGravity(Gravity.BOTTOM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setForegroundGravity(Gravity.BOTTOM);
        }
    }

    /**
     * loadLocalStickers returns early once stickers is filled, so switching back to this tab
     * reuses the first load.
     */
    @OnClick(R.id.sticker_local_title)
    public void onClickLocalTitle() {
        updateTitleSelection(true);
        loadLocalStickers();
        showStickers(stickers, false);
    }

    /**
     * Uses the presenter's cached catalogue when it has one. Otherwise it registers a callback
     * before starting the load, so a non-null response is cached in the presenter and then shown.
     * A null response leaves the tab as it was.
     */
    @OnClick(R.id.sticker_server_title)
    public void onClickServerTitle() {
        updateTitleSelection(false);
        if (StickerPresenter.getInstance().getStickers() != null && !StickerPresenter.getInstance().getStickers().isEmpty()) {
            showStickers(StickerPresenter.getInstance().getStickers(), true);
        } else {
            StickerPresenter.getInstance().setCallback(new IStickerPresenter() {
                @Override
                public void onCallBackInit(StickerListResponse data) {
                    if (data == null) return;
                    StickerPresenter.getInstance().setStickers(data.stickers);
                    showStickers(data.stickers, true);
                }
            });
            StickerPresenter.getInstance().loadStickers(anchorId, roomId);
        }

    }

    /**
     * Called with the cloned sticker, which carries a new cid and a default position when its
     * xRatio was 0.
     */
    public interface OnItemClickListener {
        void onItemClick(StickerItem item);
    }
}
