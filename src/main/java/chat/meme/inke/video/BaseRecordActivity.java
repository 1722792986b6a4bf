/*
 * Hosts a portrait camera-recording screen that previews the camera on a TextureView, records a
 * clip of up to 15 seconds with MediaRecorder, then loops the saved file through a Player on a
 * SurfaceView for review. Preview starts only once the surface texture is available and the
 * required permissions are granted; previewCameraOrVideo then opens the camera, starts playback or
 * resumes it, depending on player and videoPath state. A RecordState field drives the record
 * button and the visibility rules in updateControls. A one-second posted timer counts
 * recordedMillis, which decides between NOT_ENOUGH (under 5 s) and COMPLETED. Subclasses supply
 * onRecordDone and may override the hint, log-type, help and release hooks, while onStop releases
 * the camera and onDestroy releases recorder, camera and player.
 */
package chat.meme.inke.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.media.MediaRecorder.VideoEncoder;
import android.media.MediaRecorder.VideoSource;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.p2pchat.ui.P2PAuthRecordActivity;
import chat.meme.inke.player.AspectRatioFrameLayout;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.utils.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ludoking.chat.R;

public abstract class BaseRecordActivity extends AppCompatActivity
    implements View.OnClickListener, PermissionHelper.PermissionListener,
    TextureView.SurfaceTextureListener, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {

    private static final String logTag = BaseRecordActivity.class.getSimpleName();

    private TextureView previewTexture;
    private Camera camera;
    private TextView timeView;
    private TextView titleView;
    private View stopForegroundView;
    private View helpView;
    private View switchCameraView;
    private View retryView;
    private View doneView;
    private View recordButton;
    private View retryTextView;
    private View doneTextView;
    /**
     * Remembered so updateControls can show the switch-camera button again in IDLE or INIT after
     * the recording and review states hid it; setSwitchCameraVisible stores it.
     */
    private boolean switchCameraVisible;

    private SurfaceView playbackView;
    /**
     * Texture handed to the camera as its preview target; set in onSurfaceTextureAvailable, and
     * while it is null previewCameraOrVideo does nothing.
     */
    private SurfaceTexture surfaceTexture;
    private RecordState recordState = RecordState.IDLE;
    /**
     * Elapsed recording time in whole seconds times 1000, advanced only by timerRunnable;
     * stopRecording compares it against 5000 and zeroes it when stopping fails.
     */
    private long recordedMillis = 0L;
    private MediaRecorder mediaRecorder;

    /**
     * Display width divided by height from onCreate, e.g. 1080 by 1920 gives 0.5625; used as the
     * target ratio when picking preview and recording sizes.
     */
    private double aspectRatio;
    /**
     * Filled by openCamera from the camera parameters; initRecorder refuses to start while it or
     * the camera is null.
     */
    private List<Camera.Size> supportedVideoSizes;
    /**
     * True between a successful startPreview and stopCameraPreview; openCamera returns early while
     * it is set, so a repeated call does not reopen the camera.
     */
    private boolean cameraPreviewing;

    private PermissionHelper permissionHelper;
    /**
     * Set in onGrantedRequired and read in onSurfaceTextureAvailable, so preview starts only after
     * both events have happened, in either order.
     */
    private volatile boolean permissionGranted;
    private AspectRatioFrameLayout previewRoot;

    /**
     * Which lens openCamera looks for first; the switch-camera button toggles it between front and
     * back, and computeOrientationHint uses it for the rotation hint.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;



    private OrientationListener orientationListener;
    private SensorManager sensorManager;

    /**
     * Only caches the SensorManager; onStart registers the orientation listener only when this
     * lookup succeeded.
     */
    private void initSensor() {
        try {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Ticks once per second on the record button's message queue: adds 1000 ms, refreshes the
     * label, then reposts itself; removing callbacks first keeps a single pending copy. Stopped by
     * stopTimer or onDestroy. E.g. stopping 4.7 s in leaves four ticks, so 4000 ms.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            recordedMillis += 1000;
            updateTimeText(recordedMillis);
            recordButton.removeCallbacks(this);
            recordButton.postDelayed(timerRunnable, 1000L);
        }
    };

    /**
     * Waits for the first layout pass so the preview has a real height, then places the time label
     * in the strip below the preview.
     */
    private void adjustTimeMarginOnLayout() {
        previewTexture.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private void adjustMargin(int previewHeight) {
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindow().getWindowManager().getDefaultDisplay()
                            .getRealMetrics(displayMetrics);
                    // Example: real screen height 2340 and preview height 1920 leave 420 px, so
                    // the label's bottom margin becomes 210 px plus 8 dp; nothing changes when the
                    // preview fills the screen.
                    int remainingHeight = displayMetrics.heightPixels - previewHeight;
                    if (remainingHeight > 0 && BaseRecordActivity.this.timeView != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) BaseRecordActivity.this.timeView.getLayoutParams();
                        marginLayoutParams.bottomMargin = remainingHeight / 2 + DisplayUtils.dpToPxDefault(8.0F);
                        BaseRecordActivity.this.timeView.setLayoutParams(marginLayoutParams);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            @Override
            public void onGlobalLayout() {
                // Removed first so the margin is computed once per call to
                // adjustTimeMarginOnLayout rather than on every later layout.
                BaseRecordActivity.this.previewTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustMargin(BaseRecordActivity.this.previewTexture.getHeight());
            }
        });
    }

    protected String videoPath;
    private Player player;
    private boolean playerActive;

    /**
     * Called once both surface and permission may be ready; picks one of three paths from the
     * current player and videoPath state.
     */
    private void previewCameraOrVideo() {

        // Either caller may arrive before the texture exists; onSurfaceTextureAvailable calls
        // again once it does.
        if (surfaceTexture == null) return;

        // A player that was already started for a recorded clip is resumed instead of rebuilt.
        if (player != null && playerActive) {

            // 重播

            resumePlayback();

        } else if (TextUtils.isEmpty(videoPath)) {

            // 打开摄像头

            try {
                // No recorded file yet, so the live camera is shown; failures are toasted and
                // reported through LogBuilder with the flow name.
                openCamera();
                adjustTimeMarginOnLayout();
            } catch (Exception err) {
                err.printStackTrace();
                showCameraError();
                final LogBuilder logBuilder = LogBuilder.create("record-error-" + getLogType());
                logBuilder.putDetail("open-camera-flow", "open camera by previewCameraOrVideo");
                logBuilder.putDetail("flow-result", "failed");
                logBuilder.putDetail("flow-result-msg", err.getMessage());
                logBuilder.send();
            }

        } else {

            // 播放已有的视频

            startPlayback();
        }
    }

    /**
     * Loops the file at videoPath on playbackView. The player is created once and reused: a reused
     * one is reset and detached from its surface before the new source is set, and all listeners
     * are installed again on each call.
     */
    private void startPlayback() {
        try {
            if (player == null) {
                player = PlayerFactory.createPlayer(this, 2);
            } else {
                player.reset();
                player.setVideoSurface(null);
            }

            // Set data source
            player.setDataSource(videoPath);

            player.setOnPlaybackStateListener(new Player.OnPlaybackStateListener() {
                @Override
                public void onPlaybackStateChanged(int state) {

                    try {
                        // On player state 7 the playback view is hidden, playerActive cleared and
                        // the live camera reopened, with open failures toasted and logged.
                        if (state == 7) {

                            playerActive = false;

                            playbackView.setVisibility(View.GONE);
                            try {
                                openCamera();
                            } catch (Exception err) {
                                err.printStackTrace();
                                showCameraError();
                                final LogBuilder logBuilder = LogBuilder.create("record-error-" + getLogType());
                                logBuilder.putDetail("open-camera-flow", "open camera by play error");
                                logBuilder.putDetail("flow-result", "failed");
                                logBuilder.putDetail("flow-result-msg", err.getMessage());
                                logBuilder.send();
                            }

                        } else if (state == 4) {

                            // On player state 4 the camera preview is stopped and the player is
                            // attached to playbackView, so the file replaces the live camera on
                            // screen.
                            playerActive = true;

                            // 播放前，停止预览

                            stopCameraPreview();

                            if (player != null) {
                                playbackView.setVisibility(View.VISIBLE);
                                player.setVideoSurface(playbackView);
                            }
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                }
            });

            // Auto-play plus repeat makes the clip loop right after preparation, while the
            // progress listener shows its position in the time label.
            player.setAutoPlay(true);
            player.setRepeat(true);
            player.setOnProgressListener(new Player.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(long mseconds) {
                    BaseRecordActivity.this.updateTimeText(mseconds);
                }
            });
            player.setOnVideoSizeChangeListener(new Player.OnVideoSizeChangeListener() {

                @Override
                public void onVideoSizeChanged(int width, int height, float rotation) {
                    // Keeps the preview container's shape matched to the clip, e.g. 720 by 1280
                    // gives 0.5625.
                    if (previewRoot != null)
                        previewRoot.setAspectRatio((float) width/height);
                }
            });

            // Prepare...
            playerActive = true;
            // playerActive is set before the asynchronous prepare so a later previewCameraOrVideo
            // takes the resumePlayback path instead of opening the camera.
            player.prepareAsync();

        } catch (Exception err) {
            // Setup errors are only printed; the screen stays on whichever view was showing.
            err.printStackTrace();
        }
    }

    /**
     * Clears the field after release so openCamera and releaseRecorder see the camera as absent.
     */
    private void releaseCamera() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.release();
            this.camera = null;
        }
    }

    /**
     * Resets and releases the recorder, then relocks the camera that initRecorder unlocked for
     * MediaRecorder, so this activity can drive the camera again; relocking happens only when a
     * recorder existed.
     */
    private void releaseRecorder() {
        MediaRecorder mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            this.mediaRecorder = null;
            // 重新获取camera lock
            Camera camera = this.camera;
            if (camera != null) camera.lock();
        }
    }

    /**
     * Discards the current take: deletes its file, forgets the path and returns the controls and
     * label to the idle look. Used by retry, by pressing record in a review state and by switching
     * cameras.
     */
    private void resetRecording() {
        deleteOutputFile();
        videoPath = null;
        recordState = RecordState.IDLE;
        recordedMillis = 0;
        updateControls();
        updateTimeText(recordedMillis);
    }

    /**
     * Expects player to be non-null, as previewCameraOrVideo checks. An unprepared player is
     * prepared again with auto-play instead of played directly.
     */
    private void resumePlayback() {
        if (!player.isPrepared()) {
            player.setAutoPlay(true);
            player.prepareAsync();
        } else {
            player.play();
        }
    }

    /**
     * Rotates the preview to match the screen. Example: a front lens mounted at 270 with the
     * screen at rotation 0 gives (270+0)%360=270, mirrored to (360-270)%360=90; a back lens at 90
     * gives (90-0+360)%360=90.
     */
    public static void setCameraDisplayOrientation(Activity activity,
                                                   Camera.CameraInfo info, Camera camera) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Opens the camera for cameraFacing and starts preview on surfaceTexture. Returns true when
     * preview is running and false when attaching the texture fails with IOException; opening
     * errors are rethrown to callers, which toast and log them.
     */
    private boolean openCamera() throws Exception {

        if (cameraPreviewing)
            return true;

        // Any handle left from an earlier call is released first so it is not left open.
        releaseCamera();

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Opens the first camera whose facing matches; if none matches, camera stays null and the
        // default Camera.open() below is tried.
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, info);
            if (info.facing == cameraFacing) {
                try {
                    camera = Camera.open(index);
                } catch (Exception err) {
                    err.printStackTrace();
                    throw err;
                }
                break;
            }
        }
        if (camera == null) {
            try {
                // Camera.open() without an index opens the first back-facing camera and returns
                // null when there is none, which the next check turns into an exception.
                camera = Camera.open();
            } catch (Exception err) {
                err.printStackTrace();
                throw err;
            }
        }

        if (camera == null) {
            throw new Exception("Unable to open camera");
        }

        Camera.Parameters params = camera.getParameters();
        // Requests continuous video focus, a preview near 720x1280 at the screen's ratio, and
        // about 25 fps; configureParameters falls back when a value is unsupported.
        configureParameters(params, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, 720, 1280, 25, aspectRatio);
        camera.setParameters(params);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Read back after setParameters so the size reflects what the camera accepted.
        Camera.Size cameraSize = camera.getParameters().getPreviewSize();

        BaseRecordActivity.setCameraDisplayOrientation(this, info, camera);

        // Camera sizes are landscape, so height over width gives the portrait ratio, e.g. 1280x720
        // gives 0.5625; only rotations 0 and 270 update the container.
        if (display.getRotation() == Surface.ROTATION_0) {
            previewRoot.setAspectRatio((float) cameraSize.height / cameraSize.width);
        } else if (display.getRotation() == Surface.ROTATION_270) {
            previewRoot.setAspectRatio((float) cameraSize.height / cameraSize.width);
        }

        // Read from the parameters object configured above; initRecorder later picks the recording
        // size from it.
        supportedVideoSizes = params.getSupportedVideoSizes();

        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            cameraPreviewing = true;

            // The playback view is hidden so the live preview shows through.
            playbackView.setVisibility(View.GONE);
            return true;

        } catch (IOException exp) {
            exp.printStackTrace();
            cameraPreviewing = false;
            LogBuilder logBuilder = LogBuilder.create("record-error-" + getLogType());
            logBuilder.putDetail("open-camera-flow", "preview");
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("flow-result-msg", exp.getMessage());
            logBuilder.send();
            return false;
        }
    }

    /**
     * Prepares and starts the recorder, then starts the second counter; any failure removes the
     * partial file and returns to IDLE. updateControls runs either way so the buttons match the
     * resulting state.
     */
    private void startRecording() {
        try {
            boolean inited = initRecorder();
            if (inited && mediaRecorder != null) {

                mediaRecorder.start();
                recordState = RecordState.RECORDING;

                // Start timer...
                startTimer();
            }
        } catch (Exception err) {
            err.printStackTrace();
            releaseRecorder();
            deleteOutputFile();
            videoPath = null;
            recordState = RecordState.IDLE;
        }
        updateControls();
    }

    /**
     * Counting restarts from zero; the first tick lands one second after recording starts.
     */
    private void startTimer() {
        if (recordButton != null) {
            recordedMillis = 0;
            timeView.setText("00:00");
            recordButton.removeCallbacks(timerRunnable);
            recordButton.postDelayed(timerRunnable, 1000L);
        }
    }

    /**
     * Returns from playback to the live camera, reporting open failures the same way as the other
     * flows.
     */
    private void restartCameraPreview() {
        resetPlayer();
        try {
            openCamera();
        } catch (Exception err) {
            err.printStackTrace();
            showCameraError();
            final LogBuilder logBuilder = LogBuilder.create("record-error-" + getLogType());
            logBuilder.putDetail("open-camera-flow", "open camera by stop player");
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("flow-result-msg", err.getMessage());
            logBuilder.send();
        }
    }

    /**
     * Only a player in state 4 is reset and detached; in any other state it is left as it is.
     */
    private void resetPlayer() {
        if (player != null && player.getState() == 4) {
            playerActive = false;
            player.reset();
            player.setVideoSurface(null);
        }
    }

    /**
     * The flag is cleared before stopping, so openCamera will start preview again even if stopping
     * throws.
     */
    private void stopCameraPreview() {
        if (camera != null) {
            try {
                cameraPreviewing = false;
                camera.stopPreview();
                // Detaches the preview target; openCamera attaches surfaceTexture again when
                // preview restarts.
                camera.setPreviewTexture(null);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Ends a take and classifies it by length. The recorder is stopped only in RECORDING state; in
     * every case the timer stops and the state becomes NOT_ENOUGH or COMPLETED.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            // Stop recording...
            if (recordState == RecordState.RECORDING) {
                // Listeners are cleared before stop so no info or error callback, both of which
                // call stopRecording, arrives for this recorder while it is stopping.
                try {

                    mediaRecorder.setOnInfoListener(null);
                    mediaRecorder.setOnErrorListener(null);

                    // Stop recording...
                    mediaRecorder.stop();

                    releaseRecorder();
                } catch (Exception err) {
                    // MediaRecorder.stop throws when the take has no usable data; the file is then
                    // discarded and recordedMillis zeroed, which leads to NOT_ENOUGH below.
                    err.printStackTrace();
                    releaseRecorder();
                    deleteOutputFile();
                    videoPath = null;
                    recordedMillis = 0;
                }
            }
        }

        // Stop timer first
        stopTimer();

        // Takes under five seconds stay reviewable but cannot be submitted; e.g. 4000 ms gives
        // NOT_ENOUGH with Done disabled, 5000 ms gives COMPLETED.
        if (recordedMillis < 5000) {

            recordState = RecordState.NOT_ENOUGH;

        } else {

            recordState = RecordState.COMPLETED;
        }

        updateTimeText(recordedMillis);
        updateControls();
    }


    private void stopTimer() {
        if (recordButton != null) {
            recordButton.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Shows seconds only, e.g. 12345 ms becomes "00:12"; zero or a negative value shows "00:00".
     */
    private void updateTimeText(long recordedMillis) {
        if (recordedMillis > 0L) {
            timeView.setText(String.format("00:%02d", recordedMillis / 1000L));
        } else {
            timeView.setText("00:00");
        }
    }

    /**
     * Maps recordState to control visibility. Within this method the help view is made visible
     * only when getPermissionHint returns true; otherwise its visibility is left to
     * setHelpVisible.
     */
    private void updateControls() {
        switch (recordState) {
            case IDLE:
            case INIT:
                // IDLE
                if( getPermissionHint())
                {
                    helpView.setVisibility(View.VISIBLE);
                }
                retryView.setVisibility(View.GONE);
                doneView.setVisibility(View.GONE);
                stopForegroundView.setVisibility(View.GONE);
                // The switch-camera button comes back only if setSwitchCameraVisible enabled it;
                // RECORDING and both review states hide it.
                if (switchCameraVisible)
                    switchCameraView.setVisibility(View.VISIBLE);

                doneTextView.setVisibility(View.GONE);
                retryTextView.setVisibility(View.GONE);
                break;

            case RECORDING:
                // RECORDING
                helpView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                doneView.setVisibility(View.GONE);
                stopForegroundView.setVisibility(View.VISIBLE);
                retryTextView.setVisibility(View.GONE);
                doneTextView.setVisibility(View.GONE);
                switchCameraView.setVisibility(View.GONE);
                break;

            case NOT_ENOUGH:

                if( getPermissionHint())
                {
                    helpView.setVisibility(View.VISIBLE);
                }
                retryView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.VISIBLE);
                // Retry and Done are both shown after a short take, but Done and its label are
                // disabled.
                doneView.setEnabled(false);
                stopForegroundView.setVisibility(View.GONE);
                switchCameraView.setVisibility(View.GONE);

                doneTextView.setVisibility(View.VISIBLE);
                retryTextView.setVisibility(View.VISIBLE);
                doneTextView.setEnabled(false);

                // The toast is skipped while the activity is finishing; P2PAuthRecordActivity
                // instances get their own message.
                if(!isFinishing())
                {
                    if (this instanceof P2PAuthRecordActivity)
                    {
                        Toast.makeText(this, R.string.chat_prompt_shangchuan, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(this, R.string.video_5_seconds, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case COMPLETED:

                if (getPermissionHint())
                {
                    helpView.setVisibility(View.VISIBLE);
                }
                retryView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.VISIBLE);
                // A complete take enables Done, which hands videoPath to onRecordDone.
                doneView.setEnabled(true);
                stopForegroundView.setVisibility(View.GONE);
                switchCameraView.setVisibility(View.GONE);

                doneTextView.setVisibility(View.VISIBLE);
                retryTextView.setVisibility(View.VISIBLE);
                doneTextView.setEnabled(true);
                break;
        }
    }

    private void showCameraError() {
        Toast.makeText(this, "Unable to open camera!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks a camera size from a list of landscape sizes. Height over width is compared with the
     * portrait target ratio within 0.1, and among matches the height nearest targetWidth wins.
     * Example with target 0.5625 and width 720: 1280x720 has ratio 0.5625 and distance 0, beating
     * 1920x1080 at distance 360. With no ratio match the second loop takes the nearest height
     * regardless of ratio; an empty list returns null.
     */
    private Camera.Size chooseOptimalPreviewSize(List<Camera.Size> sizes, int targetWidth, int targetHeight, double targetAspectRatio) {

        final double ASPECT_TOLERANCE = 0.1;

        // A non-positive or NaN ratio falls back to targetWidth/targetHeight, e.g. 720/1280 =
        // 0.5625.
        if (!(targetAspectRatio > 0)) {
            targetAspectRatio = (double) targetWidth / targetHeight;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double aspectRatio = (double) size.height / size.width;
            if (Math.abs(aspectRatio - targetAspectRatio) > ASPECT_TOLERANCE) {
                continue;
            }

            double diff = Math.abs(size.height - targetWidth);
            if (diff < minDiff) {
                optimalSize = size;
                minDiff = diff;
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                double diff = Math.abs(size.height - targetWidth);
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }

        return optimalSize;
    }

    /**
     * Writes focus mode, preview size and frame rate into params without applying them; the caller
     * passes params to setParameters afterwards. A zero or negative width, height or expectedFps
     * skips that part.
     */
    private void configureParameters(Camera.Parameters params, String focusMode, int width, int height, int expectedFps, double targetAspectRatio) {

        if (params == null) return;

        boolean focusModeValid = false;
        // The requested focus mode is used when supported; otherwise the first supported mode is
        // taken.
        if (focusMode != null) {

            List<String> fms = params.getSupportedFocusModes();
            if (fms != null) {

                for (String fm : fms) {
                    if (fm.equals(focusMode)) {
                        params.setFocusMode(focusMode);
                        focusModeValid = true;
                        break;
                    }
                }

                if (!focusModeValid && fms.size() > 0) {
                    params.setFocusMode(fms.get(0));
                }
            }
        }

        if (width > 0 && height > 0) {
            Camera.Size size = chooseOptimalPreviewSize(params.getSupportedPreviewSizes(), width, height, targetAspectRatio);
            params.setPreviewSize(size.width, size.height);
        }

        if (expectedFps > 0) {

            int[] fpsRange = null;
            List<int[]> ranges = params.getSupportedPreviewFpsRange();
            // Supported ranges are given in frames per second times 1000; the first fixed range at
            // 24, 25 or 30 fps is chosen.
            for (int[] range : ranges) {
                if ((range[0] == 24000 && range[1] == 24000)
                        || (range[0] == 25000 && range[1] == 25000)
                        || (range[0] ==30000 && range[1] ==30000)
                        ) {
                    fpsRange = range;
                    break;
                }
            }
            if (fpsRange != null) {
                params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            } else {
                // Without such a range, a single frame rate is set instead: expectedFps if listed,
                // else the first listed value of 24, 25 or 30.
                List<Integer> frs = params.getSupportedPreviewFrameRates();
                if (frs.indexOf(expectedFps) >= 0) {
                    params.setPreviewFrameRate(expectedFps);
                } else {
                    for (int fr : frs) {
                        if (fr != expectedFps && fr != 24 && fr != 25 && fr !=30)
                            continue;
                        params.setPreviewFrameRate(fr);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Names the file after the current time in milliseconds under the app's external files
     * directory, e.g. "<dir>/<millis>.mp4"; when that directory is unavailable only the bare file
     * name is returned.
     */
    private String createOutputPath(Context context) {
        File outputFolder = context.getExternalFilesDir(null);
        String outputFolderPath = "";
        if (outputFolder != null) {
            outputFolderPath = outputFolder.getAbsolutePath() + "/";
        }
        return outputFolderPath + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Sets the helper up once with camera, microphone and storage permissions and with texts built
     * from their display names and getPermissionHintText.
     */
    private void initPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
            permissionHelper.setListener(this);

            final String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

            final String permissionNames = PermissionHelper.joinPermissionNames(permissions,
                new String[]{getString(R.string.permission_camera),
                getString(R.string.permission_mic),
                getString(R.string.permission_storage)});

            permissionHelper.setRationaleTexts(getString(R.string.near_prompt),getString(R.string.permission_what,getPermissionHintText(), permissionNames),
                getString(R.string.cancel),getString(R.string.chat_authorization2));

            permissionHelper.setDeniedTexts(getString(R.string.permission_denied, permissionNames, getPermissionHintText()),getString(R.string.chat_authorization6), getString(R.string.ok),getString(R.string.chat_authorization5));

            permissionHelper.setPermissions(permissions);
        }
    }

    /**
     * Configures the recorder on the open camera and prepares it, returning false instead of
     * throwing. recordState is INIT while configuring and goes back to IDLE on failure.
     */
    private boolean initRecorder() {

        if (camera == null || supportedVideoSizes == null) {
            Log.w(logTag, "initRecorder: camera has not open");
            return false;
        }

        try {
            recordState = RecordState.INIT;
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
            } else {
                mediaRecorder.reset();
            }

            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);

            // Step 2: Set sources
            mediaRecorder.setAudioSource(AudioSource.MIC);
            // MediaRecorder needs its sources before the output format, the format before encoders
            // and sizes, and prepare last; calling these out of order makes it throw.
            mediaRecorder.setVideoSource(VideoSource.CAMERA);

            // Step 3: Set output format and encoders
            mediaRecorder.setOutputFormat(OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(AudioEncoder.AAC);

            mediaRecorder.setVideoEncodingBitRate(1600000);
            // When the limit is hit, onInfo receives MEDIA_RECORDER_INFO_MAX_DURATION_REACHED and
            // ends the take.
            mediaRecorder.setMaxDuration(15000); // 15s
            // Uses the same size rule as the preview, so a size near 720 high at the screen's
            // ratio.
            Camera.Size recordSize = chooseOptimalPreviewSize(supportedVideoSizes, 720, 1280, aspectRatio);
            mediaRecorder.setVideoSize(recordSize.width, recordSize.height);

            // Step 4: Set output file
            videoPath = createOutputPath(this);
            // A fresh path per take; deleteOutputFile and resetRecording rely on videoPath to find
            // and remove it.
            mediaRecorder.setOutputFile(videoPath);

            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);

            // orientation holds the last snapped sensor reading; the hint is stored in the file so
            // players rotate the video on display.
            mediaRecorder.setOrientationHint(computeOrientationHint(orientation,cameraFacing));

            // Step 5: Prepare configured MediaRecorder
            mediaRecorder.prepare();
            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            releaseRecorder();
            recordState = RecordState.IDLE;
            return false;
        }
    }


    /**
     * Used by the back button and by subclasses; does nothing without a player.
     */
    protected void pausePlayer() {
        if (player != null)
            player.pause();
    }

    /**
     * Called with videoPath when Done is pressed, which is enabled only in COMPLETED.
     */
    protected abstract void onRecordDone(String recordPath);

    /**
     * Set before the camera opens to choose the starting lens.
     */
    protected void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    /**
     * An empty or null title hides the view.
     */
    protected void setTitleText(String title) {
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Stored as well as applied so updateControls can restore the button after recording.
     */
    protected void setSwitchCameraVisible(boolean visible) {
        switchCameraVisible = visible;
        if (switchCameraView != null)
        {
            switchCameraView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setHelpVisible(boolean visible) {

        if (helpView != null)
        {
            helpView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionHelper != null)
            permissionHelper.onRequestResult(requestCode);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            // Back only pauses playback here.
            case R.id.ic_back:
                pausePlayer();
                break;
            case R.id.record_btn:
                // A press while recording stops the take and plays it back if it lasted at least
                // one second, even when it is too short to submit.
                if (recordState == RecordState.RECORDING) {

                    stopRecording();

                    if (recordedMillis >= 1000L) {
                        startPlayback();
                    }

                } else if (recordState == RecordState.COMPLETED || recordState == RecordState.NOT_ENOUGH) {

                    // Pressing in either review state discards the take and returns to live
                    // preview.
                    resetRecording();
                    restartCameraPreview();

                } else if (recordState == RecordState.IDLE || recordState == RecordState.INIT) {


                    // openCamera returns at once when preview is already running; open errors are
                    // toasted and logged before recording is attempted.
                    try {
                        openCamera();
                    } catch (Exception err) {
                        err.printStackTrace();
                        showCameraError();
                        final LogBuilder logBuilder = LogBuilder.create("record-error-" + getLogType());
                        logBuilder.putDetail("open-camera-flow", "open camera by start recording");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putDetail("flow-result-msg", err.getMessage());
                        logBuilder.send();
                    }

                    startRecording();


                }

                break;

            case R.id.record_done:
                onRecordDone(videoPath);
                break;

            case R.id.record_help_iv:
                onHelpClicked(v);
                break;
            case R.id.record_retry:
                resetRecording();
                restartCameraPreview();
                break;

            // Switching lenses stops the preview, flips cameraFacing, throws away any take and
            // opens the other lens.
            case R.id.record_switch_camera:

                // 关闭摄像头预览
                stopCameraPreview();

                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                else
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

                // 重置录制状态
                resetRecording();

                // 重新开启摄像头预览
                restartCameraPreview();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_record);

        findViewById(R.id.ic_back).setOnClickListener(this);

        previewTexture = findViewById(R.id.record_preview_surface);
        previewRoot = findViewById(R.id.preview_root);
        titleView = findViewById(R.id.title_tv);
        switchCameraView = findViewById(R.id.record_switch_camera);
        timeView = findViewById(R.id.record_time_tv);
        stopForegroundView = findViewById(R.id.record_stop_foreground);
        helpView = findViewById(R.id.record_help_iv);
        retryView = findViewById(R.id.record_retry);
        doneView = findViewById(R.id.record_done);
        recordButton = findViewById(R.id.record_btn);

        retryTextView = findViewById(R.id.record_retry_tv);
        doneTextView = findViewById(R.id.record_done_tv);

        playbackView = findViewById(R.id.record_playback_sv);

        retryView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        // Only the record button goes through ClickThrottleListener, which is given this activity
        // as its target.
        recordButton.setOnClickListener(new ClickThrottleListener(this));
        switchCameraView.setOnClickListener(this);

        previewTexture.setSurfaceTextureListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width over height in the current orientation, e.g. 1080/1920 = 0.5625 in portrait.
        aspectRatio = (double) displayMetrics.widthPixels / displayMetrics.heightPixels;

        // After the first layout pass onHelpClicked is called once with the help view; the base
        // version is empty and subclasses may override it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onHelpClicked(helpView);
            }
        });

        // The helper is configured here; onStart calls its onResumeCheck.
        initPermissionHelper();

        initSensor();
    }

    protected void onHelpClicked(View helpView) {

    }

    @Override
    public void onDeniedRequiredPermission() {
        // Denying a required permission ends the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is cancelled first, and the recorder is released before the camera because
        // releaseRecorder relocks the camera it still references.
        if (recordButton != null) {
            recordButton.removeCallbacks(timerRunnable);
        }

        // 释放MediaRecorder
        releaseRecorder();

        // 释放Camera
        releaseCamera();

        // 释放player
        if (player != null) {
            player.release();
            player = null;
        }

        onReleaseExtra();

        if (permissionHelper != null) {
            permissionHelper.release();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // abort recording
        switch (what) {
            // Both handled error codes end the take through stopRecording; other codes are
            // ignored.
            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                stopRecording();
                break;

            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                stopRecording();
                break;
        }
    }

    @Override
    public void onGrantedRequired() {
        // The flag lets a later onSurfaceTextureAvailable start preview; if the texture already
        // exists, preview starts now.
        permissionGranted = true;
        previewCameraOrVideo();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // The 15 s limit ends the take, normally landing in COMPLETED, and plays it back when
        // longer than one second.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording();
            if (recordedMillis > 1000L) {
                startPlayback();
            }
        }
    }

    /**
     * Hook run at the end of onDestroy for subclass cleanup.
     */
    protected void onReleaseExtra() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (permissionHelper != null)
            permissionHelper.onResumeCheck();
        if (sensorManager != null)
        {
            // A new listener is created on each start and disabled and unregistered in onStop.
            orientationListener = new OrientationListener(getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Readings within 10 degrees of 270, 90, 0 or 180 snap to that value; readings
                    // in between keep the previous one, e.g. 95 gives 90 while 45 leaves it
                    // unchanged.
                    if (orientation >= 260 && orientation <= 280)
                    {
                        BaseRecordActivity.this.orientation = 270;
                    }
                    else if (orientation >= 80 && orientation <= 100)
                    {
                        BaseRecordActivity.this.orientation = 90;
                    }
                    else if (orientation >= 350 || orientation <= 10)
                    {
                        BaseRecordActivity.this.orientation = 0;
                    }
                    else if (orientation >= 170 && orientation <= 190)
                    {
                        BaseRecordActivity.this.orientation = 180;
                    }
                }
            };
            orientationListener.enable();
            sensorManager.registerListener(orientationListener,SensorManager.SENSOR_ORIENTATION);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Subclass hook runs before anything here is stopped.
        onStopExtra();

        if (player != null)
            player.pause();

        // An active take is stopped and classified, so on return it shows as NOT_ENOUGH or
        // COMPLETED rather than still recording.
        if (recordState == RecordState.RECORDING) {
            stopRecording();
        }

        stopCameraPreview();

        // The camera is released on every stop and must be reopened through openCamera on return.
        releaseCamera();

        if(sensorManager != null && orientationListener != null)
        {
            orientationListener.disable();
            sensorManager.unregisterListener(orientationListener);
        }
    }

    protected void onStopExtra() {

    }

    /**
     * Stores the texture, then starts preview if permissions were already granted; otherwise
     * onGrantedRequired does it later.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        if (permissionGranted) {
            previewCameraOrVideo();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the framework release the texture once the view is destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied again whenever focus returns.
        if (hasFocus) {
            DisplayUtils.setImmersiveSticky(getWindow());
        }
    }

    /**
     * Last snapped device orientation in degrees, 0, 90, 180 or 270, written by the orientation
     * listener and read by initRecorder.
     */
    private int orientation = 0;
    /**
     * Base is 90 for the back lens and 270 for the front; orientation 90 gives 180 for both, 180
     * keeps the base, and any other non-zero value such as 270 gives 0. Example: front lens with
     * the device at 0 gives 270.
     */
    private int computeOrientationHint(int orientation,int cameraID)
    {
        // orientation == 0 屏幕正方向,0
        // orientation == 90, 屏幕左侧在上方,90
        // orientation == 180, 屏幕反方向, 180
        // orientation == 270, 屏幕右侧在上方, 270

        int relativeOrientaion = 0;
        int result = 0;
        if (cameraID == Camera.CameraInfo.CAMERA_FACING_BACK)
        {
            relativeOrientaion = 90;
        }
        else
        {
            relativeOrientaion = 270;
        }


        if (orientation != 0)
        {
            if (orientation == 90)
            {
                relativeOrientaion = 180;
            }
            else if (orientation != 180)
            {
                relativeOrientaion = 0;
            }
        }


        result = relativeOrientaion;

        return result;
    }

    /**
     * Subclasses return true to make updateControls show the help view in the idle and review
     * states.
     */
    protected boolean getPermissionHint()
    {
        return false;
    }

    /**
     * Removes the current take's file; an empty or null path does nothing and a missing file is
     * skipped.
     */
    protected void deleteOutputFile() {

        if (TextUtils.isEmpty(videoPath))
            return;

        try {
            File outputFile = new File(videoPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    protected int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Suffix for "record-error-" log events; subclasses override it to tell their flows apart.
     */
    protected String getLogType() {
        return "base";
    }

    /**
     * Inserted into the permission rationale and denial texts; empty by default.
     */
    protected String getPermissionHintText(){return "";}

    /**
     * Recording lifecycle: IDLE, INIT while initRecorder configures, RECORDING after start, then
     * NOT_ENOUGH or COMPLETED depending on whether 5000 ms was reached; resetRecording returns to
     * IDLE.
     */
    private enum RecordState {
        IDLE,
        INIT,
        RECORDING,
        NOT_ENOUGH,
        COMPLETED
    }
}
