/*
 * Fragment page that downloads a game zip while showing circular progress, tints its background by
 * game code and reports success through a GameDownFragment.DownLoadCallback. onCreate reads the
 * arguments and registers for network events; onViewCreated tints, wires the reload button and
 * starts the first download. The download callback updates progress and stores the version in
 * persistent preferences, then calls back. Failures and network-off events show the fail layout,
 * while the reload button or a network-on event shows the loading layout again. onDestroyView
 * unregisters and clears every callback on the shared DownloadManager2.
 */
package chat.meme.inke.game.cocos_game.down;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.down.DownloadManager2;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.event.FlagAndNameEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.view.CircleProgress;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;

import ludoking.chat.R;

import util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDownloadInternal extends Fragment {

    @BindView(R.id.activity_down_pb)
    CircleProgress downLoadPb;
    @BindView(R.id.game_load_layout_group)
    Group gameLoadLayout;
    @BindView(R.id.game_fail_layout_group)
    Group gameFailLayout;
    @BindView(R.id.reload_game_btn)
    AppCompatTextView reloadGameBtn;

    private String gameFile;
    private int gameCode;
    private int gameVersion;
    private String targetName;
    private String gameUrl;
    private GameDownFragment.DownLoadCallback downLoadCallback;

    private FileDownloadCallback<File> createDownloadCallback() {
        return new FileDownloadCallback<File>() {

            @Override
            public void onLoading(long length, long valueDown, boolean isUpdateProgress) {
                super.onLoading(length, valueDown, isUpdateProgress);
                // For example 512 of 2048 bytes gives 51200 / 2048 = 25; getActivity is checked
                // because progress can arrive after the fragment is detached.
                int progress = (int) (valueDown * 100 / length);
                if (downLoadPb != null && getActivity() != null) {
                    downLoadPb.setProgressText(progress, progress + "%", getActivity().getResources().getColor(R.color.color_4cffffff));
                }
            }

            @Override
            public void onSuccess(DownloadResult downloadResult) {
                Logger.info("下载游戏资源成功，filePath=" + gameFile);
                SettingsHandler.getPersistPreferences().edit()
                        .putInt(gameFile, gameVersion).apply();
                // Without a callback the download still completes and the version is stored, but
                // nothing closes the page.
                if (downLoadCallback != null) {
                    downLoadCallback.onSuccess(gameFile, gameCode);
                }
            }

            @Override
            public void onFailure(HttpException e, String errMsg) {
                showLoadState(false);
            }
        };
    }

    /**
     * White means no tint; any other color is drawn with SRC_ATOP over the background's painted
     * pixels, and mutate keeps the filter off other views sharing the same drawable.
     */
    private void applyTint() {
        int tintColor = getTintColor();
        if (getView() != null && tintColor != 0xFFFFFFFF) {
            Drawable background = getView().getBackground();
            if (background != null) {
                background.mutate().setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    /**
     * A fresh callback is registered under key 0 before each download call, using the same target
     * path scheme as the loading activity.
     */
    private void startDownload() {
        DownloadInfo info = new DownloadInfo();
        info.setFileName(gameFile);
        info.setTargetPath(Dir.getInstance().getCocosWebFilesDir() + targetName + ".zip");
        info.setUrl(gameUrl);
        // Unlike GameDownActivity, no download type is set here.
        info.setServiceMd5(GameResManager.getInstance().getGameMd5(gameCode));
        DownloadManager2.getInstance().putCallback(0, createDownloadCallback());
        DownloadManager2.getInstance().download(info, true);
    }

    /**
     * Game codes 2, 3, 5, 6 and 7 map to fixed opaque colors; any other code, including the -1
     * default, returns white, which applyTint treats as no tint.
     */
    private int getTintColor() {
        switch (gameCode) {
            case 2:
                return 0xFF3E295B;
            case 3:
                return 0xFF262938;
            case 5:
                return 0xFF3D2007;
            case 6:
                return 0xFF173F7A;
            case 7:
                return 0xFF441D90;
            default:
                return 0xFFFFFFFF;
        }
    }

    public static GameDownloadInternal newInstance(String fileName, int gameCode, String targetName, String gameZip, int version) {
        GameDownloadInternal fragment = new GameDownloadInternal();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        args.putInt("gameCode", gameCode);
        args.putInt("gameVersion", version);
        args.putString("targetName", targetName);
        args.putString("game_zip", gameZip);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLoadState(boolean isNetWorkConnect) {
        if (isNetWorkConnect) {
            gameLoadLayout.setVisibility(View.VISIBLE);
            gameFailLayout.setVisibility(View.GONE);
        } else {
            gameLoadLayout.setVisibility(View.GONE);
            gameFailLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setDownLoadCallback(GameDownFragment.DownLoadCallback downLoadCallback) {
        this.downLoadCallback = downLoadCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per fragment here, while unregistering happens in
        // onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments the fields keep null and 0, and the download still runs with them.
        if (null == bundle) {
            return;
        }
        gameFile = bundle.getString("fileName");
        // A missing code gives -1, so getTintColor falls back to white and no tint is applied.
        gameCode = bundle.getInt("gameCode", -1);
        gameVersion = bundle.getInt("gameVersion", 1);
        targetName = bundle.getString("targetName");
        gameUrl = bundle.getString("game_zip");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_game, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView can run more than once for one fragment, while onCreate registers only
        // once, hence the isRegistered check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // This clears every callback on the singleton, not only the one this page registered.
        DownloadManager2.getInstance().clearCallbacks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnected(FlagAndNameEvent flagAndNameInfo) {
        showLoadState(flagAndNameInfo.flag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTint();
        // The reload button first shows the loading layout, then downloads again with a new
        // callback.
        reloadGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadState(true);
                startDownload();
            }
        });
        // Progress text starts at 0% before the first download begins.
        downLoadPb.setProgressText(0, "0%", getContext().getResources().getColor(R.color.color_4cffffff));
        startDownload();
    }
}
