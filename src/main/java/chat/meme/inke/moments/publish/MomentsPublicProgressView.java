/*
 * Banner showing the progress of the moment being published by the MomentsPublishManager
 * singleton. It inflates its layout into itself and binds it with ButterKnife in onFinishInflate.
 * It listens to the manager only while attached to a window. Manager callbacks switch it between
 * three states: uploading (progress bar and uploading text), success (success icon) and failure
 * (close icon, error text and retry button). The retry button asks the manager to publish again.
 * The close icon cancels the task only in the failed state, and only after the user confirms.
 */
package chat.meme.inke.moments.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.model.UserMoment;

import ludoking.chat.R;

public class MomentsPublicProgressView extends ConstraintLayout implements MomentsPublishManager.MomentsPublishListener {
    @BindView(R.id.image_preview) MeMeDraweeView previewDraweeView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.publish_state_text) TextView publishStateTextView;
    @BindView(R.id.publish_state) ImageView publishStateView;
    @BindView(R.id.retry_view) View retryView;
    /**
     * Ensures the preview image is set once, by either the start event or the first progress
     * event. Nothing in this class resets it.
     */
    private boolean previewShown;

    public MomentsPublicProgressView(Context context) {
        this(context, null);
    }

    public MomentsPublicProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsPublicProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registration is paired with removal in onDetachedFromWindow, so the manager holds this view
     * only while it is on screen.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MomentsPublishManager.getInstance().addListener(this);
    }

    @OnClick void onCloseClick() {
        // The close icon does nothing unless the retry button is showing, which happens only in
        // the failed state.
        if (retryView.getVisibility() == View.VISIBLE) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.moments_task_cancel)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    // After the user confirms, the manager's task is closed and the banner is
                    // hidden.
                    MomentsPublishManager.getInstance().closePublishTask();
                    setVisibility(GONE);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MomentsPublishManager.getInstance().removeListener(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot set to true, the layout becomes this view's children. The bound fields
        // stay null until this runs.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_moments_publish_progress, this, true));
    }

    /**
     * Only the icon changes on success; the progress bar and status text keep their last values.
     */
    @Override public void onPublishTaskCompleted(UserMoment moment) {
        publishStateView.setImageResource(R.drawable.icon_success);
        publishStateView.setVisibility(VISIBLE);
    }

    @Override public void onPublishTaskError(Throwable error) {
        progressBar.setVisibility(INVISIBLE);
        publishStateView.setVisibility(VISIBLE);
        publishStateView.setImageResource(R.drawable.icon_close_gray);
        publishStateTextView.setText(getResources().getString(R.string.moments_publish_state_failed));
        publishStateTextView.setTextColor(getResources().getColor(R.color.new_error_color));
        retryView.setVisibility(VISIBLE);
    }

    /**
     * If this view never saw the start event, the first progress event loads the preview from the
     * manager's first image path and switches to the uploading state.
     */
    @Override public void onPublishTaskProgress(int process) {
        progressBar.setProgress(process);
        if (!previewShown) {
            previewDraweeView.setImageURI(MomentsPublishManager.getInstance().getFirstImagePath());
            showUploadingState();
            previewShown = true;
        }
    }

    @Override public void onPublishTaskStart(String previewImage) {
        previewDraweeView.setImageURI(previewImage);
        showUploadingState();
        previewShown = true;
    }

    /**
     * Asks the manager to retry, then resets the bar to 0 and hides the failure icon and the retry
     * button.
     */
    @OnClick void onRetryClick() {
        MomentsPublishManager.getInstance().retryPublish();
        progressBar.setProgress(0);
        publishStateView.setVisibility(INVISIBLE);
        retryView.setVisibility(INVISIBLE);

    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Shows the same failed state as onPublishTaskError and also loads the preview from the
     * manager's first image path. This lets a caller restore the failed banner without an error
     * event.
     */
    public void showFailedState() {
        previewDraweeView.setImageURI(MomentsPublishManager.getInstance().getFirstImagePath());
        progressBar.setVisibility(INVISIBLE);
        publishStateView.setVisibility(VISIBLE);
        publishStateView.setImageResource(R.drawable.icon_close_gray);
        publishStateTextView.setText(getResources().getString(R.string.moments_publish_state_failed));
        publishStateTextView.setTextColor(getResources().getColor(R.color.new_error_color));
        retryView.setVisibility(VISIBLE);
    }

    /**
     * Shared by both entry points into the uploading state: shows the bar and the uploading text,
     * and hides the state icon and the retry button.
     */
    private void showUploadingState() {
        progressBar.setVisibility(VISIBLE);
        publishStateTextView.setText(getResources().getString(R.string.moments_publish_state_uploading));
        publishStateTextView.setTextColor(getResources().getColor(R.color.hint_color));
        publishStateView.setVisibility(INVISIBLE);
        retryView.setVisibility(INVISIBLE);
    }
}
