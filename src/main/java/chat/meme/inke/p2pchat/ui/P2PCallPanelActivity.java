/*
 * Shows a panel that offers a video or voice call to the user described by the P2PCallBundle in
 * the launching intent. The static start method filters the bundle by status and waits for any
 * running resource download before launching; onCreate then copies the bundle into a P2PUser. A
 * video or voice tap goes through checkPipAndStart, which first closes any shown
 * picture-in-picture panel. startIfReady then checks permissions and device availability, and
 * callIfUserValid hands the user to P2PChatNavigator and finishes. Denied runtime permissions open
 * a dialog of PermissionRow entries; onRequestPermissionsResult checks off granted rows and
 * resumes the call once both rows are checked.
 */
package chat.meme.inke.p2pchat.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class P2PCallPanelActivity extends BaseActivity {
    @BindView(R.id.root_view)
    public View rootView;
    /**
     * cameraRow and audioRow exist only while the permission dialog is open; its dismiss listener
     * sets both to null, and the row click listener and onRequestPermissionsResult ignore events
     * while either is null.
     */
    private PermissionRow cameraRow;

    private PermissionRow audioRow;

    /**
     * Built in onCreate from callBundle, so it is non-null after onCreate even when the intent
     * carried no bundle.
     */
    private P2PUser p2pUser;
    private P2PCallBundle callBundle;

    /**
     * When the picture-in-picture panel is shown and destroyWithIntercept returns true, the start
     * waits for the onDestroyed callback, so the call begins only after the panel is gone. With no
     * panel, or when the intercept returns false, startIfReady runs at once.
     */
    private void checkPipAndStart(final boolean video) {
        if (PipManager.getInstance().isPanelShown()) {
            PipPanel.OnDestroyInterceptCallback callback = new PipPanel.OnDestroyInterceptCallback() {
                @Override
                public void onDestroyed() {
                    startIfReady(video);
                }
            };
            if (PipManager.getInstance().destroyWithIntercept(this,
                    callback)) {
                return;
            }
        }
        startIfReady(video);
    }

    /**
     * Camera is requested only for video; record audio is always requested. Any denied permission
     * opens the dialog and returns false. With everything granted, video on API 23+ must also pass
     * hasCameraPermission, video must find the camera available, and the microphone must be
     * available. For example, a voice call with audio granted and a free microphone returns true
     * without any camera check. Those later failures return false with no dialog or message.
     */
    private boolean checkPermissions(boolean video) {
        ArrayList<String> permissions = new ArrayList<String>();
        if (video) {
            permissions.add(Manifest.permission.CAMERA);
        }
        permissions.add(Manifest.permission.RECORD_AUDIO);
        List<String> deniedlist = PermissionUtils.getDeniedPermissions(P2PCallPanelActivity.this, permissions);
        if (!deniedlist.isEmpty()) {
            showPermissionDialog(deniedlist, video);
            return false;
        }
        if (video && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasCameraPermission()) {
                return false;
            }
        }
        if (video && !PermissionUtils.isCameraAvailable()) {
            return false;
        }
        if (!PermissionUtils.isMicrophoneAvailable()) {
            return false;
        }
        return true;
    }

    private void startIfReady(boolean video) {
        // A missing bundle means the activity was started without the "bundle" extra, so the taps
        // do nothing.
        if (callBundle == null) {
            return;
        }
        if (!checkPermissions(video)) {
            return;
        }
        callIfUserValid(video);
    }

    private void callIfUserValid(boolean video) {
        // A uid of 0 counts as no valid callee, so the panel closes without placing a call.
        if (p2pUser == null || p2pUser.getUid() == 0) {
            finish();
        } else {
            startCall(video);
        }
    }

    private void showPermissionDialog(List<String> deniedPermissions, boolean video) {
        // Any exception while building the dialog is printed, and no dialog is shown.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);
            // Clearing both rows on dismiss turns later permission results and row clicks into
            // no-ops.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if(cameraRow!=null){
                        cameraRow = null;
                    }
                    if(audioRow!=null){
                        audioRow = null;
                    }
                }
            });
            dialog.setContentView(R.layout.dialog_cast_permission);

            View closeView = dialog.findViewById(R.id.cast_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            boolean lackCamera = deniedPermissions.contains(Manifest.permission.CAMERA);
            boolean lackAudio = deniedPermissions.contains(Manifest.permission.RECORD_AUDIO);

            cameraRow = new PermissionRow(dialog.findViewById(R.id.camera_container), Manifest.permission.CAMERA, dialog);
            audioRow = new PermissionRow(dialog.findViewById(R.id.audio_container), Manifest.permission.RECORD_AUDIO, dialog);

            // For a voice call CAMERA was never checked, so lackCamera is false and the hidden
            // camera row is marked checked below. That makes the both-checked test in
            // onRequestPermissionsResult depend on audio alone.
            if (!video) {
                cameraRow.hide();
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cameraRow==null || audioRow == null){
                        return;
                    }
                    // Any view other than the camera row is taken as the audio row. Each tap
                    // requests one permission under code 100, which is the code
                    // onRequestPermissionsResult accepts.
                    PermissionRow row =
                            (v == cameraRow.rowView) ? cameraRow : audioRow;
                    String[] permissions = new String[]{row.permission};
                    ActivityCompat.requestPermissions(P2PCallPanelActivity.this, permissions, 100);
                }
            };

            // The listener must be stored before setChecked, because setChecked(false) attaches
            // the stored listener to the row; in the reverse order an unchecked row would get a
            // null listener and could not be tapped.
            cameraRow.setClickListener(listener);
            cameraRow.setChecked(!lackCamera);
            audioRow.setClickListener(listener);
            audioRow.setChecked(!lackAudio);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle, status 2 or status 1 stops the launch, and the two statuses each show their
     * own prompt toast. While a download is running, the launch is deferred to the download
     * dialog's finished callback; otherwise the activity opens at once.
     */
    public static void start(final Context context, P2PCallBundle bundle) {
        if (bundle == null) {
            return;
        }

        if (bundle.getStatus() == 2) {
            CustomToast.makeText(context, R.string.chat_prompt_no1, Toast.LENGTH_SHORT).show();
            return;
        }

        if (bundle.getStatus() == 1) {
            CustomToast.makeText(context, R.string.chat_prompt_no, Toast.LENGTH_SHORT).show();
            return;
        }

        if (DownResourceManager.getInstance().isDownloading()) {
            final P2PCallBundle fBundle = bundle;
            DialogDownLoad dialog = DialogDownLoad.newInstance();
            dialog.show(context);
            dialog.setOnDownloadFinished(() -> launchChatActivity(context, fBundle));
            DownResourceManager.getInstance().startDownloading("P2PCallPanelActivity");
        } else {
            launchChatActivity(context, bundle);
        }
    }

    /**
     * Video goes through startCallTypeTwo and voice through startCallTypeOne. The choice is then
     * logged as "video" or "voice" under the same event that onClickCancel logs, and the panel
     * closes.
     */
    private void startCall(boolean video) {
        if (video) {
            P2PChatNavigator.startCallTypeTwo(this, p2pUser);
        } else {
            P2PChatNavigator.startCallTypeOne(this, p2pUser);
        }
        String timeType = video ? "video" : "voice";
        AnalyticsTracker.traceEventDetailed("link_kind_choice", p2pUser.getUid(), 0, timeType, "", 0, "");
        finish();
    }

    private static void launchChatActivity(Context context, P2PCallBundle bundle) {
        Intent intent = new Intent(context, P2PCallPanelActivity.class);
        // onCreate reads the bundle back under the same "bundle" key.
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation, matching the zero transition set in onCreate.
        overridePendingTransition(0, 0);
    }

    @OnClick
    public void onClickCancel() {
        // Logs the "cancel" choice for the callee before closing.
        AnalyticsTracker.traceEventDetailed("link_kind_choice", p2pUser.getUid(), 0, "cancel", "", 0, "");
        finish();
    }

    @OnClick
    public void onClickRoot() {
        // A tap on the backdrop closes the panel without logging.
        finish();
    }

    @OnClick
    public void onClickVideo() {
        checkPipAndStart(true);
    }

    @OnClick
    public void onClickVoice() {
        checkPipAndStart(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content;
        // ButterKnife.bind must follow setContentView so that rootView can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(0, 0);

        setContentView(R.layout.activity_1v1_call_enter);
        ButterKnife.bind(this);
        setTranslucentStatusBar();

        // The backdrop color is applied after 100 ms, and only if the activity is not finishing
        // and the view is still bound.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (rootView != null) {
                        rootView.setBackgroundColor(Color.parseColor("#99000000"));
                    }
                }
            }
        }, 100);

        callBundle = getIntent().getParcelableExtra("bundle");

        p2pUser = new P2PUser();
        if (callBundle != null) {
            p2pUser.setUid(callBundle.getUid());
            p2pUser.setNick(callBundle.getNickName());
            p2pUser.setAvatar(callBundle.getPortrait());

            p2pUser.setVoicePrice(callBundle.getVoicePrice());
            p2pUser.setVideoPrice(callBundle.getVideoPrice());
        }
    }

    /**
     * Wraps one row of the permission dialog. A checked row shows the granted icon and has no
     * click listener; an unchecked row carries the stored listener so a tap requests its
     * permission. It keeps the dialog so onRequestPermissionsResult can dismiss it.
     */
    private static class PermissionRow {
        final String permission;
        final View rowView;
        final ImageView checkIcon;
        final Dialog dialog;
        boolean checked = false;
        View.OnClickListener clickListener;

        PermissionRow(View rowView, String permission, Dialog dialog) {
            this.dialog = dialog;
            this.permission = permission;
            this.rowView = rowView;
            this.checkIcon = (ImageView) rowView.findViewById(R.id.iv_check);
        }

        void hide() {
            rowView.setVisibility(View.GONE);
        }

        /**
         * After a grant, a visible camera row tells onRequestPermissionsResult that the pending
         * call is video.
         */
        boolean isVisible() {
            return rowView.getVisibility() == View.VISIBLE;
        }

        void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Missing check icons are only logged; the checked flag and the click listener are still
         * updated.
         */
        void setChecked(boolean checked) {
            this.checked = checked;
            if (checked) {
                rowView.setOnClickListener(null);
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.drawable.bg_recommended);
                    checkIcon.setImageResource(R.drawable.ic_combined_shape2);
                } else {
                    timber.log.Timber.w(" BUG #106!");
                }
            } else {
                rowView.setOnClickListener(clickListener);
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.drawable.icon_premission_unselect);
                    checkIcon.setImageResource(0);
                } else {
                    timber.log.Timber.w(" BUG #106 2!");
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (100 == requestCode && cameraRow!=null && audioRow!=null) {
            if (permissions != null && permissions.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionRow updatedRow =
                            Manifest.permission.CAMERA.equals(permissions[0]) ? cameraRow : audioRow;
                    updatedRow.setChecked(true);
                    // Once every shown permission is granted, close the dialog and place the call
                    if (cameraRow.checked && audioRow.checked) {
                        updatedRow.dialog.dismiss();
                        callIfUserValid(cameraRow.isVisible());
                    }
                }
            }
        }
    }

}
