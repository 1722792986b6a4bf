/*
 * Shows a full-screen loading screen that downloads a game zip, extracts it and then opens the
 * game in a landscape fragment. onCreate copies a FruitGameEvent from the intent into fields, and
 * setupViews starts the download. The download callback updates the circular progress and stores
 * the version on success, then navigateGame asks GameResManager to extract. A successful
 * extraction opens FruitMachineFragment and finishes this activity a second later; a failed
 * download or extraction shows the fail layout, whose reload button downloads again. Callbacks sit
 * on shared singletons, so onPause and onDestroy must release them.
 */
package chat.meme.inke.game.cocos_game.down;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.down.DownloadManager2;
import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.event.FlagAndNameEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.GameExtractor;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.game.cocos_game.fruit_machine.FruitMachineFragment;
import chat.meme.inke.game.cocos_game.fruit_machine.FruitMachineJSBridge;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CircleProgress;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class GameDownActivity extends AppCompatActivity {

    @BindView(R.id.activity_down_pb)
    CircleProgress downLoadPb;
    @BindView(R.id.game_load_layout_group)
    Group gameLoadLayout;
    @BindView(R.id.game_fail_layout_group)
    Group gameFailLayout;
    @BindView(R.id.reload_game_btn)
    AppCompatTextView reloadGameBtn;
    @BindView(R.id.game_back_image)
    AppCompatImageView gameBackImage;

    /**
     * These fields are filled from the intent's FruitGameEvent in onCreate and stay null or zero
     * if that extra is missing.
     */
    private String gameFile;
    private int gameCode;
    private int gameVersion;
    private String targetName;
    private String gameUrl;
    /**
     * Set in onPause when the activity is finishing, after the listeners are released there, so
     * onDestroy does not release the extractor listener a second time.
     */
    private boolean leaving;

    /**
     * The zip goes to the cocos web files dir plus targetName plus ".zip". The game's md5 from
     * the resource config is checked against the file. The callback is registered under key 0
     * before the download starts, and every retry registers a new callback.
     */
    private void startDownload() {
        DownloadInfo info = new DownloadInfo();
        info.setFileName(gameFile);
        info.setTargetPath(Dir.getInstance().getCocosWebFilesDir() + targetName + ".zip");
        info.setUrl(gameUrl);
        info.setType(0);
        info.setServiceMd5(GameResManager.getInstance().getGameMd5(gameCode));
        DownloadManager2.getInstance().putCallback(0, createDownloadCallback());
        DownloadManager2.getInstance().download(info, true);
    }

    /**
     * startExtractor installs this listener on the GameResManager singleton, and releaseListener
     * in onPause or onDestroy drops it.
     */
    private GameExtractor.OnGameExtractorListener createExtractorListener() {
        return new GameExtractor.OnGameExtractorListener() {
            @Override
            public void downLoadZipFile(String fileName, int downType, String url, String targetPath, int version) {
                // This only warns when the network is down; the listener starts no download
                // itself.
                if (!NetworkUtils.isNetworkAvailable()) {
                    CustomToast.makeText(GameDownActivity.this, getResources().getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onExtractorFailed(Throwable throwable) {
                Log.e("IntentUtil", "onExtractorFailed: ", throwable);
                // Extraction errors show the same fail layout as download errors, so the reload
                // button retries from the download step.
                showLoadState(false);
            }

            @Override
            public void onExtractorSuccess(String gameCode) {
                Bundle bundle = BaseCocosGameWeb.buildWebArguments(gameCode, FruitMachineJSBridge.class.getName(), "MeMeApp");
                // The game screen is started from the application context, so its launch does not
                // depend on this activity, which is finished afterwards.
                IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), FruitMachineFragment.class.getName(), bundle, true);
                // The one-second delay keeps this screen up while the game screen opens; the
                // isFinishing check skips finish if the user already left.
                StreamingApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }, 1000);
            }
        };
    }

    private FileDownloadCallback<File> createDownloadCallback() {
        return new FileDownloadCallback<File>() {

            @Override
            public void onLoading(long length, long valueDown, boolean isUpdateProgress) {
                super.onLoading(length, valueDown, isUpdateProgress);
                // The percentage is computed in long arithmetic before the cast, e.g. 300 of 1200
                // bytes gives 30000 / 1200 = 25; the view may be unbound or the activity
                // finishing, hence the check below.
                int progress = (int) (valueDown * 100 / length);
                if (downLoadPb != null && !isFinishing()) {
                    downLoadPb.setProgressText(progress, progress + "%", getResources().getColor(R.color.color_4cffffff));
                }
            }

            @Override
            public void onSuccess(DownloadResult downloadResult) {
                Logger.info("下载游戏资源成功，filePath=" + gameFile);
                // Stores gameVersion under the key gameFile in the persistent preferences before
                // extraction is started.
                SettingsHandler.getPersistPreferences().edit()
                        .putInt(gameFile, gameVersion).apply();
                navigateGame(gameCode);
            }

            @Override
            public void onFailure(HttpException e, String errMsg) {
                // A failure is sent to the log agent with the game code, file name and URL before
                // the fail layout is shown.
                LogBuilder logBuilder = LogBuilder.create("cocos_game");
                logBuilder.putTag("sub-flow", "game code=" + gameCode);
                logBuilder.putDetail("flow-msg", "extract game error " + errMsg);
                logBuilder.putDetail("game_name", gameFile);
                logBuilder.putDetail("game_url", gameUrl);
                logBuilder.send();
                showLoadState(false);
            }
        };
    }

    /**
     * navigateGame receives gameCode; only the value 4 leads to extraction, and any other code
     * does nothing further after the download.
     */
    private void navigateGame(int type) {
        if (isFinishing()) {
            Logger.info("GameDownActivity navGame isFinishing");
            return;
        }
        if (type == 4) {
            startExtractor();
        }
    }

    private void setupViews() {
        // Progress text is reset to 0% before the first download starts.
        downLoadPb.setProgressText(0, "0%", getResources().getColor(R.color.color_4cffffff));
        startDownload();
        reloadGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts a new download and switches back from the fail layout to the
                // loading layout.
                startDownload();
                showLoadState(true);
            }
        });
        gameBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * true shows the loading group and hides the fail group, false does the reverse; network
     * events pass their flag straight in.
     */
    private void showLoadState(boolean isNetWorkConnect) {
        if (isNetWorkConnect) {
            gameLoadLayout.setVisibility(View.VISIBLE);
            gameFailLayout.setVisibility(View.GONE);
        } else {
            gameLoadLayout.setVisibility(View.GONE);
            gameFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs a new extractor listener each time, then asks the manager to check and extract game
     * 4.
     */
    public void startExtractor() {
        GameResManager.getInstance().setExtractorListener(createExtractorListener());
        GameResManager.getInstance().checkAndExtractGame(4, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_game);
        ButterKnife.bind(this);
        // Keeps the screen on during the download and extraction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayUtils.setFullScreen(true, this);
        // Registration happens before the intent check, so even the early return below stays
        // registered until onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Without the extra, only a toast is shown; no download starts and no listener is
        // installed.
        FruitGameEvent event = (FruitGameEvent) getIntent().getSerializableExtra("FruitGameEvent");
        if (event == null) {
            CustomToast.makeText(this, getString(R.string.multi_toast6), Toast.LENGTH_LONG).show();
            return;
        }
        gameFile = event.getGameFile();
        gameCode = event.getGameCode();
        gameVersion = event.getGameVersion();
        targetName = event.getTargetName();
        gameUrl = event.getGameUrl();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // When the activity was destroyed without finishing in onPause, the extractor listener is
        // still set and is released here.
        if (!leaving) {
            GameResManager.getInstance().releaseListener();
        }
    }

    /**
     * Network events switch between the loading and fail layouts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnected(FlagAndNameEvent flagAndNameInfo) {
        showLoadState(flagAndNameInfo.flag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity clears the download callbacks and the extractor listener, so
        // later events cannot reach it after it is gone.
        if (isFinishing()) {
            leaving = true;
            DownloadManager2.getInstance().clearCallbacks();
            GameResManager.getInstance().releaseListener();
        }
    }
}
