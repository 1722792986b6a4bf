/*
 * Download indicator made of a CircleProgress ring, a text label and a fail icon, inflated from a
 * layout. showFailed swaps the ring for the fail icon and shows retry text. showProgress undoes
 * that only while the fail icon is visible. setProgressText passes progress and text to the ring
 * in white, and shows the label only after setShowProgressText(true).
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ludoking.chat.R;

public class GameDownloadLoadingView extends FrameLayout {

    private TextView loadingLabel;
    private ImageView failIcon;

    /**
     * Read by setProgressText to show or hide the label. Defaults to false.
     */
    private boolean showProgressText;

    private CircleProgress progressBar;

    public GameDownloadLoadingView(Context context) {
        this(context, null);
    }

    public GameDownloadLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDownloadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_game_download_progressbar, this, true);

        progressBar = findViewById(R.id.view_download_progress_bar);

        loadingLabel = findViewById(R.id.view_progress_loading);
        failIcon = findViewById(R.id.view_download_fail_icon_view);
    }

    public void showProgress() {
        // Does nothing unless the failed state is on screen, so repeated calls keep the label text
        // as it is.
        if (failIcon.getVisibility() == VISIBLE) {
            failIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            loadingLabel.setText(R.string.interactive_load);
        }
    }

    public void setShowProgressText(boolean show) {
        showProgressText = show;
    }

    public void showFailed() {
        progressBar.setVisibility(GONE);
        failIcon.setVisibility(VISIBLE);
        loadingLabel.setText(R.string.interactive_try);
        loadingLabel.setVisibility(VISIBLE);
    }

    public void setProgressText(final int progress, final String progressText) {
        progressBar.setProgressText(progress, progressText, getContext().getResources().getColor(R.color.white));
        // Each progress update also resets the label's visibility from showProgressText.
        loadingLabel.setVisibility(showProgressText ? VISIBLE : GONE);
    }

    public void setCountDownParams(int maxProgress) {
        progressBar.setMaxProgress(maxProgress);
        // Passes false to the ring's setSweepAngle when a countdown maximum is set.
        progressBar.setSweepAngle(false);
    }

    /**
     * The value is written to the ring's layout params as is, which are in pixels, and takes
     * effect on the next layout pass.
     */
    public void setLoadingParams(int dpSize) {
        progressBar.getLayoutParams().width = dpSize;
        progressBar.getLayoutParams().height = dpSize;
    }
}
