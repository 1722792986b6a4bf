/*
 * Previews a chosen image at a given aspect ratio and, when the user applies it, makes it the room
 * background. onApplyClick sends an http or https URL straight to the server. A local path is
 * first uploaded through LiveRoomImageUploadManager, whose finish callback swaps imageUrl for the
 * returned URL before the server call. Only a server reply with code 0 ends the screen, returning
 * that URL under "key_image_path". While a request runs, showLoading dims and disables both
 * buttons and back is ignored, and each failure path calls hideLoading.
 */
package chat.meme.inke.radio.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.radio.live.model.RoomBkImageUpdateRequestParams;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.common.util.UriUtil;

import ludoking.chat.R;

public class RadioRoomImageUploadActivity extends BaseActivity implements LiveRoomImageUploadManager.ImageUploadListener {
    @BindView(R.id.image_drawee)
    MeMeDraweeView imageDraweeView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.cancel_view)
    View cancelView;
    @BindView(R.id.apply_view)
    View applyView;

    /**
     * Starts as the path passed in by start, and after a finished upload holds the uploaded URL.
     * It is the value sent to the server and returned.
     */
    private String imageUrl;
    /**
     * Ratio string such as "9:16", used as the preview's ConstraintLayout dimension ratio.
     */
    private String imageRatio;
    private LiveRoomImageUploadManager uploadManager;

    /**
     * Sets the room of the current group id to imageUrl. On any outcome other than success, the
     * screen stays open with its buttons enabled again so the user can retry.
     */
    private void uploadBackground() {
        RoomBkImageUpdateRequestParams request = new RoomBkImageUpdateRequestParams();
        request.streamId = RtmConnectionManager.getGroupId();
        request.bkImageUrl = imageUrl;

        FpnnClient.setRoomBkImage(request, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(this) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                hideLoading();
                if (response == null) {
                    return;
                }
                CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);
                // Code 0 counts as success. The caller reads "key_image_path" from this result to
                // learn the applied URL.
                if (result != null && result.code == 0) {
                    Intent data = new Intent();
                    data.putExtra("key_image_path", imageUrl);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    /**
     * Dims the buttons to 20% and disables them so Apply cannot start a second request. The
     * visible progress bar also makes onBackPressed ignore back.
     */
    private void showLoading() {
        cancelView.setAlpha(0.2f);
        applyView.setAlpha(0.2f);
        cancelView.setEnabled(false);
        applyView.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        cancelView.setAlpha(1f);
        applyView.setAlpha(1f);
        cancelView.setEnabled(true);
        applyView.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_radio_room_image_upload);
        enableImmersive();
        ButterKnife.bind(this);

        // Both extras come from start. If one is missing it stays null: the preview then has no
        // ratio and Apply does nothing.
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("key_image_path");
            imageRatio = getIntent().getStringExtra("key_image_ratio");
        }
        uploadManager = new LiveRoomImageUploadManager();
        uploadManager.setUploadListener(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageDraweeView.getLayoutParams();
        params.dimensionRatio = imageRatio;
        ImageLoader.with(imageDraweeView).load(imageUrl);
    }

    @Override
    public void enableImmersive() {
        // KITKAT and later also get immersive sticky mode, so the hidden navigation bar returns
        // only briefly on a swipe.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        StatusBarUtils.setTransparentStatusBar(getWindow(), true);
    }

    @OnClick(R.id.apply_view)
    void onApplyClick() {
        // Empty or null path: nothing to apply.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        showLoading();
        // When UriUtil.isNetworkUri accepts imageUrl as a URI, imageUrl goes to the server as it is, with no
        // upload.
        if (UriUtil.isNetworkUri(Uri.parse(imageUrl))) {
            uploadBackground();
            return;
        }
        // A new upload starts only while the manager reports state 0. Otherwise the loading state
        // set above stays until a callback or a server reply clears it.
        if (uploadManager.getUploadState() == 0) {
            uploadManager.uploadImage(imageUrl);
        }
    }

    /**
     * Does nothing if activity is null or finishing. The result comes back to activity under
     * requestCode.
     */
    public static void start(String path, String imageRatio, Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, RadioRoomImageUploadActivity.class);
        intent.putExtra("key_image_path", path);
        intent.putExtra("key_image_ratio", imageRatio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Blocks back while a request runs, so the result cannot be lost half-way.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.cancel_view)
    void onCancelClick() {
        finish();
    }

    @Override
    public void onUploadStart() {

    }

    /**
     * Upload failed: buttons are restored and a failure toast is shown. The server is not
     * contacted.
     */
    @Override
    public void onUploadError() {
        progressBar.setVisibility(View.GONE);
        hideLoading();
        CustomToast.makeTextFromResource(this, R.string.radio_failure).show();
    }

    /**
     * Replaces the local path with the uploaded URL before the server call, so the server and the
     * caller get the remote URL.
     */
    @Override
    public void onUploadFinished(LiveRoomImageUploadManager.UploadResult result) {
        imageUrl = result.imageUrl;
        uploadBackground();
    }
}
