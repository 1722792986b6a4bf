/*
 * Runs a camera preview with face effects and an RTMP push on a GLSurfaceView. setSurfaceContainer
 * creates the view and a Camera1Renderer whose status callbacks do the work: render each frame
 * through FaceUnityController, push the raw frame data to StreamPusher, start the encoder and
 * report state to the VideoEventListener as sub-flow maps. startPush and stopPush toggle the
 * stream behind a pushing flag. An activity lifecycle observer pauses the camera on destroy and
 * retries it on resume after a camera error. A snapshot request sets a flag that the next
 * onAfterDraw fulfils.
 */
package chat.meme.videosdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavatro.gles.core.GlUtil;
import com.quavatro.glrender.Camera1Renderer;
import com.quavatro.glrender.OnRendererStatusListener;
import com.quavatro.glrender.util.BitmapUtil;
import com.quavatro.meelivevideo.VideoEvent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class VideoSdkInkeV2 extends VideoSdk implements LifecycleObserver, BitmapUtil.OnReadBitmapListener,
        QualityChangeListener, GlVideoSdk {
    private static final String TAG = "VideoSdkInkeV2";
    /**
     * Taken from the context in the constructor, so the context must be a FragmentActivity or the
     * cast throws ClassCastException.
     */
    private final Lifecycle lifecycle;
    private final StreamPusher streamPusher;
    private final FaceUnityController faceController;
    private final Context context;
    private GLSurfaceView glSurfaceView;
    private Camera1Renderer cameraRenderer;
    private final Handler mainHandler;
    /**
     * True only after startRtmp returned 0, and cleared by stopPush; it blocks a second start.
     */
    private volatile boolean pushing;
    /**
     * Requested facing, kept so it can be applied when the renderer is created later and reported
     * while no renderer exists.
     */
    private int cameraFacing = 1;
    /**
     * Non-zero after onCameraError. It makes onActivityResume retry the camera and stops
     * onCameraCloseOk from requesting a re-init. resumeCamera clears it.
     */
    private int cameraErrorCode;
    /**
     * Set by requestBitmap and consumed by the next onAfterDraw on the GL thread.
     */
    private boolean pendingBitmapRead;
    /**
     * Volatile because it is set on the caller's thread and cleared on the GL thread. While it is
     * true, new requests are dropped and the old listener stays.
     */
    private volatile boolean bitmapBusy;
    private OnReadBitmapListener bitmapListener;

    public VideoSdkInkeV2(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.streamPusher = new StreamPusher(context);
        this.streamPusher.setEventListener(new VideoEvent.EventListener() {
            public void onVideoEvent(int event) {
                // The listener is read into a local once, so the null check and the call see the
                // same value.
                VideoSdk.VideoEventListener listener = VideoSdkInkeV2.this.videoEventListener;
                if (listener != null) {
                    listener.onVideoEvent(event);
                }

            }

            public void onCameraEvent(String event, String message, Exception exception) {
                VideoSdk.VideoEventListener listener = VideoSdkInkeV2.this.videoEventListener;
                if (listener != null) {
                    listener.onCameraEvent(event, message, exception);
                }

            }
        });
        this.faceController = new FaceUnityController(context);
        // The observer is registered here and removed in destroy and onActivityDestroy.
        this.lifecycle = ((FragmentActivity)context).getLifecycle();
        this.lifecycle.addObserver(this);
    }

    private void resumeCamera() {
        if (this.cameraRenderer != null) {
            // The error is cleared before resuming, so a fresh failure is recorded anew by
            // onCameraError.
            this.cameraErrorCode = 0;
            this.cameraRenderer.onResume();
        }

    }

    /**
     * Reports the event, pauses the camera, stops observing the lifecycle, drops pending
     * main-thread posts, stops the push, releases the pusher and then detaches the view.
     */
    @Override
    public void destroy() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sub-flow", "destroy");
        VideoSdk.VideoEventListener listener = this.videoEventListener;
        if (listener != null) {
            listener.onComplexEvent(null, params, true);
        }

        // A missing renderer means setSurfaceContainer never ran. The listener then gets a camera
        // event with the current time and a re-init request instead of a pause.
        if (this.cameraRenderer != null) {
            this.cameraRenderer.onPause();
        } else {
            VideoSdk.VideoEventListener eventListener = this.videoEventListener;
            if (eventListener != null) {
                if (eventListener != null) {
                    eventListener.onCameraEvent("camera_start_not_close_by_camera_null", "time " + System.currentTimeMillis(), null);
                }

                this.videoEventListener.onCameraReInitEvent();
            }
        }

        this.lifecycle.removeObserver(this);
        // Drops queued main-thread work, such as the setCameraId post from onCameraChanged, so it
        // cannot reach the pusher after release.
        this.mainHandler.removeCallbacksAndMessages(null);
        // stopPush also sends its own stopPush event, so destroy reports two sub-flows.
        this.stopPush();
        this.streamPusher.release();
        if (this.glSurfaceView != null) {
            ViewParent parent = this.glSurfaceView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(this.glSurfaceView);
            }

            this.glSurfaceView = null;
        }

    }

    @Override
    public int getCameraFacing() {
        // Once a renderer exists its facing wins, including changes made by switchCamera that
        // never touch the stored field.
        return this.cameraRenderer != null ? this.cameraRenderer.getCameraFacing() : this.cameraFacing;
    }

    @Override
    public GLSurfaceView getGlSurfaceView() {
        return this.glSurfaceView;
    }

    public void requestBitmap(OnReadBitmapListener listener) {
        // A request made while another is in flight is ignored entirely; the caller gets no
        // callback for it.
        if (!this.bitmapBusy) {
            this.pendingBitmapRead = true;
            this.bitmapBusy = true;
            this.bitmapListener = listener;
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        // Pauses the camera and unregisters; unlike destroy, it leaves the push and the view in
        // place.
        if (this.cameraRenderer != null) {
            this.cameraRenderer.onPause();
        }

        this.lifecycle.removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // A normal resume does nothing here; the camera is resumed only to recover from a recorded
        // error.
        if (this.cameraErrorCode != 0) {
            this.resumeCamera();
        }

    }

    @Override
    public void onBitrateOrFpsChanged(int bitrate, int fps, int level) {
        this.streamPusher.reportBitrateOrFps(bitrate, fps, level);
    }

    @Override
    public void onReadBitmapListener(Bitmap bitmap) {
        // A second completion path that clears the busy flag and forwards the bitmap to the
        // requester.
        this.bitmapBusy = false;
        OnReadBitmapListener listener = this.bitmapListener;
        if (listener != null) {
            listener.onReadBitmap(bitmap);
        }

    }

    @Override
    public void onResetBitrateOrFps() {
        this.streamPusher.resetBitrateOrFps();
    }

    @Override
    public void playSoundEffect(String effectPath) {
        super.playSoundEffect(effectPath);
        this.streamPusher.playSoundEffect(effectPath);
    }

    @Override
    public void setCameraFacing(int facing) {
        this.cameraFacing = facing;
        if (this.cameraRenderer != null) {
            this.cameraRenderer.setCameraFacing(facing);
        }

    }

    @Override
    public void setFaceUBaseParams(String first, String second) {
    }

    @Override
    public void setMirror(boolean mirror) {
    }

    @Override
    public void setSurfaceContainer(ViewGroup container) {
        // Each call creates a fresh view and renderer and adds the view to the given container.
        this.glSurfaceView = new GLSurfaceView(this.context);
        container.setVisibility(View.VISIBLE);
        container.addView(this.glSurfaceView);
        this.cameraRenderer = new Camera1Renderer((Activity)this.context, this.glSurfaceView, new OnRendererStatusListener() {
            // Uptime of the last reported push failure; it starts at 0.
            private long lastLogTime;

            public void onAfterDraw(GL10 gl) {
                // Runs on the GL thread after a draw. It reads pixels for the full view size and
                // invokes the listener on that thread.
                if (VideoSdkInkeV2.this.pendingBitmapRead) {
                    VideoSdkInkeV2.this.pendingBitmapRead = false;
                    if (VideoSdkInkeV2.this.bitmapListener != null) {
                        VideoSdkInkeV2.this.bitmapListener.onReadBitmap(BitmapUtil.createBitmapFromGLSurface(0, 0, VideoSdkInkeV2.this.glSurfaceView.getWidth(), VideoSdkInkeV2.this.glSurfaceView.getHeight(), gl));
                    }

                    VideoSdkInkeV2.this.bitmapBusy = false;
                }

            }

            public void onCameraChanged(final int cameraId, int orientation) {
                // setCameraId is posted to the main thread, while the encoder start and size
                // update below run directly on this callback's thread.
                VideoSdkInkeV2.this.mainHandler.post(new Runnable() {
                    public void run() {
                        VideoSdkInkeV2.this.streamPusher.setCameraId(cameraId);
                    }
                });
                // Starts the encoder only if none exists yet, since onSurfaceCreated may already
                // have started it.
                if (VideoSdkInkeV2.this.streamPusher != null && VideoSdkInkeV2.this.streamPusher.getEncoder() == null) {
                    VideoSdkInkeV2.this.streamPusher.startEncoder();
                }

                VideoSdkInkeV2.this.streamPusher.setCameraSize(VideoSdkInkeV2.this.cameraRenderer.getCameraWidth(), VideoSdkInkeV2.this.cameraRenderer.getCameraHeight());
                // Camera id is passed in the flip position and orientation in the rotation
                // position.
                VideoSdkInkeV2.this.faceController.setCameraParams(cameraId, orientation);
                if (VideoSdkInkeV2.this.videoEventListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sub-flow", "onCameraChanged");
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, true);
                    VideoSdkInkeV2.this.videoEventListener.onCameraPrepared();
                }

            }

            public void onCameraCloseEvent(String event, String message, Exception exception) {
                VideoSdk.VideoEventListener listener = VideoSdkInkeV2.this.videoEventListener;
                if (listener != null) {
                    listener.onCameraEvent(event, message, exception);
                }

            }

            public void onCameraCloseOk() {
                // A re-init is requested only for a close with no recorded camera error; error
                // closes are left to the resume retry.
                if (VideoSdkInkeV2.this.videoEventListener != null && VideoSdkInkeV2.this.cameraErrorCode == 0) {
                    VideoSdkInkeV2.this.videoEventListener.onCameraReInitEvent();
                }

            }

            public void onCameraError(int errorCode) {
                // Storing the code arms the retry in onActivityResume.
                VideoSdkInkeV2.this.cameraErrorCode = errorCode;
                if (VideoSdkInkeV2.this.cameraRenderer != null) {
                    VideoSdkInkeV2.this.cameraRenderer.onPause();
                }

                if (VideoSdkInkeV2.this.videoEventListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sub-flow", "onCameraError");
                    params.put("flow-msg", String.valueOf(errorCode));
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, true);
                }

            }

            public int onDrawFrame(byte[] data, int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, long timestamp) {
                // The face-rendered texture is what gets displayed, while the raw camera bytes are
                // what gets pushed.
                int outputTexture = VideoSdkInkeV2.this.faceController.renderFrame(data, textureId, width, height);
                VideoSdk.VideoEventListener listener = VideoSdkInkeV2.this.videoEventListener;
                // -4 is reported when the frame is not pushed for lack of a listener or network
                int pushResult;
                if (listener != null && listener.isNetConnect()) {
                    pushResult = VideoSdkInkeV2.this.streamPusher.pushFrame(data);
                } else {
                    pushResult = -4;
                }

                // Failures are reported at most once per 15 s of uptime. For example, with
                // lastLogTime at 20000, a failure at 30000 is skipped and one at 35000 is
                // reported. Because the field starts at 0, failures before uptime 15000 are never
                // reported.
                if (pushResult != 0 && SystemClock.uptimeMillis() - this.lastLogTime >= 15000L && VideoSdkInkeV2.this.videoEventListener != null) {
                    this.lastLogTime = SystemClock.uptimeMillis();
                    HashMap<String, String> params = new HashMap<>(5);
                    params.put("sub-flow", "onDrawFrame");
                    params.put("flow-result", String.valueOf(pushResult));
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, false);
                    Log.e(VideoSdkInkeV2.TAG, "onDrawFrame: " + pushResult);
                }

                return outputTexture;
            }

            public void onSurfaceChanged(int width, int height) {
                if (VideoSdkInkeV2.this.videoEventListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sub-flow", "onSurfaceChanged");
                    params.put("surface-width", String.valueOf(width));
                    params.put("surface-height", String.valueOf(height));
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, false);
                }

            }

            public void onSurfaceCreated() {
                if (VideoSdkInkeV2.this.streamPusher != null) {
                    // Starting the encoder here covers surfaces created before any camera
                    // callback; onCameraChanged skips the start if an encoder exists.
                    VideoSdkInkeV2.this.streamPusher.startEncoder();
                }

                // Binding happens once a GL context exists, so the face item loads can run queued
                // GL events.
                VideoSdkInkeV2.this.faceController.bindSurface(VideoSdkInkeV2.this.glSurfaceView);
                if (VideoSdkInkeV2.this.videoEventListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sub-flow", "onSurfaceCreated");
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, false);
                }

            }

            public void onSurfaceDestroy() {
                // Releases face rendering when the GL surface goes away.
                VideoSdkInkeV2.this.faceController.release();
                if (VideoSdkInkeV2.this.videoEventListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sub-flow", "onSurfaceDestroy");
                    VideoSdkInkeV2.this.videoEventListener.onComplexEvent(null, params, false);
                }

            }
        });
        // Applies the stored facing before the renderer starts drawing.
        this.cameraRenderer.setCameraFacing(this.cameraFacing);
        this.glSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this.context));
        this.glSurfaceView.setRenderer(this.cameraRenderer);
        // Mode 0 is GLSurfaceView.RENDERMODE_WHEN_DIRTY, so frames are drawn only when a render is
        // requested.
        this.glSurfaceView.setRenderMode(0);
        this.resumeCamera();
    }

    @Override
    public void startPush(String url, boolean audioEnabled) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sub-flow", "startPush");
        if (!this.pushing) {
            this.streamPusher.setAudioEnabled(audioEnabled);
            int result = this.streamPusher.startRtmp(url);
            this.pushing = result == 0;
            String resultText;
            if (result == 0) {
                resultText = "ok";
            } else {
                resultText = String.valueOf(result);
            }

            params.put("flow-result", resultText);
        } else {
            params.put("flow-result", "already pushing");
        }

        params.put("rtmp-url", url);
        VideoSdk.VideoEventListener listener = this.videoEventListener;
        if (listener != null) {
            listener.onComplexEvent(null, params, true);
        }

    }

    @Override
    public void stopPush() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sub-flow", "stopPush");
        if (this.pushing) {
            try {
                this.streamPusher.stopRtmp();
            } catch (Exception e) {
                Log.e(TAG, "stopPush:", e);
            }

            this.pushing = false;
        }

        VideoSdk.VideoEventListener listener = this.videoEventListener;
        if (listener != null) {
            listener.onComplexEvent(null, params, true);
        }

    }

    @Override
    public void switchCamera() {
        if (this.cameraRenderer != null) {
            this.cameraRenderer.switchCamera();
        }

    }

    /**
     * Callback receiving the bitmap captured after a requestBitmap call.
     */
    public interface OnReadBitmapListener {
        void onReadBitmap(Bitmap bitmap);
    }
}
