/*
 * Wraps the legacy android.hardware.Camera API to open the camera with the requested facing,
 * configure it and stream preview frames into a SurfaceTexture. openCamera selects a preview size
 * from the target size, a YUV format (NV21 if listed, else YV12) that is picked only once per
 * process, a fixed 24, 25 or 30 fps rate and a focus mode. It succeeds only if the format read
 * back is NV21 or YV12. Call setTargetSize before openCamera, and openCamera before startPreview.
 * A facing change during preview releases the camera, reopens it and restarts preview on the
 * texture that CameraFacingListener supplies. Failures go to the event listener as short string
 * tags.
 */
package chat.meme.videosdk.video;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.quavatro.meelivevideo.VideoEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像头
 */
public class CameraSource {
    /**
     * Null until openCamera succeeds and again after releaseCamera; while it is non-null,
     * openCamera returns true without reconfiguring anything.
     */
    private Camera camera;

    private final static String TAG = "CameraSource";
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Set only by setTargetSize; openCamera refuses to run while either value is zero or negative.
     */
    private int targetWidth;
    private int targetHeight;

    /**
     * Remembered so that the reopen paths in setCameraFacing and reopenCamera use the same size
     * strategy as the last openCamera call.
     */
    private boolean exactPreviewSize = false;
    /**
     * Dimensions of the size actually chosen, which also decide how large the preview callback
     * buffers are.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Read back from the camera after setParameters; it decides whether openCamera reports
     * success.
     */
    private int actualPreviewFormat;

    /**
     * Set before camera.startPreview is called; stopPreview does nothing unless it is true.
     */
    private boolean previewing;
    /**
     * Static, so every instance shares one format choice made by the first openCamera; later
     * opens, even of another camera, reuse selectedPreviewFormat without checking the list again.
     */
    private static boolean needFormatSelection = true;
    private static int selectedPreviewFormat;

    /**
     * Guards previousCallbackBuffer and the reset of lastErrorCode inside the preview callback.
     */
    private final Object lock = new Object();
    /**
     * Three buffers, created once and then kept across preview restarts; each holds previewWidth *
     * previewHeight * 3 / 2 bytes as measured at first allocation.
     */
    private byte[][] callbackBuffers;
    /**
     * The buffer of the most recently delivered frame, held back from the camera until the next
     * frame arrives.
     */
    private byte[] previousCallbackBuffer;

    /**
     * When false, startPreview installs no frame callback and frames go only to the texture.
     */
    private boolean useCallbackBuffers = false;
    private VideoEvent.EventListener eventListener;

    private CameraFacingListener facingListener;
    /**
     * Zero means no error; set by the camera error callback and cleared when the camera opens and
     * on every delivered preview frame.
     */
    private int lastErrorCode = 0;

