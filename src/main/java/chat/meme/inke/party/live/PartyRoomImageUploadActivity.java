/*
 * Previews an image given as a path or URL in the launching Intent, uploads it when the apply view
 * is clicked, and returns the uploaded image URL to the caller as the activity result.
 * launchForResult packs the path and an aspect-ratio string into the Intent, and onCreate reads
 * them back, sizes the preview with the ratio and registers the activity as the upload listener.
 * While an upload runs, both buttons are dimmed and disabled and back presses do nothing. An
 * upload error restores the buttons and shows a toast, while success finishes with RESULT_OK.
 */
package chat.meme.inke.party.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.radio.live.LiveRoomImageUploadManager;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class PartyRoomImageUploadActivity extends BaseActivity implements LiveRoomImageUploadManager.ImageUploadListener {

    @BindView(R.id.image_drawee)
    MeMeDraweeView imageDraweeView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.cancel_view)
    View cancelView;

    @BindView(R.id.apply_view)
    View applyView;

    private String imagePath;
    private LiveRoomImageUploadManager uploadManager;
    private String imageRatio;

    /**
     * Drops both buttons to 20% opacity and disables them; the progress bar it shows is also the
     * flag onBackPressed checks.
     */
    private void showUploading() {
        cancelView.setAlpha(0.2f);
        applyView.setAlpha(0.2f);
        cancelView.setEnabled(false);
        applyView.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showUploading, making both buttons fully opaque, clickable and the progress bar
     * gone so back works again.
     */
    private void hideUploading() {
        cancelView.setAlpha(1.0f);
        applyView.setAlpha(1.0f);
        cancelView.setEnabled(true);
        applyView.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the caller is null or already finishing. The ratio string later becomes
     * the preview's ConstraintLayout dimensionRatio, so it must be in that format, for example
     * "16:9".
     */
    public static void launchForResult(String url, String ratio, Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PartyRoomImageUploadActivity.class);
        intent.putExtra("key_image_path", url);
        intent.putExtra("key_image_ratio", ratio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void enableImmersive() {
        // On API 19 and above the sticky immersive flag is added, so system bars swiped into view
        // hide again on their own; older versions get the same flags without it.
        int uiOptions = Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        StatusBarUtils.setTransparentStatusBar(getWindow(), true);
    }

    @OnClick
    void onApplyClick() {
        // Without a path there is nothing to upload, so the buttons stay enabled.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        showUploading();
        // showUploading runs first in every case, but a new upload is requested only when
        // getUploadState() returns 0.
        if (uploadManager.getUploadState() == 0) {
            uploadManager.uploadImage(imagePath);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible progress bar means an upload is running, and leaving then would drop its
        // result.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick
    void onCancelClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_radio_room_image_upload);

        enableImmersive();
        // Binding must happen before imageDraweeView is read below, or the field would still be
        // null.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("key_image_path");
            imageRatio = getIntent().getStringExtra("key_image_ratio");
        }

        uploadManager = new LiveRoomImageUploadManager();
        uploadManager.setUploadListener(this);
        // The preview's parent must be a ConstraintLayout for this cast to succeed; the params
        // object is changed in place to take the ratio from the Intent.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageDraweeView.getLayoutParams();
        params.dimensionRatio = imageRatio;
        ImageLoader.forView(imageDraweeView).loadUrl(imagePath);
    }

    @Override
    public void onUploadError() {
        progressBar.setVisibility(View.GONE);
        // Re-enables both buttons so the user can retry or cancel after the failure toast.
        hideUploading();
        CustomToast.makeTextFromResource(this, R.string.radio_failure).show();
    }

    @Override
    public void onUploadFinished(LiveRoomImageUploadManager.UploadResult result) {
        // The local path is replaced by the uploaded URL and returned under the same key the
        // caller used for input.
        imagePath = result.imageUrl;
        Intent intent = new Intent();
        intent.putExtra("key_image_path", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadStart() {

    }
}
