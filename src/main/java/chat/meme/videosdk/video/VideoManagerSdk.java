/*
 * Wraps a VideoManager that owns the camera, preview and sending: its events go to
 * videoEventListener, quality callbacks become bitrate updates, and setSurfaceContainer creates a
 * GLSurfaceView whose surface callbacks start the preview once and resize the view to cover the
 * screen at the camera's aspect ratio. startPush and stopPush toggle sending through a pushing
 * flag so repeated calls are ignored. destroy stops sending and preview, drops the VideoManager,
 * removes the view and reports a re-init event.
 */
package chat.meme.videosdk.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavatro.meelivevideo.VideoEvent;
import com.quavatro.meelivevideo.VideoManager;

@Deprecated
public class VideoManagerSdk extends VideoSdk implements QualityChangeListener, GlVideoSdk {

    /**
     * Static cache shared by all instances; once set it is never recomputed, and after an
     * exception the unfilled object is what stays cached.
     */
    private static DisplayMetrics displayMetrics;
    protected GLSurfaceView glSurfaceView;
    private Context context;
    private VideoManager videoManager;
    private boolean surfaceReady = false;
    private boolean pushing = false;

    public VideoManagerSdk(Context context) {
        this.context = context;
        videoManager = new VideoManager(context);
        videoManager.setEventListener(new VideoEvent.EventListener() {
            @Override
            public void onCameraEvent(String eventName, String msg, Exception e) {
                if (videoEventListener != null) {
                    videoEventListener.onCameraEvent(eventName, msg, e);
                }
            }


            @Override
            public void onVideoEvent(int msg) {
                if (videoEventListener != null) {
                    videoEventListener.onVideoEvent(msg);
                }
            }

        });
    }

    /**
     * getRealMetrics includes system bars; callers use max and min of the two sides, so the cached
     * values work in either orientation.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics != null)
            return displayMetrics;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(displayMetrics);
            } else {
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(displayMetrics);
            }
        } catch (Exception ignored) {

        }
        return displayMetrics;
    }

    /**
     * Example: preview 1280x720 on a 1080x2340 screen gives cameraRatio 1.78 below screenRatio
     * 2.17, so screenHeight becomes 2340/1.78 = 1316; the view is 1316 wide by 2340 high with
     * leftMargin -(1316-1080)/2 = -118, cropping the overflow equally on both sides. A
     * RuntimeException while reading camera parameters skips the resize.
     */
    private void adjustPreviewSize() {
        final int CAMERA_ASPECT_RATIO;
        final int CAMERA_ASPECT_RATIO_OTHER;
        try {
            CAMERA_ASPECT_RATIO = videoManager.getCamera().getParameters().getPreviewSize().width;
            CAMERA_ASPECT_RATIO_OTHER = videoManager.getCamera().getParameters().getPreviewSize().height;
        } catch (RuntimeException exception) {
            Log.d("VideoSdkInke", "error " + exception.getMessage());
            return;
        }
        DisplayMetrics metrics = getDisplayMetrics(context);
        if (metrics == null) return;
        int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);

        // Both ratios are long side over short side, so the comparison picks which screen side
        // must grow to keep the camera aspect.
        double cameraRatio = CAMERA_ASPECT_RATIO / (double) (CAMERA_ASPECT_RATIO_OTHER);
        double screenRatio = screenWidth / (double) screenHeight;
        if (cameraRatio > screenRatio) {
            screenWidth = (int) (screenHeight * cameraRatio);
        } else {
            screenHeight = (int) (screenWidth / cameraRatio);
        }

        int finalwidth = Math.min(screenWidth, screenHeight);
        int finalheight = Math.max(screenWidth, screenHeight);

