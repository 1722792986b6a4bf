/*
 * Bottom sheet that lists games with a switch for each one. The anchor, stream and stream type
 * come in through the newInstance arguments and are read in onCreate. onViewCreated builds the
 * adapter and asks GameTogglePresenter for the list, and the presenter answers through
 * onBusinessSuccess or onBusinessFailed. On success, the adapter's current list is diffed against
 * the new one, and the empty tips show when there is nothing to list. Flipping a row's switch
 * reaches onToggleChanged through OnToggleGameListener, which sends the change to the presenter
 * with the stored ids.
 */
package chat.meme.inke.game.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.game.list.model.GameList;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.List;

import ludoking.chat.R;

public class GameTogglePanel extends BaseBottomSheet implements BaseContract.BaseLifecycleView<GameList>, OnToggleGameListener {

    private long anchorId;

    private long steamId;

    private int streamType;

    /**
     * Created with the panel as its view, so results and lifecycle events come back to this panel.
     */
    private final GameTogglePresenter presenter = new GameTogglePresenter(this);

    private GameToggleAdapter adapter;

    private View emptyTipsView;

    /**
     * The ids go into the fragment arguments so that onCreate can read them back after recreation.
     * The keys here must match the ones read in onCreate.
     */
    public static GameTogglePanel newInstance(long anchorId, long steamId, int streamType) {
        Bundle args = new Bundle();
        args.putLong("anchor_id", anchorId);
        args.putLong("steam_id", steamId);
        args.putInt("stream_type", streamType);

        GameTogglePanel panel = new GameTogglePanel();
        panel.setArguments(args);

        return panel;
    }

    /**
     * Fixes the sheet at a 308dp peek height that cannot be swiped away, and pins the root view to
     * that height. Any exception, such as one raised when getView() returns null, is printed and
     * ignored.
     */
    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        try {

            behavior.setHideable(false);
            behavior.setPeekHeight(DisplayUtils.dpToPxDefault(308.0F));

            int peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBusinessSuccess(GameList data) {
        // The old list is captured before setGames replaces it. calculateDiff runs synchronously,
        // so it compares the old rows with the new data.
        final List<GameList.GameEntity> games = adapter.getGames();

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // getItemCount is read while the adapter still holds the old list, and it reports
                // 0 when that list is null.
                return adapter.getItemCount();
            }

            @Override
            public int getNewListSize() {
                // Null data or a null list counts as size 0, so the item callbacks never read the
                // new list in that case.
                return data == null || data.getGameList() == null ? 0 : data.getGameList().size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows match by game id. For example, if game 7 stays in the list but its open
                // state changes, the row is updated rather than removed and added again.
                return games.get(oldItemPosition).getGameId() == data.getGameList().get(newItemPosition).getGameId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return games.get(oldItemPosition).equals(data.getGameList().get(newItemPosition));
            }

        });

        // The new list must be in the adapter before dispatchUpdatesTo, because the notifications
        // lead to rebinding from the adapter's current list.
        adapter.setGames(data == null ? null : data.getGameList());
        result.dispatchUpdatesTo(adapter);

        // Tips show for null data, a null list or an empty list, and hide otherwise.
        if (emptyTipsView != null)
            emptyTipsView.setVisibility(data == null || data.getGameList() == null || data.getGameList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBusinessFailed(String data) {
        // Failure shows the tips but leaves any rows already listed.
        if (emptyTipsView != null) emptyTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the ids and the stream type stay 0.
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getLong("anchor_id");
            steamId = args.getLong("steam_id");
            streamType = args.getInt("stream_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_toggle_list, container, false);
    }

    @Override
    public void onToggleChanged(GameList.GameEntity entity, boolean toggled) {
        // Combines the row's game id with the panel's stored ids; the presenter handles the toast
        // and the event.
        presenter.switchToggle(anchorId, steamId, streamType, entity.getGameId(), toggled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyTipsView = view.findViewById(R.id.emptyTipsLayout);

        RecyclerView recyclerView = view.findViewById(R.id.game_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned before loadToggleList, so onBusinessSuccess always finds it when
        // the response arrives.
        recyclerView.setAdapter(adapter = new GameToggleAdapter(this));
        presenter.loadToggleList(anchorId, steamId, streamType);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    /**
     * Holds the list reference the panel passes in and renders one switch row per game.
     */
    private static class GameToggleAdapter extends RecyclerView.Adapter<GameToggleAdapter.GameToggleViewHolder> {

        private List<GameList.GameEntity> games;

        private final OnToggleGameListener listener;

        private GameToggleAdapter(OnToggleGameListener listener) {
            this.listener = listener;
        }

        @Override
        public GameToggleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameToggleAdapter.GameToggleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_toggle, parent, false), listener);
        }

        public List<GameList.GameEntity> getGames() {
            return games;
        }

        public void setGames(List<GameList.GameEntity> games) {
            this.games = games;
        }

        @Override
        public void onBindViewHolder(GameToggleViewHolder holder, int position) {
            holder.bind(games.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which the diff's old size also relies on.
            return games == null ? 0 : games.size();
        }

        /**
         * Keeps the entity from the last bind so the switch callback can report which game
         * changed.
         */
        static class GameToggleViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

            private GameList.GameEntity entity;

            private final OnToggleGameListener listener;

            private final SimpleDraweeView iconView;

            private final TextView titleView;

            private final SwitchCompat toggleButton;

            public GameToggleViewHolder(View itemView, OnToggleGameListener listener) {
                super(itemView);
                this.listener = listener;

                iconView = itemView.findViewById(R.id.game_icon_iv);
                titleView = itemView.findViewById(R.id.game_title_tv);
                toggleButton = itemView.findViewById(R.id.game_toggle_btn);
            }

            /**
             * Dims the icon to 0.4 alpha and disables the icon and the title. The switch stays
             * enabled, so a closed game can be opened again.
             */
            private void setControlsEnabled(boolean enabled) {
                if (enabled) {
                    iconView.setAlpha(1);
                    iconView.setEnabled(true);
                    titleView.setEnabled(true);
                } else {
                    iconView.setAlpha(0.4f);
                    iconView.setEnabled(false);
                    titleView.setEnabled(false);
                }
            }

            void bind(GameList.GameEntity data) {
                this.entity = data;

                ImageLoader.with(iconView).load(data.getPlayCoverUrl());
                titleView.setText(data.getGameName());

                boolean toggled = data.isOpen();
                // The listener is removed while setChecked runs. Otherwise, binding a recycled row
                // would report a switch change that the user never made.
                toggleButton.setOnCheckedChangeListener(null);
                toggleButton.setChecked(toggled);
                toggleButton.setOnCheckedChangeListener(this);
                setControlsEnabled(toggled);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row is dimmed or restored at once, before the server replies. The outcome
                // only shows in the toast and the posted event.
                if (null != listener) listener.onToggleChanged(entity, isChecked);

                setControlsEnabled(isChecked);
            }
        }
    }
}
