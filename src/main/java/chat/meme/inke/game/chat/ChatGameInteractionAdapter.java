/*
 * RecyclerView adapter that shows chat games as tiles with a cover and a name, and opens a game or
 * starts its download on tap. Each bound holder registers its loading view in progressViews under
 * the game id. updateProgress uses that map to route download progress to whichever tile currently
 * shows the game. A tap hands a ready game to the OnCocosAdapterListener. Otherwise it marks the
 * game as downloading and starts the download, showing the mask and loading view on the tile.
 */
package chat.meme.inke.game.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.download.OnCocosAdapterListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.GameDownloadLoadingView;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

/**
 * 聊天互动游戏RecyclerView适配器
 */
public class ChatGameInteractionAdapter extends RecyclerView.Adapter {

    private List<HomeGameBean.InteractionListInfo> games = new ArrayList<>();
    // 下载进度显示
    private Map<Integer, GameDownloadLoadingView> progressViews = new ConcurrentHashMap<>();

    private OnCocosAdapterListener itemClickListener;

    public ChatGameInteractionAdapter(OnCocosAdapterListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (games == null) {
            games = new ArrayList<>();
        }
    }

    /**
     * A null list clears the current one. A non-null list is kept by reference, so later changes
     * to the caller's list show up here.
     */
    public void setGames(List<HomeGameBean.InteractionListInfo> games) {
        if (games == null) {
            this.games.clear();
            notifyDataSetChanged();
        } else {
            this.games = games;
            notifyDataSetChanged();
        }

    }

    /**
     * Does nothing when no tile is registered for gameId, for example after the tile was rebound
     * to another game.
     */
    public void updateProgress(int gameId, int progress) {
        if (progressViews.containsKey(gameId)) {
            progressViews.get(gameId).setProgressText(progress, progress + "%");
        }
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GameViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_chat_interaction_game, parent, false));
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        ImageView maskView;
        MeMeDraweeView coverView;
        TextView nameView;
        GameDownloadLoadingView loadingView;
        HomeGameBean.InteractionListInfo currentInfo = null;

        public GameViewHolder(View itemView) {
            super(itemView);
            coverView = (MeMeDraweeView) itemView.findViewById(R.id.item_home_game_pic_view);
            nameView = (TextView) itemView.findViewById(R.id.item_home_game_name_view);
            maskView = (ImageView) itemView.findViewById(R.id.item_home_game_mask_view);
            loadingView = itemView.findViewById(R.id.item_home_game_loading_view);
            // The percentage text is turned off for tiles.
            loadingView.setShowProgressText(false);

            //动态计算间距
            int screenWidth = DisplayUtils.getScreenShortSide();
            int horPadding = DisplayUtils.dpToPxDefault(12.0F);
            int itemWidth = DisplayUtils.dpToPxDefault(66.0F);
            // Spreads four tiles across the short screen side: the width left after 12 on each
            // side and four 66-wide tiles is split into five gaps. Example: with a 1080 px side,
            // 36 px padding and 198 px tiles, (1080 - 72 - 792) / 5 = 43 px, which is set as both
            // the left and right margin of each tile.
            int hor = (screenWidth - horPadding * 2 - itemWidth * 4) / 5;
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // Requires the item's layout params to be GridLayoutManager params for the cast to
            // succeed.
            params.setMargins(hor, 0, hor, 0);
        }

        private void loadCover(String coverUrl) {
            // An empty URL shows the color_ededed resource instead of loading an image.
            if (TextUtils.isEmpty(coverUrl)) {
                ImageLoader.with(coverView).loadRes(R.color.color_ededed);
            } else {
                ImageLoader loader = ImageLoader.with(coverView);
                loader.placeholder(R.color.color_ededed);
                loader.load(coverUrl);
            }
        }

        public void bind(int position) {
            // A recycled holder first drops its registration for the previous game. It does so
            // only if the map still points at this holder's view, because another holder may have
            // registered for that game id since.
            if (currentInfo != null && progressViews.get(currentInfo.gameId) == loadingView) {
                progressViews.remove(currentInfo.gameId);
            }
            currentInfo = games.get(position);
            loadCover(currentInfo.privateIcon);
            nameView.setText(currentInfo.gameName);
            // If two holders show the same game, the one bound last receives the progress.
            progressViews.put(currentInfo.gameId, loadingView);
            // Restores the mask and loading view for a download already in progress, because a
            // recycled tile may have been showing another state.
            if (HomeGameDownloadManager.getInstance().isDownloading(currentInfo.version, currentInfo.gameId)) {
                maskView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
             } else {
                loadingView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }
            // A new throttled listener is set on each bind, and taps within 1000 ms of the last
            // handled tap are dropped. The listener reads currentInfo at click time, so it acts on
            // the game the tile shows now.
            itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected()) {
                        CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A ready game is handed to the listener. Otherwise a download starts, unless
                    // one for this version and id is already running, in which case the tap does
                    // nothing.
                    if (HomeGameDownloadManager.getInstance().isGameReady(currentInfo.version, currentInfo.gameId, currentInfo.md5)) {
                        itemClickListener.onAdapterCompeteGameClick(currentInfo);
                    } else {
                        if (!HomeGameDownloadManager.getInstance().isDownloading(currentInfo.version, currentInfo.gameId)) {
                            loadingView.setProgressText(0, "");
                            maskView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.VISIBLE);
                            String folderName = HomeGameDownloadManager.getInstance().getFolderName(currentInfo.version, currentInfo.gameId);
                            // The game is marked before downloadGame, so a tap or rebind during
                            // start-up already sees it as downloading.
                            HomeGameDownloadManager.getInstance().markDownloading(currentInfo.version, currentInfo.gameId);
                            HomeGameDownloadManager.getInstance().downloadGame(folderName, currentInfo.gameId, currentInfo.zipUrl, currentInfo.version);

                        }

                    }
                }
            }));
        }
    }
}
