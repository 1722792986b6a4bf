/*
 * Records an authentication video using the base recording screen, uploads it through
 * VideoAuthPresenter while a progress dialog is shown, and then sends the user to
 * IMPaySettingActivity. onRecordDone starts the upload, and the presenter reports back through
 * onProgressChange, onAuthSuccess and onAuthFailed. Success, back press and pausePlayer all go
 * through openPaySettingAndFinish, which deletes the recorded file before leaving. A help button
 * toggles a bubble popup that is sized to the screen and placed above the button once its layout
 * is measured.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import chat.meme.inke.im.paid.IMPaySettingActivity;
import chat.meme.inke.p2pchat.presenter.VideoAuthPresenter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.video.BaseRecordActivity;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.dialog.FileUploadDialog;

import ludoking.chat.R;

public class P2PAuthRecordActivity extends BaseRecordActivity implements IAuthRecordView {

    private FileUploadDialog authDialog;
    private VideoAuthPresenter presenter;
    private BubblePopupWindow bubblePopup;

    /**
     * Does nothing when context is null.
     */
    public static void start(Context context) {
        if(context != null) {
            Intent intent = new Intent(context, P2PAuthRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = "MeMe ID\uff1a" + LoginSessionManager.getUid();
        setTitleText(id);
        setHelpVisible(true);
        setSwitchCameraVisible(false);
    }


    @Override
    protected String getLogType() {
        return "p2p";
    }

    @Override
    protected boolean getPermissionHint() {
        return true;
    }

    @Override
    protected String getPermissionHintText() {
        return getString(R.string.p2p_auth);
    }

    /**
     * Whenever the base class pauses the player, this screen ends and pay settings open.
     */
    @Override
    protected void pausePlayer() {
        super.pausePlayer();
        openPaySettingAndFinish();
    }

    /**
     * Deletes the recorded output before launching pay settings, so the recording does not stay on
     * disk after leaving this way.
     */
    private void openPaySettingAndFinish() {
        deleteOutputFile();
        IMPaySettingActivity.launch(this);
        finish();
    }

    /**
     * Also runs when the upload dialog is cancelled, so cancelling cancels the presenter's
     * subscriptions.
     */
    @Override
    protected void onReleaseExtra() {
        super.onReleaseExtra();
        if(presenter != null) {
            presenter.cancelSubscriptions();
        }
    }

    @Override
    protected void onRecordDone(String filePath) {

        // The dialog and the presenter are created on first use and reused for later recordings;
        // progress is reset to 0 each time an upload starts.
        if(authDialog == null) {
            authDialog = new FileUploadDialog(this, true);
            authDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    onReleaseExtra();
                }
            });
        }

        if(!authDialog.isShowing()) {
            authDialog.show();
        }

        authDialog.setProgress(0);

        if(presenter == null) {
            presenter = new VideoAuthPresenter(this);
        }

        presenter.uploadAndCertify(filePath);
    }

    protected void dismissAuthDialog() {
        if(authDialog != null) {
            authDialog.dismiss();
        }
    }

    /**
     * Progress that arrives after the dialog has been dismissed is ignored.
     */
    protected void updateAuthProgress(int progress) {
        if(authDialog != null && authDialog.isShowing()) {
            authDialog.setProgress(progress);
        }
    }

    @Override protected void onStopExtra() {
        super.onStopExtra();
        if(bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
        }
    }

    @Override protected void onHelpClicked(View help) {
        super.onHelpClicked(help);
        showAuthPopup(help);
    }

    /**
     * Works as a toggle: a tap while the popup is showing only dismisses it.
     */
    private void showAuthPopup(View help) {
        if(bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
            return ;
        }

        final View anchor = help;
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        BubblePopupWindow.Builder builder =
                new BubblePopupWindow.Builder(this, R.layout.popup_auth_record);
        bubblePopup = builder.showAtLocation2(anchor, Gravity.TOP|Gravity.LEFT, location[0], location[1]);

        // Returns true only when the raw touch point lies inside the help view's on-screen
        // rectangle; xOk holds both lower bounds and yOk both upper bounds. With the anchor at
        // (100, 200) and 40x40 px, a touch at (120, 230) returns true and one at (150, 230)
        // returns false.
        bubblePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {

                float x = event.getRawX();
                float y = event.getRawY();
                boolean xOk = (x >= location[0] && y >= location[1]);
                boolean yOk = (x <= location[0] + anchor.getWidth() && y <= location[1] + anchor.getHeight());

                return xOk && yOk;
            }
        });

        // 10 dp is passed on as the arrow width used to centre the arrow.
        int width = DisplayUtils.dpToPx(P2PAuthRecordActivity.this, 10.0F);
        positionPopup(anchor, location, width);
    }

    private void positionPopup(final View anchor, final int[] location, final int triangeWidth) {
        if(bubblePopup == null || anchor == null || location == null) return;

        final View contentView = bubblePopup.getContentView();
        if(contentView == null) return;

        // The popup's width is the screen's short side capped at 272 dp; with a 1080 px short side
        // at density 3 (272 dp = 816 px), it becomes 816.
        int screenShortSide = DisplayUtils.getScreenShortSide();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if(params != null) {
            int max = DisplayUtils.dpToPx(P2PAuthRecordActivity.this.getApplicationContext(), 272.0F);
            if(screenShortSide >= max) {
                screenShortSide = max;
            }

            params.width = screenShortSide;
        }

        // Real sizes are known only after layout, so placement waits for the first global layout,
        // and the listener removes itself so it runs once.
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(bubblePopup == null) return;
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int actualHeight = contentView.getHeight();
                        int actualWidth = contentView.getWidth();
                        BubbleLayout bubbleLayout = bubblePopup.getBubbleLayout();

                        // Centres the popup horizontally over the anchor with its bottom at the
                        // anchor's top. For anchor x 100, width 40 and popup width 816, x = 100 -
                        // 408 + 20 = -288; the arrow sits at 408 - 15 = 393 px when 10 dp is 30
                        // px.
                        bubblePopup.update(location[0] - actualWidth/2 + anchor.getWidth() / 2,
                                location[1] - actualHeight, bubblePopup.getWidth(),
                                bubblePopup.getHeight());
                        bubbleLayout.setArrowPosition(actualWidth / 2.0F - triangeWidth / 2.0F);
                    }
                });
    }

    /**
     * Reports the screen as usable until finishing begins.
     */
    @Override
    public boolean isAvailable() {
        return !isFinishing();
    }

    /**
     * Posts to the UI thread before touching the dialog, so this callback can be made from any
     * thread.
     */
    @Override
    public void onProgressChange(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateAuthProgress(progress);
            }
        });
    }

    @Override
    public void onAuthSuccess(int errorNo, String errorMsg) {
        dismissAuthDialog();

        try {
            AnalyticsTracker.traceEventDetailed("link_test_step", 0L, 0L, "2",
                    errorMsg, 0L, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomToast.makeTextFromResource(getApplicationContext(), R.string.chat_prompt_upload).show();
        openPaySettingAndFinish();
    }

    @Override
    public void onAuthFailed(long errorNo) {
        dismissAuthDialog();
        try {
            AnalyticsTracker.traceEventDetailed("link_test_step", 0L, 0L, "2",
                    "fail", errorNo, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomToast.makeTextFromResource(getApplicationContext(), R.string.upload_3).show();
    }

    /**
     * Does not call super: back always deletes the recording and goes to pay settings instead of
     * just closing.
     */
    @Override
    public void onBackPressed() {
        openPaySettingAndFinish();
    }
}
