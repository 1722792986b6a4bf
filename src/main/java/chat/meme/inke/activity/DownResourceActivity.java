/*
 * Shows download progress for resources handled by the shared DownResourceManager over a blurred
 * copy of the user's cover, and closes itself once every task has finished. The activity registers
 * one callback with the manager and counts each success to compute a percentage. On a failure it
 * swaps the progress view for a retry button that restarts the download with the delay flag set.
 * The callback is removed in onPause when finishing, or otherwise in onDestroy.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.down.entity.EmptyDownEntity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CircleProgress;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/*
 * 资源下载
 * */
public class DownResourceActivity extends BaseActivity {

    @BindView(R.id.activity_down_pb)
    CircleProgress downLoadPb;
    @BindView(R.id.down_resource_bg_view)
    MeMeDraweeView bgDraweeview;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.re_loading_layout)
    LinearLayout reLoadingLayout;
    @BindView(R.id.reload_game_btn)
    AppCompatTextView reloadGameBtn;
    @BindView(R.id.activity_close)
    AppCompatImageView closeActivity;

    /**
     * Counts the successful file callbacks seen by this screen; it feeds the percentage.
     */
    private int downloadedCount = 0;
    /**
     * Set once onPause has removed the callback, so onDestroy does not remove it a second time.
     */
    private boolean isLeaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_resource);
        ButterKnife.bind(this);
        UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
        ImageLoader loader = ImageLoader.with(bgDraweeview);
        // The cover is loaded at the screen's short-side width with blur radius 10 to serve as the
        // background.
        loader.setTargetWidth(DisplayUtils.getScreenShortSide());
        loader.setBlurRadius(10);
        loader.loadUrl(userLiteInfo.getCoverUrl());
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            isLeaving = true;
            DownResourceManager.getInstance().removeCallback(downloadCallback);
        }
    }

    private void startDownload(boolean isDelay) {
        // The callback is registered before download is started, so it is in place for the first
        // result.
        DownResourceManager.getInstance().addCallback(downloadCallback);
        DownResourceManager.getInstance().download(true, isDelay);
    }

    private void initViews() {
        closeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reloadGameBtn.setOnClickListener(view -> {
            // A retry passes true as the delay flag, unlike the first start, and switches back to
            // the progress view.
            startDownload(true);
            setLoadingState(true);
        });
        startDownload(false);
    }

    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            reLoadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            reLoadingLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isLeaving) {
            DownResourceManager.getInstance().removeCallback(downloadCallback);
        }
    }

    private FileDownloadCallback<File> downloadCallback = new FileDownloadCallback<File>() {

        @Override
        public void onFailure(HttpException error, String message) {
            timber.log.Timber.d("文件下载失败 ->" + message);
            setLoadingState(false);
        }

        @Override
        public void onSuccess(DownloadResult result) {
            timber.log.Timber.d("文件下载成功");
            // Counting and view updates run on the UI thread and are skipped once the activity is
            // finishing or destroyed.
            runOnUiThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    downloadedCount++;
                    int downloadAllCount = DownResourceManager.getInstance().getTaskCount();
                    int percent = 0;
                    if (downloadAllCount == 0) {
                        percent = 100;
                    } else {
                        // Integer math truncates: 1 success out of 3 tasks gives 100 / 3 = 33, and
                        // only the last success reaches 100. With no tasks at all, percent is 100
                        // straight away.
                        percent = (int) (downloadedCount * 100 / downloadAllCount);
                    }
                    downLoadPb.setProgressText(percent, percent + "%", getResources().getColor(R.color.color_4cffffff));

                    // At 100 percent it logs the success, tells the manager, posts an
                    // EmptyDownEntity on the default EventBus for other subscribers and closes the
                    // screen.
                    if (percent >= 100) {
                        LogBuilder logBuilder = LogBuilder.create("down_resource");
                        logBuilder.putTag("sub-flow", "download_success");
                        logBuilder.putDetail("status", "AllSuccess");
                        logBuilder.putDetail("from", "DownResourceActivity");
                        logBuilder.send();
                        DownResourceManager.getInstance().onDownloadComplete();
                        EventBus.getDefault().post(new EmptyDownEntity());
                        finish();
                    }
                }
            });
        }
    };
}
