/*
 * Drives an on-screen camera preview through a GLSurfaceView: setSurfaceContainer builds the view
 * with CameraRenderer as its renderer and this object as the renderer's listener, so GL surface
 * callbacks open the camera, size the frame and start the preview. Each new camera frame triggers
 * a render request, and onProcessTexture optionally runs the texture through FaceUnityRenderer
 * with FaceEffectManager parameters, then through TextureHelper, and passes the result with the
 * current EGL context to the onTextureProcessed hook. Face-effect assets arrive through
 * FaceEffectManager callbacks that each re-post their work onto the GL thread with queueEvent.
 * destroy pauses, hides and tears everything down once, guarded by pendingRelease.
 */
package chat.meme.videosdk.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quavatro.meelivevideo.VideoEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class CameraVideoSdk extends VideoSdk implements CameraRenderer.GLSurfaceListener, GlVideoSdk {
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;
    protected String TAG = this.getClass().getSimpleName();
    protected GLSurfaceView glSurfaceView;
    protected Context context;
    private CameraSource cameraSource;
    private CameraRenderer cameraRenderer;
    private TextureHelper textureHelper;
    private FaceEffectManager faceEffectManager;
    private FaceUnityRenderer faceUnity;
    /**
     * Frame counter passed to renderToTexture; post-incremented once per face-processed frame and
     * reset to 0 in onSurfaceCreated.
     */
    private int mFrameId = 0;
    private String v3Path;
    private String beautifulPath;
    private boolean useFaceUnity;
    /**
     * Copied from the renderer's preview size in onSurfaceCreated; used both as the
     * FaceUnityRenderer output size and as the TextureHelper size.
     */
    private int outputTexWidth;
    private int outputTexHeight;
    /**
     * Set when destroy starts and never cleared, so a second destroy call does nothing.
     */
    private boolean pendingRelease;
    /**
     * Protected so subclasses can read the sizes stored by setInputTexSize; default 720x1280.
     */
    protected int mInputWidth = DEFAULT_WIDTH;
    protected int mInputHeight = DEFAULT_HEIGHT;
    protected int mOutputHeight = 1280;
    protected int mOutputWidth = 720;
    private boolean isMirror = false;
    /**
     * Retry counter for opening the camera in onSurfaceCreated; reset to 0 before each retry loop.
     */
    public int errorCount  = 0;
    /**
     * Cached by synchroniseCameraInfo; the orientation is what setMagicItem receives.
     */
    private int cameraOrientation;
    private int cameraFacing;

    /**
     * Face-effect objects exist only when useFaceUnity is true. Camera events from the source are
     * forwarded to the inherited videoEventListener, which is checked for null at event time, so
     * it may be set after construction.
     */
    public CameraVideoSdk(Context context, boolean useFaceUnity) {
        this.context = context;
        this.useFaceUnity = useFaceUnity;
        cameraSource = new CameraSource();
        cameraRenderer = new CameraRenderer(context);
        initFaceU();
        textureHelper = new TextureHelper();
        cameraSource.setEventListener(new VideoEvent.EventListener() {
            @Override
            public void onCameraEvent(String param, String msg, Exception e) {
                if(videoEventListener!=null){
                    videoEventListener.onCameraEvent(param,msg,e);
                }
            }
        });
    }

    /**
     * FaceEffectManager.getInstance needs an Application, taken from the Activity or else by
     * casting the application context. Called again by setFaceUBaseParams, which replaces both
     * faceUnity and faceEffectManager.
     */
    private void initFaceU() {
        if (useFaceUnity) {
            faceUnity = new FaceUnityRenderer(context);
            if (context instanceof Activity){
                faceEffectManager = FaceEffectManager.getInstance(((Activity)context).getApplication());
            }else {
                faceEffectManager = FaceEffectManager.getInstance(((Application)context.getApplicationContext()));
            }
        }

    }

    /**
     * Face objects are nulled here so GL events already queued by the face-effect callbacks find
     * null and do nothing. Texture destruction and removing the view are posted to the view's
     * message queue, and glSurfaceView becomes null only when that runnable runs.
     */
    private void release() {
        cameraRenderer.destroy();
        if (faceUnity != null) {
            faceUnity.release();
            faceUnity = null;
        }
        if (faceEffectManager != null) {
            faceEffectManager.setListener(null);
            faceEffectManager = null;
        }
        onRelease();
        cameraSource.releaseCamera();
        glSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: destroyTextures");
                textureHelper.destroyTextures();
                ViewParent viewParent = glSurfaceView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(glSurfaceView);
                }
                glSurfaceView = null;
            }
        });
    }

    /**
     * Hook called first in onSurfaceCreated, before the camera is opened.
     */
    protected void onConfigCamera(CameraSource cameraSource, CameraRenderer cameraRenderer) {
    }

    protected void onRelease() {
    }

    @Override
    public void onPreviewDone() {

    }

    /**
     * Runs after the camera opens and again on every facing change reported through the facing
     * listener, keeping the renderer's rotation and mirroring in step with the active camera.
     */
    private void synchroniseCameraInfo() {
        cameraOrientation = cameraSource.getCameraOrientation();
        cameraRenderer.setTextureRotation(cameraOrientation);
        cameraFacing = cameraSource.getCameraFacing();
        cameraRenderer.setCameraFacing(cameraFacing);
    }

    /**
     * Reports the source's error flag; false when there is no source.
     */
    @Override
    public boolean checkCameraIsLock() {
        if (cameraSource != null) {
            return cameraSource.hasError();
        }
        return false;
    }

    @Override
    public void destroy() {
        // Acts only once, and only after setSurfaceContainer has created the view; onPause stops
        // the GL thread before release frees the renderer and camera.
        if (glSurfaceView != null && !pendingRelease) {

            pendingRelease = true;
            glSurfaceView.onPause();
            glSurfaceView.setVisibility(View.INVISIBLE);
            release();
        }
    }


    @Override
    public void drawBlackScreen(boolean drawBlack) {
        super.drawBlackScreen(drawBlack);
        if (cameraRenderer != null) {
            cameraRenderer.setBlackScreen(drawBlack);
        }
    }

    @Override
    public void drawColor(boolean isDrawColor, float r, float g, float b) {
        super.drawColor(isDrawColor, r, g, b);
        if (cameraRenderer != null) {
            cameraRenderer.setSolidColor(isDrawColor, r, g, b);
        }
    }

    @Override
    public int getCameraFacing() {
        return cameraSource.getCameraFacing();
    }

    @Override
    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    protected boolean isBackCameraFacing() {
        return cameraSource != null && cameraSource.isBackCamera();
    }

    protected boolean isMirror() {
        return isMirror;
    }

    /**
     * The view renders only when dirty, so each camera frame is drawn only because of this
     * requestRender; frames arriving before the view exists or after release nulls it are dropped.
     */
    @Override
    public void onFrameAvailable() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    /**
     * Runs on the GL thread, so eglGetCurrentContext yields the renderer's context for the hook.
     * The face pass runs only when enabled, the renderer is ready and a manager exists, applying
     * beauty parameters before each render. The value returned is the face-processed texture, or
     * the input one, not TextureHelper's output.
     */
    @Override
    public final int onProcessTexture(int texId) {
        if (useFaceUnity && faceUnity.isReady()) {
            if (faceEffectManager != null) {
                int beautyItemHandle = faceUnity.getBeautyItemHandle();
                faceEffectManager.applyParams(beautyItemHandle);
                texId = faceUnity.renderToTexture(texId, outputTexWidth, outputTexHeight, mFrameId++);
            }
        }
        //渲染完成
        int cameraFacing = cameraSource.getCameraFacing();
        int textureID = textureHelper.processTexture(texId, cameraFacing);
        EGLContext currentContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        onTextureProcessed(textureID, currentContext);
        return texId;
    }

    protected void onTextureProcessed(int newTextureID, EGLContext context) {

    }

    /**
     * Starts the preview into the renderer's SurfaceTexture on every size change; the given width
     * and height are not used.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        SurfaceTexture texture = cameraRenderer.getSurfaceTexture();
        cameraSource.startPreview(texture);
    }

    /**
     * Opens the camera on the GL thread, passing isAspectFirst from the subclass.
     */
    @Override
    public void onSurfaceCreated() {
        onConfigCamera(cameraSource, cameraRenderer);
        if (videoEventListener!=null){
            videoEventListener.onCameraEvent("pCamera_open_onSurfaceCreated","onSurfaceCreated " + System.currentTimeMillis(), null);
        }
        long cur = System.currentTimeMillis();
        boolean open = cameraSource.openCamera(isAspectFirst());
        if (!open) {
            if (videoEventListener!=null){
                videoEventListener.onCameraEvent("pCamera_open","time " + cur, null);
            }
            Log.e(TAG, "onSurfaceCreated: start camera failed!");
            // The latch is never counted down, so each await simply waits 1000 ms; with up to
            // three retries after the first failure, the GL thread can block about 3 seconds. An
            // interrupt is only printed and the loop keeps retrying.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            errorCount  = 0;
            for (; errorCount < 3; errorCount++) {
                try {
                    countDownLatch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                open = cameraSource.openCamera(isAspectFirst());
                if (open) {
                    break;
                }
            }

            // After four failed attempts, only onCameraReInitEvent is reported and the rest of
            // setup is skipped, leaving frame size, facing listener and face effects unset.
            if (!open){
                if (videoEventListener!=null){
                    videoEventListener.onCameraReInitEvent();
                }
                return;
            }
        }
        int width = cameraSource.getPreviewWidth();
        int height = cameraSource.getPreviewHeight();
        cameraRenderer.setFrameSize(width, height);
        synchroniseCameraInfo();
        // Lets CameraSource fetch and release the renderer's SurfaceTexture while switching
        // cameras, then resync orientation and facing once the switch is done.
        CameraSource.CameraFacingListener cameraFacingListener = new CameraSource.CameraFacingListener() {
            @Override
            public SurfaceTexture getTexture() {
                return cameraRenderer.getSurfaceTexture();
            }

            @Override
            public void releaseTexture() {
                cameraRenderer.releaseSurfaceTexture();
            }

            @Override
            public void onCameraFacingChanged() {
                synchroniseCameraInfo();
            }
        };
        cameraSource.setFacingListener(cameraFacingListener);
        // Read after setFrameSize so the renderer's preview size reflects the opened camera.
        outputTexWidth = cameraRenderer.getPreviewWidth();
        outputTexHeight = cameraRenderer.getPreviewHeight();
        textureHelper.setSize(outputTexWidth, outputTexHeight);

        if (useFaceUnity) {
            mFrameId = 0;
            // Recreates the renderer if a previous release nulled it.
            if (faceUnity == null) {
                faceUnity = new FaceUnityRenderer(context);
            }
            if (faceEffectManager!=null){
                // Each callback hops onto the GL thread because renderer calls need its context;
                // null checks inside cover a destroy that lands between the callback and the
                // queued run. Base data initializes the renderer in legacy mode, and a loaded
                // beauty item queues the magic load.
                faceEffectManager.setListener(new FaceEffectManager.FaceEffectListener() {
                    @Override
                    public void onBaseDataLoaded(final byte[] v3, final byte[] animInfo) {

                        if (glSurfaceView != null) {
                            glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (faceUnity != null){
                                        faceUnity.initialize(true, v3);
                                        faceUnity.setLegacyMode(true);
                                    }
                                    if (faceEffectManager != null){
                                        faceEffectManager.queueBaseDataLoad();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onBeautyItemLoaded(final int itemHandle) {
                        if (glSurfaceView != null) {
                            glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (faceUnity != null){
                                        faceUnity.setBeautyItem(itemHandle);
                                    }
                                    if (faceEffectManager != null){
                                        faceEffectManager.queueMagicLoad();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNewMagicItemLoaded(final int itemHandle) {
                        if (glSurfaceView != null) {
                            glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (faceUnity == null || cameraSource == null){
                                        return;
                                    }
                                    // Uses the cached orientation but the facing read now from the
                                    // source.
                                    faceUnity.setMagicItem(itemHandle,cameraOrientation,cameraSource.getCameraFacing());
                                }
                            });
                        }
                    }


                    @Override
                    public void onNewEffectItemLoaded(final int itemHandle) {
                        if (glSurfaceView != null) {
                            glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (faceUnity != null){
                                        faceUnity.setEffectItem(itemHandle,0);
                                    }
                                }
                            });
                        }
                    }

                });

                // Starts the loads whose completion arrives through the listener set just above.
                faceEffectManager.queueBeautyLoad();
                faceEffectManager.queueEffectPathLoad();

            }
        }
    }

    @Override
    public void setCameraFacing(int cameraFacing) {
        cameraSource.setCameraFacing(cameraFacing);
    }

    /**
     * Enables face effects even if the constructor had them off, and rebuilds the face objects
     * through initFaceU.
     */
    @Override
    public void setFaceUBaseParams(String animInfoPath, String bundlePath) {
        this.v3Path = animInfoPath;
        this.beautifulPath = bundlePath;
        useFaceUnity = true;
        initFaceU();
    }


    @Override
    public void setInputTexSize(int inputWidth, int inputHeight) {
        this.mInputWidth = inputWidth;
        this.mInputHeight = inputHeight;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.isMirror = mirror;
    }


    /**
     * First argument is stored as the width, second as the height.
     */
    @Override
    public void setOutputTexSize(int inputWidth, int inputHeight) {
        this.mOutputHeight = inputHeight;
        this.mOutputWidth = inputWidth;
    }

    /**
     * The first call builds the view: the EGL context survives pause, GLES 2 is used, and drawing
     * happens only on requestRender. Later calls keep that view and its GL context, detaching it
     * from its old parent before adding it to the new container.
     */
    @Override
    public final void setSurfaceContainer(ViewGroup container) {
        if (glSurfaceView == null) {
            cameraRenderer.setGLSurfaceListener(this);
            glSurfaceView = new GLSurfaceView(context);
            glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(cameraRenderer);
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            glSurfaceView.setDebugFlags(GLSurfaceView.DEBUG_LOG_GL_CALLS);
            glSurfaceView.setZOrderMediaOverlay(ZOrderMediaOverlay());
        } else {
            ViewParent srcParent = glSurfaceView.getParent();
            if (srcParent != null) {
                ViewGroup viewGroup = (ViewGroup) srcParent;
                viewGroup.removeView(glSurfaceView);
            }
        }
        // A null from the hook means the container's default layout parameters.
        ViewGroup.LayoutParams layoutParams = getPreviewLayoutParams();
        if (layoutParams != null) {
            container.addView(glSurfaceView, layoutParams);
        } else {
            container.addView(glSurfaceView);
        }
    }

    /**
     * Reopens the camera only when it is not already previewing.
     */
    @Override
    public void startCamera() {
        super.startCamera();
        if (cameraSource != null && cameraRenderer != null) {
            if (!cameraSource.isPreviewing()) {
                cameraSource.reopenCamera();
            }
        }
    }

    @Override
    public void startPush(String url, boolean mirrorMode) {

    }

    @Override
    public void stopCamera() {
        super.stopCamera();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void stopPush() {

    }

    protected boolean ZOrderMediaOverlay() {
        return false;
    }

    protected ViewGroup.LayoutParams getPreviewLayoutParams() {
        return null;
    }

    protected boolean isAspectFirst() {
        throw null;
    }

    /**
     * The switch runs on the GL thread because it goes through the facing listener, which releases
     * and fetches the renderer's SurfaceTexture. Needs the view from setSurfaceContainer.
     */
    @Override
    public  void switchCamera() {
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraSource.switchCamera();
            }
        });
    }
}