    private static boolean containsInt(List<Integer> vals, int v) {
        for (Integer val : vals) {
            if (val == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names only the four YUV layouts listed here; any other format is logged by its numeric
     * value.
     */
    public static void logImageFormat(int fmt) {
        String fmtStr;
        switch (fmt) {
            case ImageFormat.NV16:
                fmtStr = "YCbCr_422_SP, NV16";
                break;

            case ImageFormat.NV21:
                fmtStr = "YCbCr_420_SP, NV21";
                break;

            case ImageFormat.YUY2:
                fmtStr = "YCbCr_422_I, YUY2";
                break;

            case ImageFormat.YV12:
                fmtStr = "YCbCr_420_P, YV12";
                break;
            default:
                fmtStr = "unknown image format " + fmt;
                break;
        }
        Log.i(TAG, fmtStr);
    }

    /**
     * Keeps sizes whose width/height ratio lies within 0.1 of targetHeight/targetWidth and takes
     * the one whose height is nearest targetHeight. If none pass, it takes the nearest height
     * among all sizes. Example: a 720x1280 target gives a ratio of about 1.778; 1920x1080 (diff
     * 200) beats 1280x720 (diff 560). The strict < keeps the earliest of tied sizes. An empty list
     * returns null.
     */
    private static Camera.Size chooseSizeByAspect(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        Camera.Size cSize = null;

        double minDiff = Double.MAX_VALUE;
        // The aspect ratio for final adjusted image size is from input.
        double targetRatio = (double) targetHeight / (double) targetWidth;
        for (Camera.Size s : sizes) {
            // Sizes whose aspect ratio is off by more than 0.1 are skipped entirely, not just
            // ranked lower.
            if (Math.abs((double) s.width / (double) s.height - targetRatio) > 0.1) {
                continue;
            }

            double currentDiff = Math.abs(s.height - targetHeight);
            if (currentDiff < minDiff) {
                cSize = s;
                minDiff = currentDiff;
            }
        }

        // Reached when no size matched the aspect ratio; this pass ranks every size by height
        // alone.
        if (cSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size s : sizes) {
                double currentDiff = Math.abs(s.height - targetHeight);
                if (currentDiff < minDiff) {
                    cSize = s;
                    minDiff = currentDiff;
                }
            }
        }

        return cSize;
    }

    /**
     * If the requested mode is missing, the first supported mode is set instead; nothing changes
     * when either argument is null or the supported list is null or empty.
     */
    private void setFocusModeIfSupported(Camera.Parameters parameters, String focusMode) {
        if (focusMode == null || parameters == null) {
            return;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes == null) {
            return;
        }
        boolean isSupported = false;
        for (String mode : focusModes) {
            if (mode.equals(focusMode)) {
                isSupported = true;
                break;
            }
        }
        if (isSupported) {
            parameters.setFocusMode(focusMode);
        } else if (focusModes.size() > 0) {
            parameters.setFocusMode(focusModes.get(0));
        }
    }

    /**
     * Assumes sizes is sorted ascending by SizeComparator, so the first entry that covers both
     * target dimensions is the narrowest one that fits. If none fits, it takes the last (widest)
     * entry. Example: from 640x480, 1280x720, 1920x1080 a 1000x700 target gets 1280x720, and a
     * 4000x3000 target gets 1920x1080. An empty list makes sizes.get(-1) throw.
     */
    private static Camera.Size chooseSizeAtLeast(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        int pos = -1;
        Camera.Size cSize = null;
        int len = sizes.size();
        for (int i = 0; i < len; ++i) {
            Camera.Size s = sizes.get(i);
            if (s.height >= targetHeight && s.width >= targetWidth) {
                pos = i;
                break;
            }
        }

        if (-1 != pos) {
            cSize = sizes.get(pos);
        } else {
            cSize = sizes.get(len - 1);
        }

        return cSize;
    }

    /**
     * Orders sizes ascending by width, then by height when widths are equal.
     */
    private class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            int result = 0;
            if (size1.width == size2.width) {
                if (size1.height > size2.height) {
                    result = 1;
                } else if (size1.height == size2.height) {
                    result = 0;
                } else {
                    result = -1;
                }
            } else if (size1.width > size2.width) {
                result = 1;
            } else {
                result = -1;
            }
            return result;
        }
    }

