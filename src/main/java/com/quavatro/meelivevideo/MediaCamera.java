package com.quavatro.meelivevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import chat.meme.videosdk.video.FaceEffectManager;
import chat.meme.videosdk.video.FaceUnityRenderer;

import com.quavatro.glrender.GLRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Also registered as a VideoEvent.EventListener, but its onVideoEvent only logs; the events this
 * class raises go to mEventListener instead.
 */
public class MediaCamera implements VideoEvent.EventListener {
    private final String TAG = "MediaCamera";
    public Camera camera = null;
    private VideoSender mVideoSender = null;
    private SurfaceCameraDrawer sfDrawer;
    /**
     * Full span of the camera area coordinate system, which runs from -1000 to 1000 on each axis,
     * so half of this value is the edge used by limitRect and the view-to-camera mappings.
     */
    private static final int CAMERA_HEIGHT = 2000;
    private static final int CAMERA_WIDTH = 2000;
    /**
     * Static, so it is shared by every instance. It is set when an existing renderer or drawer
     * gets a new output, and the next delivered frame re-applies the image rotation and clears it.
     */
    public static boolean rotate_change = false;
    /**
     * Static and chosen by choose_preview_format during the first full configuration. The frame
     * callback reads it to pick the NV21 or YV12 upload, and the reopen path in private_init puts
     * it on the new camera unchanged.
     */
    public static int mPreviewFormat = ImageFormat.NV21;
    /**
     * Compared against Build.VERSION.SDK_INT; at or above this level H264Encoder is asked about
     * special models and color formats, and is told the encoder color format.
     */
    private static final int MEDIA_ENCODER_MIN_VER = 18;
    /**
     * Half the side of the square focus and metering area built by focusByCameraPoint, in camera
     * area units, so an untouched area is 200 by 200.
     */
    private static final int FOCUS_RADIUS = 100;

    private static int[] previewWH = {0, 0, 0, 0};
    /**
     * Lower bounds for the fallback search in choose_preview_size: a size qualifies when its
     * height is at least pic_width and its width is at least pic_height, so a landscape 640x480
     * passes (480 >= 368 and 640 >= 640).
     */
    private int pic_width = 368, pic_height = 640;
    private int preview_width;
    private int preview_height;
    private int mViewWidth;
    private int mViewHeight;
    private int screenWidth;
    private int screenHeight;

    private int camera_position;

    public CameraShader mCameraShader = new CameraShader(false);