        int left = -(finalwidth - Math.min(metrics.widthPixels, metrics.heightPixels)) / 2;
        int top = -(finalheight - Math.max(metrics.widthPixels, metrics.heightPixels)) / 2;
        try {
            // Assumes the container is a FrameLayout; any failure here is only printed.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) glSurfaceView.getLayoutParams();
            layoutParams.width = finalwidth;
            layoutParams.height = finalheight;
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            glSurfaceView.setLayoutParams(layoutParams);
            videoManager.initZoom(glSurfaceView, layoutParams.width, layoutParams.height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkCameraIsLock() {
        if (videoManager != null) {
            return videoManager.checkMediaCameraIsLock();
        }
        return false;
    }

    /**
     * stopPush runs first while videoManager still exists. Each teardown step has its own try so a
     * failure in stopPreview still clears the listener and reference.
     */
    @Override
    public void destroy() {
        stopPush();
        Log.i("VideoSdkInke", "destroy: ");
        if (videoManager != null) {
            try {
                videoManager.stopPreview();
            } catch (Throwable throwable) {
                Log.e("VideoSdkInke", "destroy: "+throwable.getMessage());
                throwable.printStackTrace();
            }
            try {
                videoManager.setEventListener(null);
                videoManager = null;
            } catch (Throwable e) {
                Log.e("VideoSdkInke", "destroy: "+e.getMessage());
                e.printStackTrace();
            }
        }
        if (glSurfaceView != null) {
            ViewGroup parent = (ViewGroup) glSurfaceView.getParent();
            if (parent != null) {
                parent.removeView(glSurfaceView);
            }
            glSurfaceView = null;
        }
        if (videoEventListener!=null){
            videoEventListener.onCameraReInitEvent();
        }
    }

    public VideoManager getVideoManager() {
        return videoManager;
    }

    @Override
    public int getCameraFacing() {
        return videoManager.getCameraFacing();
    }

    @Override
    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Ignored once destroy has cleared videoManager.
     */
    @Override
    public void onBitrateOrFpsChanged(int width, int height, int bitrate) {
        if (videoManager != null) {
            videoManager.updateBitrate(width, height, bitrate);
        }
    }

    @Override
    public void onResetBitrateOrFps() {
        if (videoManager != null) {
            videoManager.resetBitrate();
        }
    }

    @Override
    public void playSoundEffect(String soundPath) {
        super.playSoundEffect(soundPath);
        videoManager.playSoundEffect(soundPath);
    }

    @Override
    public void setCameraFacing(int cameraFacing) {
        videoManager.setCameraFacing(cameraFacing);
    }

    @Override
    public void setFaceUBaseParams(String animInfoPath, String bundlePath) {
        if (videoManager != null) {
            videoManager.setFaceUParams(animInfoPath, bundlePath);
        }
    }

    @Override
    public void setMirror(boolean mirrorMode) {

    }

    @Override
    public void setSurfaceContainer(ViewGroup container) {
        // Each call creates a new view and makes the container visible.
        glSurfaceView = new GLSurfaceView(context);
        container.setVisibility(View.VISIBLE);
        container.addView(glSurfaceView);
        videoManager.init_view(glSurfaceView);
        glSurfaceView.setZOrderMediaOverlay(true);
        glSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview starts once per instance, even if the surface is recreated.
                // onCameraPrepared fires on every surfaceCreated once the preview has started.
                if (!surfaceReady) {
                    // surfaceReady is set only after startPreview returns, so a failed start is
                    // retried on the next surfaceCreated.
                    try {
                        videoManager.startPreview(holder);
                        surfaceReady = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if(surfaceReady && videoEventListener!=null){
                    videoEventListener.onCameraPrepared();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The layout is recomputed on every surface size change.
                adjustPreviewSize();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    public void startPush(String url, boolean mirrorMode) {
        // A second call is ignored until stopPush, even with a different URL; mirroring is set
        // before sending starts.
        if (!pushing) {
            videoManager.setFrontMirror(mirrorMode);
            videoManager.startSend(url);
            pushing = true;
        }
    }

    @Override
    public void stopPush() {
        if (videoManager != null) {
            try {
                // pushing is cleared only after stopSend returns, so if it throws the flag stays
                // true.
                if (pushing) {
                    videoManager.stopSend();
                    pushing = false;
                }
            } catch (Throwable e) {
                Log.e("VideoSdkInke", "destroy: "+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void switchCamera() {
        videoManager.switchCameraFacing();
    }
}