    /**
     * Polls getNumberOfCameras up to 51 times with no delay until it reports a camera. It then
     * returns the first id whose CameraInfo.facing matches, or -1 if there is none.
     */
    private int findCameraId(int facing) {
        int cameraId = -1;
        // Search for the camera with the requested facing
        int numberOfCameras = 0;
        int tryCount = 0;
        do {
            tryCount++;
            numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras > 0) {
                break;
            }
        } while (tryCount <= 50);

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }

        Log.i(TAG, "camera id: " + cameraId + " of facing: " + facing);

        return cameraId;
    }

    /**
     * Looks up the id again on each call; nothing is cached, so the result follows any facing
     * change.
     */
    private int findCurrentCameraId() {
        return findCameraId(cameraFacing);
    }

    /**
     * Falls back to YV12 even when YV12 is not in the list; openCamera only finds out by reading
     * the format back after setParameters.
     */
    private static void chooseFormat(List<Integer> formats) {
        if (containsInt(formats, ImageFormat.NV21)) {
            selectedPreviewFormat = ImageFormat.NV21;
        } else {
            selectedPreviewFormat = ImageFormat.YV12;
        }
    }

    /**
     * Called in the order onCameraFacingChanged, releaseTexture, getTexture, and the returned
     * texture is then passed to startPreview.
     */
    interface CameraFacingListener {
        void onCameraFacingChanged();

        void releaseTexture();

        SurfaceTexture getTexture();
    }

    /**
     * Requires an open camera, because camera is dereferenced without a check. It returns true at
     * once if preview is already running. It returns false, with previewing still false, when the
     * texture cannot be attached.
     */
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        if (previewing) {
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera startPreview", ("running " + previewing), null);
            }
            return true;
        }

        if (useCallbackBuffers) {
            int previewBufferCount = 3;

            if (this.callbackBuffers == null) {
                Log.e(TAG, "allocate preview callback buffer");
                // 3/2 bytes per pixel fits the 12-bit 4:2:0 layouts NV21 and YV12; for example,
                // 640x480 gives 460800 bytes per buffer.
                this.callbackBuffers = new byte[previewBufferCount][previewWidth * previewHeight * 3 / 2];
            }

            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    synchronized (lock) {
                        lastErrorCode = 0;
                        if (previousCallbackBuffer != null) {
                            // Gives the previous frame's buffer back only when a new frame
                            // arrives, so one buffer stays out while the camera fills the others;
                            // without this the queue would run dry after three frames.
                            CameraSource.this.camera.addCallbackBuffer(previousCallbackBuffer);
                        }
                        previousCallbackBuffer = bytes;
                    }
                }
            });

            // The buffers are queued after the callback is installed and before preview starts, so
            // the first frames have somewhere to go.
            for (int i = 0; i < previewBufferCount; ++i) {
                camera.addCallbackBuffer(this.callbackBuffers[i]);
            }
        }

        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception ex) {
            Log.w(TAG, "setPreviewTexture " + Log.getStackTraceString(ex));
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera setPreviewTexture", ("" ), ex );
            }
            return false;
        }

        previewing = true;
        camera.startPreview();
        return true;
    }

    public void release() {
        releaseCamera();
    }

    /**
     * Each teardown step has its own try, so a failure in one (for example, stopping face
     * detection that never started) does not skip the rest or leave previewing set.
     */
    public void stopPreview() {
        if (previewing) {
            try {
                camera.stopFaceDetection();
            } catch (Exception e) {
                e.printStackTrace();
            }

            camera.setPreviewCallback(null);
           try {
                camera.setPreviewTexture(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = false;
        }
    }

    public void switchCamera() {
        if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            this.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            this.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * Reports an error only while a camera is open and the last error callback has not been
     * cleared by a later frame or open.
     */
    public boolean hasError() {
        if (camera != null) {
            if (lastErrorCode != 0) {
                return true;
            }
        }

        return false;
    }

    public int getCameraFacing() {
        return this.cameraFacing;
    }

    /**
     * Returns the mounting orientation in degrees from CameraInfo of the current facing, or 0 when
     * no camera matches it.
     */
    public int getCameraOrientation() {
        int cameraId = findCurrentCameraId();
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public int getPreviewHeight() {
        return this.previewHeight;
    }

    public int getPreviewWidth() {
        return this.previewWidth;
    }

    public boolean isBackCamera() {
        return this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public boolean isPreviewing() {
        return this.previewing;
    }

    /**
     * Opens the camera for cameraFacing, then builds one Parameters object with size, format,
     * frame rate, recording hint and focus, and applies it in a single setParameters call.
     * Failures before the camera opens return false; failures while applying parameters are
     * reported and the method carries on. A camera that is already open skips everything,
     * including storing the new exactPreviewSize.
     */
    public boolean openCamera(boolean exactPreviewSize) {
        if (this.camera != null) {
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera not null", "", null );
            }
            return true;
        }
        this.exactPreviewSize = exactPreviewSize;

        if (this.targetWidth <= 0 || this.targetHeight <= 0) {
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera params is zero", (targetWidth + "*" + targetHeight ), null);
            }
            return false;
        }

        try {
            int cameraId = findCurrentCameraId();
            if (cameraId < 0) {
                if (eventListener != null) {
                    eventListener.onCameraEvent("Pcamera id facing is zero", ("" + cameraId), null);
                }
                return false;
            }

            // Cleared before opening so that an error from an earlier camera does not make
            // hasError true for the new one.
            lastErrorCode = 0;
            this.camera = Camera.open(cameraId);

            if (this.camera == null) {
                if (eventListener != null) {
                    eventListener.onCameraEvent("Pcamera open fail", "mCamera is null" , null);
                }
                return false;
            }

            this.camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    lastErrorCode = error;
                    if (eventListener != null) {
                        eventListener.onCameraEvent("Pcamera onError", ("" + error), null);
                    }
                }
            });

        } catch (RuntimeException e) {
            // Camera.open throws RuntimeException when the camera is in use or unavailable; camera
            // then stays null.
            Log.e(TAG, "Open camera failed: " + e.getMessage());
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera exception ", "" , e);
            }
            return false;
        }

        Camera.Parameters params = this.camera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // The sort is required by chooseSizeAtLeast, which takes the first size large enough in
        // list order.
        Collections.sort(sizes, new SizeComparator());

        Camera.Size chosenSize;
        if (!exactPreviewSize) {
            chosenSize = chooseSizeAtLeast(sizes, this.targetWidth, this.targetHeight);
        } else {
            chosenSize = chooseSizeByAspect(sizes, this.targetWidth, this.targetHeight);
        }
        if (chosenSize != null) {
            Log.i(TAG, "chosenSize.width: " + chosenSize.width + " chosenSize.height: " + chosenSize.height);
        }
        params.setPreviewSize(chosenSize.width, chosenSize.height);
        this.previewWidth = chosenSize.width;
        this.previewHeight = chosenSize.height;

        if (needFormatSelection) {
            List<Integer> formats = params.getSupportedPreviewFormats();

            Log.i(TAG, "supported preview format:");
            for (Integer fmt : formats) {
                logImageFormat(fmt);
            }

            chooseFormat(formats);

            needFormatSelection = false;
        }

        // Only the Parameters object changes here; the camera accepts or rejects the format at
        // setParameters, and the read-back after it shows the result.
        try {
            params.setPreviewFormat(selectedPreviewFormat);
        } catch (Exception ex){
            ex.printStackTrace();
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera setPreviewFormat", "", ex );
            }
        }

        // Takes the first fixed range of 24, 25 or 30 fps in the camera's list order, not the
        // highest one. Values are in thousandths of a frame per second, so 30000 means 30 fps.
        int[] requestRange = null;
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        for (int[] r : ranges) {
            Log.e(TAG, "Supported range: " + r[0] + " - " + r[1]);
            if ((r[0] == 24 * 1000 && r[1] == 24 * 1000)
                    || (r[0] == 25 * 1000 && r[1] == 25 * 1000)
                    || (r[0] == 30 * 1000 && r[1] == 30 * 1000)) {
                if (requestRange == null) {
                    requestRange = r;
                }
            }
        }

        // With no fixed range available, the first of 24, 25 or 30 in the deprecated frame-rate
        // list is used; if none is listed, the camera default stays.
        if (requestRange == null) {
            List<Integer> frameRates = params.getSupportedPreviewFrameRates();
            for (Integer fps : frameRates) {
                Log.e(TAG, "Supported fps: " + fps);
                if (fps == 24 || fps == 25 || fps == 30) {
                    params.setPreviewFrameRate(fps);
                    break;
                }
            }
        } else {
            params.setPreviewFpsRange(requestRange[0], requestRange[1]);
        }

        params.setRecordingHint(true);

        setFocusModeIfSupported(params, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        try {
            camera.setParameters(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (eventListener != null) {
                eventListener.onCameraEvent("Pcamera setParameters", "", ex );
            }
        }

        // The camera stays open even when this returns false, so callers must still release it.
        this.actualPreviewFormat = camera.getParameters().getPreviewFormat();
        boolean openSuccess = this.actualPreviewFormat == ImageFormat.YV12 || this.actualPreviewFormat == ImageFormat.NV21;
        if (eventListener != null && !openSuccess) {
            eventListener.onCameraEvent("Pcamera open result is fail " , ("" + this.actualPreviewFormat), null );
        }
        return openSuccess;
    }

    /**
     * Stops preview first so that the callbacks and texture are detached before the camera is
     * released.
     */
    public void releaseCamera() {
        this.stopPreview();

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Values other than front and back, or the current facing, are ignored. While preview runs, it
     * releases the camera, switches, reopens and restarts preview through facingListener; the
     * openCamera result is not checked. Otherwise only the field changes, and an open but idle
     * camera keeps its old facing until released and reopened.
     */
    public void setCameraFacing(int facing) {
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK || facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (this.cameraFacing != facing) {
                if (this.previewing) {
                    releaseCamera();

                    cameraFacing = facing;
                    openCamera(exactPreviewSize);
                    if (facingListener != null) {
                        facingListener.onCameraFacingChanged();
                        facingListener.releaseTexture();
                        this.startPreview(facingListener.getTexture());
                   }

                } else {
                    this.cameraFacing = facing;
                }
            }
        }
    }

    public void setFacingListener(CameraFacingListener l) {
        this.facingListener = l;
    }

    public void setEventListener(VideoEvent.EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Only read by openCamera, so a new size has no effect on a camera that is already open.
     */
    public void setTargetSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }

    /**
     * openCamera returns early if the camera is still open, and startPreview returns early if
     * preview is still running, so this only reconfigures after releaseCamera.
     */
    public void reopenCamera() {
        openCamera(exactPreviewSize);
        if (facingListener != null) {
            facingListener.onCameraFacingChanged();
            facingListener.releaseTexture();
            this.startPreview(facingListener.getTexture());
        }
    }
}