    /**
     * Orders sizes by ascending width only, so sizes with equal width keep their relative order
     * because Collections.sort is stable; the searches in choose_preview_size therefore find the
     * narrowest match first.
     */
    private class SizeWidthComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return lhs.width > rhs.width ? 1 : lhs.width == rhs.width ? 0 : -1;
        }
    }

    /**
     * The size actually put on the camera by the first full configuration. Frame uploads use its
     * width and height, and after a camera switch the reopen path sets it again instead of
     * choosing anew.
     */
    private Camera.Size vsize = null;
    /**
     * Holds a Camera.CameraInfo facing constant; 0 is CAMERA_FACING_BACK. private_init sets it
     * from its argument and finishCameraSwitch flips it between back and front.
     */
    private int cameraFacing = 0;
    /**
     * True after a complete first configuration succeeds. release() clears it, but
     * startCameraSwitch closes the camera without clearing it, which is what sends a switch down
     * the reuse path in private_init.
     */
    private boolean isSetParameters = false;
    private Context mContext = null;
    private boolean mIsEnableEffect = false;
    /**
     * Frame counter and window start time for the frame-rate events sent while a VideoSender is
     * set; setVideoSender resets both.
     */
    private int mPreviewCount = 0;
    private long mPreviewStartTime;
    /**
     * Device models matched exactly against Build.MODEL in the constructor; a match sets
     * useFixRot, so rotation becomes a fixed 90 for the back camera and 270 for the front one.
     */
    private String[] fixRotaionDeviceList = new String[]{"GT-P5210"};
    /**
     * Device models that set frontRotRevert in the constructor, making the front camera's image
     * rotation the negated sensor orientation.
     */
    private String[] frontRotaionRevertList = new String[]{"Nexus 6", "Nexus 6P"};
    boolean useFixRot = false;
    public boolean frontRotRevert = false;
    /**
     * Filled in private_init for the camera that was opened. Its orientation drives every rotation
     * choice and is also passed to the face renderer with the facing when a magic item is set.
     */
    private Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /**
     * Exactly one of mGLSurfaceView and mGLSurface is used as the output; when both are set, init
     * prefers the GLSurfaceView path.
     */
    private GLSurfaceView mGLSurfaceView;
    private Surface mGLSurface;
    /**
     * Receives camera failure reports, event 14 when opening or configuring fails, and frame-rate
     * events 12 and 13; its isNetConnect answer also gates whether frames reach the VideoSender.
     */
    private VideoEvent.EventListener mEventListener = null;
    private GLRenderer mRenderer;
    /**
     * Last error code from the camera error callback. Any frame that later arrives while an output
     * exists resets it to 0, so checkIsCameraLock only reports errors with no frame since.
     */
    private int errorCameraCode = 0;

    /**
     * Builds a GLRenderer for the current GLSurfaceView the first time, or refreshes the existing
     * one. Because init drops mRenderer whenever a different view is passed, a new view always
     * takes the first branch. The camera texture is bound only from the renderer's onReady
     * callback, since the SurfaceTexture does not exist until the GL thread has created it.
     */
    private void initGL() {
        Log.i(TAG, "initGL: " + mContext);
        if (mContext == null) {
            Log.e(TAG, "LYN---- activity is null");
            return;
        }
        if (mRenderer == null) {
            // The flag handed to GLRenderer is true exactly when the preview format is not NV21,
            // which after choose_preview_format means YV12.
            boolean isNv21 = (mPreviewFormat != ImageFormat.NV21);
            if (mContext == null) {
                Log.e(TAG, "activiy is null.");
                return;
            }
            mRenderer = new GLRenderer(mContext, isNv21);
            mRenderer.setRenderListener(new GLRenderer.RenderListener() {
                @Override
                public void onReady(SurfaceTexture surface) {
                    setCameraPreviewTexture();
                    // Rotation precedence: the fixed-rotation models win, then the front camera on
                    // frontRotRevert models, then the front camera with effects enabled, and
                    // otherwise the plain sensor orientation. For example, a front camera
                    // reporting 270 on a frontRotRevert model is given -270.
                    try {
                        if (useFixRot) {
                            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                mRenderer.adjustImageRotation(90);
                            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                mRenderer.adjustImageRotation(270);
                            }
                        } else if (frontRotRevert && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            mRenderer.adjustImageRotation(-mCameraInfo.orientation);
                        } else if (mIsEnableEffect && (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                            mRenderer.adjustImageRotation(-mCameraInfo.orientation);
                        } else {
                            mRenderer.adjustImageRotation(mCameraInfo.orientation);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "mRenderer.adjustImageRotation error");
                    }

                }
            });
            // GLSurfaceView needs the client version and config chooser set before setRenderer,
            // which throws if called in the other order; the config asks for 8 bits per color
            // channel and alpha, a 16-bit depth buffer and no stencil.
            mGLSurfaceView.setEGLContextClientVersion(2);
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            mRenderer.initCvFaceEngine(mContext);
            mRenderer.setPreviewSize(preview_width, preview_height);
            Log.e(TAG, "initGL  setRenderer");
            mGLSurfaceView.setRenderer(mRenderer);
            // Continuous mode redraws on every frame of the display, whether or not a new camera
            // frame arrived.
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            Log.e(TAG, "initGL  render == null");
            // Reuse path for the same view: only the preview size is refreshed, rotate_change
            // makes the next frame re-apply rotation, and the texture is bound now because onReady
            // will not fire again.
            mRenderer.setPreviewSize(preview_width, preview_height);
            rotate_change = true;
            setCameraPreviewTexture();
        }
    }

    /**
     * Same renderer setup as initGL but with a no-op onReady, so it binds no texture and sets no
     * rotation. private_init calls it on its failure paths, which still gives the view a renderer
     * when no camera could be opened or configured; it does nothing unless both context and view
     * are present.
     */
    private void initGL_notuse() {
        if (mContext != null && mGLSurfaceView != null) {
            if (mRenderer == null) {
                boolean isNv21 = (mPreviewFormat != ImageFormat.NV21);
                if (mContext == null) {
                    Log.e(TAG, "activiy is null.");
                    return;
                }
                mRenderer = new GLRenderer(mContext, isNv21);
                mRenderer.setRenderListener(new GLRenderer.RenderListener() {
                    @Override
                    public void onReady(SurfaceTexture surface) {
                    }
                });
                mGLSurfaceView.setEGLContextClientVersion(2);
                mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
                mRenderer.initCvFaceEngine(mContext);
                mRenderer.setPreviewSize(preview_width, preview_height);
                Log.e(TAG, "initGL_notuse set render");
                mGLSurfaceView.setRenderer(mRenderer);
                mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            } else {
                Log.e(TAG, "initGL_notuse  render == null");
                mRenderer.setPreviewSize(preview_width, preview_height);
                rotate_change = true;
            }
        } else {
            Log.e(TAG, "LYN---- activity is null");
        }
    }

    /**
     * Output path for a plain Surface. The first call creates the SurfaceCameraDrawer, whose
     * onReady binds the camera texture and sets the rotation with the same precedence as initGL;
     * later calls hand the drawer the new surface, flag rotate_change and bind the texture
     * straight away.
     */
    private void initSurface() {
        boolean isNv21 = (mPreviewFormat != ImageFormat.NV21);
        Log.e("ljc", "ljc  initSurface");
        if (sfDrawer == null) {
            sfDrawer = new SurfaceCameraDrawer();
            sfDrawer.setDrawerListener(new SurfaceCameraDrawer.DrawerListener() {
                @Override
                public void onReady(SurfaceTexture surface) {
                    setCameraPreviewTexture();
                    if (useFixRot) {
                        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            sfDrawer.adjustImageRotation(90);
                        } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            sfDrawer.adjustImageRotation(270);
                        }
                    } else if (frontRotRevert && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        sfDrawer.adjustImageRotation(-mCameraInfo.orientation);
                    } else if (mIsEnableEffect && (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                        sfDrawer.adjustImageRotation(-mCameraInfo.orientation);
                    } else {
                        sfDrawer.adjustImageRotation(mCameraInfo.orientation);
                    }

                }
            });
            sfDrawer.init(mGLSurface, isNv21, preview_width, preview_height);
        } else {
            sfDrawer.setNewSurface(mGLSurface, isNv21, preview_width, preview_height);
            rotate_change = true;
            setCameraPreviewTexture();
        }
    }

    /**
     * Only the context is stored; the camera is opened later by init. Both model lists are checked
     * with exact, case-sensitive string comparison against Build.MODEL.
     */
    public MediaCamera(Context context) {
        mContext = context;

        String device_model = Build.MODEL;
        for(String item:fixRotaionDeviceList){
            if(item.equals(device_model)){
                useFixRot = true;
            }
        }

        for(String item:frontRotaionRevertList){
            if(item.equals(device_model)){
                frontRotRevert = true;
            }
        }
    }

    public GLRenderer getmRenderer() {
        return mRenderer;
    }

    /**
     * The value is applied on each frame through setLegacyMode once the face renderer is ready, so
     * it has no effect until then.
     */
    public void setFrontMirror(boolean mirror) {
        isMirror = mirror;
    }

    /**
     * Needs initGL to have created mRenderer and a GLSurfaceView to be set, and passes the view's
     * current pixel width and height to the renderer.
     */
    public void setTakePicture(boolean isTakePicture) {
        mRenderer.setTakePicture(isTakePicture, mGLSurfaceView.getWidth(), mGLSurfaceView.getHeight());
    }

    /**
     * Returns 0 when the camera is open, configured and has its callbacks, and -1 otherwise. Any
     * camera already held is released first, which also clears isSetParameters, so only a camera
     * closed by startCameraSwitch reaches the reuse branch. Failures report to mEventListener, and
     * most of them call initGL_notuse.
     */
    private int private_init(int position) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Log.e(TAG, "private_init");
        if (null != camera) {
            release();
        }

        cameraFacing = position;
        // Polls the camera count until it is positive, at most 51 times with a 5 ms sleep after
        // each empty answer, so about 255 ms at most before giving up with a count of 0.
        int attempts = 0;
        int numberOfCameras = 0;
        while (numberOfCameras <= 0) {
            ++attempts;
            numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras <= 0) {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (attempts > 50) {
                break;
            }
        }
        if (numberOfCameras == 0) {
            if (null != mEventListener) {
                mEventListener.onCameraEvent("getNumberOfCameras",
                        "numberOfCameras == 0", null);
            }
            return -1;
        }
        int i;
        // A failure to read any camera's info aborts the whole open with -1 rather than skipping
        // that camera.
        for (i = 0; i < numberOfCameras; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != mEventListener) {
                    mEventListener.onCameraEvent("getCameraInfo", "index = " + i, e);
                }
                return -1;
            }
            // Only the first camera whose facing matches is opened; break leaves i at its index so
            // mCameraInfo below is read for the same camera.
            if (cameraInfo.facing == cameraFacing) {
                try {
                    camera = Camera.open(i);
                } catch (Exception e) {
                    Log.e("ljc", "camera open err 1");
                    if (null != mEventListener) {
                        mEventListener.onVideoEvent(14);
                        mEventListener.onCameraEvent("openCamera", "camera facing = "
                                + cameraFacing, e);
                    }
                    initGL_notuse();
                    camera = null;
                    return -1;
                }
                break;
            }
        }
        if (i >= numberOfCameras) {
            i = 0;
        }
        // Reached when no camera has the requested facing, since the camera was already released
        // or cleared before the search.
        if (camera == null) {
            if (null != mEventListener) {
                mEventListener.onVideoEvent(14);
                mEventListener.onCameraEvent("openCamera", "camera is null "
                        + cameraFacing, null);
            }
            initGL_notuse();
            Log.e("ljc", "camera open err 2");
            return -1;
        }

        // Read for the opened camera on both paths; the rotation logic and
        // setCameraDisplayOrientation below depend on it.
        Camera.getCameraInfo(i, mCameraInfo);
        if (!isSetParameters) {
            Camera.Parameters param = null;
            try {
                param = camera.getParameters();
                setCameraFlashMode(param);
                setCameraWhiteBalance(param);
                setCameraSceneMode(param);
                setCameraFocusMode(param);
                // The format has to be chosen before the size because choose_preview_format also
                // sets the encoder color format; choose_preview_size then overwrites preview_width
                // and preview_height with a supported size.
                List<Integer> supportedPreviewFormats = param
                        .getSupportedPreviewFormats();
                choose_preview_format(supportedPreviewFormats); //choose mPreviewFormat
                param.setPreviewFormat(mPreviewFormat);
                choose_preview_size(param); //choose preview_width preview_height
            } catch (Exception e) {
                Log.e("ljc", "camera set parameters error");
                initGL_notuse();
                if (null != mEventListener) {
                    mEventListener.onVideoEvent(14);
                    mEventListener.onCameraEvent("setParameters",
                            "config parameters failed", e);
                }
                release();
                return -1;
            }

            // On a null result the camera has already been released inside setCameraPreviewSize,
            // so this path only reports the failure.
            Camera.Size sizeParam = setCameraPreviewSize(param);
            if (sizeParam == null) {
                initGL_notuse();
                if (null != mEventListener) {
                    mEventListener.onVideoEvent(14);
                    mEventListener.onCameraEvent("setParameters",
                            "set preview size failed", null);
                }
                return -1;
            }
            vsize = sizeParam;

            try {
                camera.setParameters(param);
            } catch (Exception e) {
                Log.e(TAG, "camera.setParameters failed.");
                e.printStackTrace();
                if (null != mEventListener) {
                    mEventListener.onCameraEvent("setParameters",
                            "setParameters to camera failed", e);
                }
                // A failed setParameters releases the camera and returns -1. release() clears
                // isSetParameters, so the next init chooses size and format again.
                initGL_notuse();
                release();
                return -1;
            }
            // Set only after the camera accepted the parameters, so a failed first configuration
            // is chosen again on the next init.
            isSetParameters = true;
        } else {
            // Reached when the camera was closed by startCameraSwitch, which releases it without
            // clearing isSetParameters. The size and format chosen for the earlier camera are put
            // on the newly opened one instead of choosing again.
            Camera.Parameters param = camera.getParameters();
            setCameraFlashMode(param);
            setCameraWhiteBalance(param);
            setCameraSceneMode(param);
            setCameraFocusMode(param);
            param.setPreviewSize(vsize.width, vsize.height);
            param.setPreviewFormat(mPreviewFormat);
            try {
                camera.setParameters(param);
            } catch (Exception e) {
                Log.e(TAG, "camera.setParameters failed.");
                if (null != mEventListener) {
                    mEventListener.onCameraEvent("setParameters",
                            "setParameters to camera failed (isSetParameters==true)",
                            e);
                }
                e.printStackTrace();
                initGL_notuse();
                release();
                return -1;
            }
        }

        // The display orientation is only set when a context was given to the constructor.
        if (mContext != null) {
            setCameraDisplayOrientation(mCameraInfo);
        }

        // Clears any autofocus left pending from before, so the first tap-to-focus starts from a
        // known state.
        camera.cancelAutoFocus();
        // Only the code is kept here; the preview callback clears it on the next frame that
        // reaches an output.
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                Log.w(TAG, "onPreviewFrame-onError-  " + error);
                errorCameraCode = error;
            }
        });
        // Per frame: face processing on the raw bytes when enabled, then a rotation refresh if
        // needed, then the upload to the renderer or drawer, then frame-rate accounting and
        // sending. ByteBuffer.wrap shares the array rather than copying it, so the upload sees
        // whatever the face step left in data.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera camera) {

                // Listener callbacks only store results and raise flags; every face renderer call
                // happens on this frame path. The listener is registered and the beauty load
                // queued once, on the first frame after initFaceU created the renderer.
                if(useFaceUnity){ //faceunity render
                    if (m_bIsFirstFrame) {
                        frameId = 0;
                        if (faceEffectManager != null) {
                            faceEffectManager.setListener(new FaceEffectManager.FaceEffectListener() {
                                @Override
                                public void onBaseDataLoaded(byte[] v3data, byte[] aneffectitem) {
                                    mV3data = v3data;
                                    initEngine = true;
                                }

                                @Override
                                public void onBeautyItemLoaded(int beautyItem) {
                                    newBeautyItem = beautyItem;
                                    hasBeautyItem = true;
                                }

                                @Override
                                public void onNewEffectItemLoaded(int newEffectItem) {
                                    newEffect = newEffectItem;
                                    hasNewEffect = true;
                                }

                                @Override
                                public void onNewMagicItemLoaded(int newMagicItem) {
                                    newMagic = newMagicItem;
                                    hasNewMagic = true;
                                }
                            });
                            faceEffectManager.queueBeautyLoad();
                        }
                        m_bIsFirstFrame = false;
                    }
                    // While the engine is not ready, base data that has arrived initializes it
                    // once and queues the next base data load, and a loaded beauty item is set
                    // once and then queues the magic and effect path loads.
                    if (!faceUnity.isReady()) {
                        if (initEngine) {
                            faceUnity.initialize(true, mV3data);
                            if (faceEffectManager != null) {
                                faceEffectManager.queueBaseDataLoad();
                            }
                            mV3data = null;
                            initEngine = false;
                        }
                        if (hasBeautyItem) {
                            faceUnity.setBeautyItem(newBeautyItem);
                            if (faceEffectManager != null) {
                                faceEffectManager.queueMagicLoad();
                                faceEffectManager.queueEffectPathLoad();
                            }
                            hasBeautyItem = false;
                        }
                    }
                    // Once ready, each frame applies the mirror flag, any pending effect or magic
                    // item exactly once, and the current beauty parameters, then hands the frame
                    // to renderToImage with the preview size and a frame id that counts rendered
                    // frames from 0.
                    if (faceUnity.isReady()) {
                        faceUnity.setLegacyMode(isMirror);
                        if (hasNewEffect) {
                            faceUnity.setEffectItem(newEffect, 0);
                            newEffect = 0;
                            hasNewEffect = false;
                        }
                        if (hasNewMagic) {
                            faceUnity.setMagicItem(newMagic, mCameraInfo.orientation, mCameraInfo.facing);
                            newMagic = 0;
                            hasNewMagic = false;
                        }

                        if (faceEffectManager != null) {
                            faceEffectManager.applyParams(faceUnity.getBeautyItemHandle());
                        }
                        faceUnity.renderToImage(mPreviewFormat, data, preview_width,
                                preview_height, frameId++);
                    }
                }

                ByteBuffer buf;
                try {
                    buf = ByteBuffer.wrap(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Frames are dropped, and not sent either, until a drawer exists or the renderer
                // has its preview object.
                if ((sfDrawer != null) || (mRenderer != null && mRenderer.getPreview() != null)) {
                    if (errorCameraCode != 0) {
                        errorCameraCode = 0;
                    }

                    // The rotation is re-applied when an output changed or when this frame comes
                    // from a different Camera object than the last one, which is the case after a
                    // switch. If the renderer throws, the frame is dropped with rotate_change
                    // still set, so the next frame tries again.
                    if (rotate_change || curCamera != camera) {
                        if (mRenderer != null) {
                            try {

                                if (useFixRot) {
                                    if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                        mRenderer.adjustImageRotation(90);
                                    } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                        mRenderer.adjustImageRotation(270);
                                    }
                                } else if (frontRotRevert && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                    mRenderer.adjustImageRotation(-mCameraInfo.orientation);
                                } else if (mIsEnableEffect && (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                                    mRenderer.adjustImageRotation(-mCameraInfo.orientation);
                                } else {
                                    mRenderer.adjustImageRotation(mCameraInfo.orientation);
                                }

                            } catch (Exception e) {
                                return;
                            }
                        } else if (sfDrawer != null) {
                            if (useFixRot) {
                                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                    sfDrawer.adjustImageRotation(90);
                                } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                    sfDrawer.adjustImageRotation(270);
                                }
                            } else if (frontRotRevert && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                sfDrawer.adjustImageRotation(-mCameraInfo.orientation);
                            } else if (mIsEnableEffect && (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                                sfDrawer.adjustImageRotation(-mCameraInfo.orientation);
                            } else {
                                sfDrawer.adjustImageRotation(mCameraInfo.orientation);
                            }
                        }
                        rotate_change = false;
                    }
                    curCamera = camera;

                    // Uploads use vsize, the size actually set on the camera, rather than
                    // preview_width and preview_height; the renderer is used before the drawer
                    // when both exist.
                    if (mPreviewFormat == ImageFormat.NV21) {
                        if (mRenderer != null && mRenderer.getPreview() != null) {
                            mRenderer.getPreview().updateNV21Buffer(buf, vsize.width, vsize.height);
                        } else if (sfDrawer != null) {
                            sfDrawer.updateNV21Buffer(buf, vsize.width, vsize.height);
                        }
                    } else {
                        if (mRenderer != null && mRenderer.getPreview() != null) {
                            mRenderer.getPreview().updateYV12Buffer(buf, vsize.width, vsize.height);
                        } else if (sfDrawer != null) {
                            sfDrawer.updateYV12Buffer(buf, vsize.width, vsize.height);
                        }
                    }

                    // Every 200 frames the elapsed time of that batch is checked: under 10
                    // seconds, at least 20 fps on average, sends event 12, otherwise 13. For
                    // example 200 frames in 8 s gives 12, while 200 frames in 12.5 s (16 fps)
                    // gives 13.
                    if (mVideoSender != null) {
                        if (mPreviewCount == 0) {
                            mPreviewStartTime = System.currentTimeMillis();
                        } else if (mPreviewCount % 200 == 0) {
                            long elapsedTime = System.currentTimeMillis() - mPreviewStartTime;
                            mPreviewStartTime = System.currentTimeMillis();
                            if (null != mEventListener) {
                                if (elapsedTime < 10 * 1000) {
                                    mEventListener.onVideoEvent(12);
                                } else {
                                    mEventListener.onVideoEvent(13);
                                }
                            }
                        }
                        mPreviewCount++;
                        // Frames are sent only while a listener exists and reports a network
                        // connection; they are still counted otherwise.
                        if (mEventListener != null && mEventListener.isNetConnect() == true)
                            mVideoSender.previewFrame(data);
                    }
                }
            }
        });

        return 0;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getPreview_width() {
        return preview_width;
    }

    public int getPreview_height() {
        return preview_height;
    }

    public int getPic_width() {
        return pic_width;
    }

    public int getPic_height() {
        return pic_height;
    }

    /**
     * Front cameras use 360 minus the sensor orientation to offset the mirrored preview, so a
     * sensor at 270 gives 90; back cameras use the orientation as is. Any exception from the
     * camera is ignored.
     */
    public void setCameraDisplayOrientation(Camera.CameraInfo info) {
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = 360 - info.orientation; // compensate the mirror

        } else { // back-facing
            result = info.orientation;
        }

        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
        }
    }

    /**
     * Euclidean distance between two touch points; for example (0,0) and (30,40) give 50.
     */
    public float getFingerSpacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public int getCamera_info_degree() {
        return mCameraInfo.orientation;
    }

    /**
     * These setters change only the Parameters object, and only to a mode the camera lists as
     * supported; nothing takes effect until setParameters is called with it.
     */
    public void setCameraFlashMode(Camera.Parameters p) {
        if (p.getSupportedFlashModes() != null
                && p.getSupportedFlashModes().contains(
                Camera.Parameters.FLASH_MODE_OFF)) {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    public void setCameraWhiteBalance(Camera.Parameters p) {
        if (p.getSupportedWhiteBalance() != null
                && p.getSupportedWhiteBalance().contains(
                Camera.Parameters.WHITE_BALANCE_AUTO)) {
            p.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }
    }

    public void setCameraSceneMode(Camera.Parameters p) {
        if (p.getSupportedSceneModes() != null
                && p.getSupportedSceneModes().contains(
                Camera.Parameters.SCENE_MODE_AUTO)) {
            p.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        }
    }

    /**
     * Continuous video focus is preferred, then continuous picture; if neither is listed the focus
     * mode is left as the camera had it.
     */
    public void setCameraFocusMode(Camera.Parameters p) {
        if (p.getSupportedFocusModes() != null
                && p
                .getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        } else if (p.getSupportedFocusModes() != null
                && p.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * True while the camera has reported an error and no frame has arrived since, for example
     * when another app holds the camera.
     */
    public boolean checkIsCameraLock() {
        return errorCameraCode != 0;
    }

    /**
     * Linear scan for an exact match of the format constant.
     */
    private static boolean supportColorFormat(List<Integer> ipf, int format) {
        for (int integer : ipf) {
            if (integer == format)
                return true;
        }
        return false;
    }

    /**
     * Picks both the camera preview format and the encoder color format. NV21 is used when
     * supported and the model is not special, switching to YV12 if the encoder lacks semi-planar
     * input; otherwise YV12 is used when supported, turning off the hardware encoder if it lacks
     * planar input; otherwise special models are forced to NV21 with the hardware encoder off. If
     * neither format is listed on a normal model, mPreviewFormat keeps its earlier static value.
     */
    @SuppressLint("NewApi")
    void choose_preview_format(List<Integer> ipf) {
        int if_nv21 = ImageFormat.NV21;
        int if_yv12 = ImageFormat.YV12;
        int icf_nv21 = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        int icf_yv12 = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        boolean support_media_encoder = (MEDIA_ENCODER_MIN_VER <= android.os.Build.VERSION.SDK_INT);
        boolean bIsSpecialmodel = false;
        int encoder_format;

        if (support_media_encoder) {
            bIsSpecialmodel = H264Encoder.isSpecialModel();
        }

        if (supportColorFormat(ipf, if_nv21) && !bIsSpecialmodel)
        {
            mPreviewFormat = if_nv21;
            encoder_format = icf_nv21;
            Log.e(TAG, "LYN--------NV21");
            if (support_media_encoder == true
                    && false == H264Encoder.supportColorFormat(icf_nv21)) {
                encoder_format = icf_yv12;
                if (supportColorFormat(ipf, if_yv12)) {
                    mPreviewFormat = if_yv12;
                    Log.e(TAG, "LYN---1-----YV12");
                }
            }
        } else if (supportColorFormat(ipf, if_yv12))
        {
            mPreviewFormat = if_yv12;
            encoder_format = icf_yv12;
            Log.e(TAG, "LYN----2----YV12");

            // Below the encoder API level the encoder format falls back to semi-planar and the
            // encoder is never told about it.
            if (support_media_encoder == true) {
                if (false == H264Encoder.supportColorFormat(icf_yv12)) {
                    encoder_format = icf_nv21;
                    AdaptFeature.getInstance().mHardware_encoder_enable = false;
                }
            } else {
                encoder_format = icf_nv21;
            }
        } else {
            if (bIsSpecialmodel) {
                AdaptFeature.getInstance().mHardware_encoder_enable = false;
                mPreviewFormat = if_nv21;
                Log.e(TAG, "LYN--------NV21");
            }
            encoder_format = icf_nv21;
        }

        Log.e(TAG, "LYN------preview_format =" + mPreviewFormat + "encoder_format:" + encoder_format);
        // The encoder is told the format only on API levels where MediaCodec encoding is used.
        if (support_media_encoder == true) {
            H264Encoder.setColorFormat(encoder_format);
        }
    }

    /**
     * Replaces preview_width and preview_height with a supported size and always returns 0. An
     * empty list makes the final fallback throw, which private_init catches as a configuration
     * failure.
     */
    public int choose_preview_size(Camera.Parameters params) {
        List<Camera.Size> psizes = params.getSupportedPreviewSizes();
        Collections.sort(psizes, new SizeWidthComparator());

        int standardSizePos = -1;
        for (int i = 0; i < psizes.size(); i++) { //首先找标准尺寸，必须与设定值一致
            Camera.Size s = psizes.get(i);
            if (s.height == preview_height && s.width == preview_width) {
                standardSizePos = i;
                break;
            }
        }
        Log.i(TAG, "standardSizePos: " + standardSizePos);

        Camera.Size chosenSize = null;
        if (-1 == standardSizePos) { //找不到标准尺寸，则找高度比设定值大的第一个来做标准尺寸
            // Example: a request of 1280x720 that is not offered, with sorted sizes 320x240,
            // 640x480, 1920x1080, skips 320x240 (240 < 368) and takes 640x480.
            for (int i = 0; i < psizes.size(); i++) {
                Camera.Size s = psizes.get(i);
                if (s.height >= pic_width && s.width >= pic_height) {
                    standardSizePos = i;
                    break;
                }
            }
            if (-1 != standardSizePos) {
                chosenSize = psizes.get(standardSizePos);
            } else { //找到最尺寸最大的来 做标准尺寸
                chosenSize = psizes.get(psizes.size() - 1);
            }
        } else {
            chosenSize = psizes.get(standardSizePos);
        }

        if (chosenSize != null) {
            Log.i(TAG, "chosenSize.width: " + chosenSize.width
                    + " chosenSize.height: "
                    + chosenSize.height);
        }

        preview_width = chosenSize.width;
        preview_height = chosenSize.height;
        return 0;
    }

    /**
     * Finds a supported size equal to preview_width by preview_height and sets it on param; with
     * several equal entries the last one wins because the loop does not stop. With no match the
     * camera is released and null returned.
     */
    public Camera.Size setCameraPreviewSize(Camera.Parameters param) {
        Camera.Size retSize = null;

        if (param == null) {
            return null;
        }

        List<Camera.Size> supportedPreviewSizes = param
                .getSupportedPreviewSizes();
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size size = supportedPreviewSizes.get(i);
            if (size.height == preview_height && size.width == preview_width) {
                retSize = size;
            }
        }

        if (retSize == null) {
            Log.e(TAG, String.format("find supported preview size %dx%d failed",
                    preview_width, preview_height));
            release();
            return retSize;
        } else {
            param.setPreviewSize(retSize.width, retSize.height);
            Log.e(TAG, String.format("set the preview size in %dx%d",
                    retSize.width, retSize.height));
        }
        return retSize;
    }

    @SuppressLint("NewApi")
    public void setCameraPreviewTexture() {
        try {
            if (camera == null) {
                return;
            }
            Log.e("ljc", "ljc  sfDrawer:" + sfDrawer);

            if (mRenderer != null) {
                camera.setPreviewTexture(mRenderer.getTexture());
            }
            if (sfDrawer != null) {
                camera.setPreviewTexture(sfDrawer.getTexture());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEventListener(VideoEvent.EventListener eventlistener) {
        this.mEventListener = eventlistener;
    }

    /**
     * Moves the zoom one step within 0..max and returns the new zoom index, or 1 when zoom is
     * unsupported; for example zoom 0 of max 30 zoomed in gives 1. It needs an open camera.
     */
    public int handleZoom(boolean isZoomIn) {

        Camera.Parameters params = camera.getParameters();
        int ret = 1;
        if (params.isZoomSupported()) {
            int maxZoom = params.getMaxZoom();
            int zoom = params.getZoom();
            if (isZoomIn) {
                if (zoom < maxZoom)
                    zoom++;
            } else if (zoom > 0)
                zoom--;

            ret = zoom;
            params.setZoom(zoom);
            camera.setParameters(params);
        } else {
            ret = 1;
            Log.i(TAG, "zoom not supported");
        }
        return ret;
    }

    /**
     * Starts the preview of the camera opened by init, or returns -1 when none is open.
     */
    public int start() {
        if (null == camera) {
            Log.w(TAG, "start-- camera is null");
            return -1;
        } else {
            camera.startPreview();
        }
        return 0;
    }

    /**
     * Clearing isSetParameters here makes the next private_init choose format and size again.
     * Returns 0 whether or not a camera was open.
     */
    public int release() {
        if (null != camera) {
            camera.release();
            camera = null;
            isSetParameters = false;
        }
        return 0;
    }

    /**
     * Resets the frame-rate window so the next frame starts a new timing batch; passing null stops
     * all sending.
     */
    public void setVideoSender(VideoSender videoSender) {
        mPreviewCount = 0;
        mPreviewStartTime = 0;
        mVideoSender = videoSender;
        if (mVideoSender == null) {
            if (null != mEncoderSurface) {
                mEncoderSurface = null;
            }
        }
    }

    /**
     * Reads the format back from the camera, so an open camera is required.
     */
    public int getCameraPreviewFormat() {
        return camera.getParameters().getPreviewFormat();
    }

    /**
     * First half of a camera switch. finishCameraSwitch must follow to reopen with the other facing.
     */
    public void startCameraSwitch() {
        stop();

        if (null != camera) {
            camera.release();
        }
        camera = null;
    }

    /**
     * Flips the facing and reruns init with the current preview size and the same view and
     * surface. Since startCameraSwitch kept isSetParameters, private_init reuses vsize and
     * mPreviewFormat; with the same view initGL takes its refresh path. If the reopen fails,
     * camera is null and the resulting exception from startPreview is caught and logged.
     */
    public void finishCameraSwitch() {
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        init(preview_width, preview_height, cameraFacing, mGLSurfaceView, mGLSurface, screenWidth, screenHeight);
        try {
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera startPreview error");
        }
    }

    /**
     * The callback is removed before stopPreview so no frame is delivered during the stop, and the
     * drawer's queued frames are cleared. The camera stays open; returns -1 when none is open.
     */
    public int stop() {
        Log.e(TAG, "stop start");
        if (null == camera) {
            Log.e(TAG, "stop-- camera is null");
            return -1;
        } else {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            if (sfDrawer != null) {
                sfDrawer.clearOldFrames();
            }

            Log.e(TAG, "stop end");
        }
        return 0;
    }

    /**
     * A non-null view must be a GLSurfaceView because of the cast below. Passing a different view
     * drops the old renderer so initGL builds a new one, while the same view keeps it. The GL path
     * is taken before the Surface path, and the result is that of private_init.
     */
    public int init(int pWidth, int pHeight, int position, SurfaceView view, Surface surface, int sWidth, int sHeight) {
        Log.e(TAG, "init, , position:" + position);

        // These are the requested sizes; the first full configuration may replace them with the
        // size choose_preview_size picks.
        this.preview_width = pWidth;
        this.preview_height = pHeight;
        this.camera_position = position;
        this.screenWidth = sWidth;
        this.screenHeight = sHeight;

        mCameraShader.renderWidth = screenWidth;
        mCameraShader.renderHeight = screenHeight;
        Log.e("ljc", "cam preview_width:" + preview_width + " preview_height:" + preview_height
                + " screenWidth:" + screenWidth + " screenHeight:" + screenHeight);

        if (mGLSurfaceView != view) {
            mGLSurfaceView = null;
            mRenderer = null;
        }
        if (mGLSurface != surface) {
            mGLSurface = null;
        }
        mGLSurfaceView = (GLSurfaceView) view;
        mGLSurface = surface;
        initFaceU();
        int init_rst = private_init(camera_position);
        Log.e("ljc", "init_rst:" + init_rst + " camera_position:" + camera_position);

        if (init_rst == 0) {
            if (mGLSurfaceView != null) {
                initGL();
            } else if (mGLSurface != null) {
                initSurface();
            }
        }
        return init_rst;
    }

    void dumpRect(Rect rect) {
        Log.i(TAG, "rect left: " + rect.left);
        Log.i(TAG, "rect top: " + rect.top);
        Log.i(TAG, "rect right: " + rect.right);
        Log.i(TAG, "rect bottom: " + rect.bottom);
    }

    /**
     * Limits x to the inclusive range min..max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    /**
     * Maps a view x into camera area units; with width 1080, x 540 gives 540*2000/1080 - 1000 = 0,
     * and x 0 gives -1000.
     */
    public int viewXToCameraX(float x, int width) {
        return (int) ((x * CAMERA_WIDTH) / width) - (CAMERA_WIDTH / 2);
    }

    /**
     * Returns 0 when zoom is unsupported, unlike getMaxZoom which returns 1; an open camera is
     * required.
     */
    public int getMaxZoomRate() {
        Camera.Parameters params = camera.getParameters();
        boolean bZoomSupported = params.isZoomSupported();
        int maxZoom = 0;
        if (bZoomSupported)
            maxZoom = params.getMaxZoom();
        else
            Log.i(TAG, "zoom not supported");
        return maxZoom;
    }

    /**
     * Sets a 300-unit focus area and a 450-unit metering area around the tap, both with weight
     * 600, only when the camera supports areas. Any exception, including a missing camera, is
     * caught and ignored.
     */
    private void handleFocusMetering(Camera camera, int viewWidth, int viewHeight, int x, int y) {
        Log.i("lhf", "handleFocusMetering:" + viewWidth + ":" + viewHeight);

        // Convert from View's width and height to +/- 1000
        Rect touchRect = calculateTapArea(x, y, 1f, viewWidth, viewHeight);
        Rect metering_rect = calculateTapArea(x, y, 1.5f, viewWidth, viewHeight);

        // Configure focus areas
        try {
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                Camera.Area widthArea = new Camera.Area(touchRect, 600);

                meteringAreas.add(widthArea);

                params.setFocusAreas(meteringAreas);
            } else {
                Log.i(TAG, "focus areas not supported");
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> list = new ArrayList<Camera.Area>();
                Camera.Area a = new Camera.Area(metering_rect, 600);

                list.add(a);

                params.setMeteringAreas(list);
            } else {
                Log.i(TAG, "metering areas not supported");
            }

            String current_focus_mode = params.getFocusMode();
            // Focus is switched to auto for this tap when supported. The callback restores the mode
            // captured here once autofocus finishes.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            camera.setParameters(params);

            // Trigger autofocus/metering action
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Camera.Parameters params = camera.getParameters();
                    // Restores the focus mode that was active before the tap, read when this tap
                    // started.
                    params.setFocusMode(current_focus_mode);
                    camera.setParameters(params);
                }
            });
        } catch (Exception e) {

        }
    }

    @SuppressLint("NewApi")
    public void focusByCameraPoint(int x, int y) {
        if (camera == null)
            return;
        try {
            Camera.Parameters params = camera.getParameters();

            // Configure focus areas
            camera.cancelAutoFocus();

            List<Camera.Area> focusAreas = null;
            List<Camera.Area> meteringAreas = null;

            if (params.getMaxNumFocusAreas() > 0) {
                focusAreas = new ArrayList<Camera.Area>();
                // Example: x 950 gives 850..1050 horizontally, and limitRect then cuts the right
                // edge to 1000.
                Rect areaRect = new Rect(x - FOCUS_RADIUS, y - FOCUS_RADIUS, x + FOCUS_RADIUS, y + FOCUS_RADIUS);
                limitRect(areaRect);
                Camera.Area focusArea = new Camera.Area(areaRect, 1000);
                focusAreas.add(focusArea);
                params.setFocusAreas(focusAreas);
                Log.e("ljc", "focusAreas:" + areaRect.flattenToString());
            } else {
                Log.e("ljc", "FocusAreas not support");
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                meteringAreas = new ArrayList<Camera.Area>();
                Rect areaRect = new Rect(x - FOCUS_RADIUS, y - FOCUS_RADIUS, x + FOCUS_RADIUS, y + FOCUS_RADIUS);
                limitRect(areaRect);
                Camera.Area meteringArea = new Camera.Area(areaRect, 1000);
                meteringAreas.add(meteringArea);
                params.setMeteringAreas(meteringAreas);
                Log.e("ljc", "meteringRect:" + areaRect.flattenToString());
            } else {
                Log.e("ljc", "metering areas not supported");
            }
            params.setFocusMode("auto");
            camera.setParameters(params);

            // Trigger autofocus/metering action
            camera.autoFocus(mFocusCB);
        } catch (Exception e) {
        }
    }

    // The height argument is not used; the view height set by initZoom applies
    public int viewYToCameraY(float y, int height) {
        // Example: with mViewHeight 1920, y 480 gives 480*2000/1920 - 1000 = -500.
        return (int) ((y * CAMERA_HEIGHT) / mViewHeight) - (CAMERA_HEIGHT / 2);
    }

    /**
     * Clamps each edge to the -1000..1000 camera area on its own; for example a left of -1100
     * becomes -1000.
     */
    void limitRect(Rect rc) {
        if (rc.left < -CAMERA_WIDTH / 2) {
            rc.left = -CAMERA_WIDTH / 2;
        }
        if (rc.top < -CAMERA_HEIGHT / 2) {
            rc.top = -CAMERA_HEIGHT / 2;
        }
        if (CAMERA_WIDTH / 2 < rc.right) {
            rc.right = CAMERA_WIDTH / 2;
        }
        if (CAMERA_HEIGHT / 2 < rc.bottom) {
            rc.bottom = CAMERA_HEIGHT / 2;
        }
    }

    /**
     * Only logs; events raised by this class go to mEventListener.
     */
    @Override
    public void onVideoEvent(int event) {
        Log.e(TAG, "LYN------onVideoEvent");
    }

    /**
     * Runs the tap focus on the current camera.
     */
    public void handleFocusMetering(int screenWidth, int screenHeigth, int pointX, int pointY) {

        handleFocusMetering(camera, screenWidth, screenHeigth, pointX, pointY);
    }

    /**
     * Maps a view point into the -1000..1000 camera space and builds a square of 300 times
     * coefficient units around it, clamping each edge. A tap at (540,960) on 1080x1920 with
     * coefficient 1 gives -150,-150,150,150, and with 1.5 gives -225..225; a tap at x 0 gives left
     * -1000 and right -850.
     */
    private static Rect calculateTapArea(float x, float y, float coefficient, int width, int height) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / width * 2000 - 1000);
        int centenY = (int) (y / height * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centenY - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);
        int bottom = clamp(centenY + areaSize / 2, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Stops the drawer but keeps the reference; finalRelease stops it and drops it.
     */
    public void releaseSurfaceDraw() {
        if (null != sfDrawer) {
            sfDrawer.stop();
        }
    }

    /**
     * The renderer is kept, but because the view is now null the next init with any view counts as
     * a new view and builds a fresh renderer.
     */
    public void destroySurfaceView() {
        mGLSurfaceView = null;
    }

    //摄像头对焦回调函数
    Camera.AutoFocusCallback mFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean result, Camera camera) {
            Log.e("MediaCamera", "LYN------onAutoFocus " + result);
        }

    };

    //两指缩放调整变焦，单指抬起时对当前点对焦
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Per-gesture state: the finger distance when the pinch started, mScale when the finger
        // went down, and whether a pinch happened since then.
        float baseValue;
        float baseScale;
        boolean zooming;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            action = action & MotionEvent.ACTION_MASK;

            int focusX = 0;
            int focusY = 0;

            Log.e("ljc", "onTouch, action: " + action);
            if (action == MotionEvent.ACTION_DOWN) { //DOWN表示手指第一次接触屏幕
                baseValue = 0.0f;
                // Each gesture scales from the scale reached by the previous one, not from 1.
                baseScale = mScale;
                zooming = false;
            } else if (action == MotionEvent.ACTION_MOVE) { //MOVE表示手指在屏幕上移动
                Log.e("ljc", "event.getPointerCount(): " + event.getPointerCount());
                if (event.getPointerCount() == 2) { //当有两个手指按在屏幕上时，计算两指之间的距离
                    zooming = true;
                    float x = 0;
                    float y = 0;
                    if (event.getPointerCount() == 2) { //当有两个手指按在屏幕上时，计算两指之间的距离
                        x = event.getX(0) - event.getX(1);
                        y = event.getY(0) - event.getY(1);
                    } else {
                        if (event.getX(0) > event.getY(0)) {
                            x = mViewWidth - event.getX(0) * 1.5f;
                            y = mViewHeight - event.getY(0) * 1.5f;
                        }
                    }
                    float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
                    // The first two-finger move only records the starting distance; later moves
                    // act once the distance has changed by at least 10 pixels, which avoids zoom
                    // jitter.
                    if (baseValue == 0) {
                        baseValue = value;
                    } else {
                        if (value - baseValue >= 10 || value - baseValue <= -10) { //按两指间距离的变化来计算Scale
                            float scale = value / baseValue; // 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例
                            Log.i(TAG, "scale: " + scale);
                            float newScale = baseScale * scale;

                            if (mMaxScale < newScale) {
                                newScale = mMaxScale;
                            } else if (newScale < mMinScale) {
                                newScale = mMinScale;
                            }

                            Log.i(TAG, "newScale: " + newScale);
                            if (mScale != newScale) {
                                mScale = newScale;
                                // Example with maxZoom 30: initZoom sets mZoomRatio 29/7 (about
                                // 4.14) and mMaxScale 8.5. Spreading from 200 to 300 pixels gives
                                // scale 1.5, newScale 1.5 from a base of 1, and zoom (1.5 - 1) *
                                // 4.14, cut to 2.
                                int zoom = (int) ((mScale - mMinScale) * mZoomRatio);
                                if (zoom < mMinZoom) {
                                    zoom = mMinZoom;
                                } else if (mMaxZoom < zoom) {
                                    zoom = mMaxZoom;
                                }
                                Log.i(TAG, "cur zoom: " + zoom);

                                // The camera parameters are written only when the zoom index
                                // actually changes.
                                if (getCurZoom() != zoom) {
                                    setCurZoom(zoom);
                                }
                            }
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) { //UP表示手指离开屏幕
                Log.e("ljc", "zooming:" + zooming);
                // Focus on lift is limited to API level 14 and up, and only to gestures without a
                // pinch, using the view size stored by initZoom.
                if (14 <= android.os.Build.VERSION.SDK_INT) {
                    if (!zooming) {
                        focusX = viewXToCameraX(event.getX(0), mViewWidth);
                        focusY = viewYToCameraY(event.getY(0), mViewHeight);
                        Log.e("ljc", "focusByCameraPoint");
                        focusByCameraPoint(focusX, focusY);
                    }
                }
            }
            return true;
        }
    };

    /**
     * Returns 1 when no camera is open or the read fails.
     */
    private int getCurZoom() {
        if (null != camera) {
            try {
                Camera.Parameters params = camera.getParameters();
                return params.getZoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    private void setCurZoom(int zoom) {
        if (null != camera) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setZoom(zoom);
                camera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 when no camera is open or the read fails, which initZoom treats as no usable zoom
     * range.
     */
    private int getMaxZoom() {
        if (null != camera) {
            try {
                Camera.Parameters params = camera.getParameters();
                return params.getMaxZoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * False when no camera is open or the query throws.
     */
    private boolean supportZoom() {
        boolean servportZoom = false;
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    servportZoom = true;
                }
            }
        } catch (Exception e) {

        }
        return servportZoom;
    }

    /**
     * Pinch scale state: mScale runs from mMinScale to mMaxScale and is turned into a camera zoom
     * index through mZoomRatio, clamped to mMinZoom..mMaxZoom.
     */
    private float mScale = 1.0f;
    private float mMaxScale = 1.0f;
    private float mMinScale = 1.0f;

    private int mMaxZoom = 1;
    private int mMinZoom = 0;

    private float mZoomRatio = 1.0f;
    private float mBaseValue = 1.0f;
    private float mBaseScale = 1.0f;

    private boolean mZooming = false;

    /**
     * Needs an open camera, since nothing is installed unless zoom is supported. With a max zoom
     * over 8, the scale range stops at 8 and mZoomRatio spreads the zoom steps over it; otherwise
     * one scale unit is one zoom step. The extra 0.5 on mMaxScale lets pinches reach the top
     * index; for maxZoom 30, (8.5 - 1) * 29/7 is about 31, clamped to 30.
     */
    public void initZoom(View v, int width, int height) {
        boolean servportZoom = supportZoom();
        if (servportZoom) {
            v.setOnTouchListener(mTouchListener);
            Log.i(TAG, "view width: " + width);
            Log.i(TAG, "view height: " + height);
            mViewWidth = width;
            mViewHeight = height;

            int maxZoom = getMaxZoom();
            Log.i(TAG, "max zoom: " + maxZoom);
            if (1 < maxZoom) {
                mMaxZoom = maxZoom;
                if (8 < maxZoom) {
                    mMaxScale = 8;
                    mZoomRatio = (maxZoom - 1) / (mMaxScale - 1);
                } else {
                    mMaxScale = maxZoom;
                    mZoomRatio = 1;
                }
                mMaxScale += 0.5f;
            }
            Log.i(TAG, "mZoomRatio: " + mZoomRatio);
            Log.i(TAG, "init zoom: " + getCurZoom());
        }
    }

    /**
     * Enables face processing and runs initFaceU, which creates the face renderer only if none
     * exists yet.
     */
    public void setFaceUBaseParams(String V3Path, String mbPath) {
        v3Path = V3Path;
        beautifulPath = mbPath;
        useFaceUnity = true;
        initFaceU();
    }

    private FaceEffectManager faceEffectManager;

    private String v3Path;
    private String beautifulPath;
    private FaceUnityRenderer faceUnity;
    /**
     * Defaults to true, so init creates the face renderer and effect manager even without
     * setFaceUBaseParams.
     */
    private boolean useFaceUnity = true;
    /**
     * Set again when initFaceU creates a renderer, so the next frame registers the effect listener
     * and queues the beauty load.
     */
    boolean m_bIsFirstFrame = true;
    private int frameId;
    private boolean initEngine;
    private byte[] mV3data;
    private boolean hasNewMagic;
    private int newMagic;
    private boolean hasNewEffect;
    private int newEffect;
    private boolean hasBeautyItem;
    private int newBeautyItem;
    private boolean isMirror;

    /**
     * Creates the face renderer and fetches the effect manager for the Application once, then
     * loads its stored preferences; later calls do nothing while faceUnity exists.
     */
    private void initFaceU() {
        if(useFaceUnity){
            if (faceUnity == null) {
                faceUnity = new FaceUnityRenderer(mContext);
                if (mContext instanceof Activity) {
                    faceEffectManager = FaceEffectManager.getInstance(((Activity)mContext).getApplication());

                } else {
                    faceEffectManager = FaceEffectManager.getInstance((Application) mContext.getApplicationContext());
                }
                if (faceEffectManager != null) {
                    faceEffectManager.loadPreferences();
                }
                m_bIsFirstFrame = true;
            }
        }
    }

    /**
     * The camera object seen on the previous frame; a different object after a switch makes the
     * frame callback re-apply rotation.
     */
    private Camera curCamera = null;

    public void activeEGLContext() {

    }

    public EGLContext getEGLContext() {
        return null;
    }

    private  EGLSurface mEncoderSurface = null;

    /**
     * Frees the face renderer, detaches the effect listener and stops and drops the drawer; the
     * camera itself is left to release().
     */
    public void finalRelease(){
        Log.d("ljc","ljc  finalRelease call");
        if(faceUnity!=null){
            faceUnity.release();
            faceUnity = null;
        }
        if(faceEffectManager!=null){
            faceEffectManager.setListener(null);
            faceEffectManager = null;
        }
        if(sfDrawer!=null){
            sfDrawer.stop();
            sfDrawer = null;
        }
    }
}
