/*
 * Shows a small dialog with a spinner and a "done / total" count while DownResourceManager
 * downloads resource files, listening through a callback it registers on show and removes on
 * dismiss. Each file result is moved to the main thread, counted and checked against the manager's
 * running state. When the manager no longer reports a download, the dialog closes once, and the
 * finished callback runs only if no file failed.
 */
package chat.meme.inke.down;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;

/**
 * Shows the progress of DownResourceManager's resource download (files done of the total). When
 * every file has arrived it closes and runs the finished callback; when a file fails it closes
 * without running it. Cancelling it also leaves the callback unrun.
 */
public class DialogDownLoad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView progressView;
    private Runnable onDownloadFinished;
    private int done;
    private boolean failed;
    private boolean finishing;

    /**
     * The manager may call this from a download thread, so both results are posted to the main
     * looper before any counter or view is touched.
     */
    private final FileDownloadCallback<File> downloadCallback = new FileDownloadCallback<File>() {
        @Override
        public void onSuccess(DownloadResult<File> result) {
            mainHandler.post(() -> onFileDone(false));
        }

        @Override
        public void onFailure(HttpException exception, String msg) {
            mainHandler.post(() -> onFileDone(true));
        }
    };

    public static DialogDownLoad newInstance() {
        return new DialogDownLoad();
    }

    /** Runs on the main thread once every file has arrived. */
    public void setOnDownloadFinished(Runnable onDownloadFinished) {
        this.onDownloadFinished = onDownloadFinished;
    }

    public void show(Context context) {
        // Converts 16dp to pixels for this device's screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        progressView = new TextView(context);
        progressView.setTextColor(Color.WHITE);
        progressView.setGravity(Gravity.CENTER);
        content.addView(progressView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing by any route, including cancel, unregisters the callback, so no later file
        // result reaches this dialog.
        dialog.setOnDismissListener(d -> DownResourceManager.getInstance().removeCallback(downloadCallback));
        // Registered before the first updateProgress, so the count shows the manager's current
        // task total from the start.
        DownResourceManager.getInstance().addCallback(downloadCallback);
        updateProgress();
        dialog.show();
    }

    private void onFileDone(boolean fileFailed) {
        done++;
        // Sticky: a single failed file keeps failed true, so the finished callback is skipped even
        // if later files succeed.
        failed |= fileFailed;
        updateProgress();
        // The manager lowers its running count before it notifies listeners, so the last file's
        // result sees isDownloading false. The finishing flag keeps later results from closing the
        // dialog or running the callback a second time.
        if (finishing || DownResourceManager.getInstance().isDownloading()) {
            return;
        }
        finishing = true;
        mainHandler.post(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!failed && onDownloadFinished != null) {
                onDownloadFinished.run();
            }
        });
    }

    private void updateProgress() {
        if (progressView != null) {
            // The total is never shown below done. For example, if taskCount has been reset to 0
            // after two files, the text is "2 / 2" rather than "2 / 0".
            progressView.setText(done + " / " + Math.max(done, DownResourceManager.getInstance().getTaskCount()));
        }
    }
}
