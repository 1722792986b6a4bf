/*
 * Grid adapter for interaction games with an optional footer row. A tap needs network; games that
 * are not self games route their target schema, a ready self game opens MeCatRunFragment in
 * landscape or portrait, and otherwise a download starts through the HomeGameDownloadManager
 * singleton. Bound holders register their loading and mask views by gameId so updateProgress can
 * draw progress directly, and bind reads the manager's state so recycled rows show the right
 * overlay.
 */
package chat.meme.inke.home.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunFragment;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunJSBridge;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.GameDownloadLoadingView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

public class GameInteractionAdapter extends RecyclerView.Adapter {
    private boolean showBottom = false;
    /**
     * Sent to the game as "pos" in the launch bundle.
     */
    private int position = 1;
    private List<HomeGameBean.InteractionListInfo> interactions = new ArrayList<>();
    /**
     * These maps keep the views last bound for each gameId, so updateProgress can reach them
     * without a notify. Binding again overwrites an entry; rebinding a holder to another game
     * removes the entry that still points at its views.
     */
    private Map<Integer, GameDownloadLoadingView> loadingViews = new ConcurrentHashMap<>();
    private Map<Integer, View> maskViews = new ConcurrentHashMap<>();
    /**
     * Latest progress per gameId, written by updateProgress whether or not a view is registered.
     */
    private Map<Integer, Integer> progressMap = new ConcurrentHashMap<>();

    public class GameViewHolder extends RecyclerView.ViewHolder {
        HomeGameBean.InteractionListInfo info = null;
        MeMeDraweeView picView;
        TextView nameView;
        TextView countView;
        ImageView maskView;
        GameDownloadLoadingView loadingView;

        public GameViewHolder(View itemView) {
            super(itemView);
            picView = (MeMeDraweeView) itemView.findViewById(R.id.item_home_game_pic_view);
            nameView = (TextView) itemView.findViewById(R.id.item_home_game_name_view);
            maskView = (ImageView) itemView.findViewById(R.id.item_home_game_mask_view);
            countView = (TextView) itemView.findViewById(R.id.item_home_game_count_view);
            loadingView = (GameDownloadLoadingView) itemView.findViewById(R.id.item_home_game_loading_view);
            loadingView.setShowProgressText(true);
        }

        /**
         * Packs info.toString() as gameInfo with pos and two false flags; with no info it logs to
         * MeCatGame and returns an empty bundle.
         */
        private Bundle buildBundle() {
            Bundle what = new Bundle();
            if (info != null) {
                String jsonData = info.toString();
                what.putString("gameInfo", jsonData);
                what.putInt("pos", position);
                what.putBoolean("isFromChat", false);
                what.putBoolean("isFullScreen", false);
            } else {
                LogBuilder builder = LogBuilder.create("MeCatGame");
                builder.putTag("sub-flow", " game data lis null");
                builder.send();
            }
            return what;
        }

        private void loadPic(String url) {
            if (TextUtils.isEmpty(url)) {
                ImageLoader loader = ImageLoader.with(picView);
                loader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadUrl(url);
            }
        }

