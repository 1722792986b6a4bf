/*
 * Shows one game tile and, on tap, launches or downloads that game. A caller must pass the game
 * info through setGameInfo before the view exists. onViewCreated then restores the download mask
 * from the download marks kept in the HomeGameDownloadManager singleton, loads the cover and
 * registers downloadListener; onDestroyView removes it. A tap sends games that are not self games
 * to their target schema. A self game opens MeCatRunFragment in landscape or portrait when its
 * files are ready; otherwise the tap marks and starts a download. Listener callbacks for the
 * matching gameId and version update the progress and clear the mark when the download ends.
 */
package chat.meme.inke.game.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.foundation.ModelRegistry;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunFragment;
import chat.meme.inke.game.cocos_game.meCatRun.MeCatRunJSBridge;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.download.HomeGameDownloadListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.GameDownloadLoadingView;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class HotFloatGameFragment extends Fragment {

    MeMeDraweeView coverView;

    ImageView maskView;

    GameDownloadLoadingView downloadLoadingView;

    private HomeGameBean.InteractionListInfo gameInfo;

    /**
     * The manager is a singleton, so this listener can receive events for any game's download.
     * Each callback therefore acts only when both gameId and version match this tile.
     */
    HomeGameDownloadListener downloadListener = new HomeGameDownloadListener() {
        @Override
        public void downloadFail(int gameId, int version) {


            // Failure is handled like success: the mark is cleared and the mask hidden. The next
            // tap runs isGameReady again and either launches the game or starts a new download.
            if (gameInfo != null && gameInfo.gameId == gameId && gameInfo.version == version) {
                HomeGameDownloadManager.getInstance().unmarkDownloading(version, gameId);

                maskView.setVisibility(View.GONE);
                downloadLoadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void downloadSuccess(int gameId, int version) {


            if (gameInfo != null && gameInfo.gameId == gameId && gameInfo.version == version) {
                HomeGameDownloadManager.getInstance().unmarkDownloading(version, gameId);

                maskView.setVisibility(View.GONE);
                downloadLoadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void updateDownload(int gameId, int version, int percent) {

            if (gameInfo != null && gameInfo.gameId == gameId && gameInfo.version == version) {

                downloadLoadingView.setProgressText(percent, "");
            }
        }
    };


    /**
     * The whole game info is serialized with toString under "gameInfo", and pos is fixed at 2.
     * When gameInfo is null, the method logs the problem and returns an empty bundle.
     */
    private Bundle buildGameBundle() {
        Bundle bundle = new Bundle();
        if (null != gameInfo) {
            bundle.putString("gameInfo", gameInfo.toString());
            bundle.putInt("pos", 2);
            bundle.putBoolean("isFromChat", false);
            bundle.putBoolean("isFullScreen", false);
        } else {
            LogBuilder logBuilder = LogBuilder.create("MeCatGame");
            logBuilder.putTag("sub-flow", " hot float data lis null");
            logBuilder.send();
        }
        return bundle;
    }


    public static HotFloatGameFragment newInstance() {
        return new HotFloatGameFragment();
    }

    /**
     * Must run before onViewCreated. If gameInfo is still null there, the tile gets no cover, no
     * download listener and no click handler.
     */
    public void setGameInfo(HomeGameBean.InteractionListInfo info, int position) {
        this.gameInfo = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_home_interaction_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        coverView = view.findViewById(R.id.item_home_game_pic_view);
        maskView = view.findViewById(R.id.item_home_game_mask_view);
        downloadLoadingView = view.findViewById(R.id.item_home_game_loading_view);
        // The loading view is configured before the null check, so it is set up even when no game
        // info is present.
        downloadLoadingView.setShowProgressText(false);
        downloadLoadingView.setLoadingParams(DisplayUtils.dpToPxDefault(22.0F));
        if (gameInfo == null) {
            return;
        }
        // The downloading marks live in the singleton manager. A view recreated while a download
        // is in progress therefore shows the mask and the spinner again.
        if (HomeGameDownloadManager.getInstance().isDownloading(gameInfo.version, gameInfo.gameId)) {
            maskView.setVisibility(View.VISIBLE);
            downloadLoadingView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            downloadLoadingView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // Forces the cover into a square inside its ConstraintLayout.
        layoutParams.dimensionRatio = "1:1";
        // With no dynamicIcon, only the default cover is shown. Otherwise the default cover stays
        // as a placeholder until the URL loads.
        if (TextUtils.isEmpty(gameInfo.dynamicIcon)) {
            ImageLoader.with(coverView).loadResource(R.drawable.default_cover);
        } else {
            ImageLoader imageLoader = ImageLoader.with(coverView);
            imageLoader.placeholder(R.drawable.default_cover);
            imageLoader.load(gameInfo.dynamicIcon);
        }

        // Registered only after the null check. It is unregistered in onDestroyView, so a view
        // whose download outlives it stops receiving updates.
        HomeGameDownloadManager.getInstance().addListener(downloadListener);

        view.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap passes four checks in order: the panel flag in registry slot 1, the
                // network, the self-game test, and readiness. Any failing check ends the tap. A
                // missing registry model does not block the tap; only an explicit false does.
                CocosPanelData data = (CocosPanelData) ModelRegistry.getInstance().getModel(1);
                if (data != null && !data.isShowCompleteCocosPanel) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected()) {
                    Context ctx = BaseApplication.getContext();
                    CustomToast.makeText(ctx, R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Games that are not self games skip every download step and are routed by their
                // target schema.
                if (!gameInfo.isSelfGame()) {
                    SchemaRouter.handleSchema(view.getContext(), gameInfo.target);
                    return;
                }

                // Readiness also takes the md5, so a version whose files are missing or do not
                // match falls through to the download branch.
                if (HomeGameDownloadManager.getInstance().isGameReady(gameInfo.version, gameInfo.gameId, gameInfo.md5)) {

                    String fileUrl = HomeGameDownloadManager.getInstance().getFileUrl(gameInfo.gameId, gameInfo.version);
                    Bundle bundle = buildGameBundle();
                    // The launch arguments combine the local file URL, the bridge class name, the
                    // "AppService" string and the game bundle built above.
                    Bundle arguments = MeCatRunFragment.buildArguments(fileUrl, MeCatRunJSBridge.class.getName(), "AppService", bundle);
                    // A direction of 0 opens the game in landscape; any other value opens it in
                    // portrait.
                    if (gameInfo.direction == 0) {
                        IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
                    } else {
                        IntentUtil.startPortraitGame(StreamingApplication.getInstance(), MeCatRunFragment.class.getName(), arguments, true);
                    }
                } else {
                    // If a download is already marked, the tap does nothing, so repeated taps
                    // never start a second download.
                    if (!HomeGameDownloadManager.getInstance().isDownloading(gameInfo.version, gameInfo.gameId)) {

                        // The progress is reset to 0 before the mask shows, so old progress text
                        // from a previous download is not displayed.
                        downloadLoadingView.setProgressText(0, "");
                        maskView.setVisibility(View.VISIBLE);
                        downloadLoadingView.setVisibility(View.VISIBLE);

                        String dirPath = HomeGameDownloadManager.getInstance().getFolderName(gameInfo.version, gameInfo.gameId);
                        // The mark is set before the download starts, so isDownloading already
                        // reports true to other taps and views. The listener clears the mark when
                        // the download succeeds or fails.
                        HomeGameDownloadManager.getInstance().markDownloading(gameInfo.version, gameInfo.gameId);
                        HomeGameDownloadManager.getInstance().downloadGame(dirPath, gameInfo.gameId, gameInfo.zipUrl, gameInfo.version);
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with addListener in onViewCreated, so the manager stops calling into a destroyed
        // view.
        HomeGameDownloadManager.getInstance().removeListener(downloadListener);
    }
}
