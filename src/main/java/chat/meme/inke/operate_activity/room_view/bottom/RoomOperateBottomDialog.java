/*
 * Builds a bottom sheet in code: an optional 44 dp portrait, then two five-column grids, one for
 * the room's activity entries and one for fixed function entries. setRoomInfo and
 * setGiftCompetitionService may run before or after setupDialog, because their values are kept in
 * fields and pushed into the activity adapter whenever one exists. setupDialog makes a new
 * activity adapter and rebuilds the function list on each call. updateOperates and
 * updateBingoState do nothing until it has run. A tap in either grid first dismisses the sheet and
 * then goes to the caller's listener, if one is set.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.utils.DisplayUtils;

/**
 * The live room's "more" sheet: the room's activity entries (BottomOperateAdapter) above the fixed
 * function entries (BottomOperateFunAdapter). Action codes of the function entries are the ones
 * LiveShowActivity's item listener and CastActivity.onOperateFrameChanged handle.
 */
public class RoomOperateBottomDialog extends BottomSheetDialog {
    /**
     * Both grids use this many columns, so extra entries wrap. For example, a caster with both
     * switches on has 8 function entries: a row of 5 and a row of 3.
     */
    private static final int COLUMNS = 5;

    private final AgentManager agentManager;
    private final ImageView portraitView;
    private final RecyclerView actRecycler;
    private final RecyclerView funRecycler;
    private final List<BottomOperateItem> funItems = new ArrayList<>();
    private BottomOperateAdapter actAdapter;
    private OnBottomOperateClickListener operateClickListener;
    private OnBottomItemClickListener itemClickListener;
    private IGiftCompetitionService giftCompetitionService;
    private String roomId;
    private long liveUid;

    public RoomOperateBottomDialog(Context context, int theme, AgentManager agentManager) {
        super(context, theme);
        this.agentManager = agentManager;
        // Views are added in the order portrait, activity grid, function grid, which is their
        // order on screen from top to bottom.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int size = DisplayUtils.dpToPxDefault(44.0F);
        portraitView = new ImageView(context);
        // The portrait starts hidden. Only setRoomInfo with a non-empty URL shows it, and nothing
        // here hides it again.
        portraitView.setVisibility(View.GONE);
        content.addView(portraitView, new LinearLayout.LayoutParams(size, size));
        actRecycler = new RecyclerView(context);
        actRecycler.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        content.addView(actRecycler);
        funRecycler = new RecyclerView(context);
        funRecycler.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        content.addView(funRecycler);
        setContentView(content);
    }

    public void setRoomInfo(String portraitUrl, long roomId, long liveUid) {
        // Kept in fields so that a later setupDialog can hand them to the new adapter.
        this.roomId = String.valueOf(roomId);
        this.liveUid = liveUid;
        if (!TextUtils.isEmpty(portraitUrl)) {
            portraitView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(ImageLoader.resolveUrl(portraitUrl)).into(portraitView);
        }
        // If setupDialog has already run, the existing adapter is updated as well.
        if (actAdapter != null) {
            actAdapter.setRoomInfo(this.roomId, liveUid, liveUid);
        }
    }