        public void bind(int pos) {
            // E.g. moving this holder from game 7 to game 9 leaves 7's entries alone when another
            // holder has since been bound to 7, because they then point at that holder's views.
            if (info != null) {
                if (loadingViews.get(info.gameId) == loadingView) {
                    loadingViews.remove(info.gameId);
                }
                if (maskViews.get(info.gameId) == maskView) {
                    maskViews.remove(info.gameId);
                }
            }
            info = interactions.get(pos);
            loadPic(info.coverUrl);
            nameView.setText(info.gameName);
            countView.setText(itemView.getContext().getResources().getString(R.string.have_played, CommonUtils.formatInt(info.playCount)));
            loadingViews.put(info.gameId, loadingView);
            maskViews.put(info.gameId, maskView);
            // The overlay is restored from the manager on each bind, since a recycled view may
            // still show another game's state; e.g. progress 45 shows "45%".
            if (HomeGameDownloadManager.getInstance().isDownloading(info.version, info.gameId)) {
                maskView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                int progress = HomeGameDownloadManager.getInstance().getProgress(info.gameId);
                loadingView.setProgressText(progress, progress + "%");
            } else {
                loadingView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs before every path, including launching a game already
                    // on disk.
                    if (!NetworkUtils.isNetworkConnected()) {
                        CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!info.isSelfGame()) {
                        SchemaRouter.handleSchema(v.getContext(), info.target);
                        return;
                    }
                    // Readiness is checked against version and md5, so a new version or a
                    // mismatched hash sends the tap to the download path.
                    if (HomeGameDownloadManager.getInstance().isGameReady(info.version, info.gameId, info.md5)) {
                        String gameUrl = HomeGameDownloadManager.getInstance().getFileUrl(info.gameId, info.version);
                        Bundle arguments = buildBundle();
                        // The game loads from the local file URL, with MeCatRunJSBridge as its
                        // bridge class and "AppService" passed with the bundle.
                        Bundle bundle = MeCatRunFragment.buildArguments(gameUrl, MeCatRunJSBridge.class.getName(), "AppService", arguments);
                        // direction 0 opens in landscape; any other value opens in portrait.
                        if (info.direction == 0) {
                            IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), bundle, true);
                        } else {
                            IntentUtil.startPortraitGame(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), bundle, true);
                        }
                    } else {
                        // A tap during a download does nothing; otherwise the overlay is reset to
                        // 0 and shown, and the game is marked as downloading before downloadGame
                        // starts.
                        if (!HomeGameDownloadManager.getInstance().isDownloading(info.version, info.gameId)) {
                            loadingView.setProgressText(0, "");
                            maskView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.VISIBLE);
                            String path = HomeGameDownloadManager.getInstance().getFolderName(info.version, info.gameId);
                            HomeGameDownloadManager.getInstance().markDownloading(info.version, info.gameId);
                            HomeGameDownloadManager.getInstance().downloadGame(path, info.gameId, info.zipUrl, info.version);
                        }
                    }

                }
            }));
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * position is the value later sent as "pos"; showBottom adds the footer row.
     */
    public GameInteractionAdapter(boolean showBottom, int position) {
        this.showBottom = showBottom;
        this.position = position;
        if (interactions == null) {
            interactions = new ArrayList<>();
        }
    }

    /**
     * null clears the held list; otherwise the caller's list is held as is, so clearInteractions
     * and a later null clear that same list.
     */
    public void setInteractions(List<HomeGameBean.InteractionListInfo> interactions) {
        if (interactions == null) {
            this.interactions.clear();
            notifyDataSetChanged();
            return;
        }
        this.interactions = interactions;
        notifyDataSetChanged();
    }

    public void clearInteractions() {
        if (interactions != null) {
            interactions.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Reaches only views registered for gameId; e.g. updateProgress(7, 45) sets 45 and "45%" on
     * game 7's loader and shows it and its mask, while a game with no bound row only gets its
     * progressMap entry.
     */
    public void updateProgress(int gameId, int progress) {
        progressMap.put(gameId, progress);
        if (loadingViews.containsKey(gameId)) {
            GameDownloadLoadingView loadView = loadingViews.get(gameId);
            loadView.setProgressText(progress, progress + "%");
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
        if (maskViews.containsKey(gameId)) {
            View maskView = maskViews.get(gameId);
            if (maskView.getVisibility() != View.VISIBLE) {
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (interactions == null) {
            return 0;
        } else {
            // The footer adds one row after the games; e.g. 5 games give 6 rows with the footer at
            // position 5.
            if (showBottom) {
                return interactions.size() + 1;
            }
            return interactions.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 111 is the footer item shown after the last game
        if (showBottom) {
            if (position == interactions.size()) {
                return 111;
            }
        }
        // Game rows keep the default type 0.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup: the footer takes two spans and each game one.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == 111) ? 2 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind.
        if (holder.getItemViewType() != 111) {
            GameViewHolder viewHolder = (GameViewHolder) holder;
            viewHolder.bind(position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 111) {
            // The footer inflates item_home_game_bottom and is never bound.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_bottom, parent, false);
            return new BottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_interaction_game, parent, false);
            return new GameViewHolder(view);
        }
    }
}