    /**
     * Casters get the camera tools (filter 3, beauty 4, camera switch 5, text sticker 6), viewers
     * the gift entry (2); both get share (7) and font size (8), the game list (9) when the top
     * switch is on and the CaA panel (10) when the mic switch is on. Landscape uses large items.
     */
    public void setupDialog(boolean isCast, int roomType, boolean isLandscape, boolean topSwitchOn,
                            boolean micSwitchOn, ArrayList<LiveRoomActBean> acts) {
        // A new adapter on each call, so state in the previous one is dropped. If setRoomInfo has
        // not run yet, roomId is still null and liveUid is 0.
        actAdapter = new BottomOperateAdapter(acts, isCast, operateListener, agentManager);
        actAdapter.setRoomInfo(roomId, liveUid, liveUid);
        actAdapter.setGiftCompetitionService(giftCompetitionService);
        actRecycler.setAdapter(actAdapter);
        // A null acts list counts as empty and hides the activity grid.
        actRecycler.setVisibility(acts == null || acts.isEmpty() ? View.GONE : View.VISIBLE);

        // Cleared first so that repeated calls rebuild the list rather than append to it. This
        // same list instance is handed to the function adapter.
        funItems.clear();
        if (isCast) {
            funItems.add(new BottomOperateItem(3, android.R.drawable.ic_menu_gallery, "Filter"));
            funItems.add(new BottomOperateItem(4, android.R.drawable.ic_menu_edit, "Beauty"));
            funItems.add(new BottomOperateItem(5, android.R.drawable.ic_menu_camera, "Camera"));
            funItems.add(new BottomOperateItem(6, android.R.drawable.ic_menu_add, "Sticker"));
        } else {
            funItems.add(new BottomOperateItem(2, android.R.drawable.ic_menu_send, "Gift"));
        }
        // List order is grid order: the role entries, then Share and Font, then the entries that
        // depend on the switches. For example, a viewer with only the top switch on sees Gift,
        // Share, Font, Games.
        funItems.add(new BottomOperateItem(7, android.R.drawable.ic_menu_share, "Share"));
        funItems.add(new BottomOperateItem(8, android.R.drawable.ic_menu_zoom, "Font"));
        if (topSwitchOn) {
            funItems.add(new BottomOperateItem(9, android.R.drawable.ic_menu_view, "Games"));
        }
        if (micSwitchOn) {
            funItems.add(new BottomOperateItem(10, android.R.drawable.ic_menu_more, "More"));
        }
        // funListener makes a function tap close the sheet before the action code is passed on.
        funRecycler.setAdapter(new BottomOperateFunAdapter(funItems, funListener, isLandscape));
    }

    public void updateOperates(ArrayList<LiveRoomActBean> acts) {
        if (actAdapter == null) {
            return;
        }
        actAdapter.setActList(acts);
        actAdapter.notifyDataSetChanged();
        // Visibility follows the adapter's count after the update, not the acts argument.
        actRecycler.setVisibility(actAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebinds the entry whose id matches with the new content.
     */
    public void updateBingoState(String content, int bType, long id) {
        if (actAdapter == null) {
            return;
        }
        // Every position is checked, so each entry with a matching id is rebound, not only the
        // first.
        for (int i = 0; i < actAdapter.getItemCount(); i++) {
            if (actAdapter.getItemId(i) == id) {
                actAdapter.notifyItemChanged(i);
            }
        }
    }

    public void setOperateClickListener(OnBottomOperateClickListener listener) {
        this.operateClickListener = listener;
    }

    public void setItemClickListener(OnBottomItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setGiftCompetitionService(IGiftCompetitionService service) {
        this.giftCompetitionService = service;
        // Also stored, so an adapter made later by setupDialog gets the service too.
        if (actAdapter != null) {
            actAdapter.setGiftCompetitionService(service);
        }
    }

    private final OnBottomOperateClickListener operateListener = new OnBottomOperateClickListener() {
        @Override
        public void onItemClick(chat.meme.inke.operate_activity.bean.RoomOperateCode operateCode, LiveRoomActBean actBean) {
            // The sheet closes before forwarding, so a tap closes it even when no listener is set.
            dismiss();
            if (operateClickListener != null) {
                operateClickListener.onItemClick(operateCode, actBean);
            }
        }

        @Override
        public void onUpdateRedPoint(int redPointCount) {
            // Red-dot counts and reload requests are passed straight through and leave the sheet
            // open.
            if (operateClickListener != null) {
                operateClickListener.onUpdateRedPoint(redPointCount);
            }
        }

        @Override
        public void reloadOperate() {
            if (operateClickListener != null) {
                operateClickListener.reloadOperate();
            }
        }
    };

    private final OnBottomItemClickListener funListener = new OnBottomItemClickListener() {
        @Override
        public void onItemClick(int actionCode) {
            // The code forwarded is the tapped entry's actionCode, from the values set in
            // setupDialog.
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(actionCode);
            }
        }
    };
}
