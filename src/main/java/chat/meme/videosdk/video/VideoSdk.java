/*
 * Defines the common interface of the live video pushers and picks the implementation by SDK id: 0
 * builds VideoManagerSdk, 1 builds AgoraVideoPusher, and the three-argument overload builds
 * VideoSdkInkeV2 for id 0 when cdnRestart is true. Subclasses must supply surface, push, camera
 * and face parameter handling; the camera and drawing hooks here do nothing or return a fixed
 * value unless overridden.
 */
package chat.meme.videosdk.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.util.Map;

public abstract class VideoSdk {
    public static final int SDK_ID_INKE = 0;
    public static final int SDK_ID_AGORA = 1;

    /**
     * Any other id returns null, so callers must check the result. Both implementations get the
     * application context, never the caller's own.
     */
    public static VideoSdk create(int sdkId, Context context) {
        switch (sdkId) {
            case SDK_ID_INKE:
                return new VideoManagerSdk(context.getApplicationContext());
            case SDK_ID_AGORA:
                return new AgoraVideoPusher(context.getApplicationContext(), true);
            default:
                return null;
        }
    }

    public static VideoSdk create(int sdkId, Context context, boolean cdnRestart) {
        // Only id 0 with cdnRestart true differs, and this branch passes the context as given
        // rather than its application context.
        if (sdkId == SDK_ID_INKE && cdnRestart) {
            return new VideoSdkInkeV2(context);
        }
        return create(sdkId, context);
    }

    public abstract void setSurfaceContainer(ViewGroup container);

    public abstract void startPush(String streamId, boolean hasVideo);

    public abstract void stopPush();

    public abstract void destroy();

    public abstract void switchCamera();

    public abstract int getCameraFacing();

    public abstract void setCameraFacing(int texId);

    public abstract void setMirror(boolean isMirror);

    public abstract void setFaceUBaseParams(String paramV3, String paramTea);

    public abstract GLSurfaceView getGlSurfaceView();

    public interface VideoEventListener {
        void onVideoEvent(int eventId);

        void onCameraReInitEvent();

        void onCameraEvent(String eventName, String stringValue, Exception exception);

        void onComplexEvent(Map<String, String> stats, Map<String, String> config, boolean isPlaying);

        void onCameraPrepared();

        boolean isNetConnect();
    }

    /**
     * Null until setVideoEventListener is called; subclasses read it directly.
     */
    protected VideoEventListener videoEventListener;

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }


    /**
     * 相机是否处于开启了，true为开启
     */
    @SuppressWarnings("unused")
    public boolean checkCameraIsLock() {
        // The base class always answers false.
        return false;
    }

    /**
     * 播放提示音
     *
     * @param path 提示音的路径
     */
    public void playSoundEffect(String path) {

    }

    /**
     * 设置视频源的大小
     *
     * @param width  图像宽度
     * @param height 图像高度
     */
    @SuppressWarnings("unused")
    public void setInputTexSize(int width, int height) {

    }

    /**
     * 设置输出的图像大小
     *
     * @param width  图像宽度
     * @param height 图像高度
     */
    @SuppressWarnings("unused")
    public void setOutputTexSize(int width, int height) {

    }

    static {
        // Runs once when the class is first initialised, before any create call returns; if
        // libcurl cannot be loaded, UnsatisfiedLinkError is thrown at that point.
        System.loadLibrary("curl");
    }

    /**
     * 关闭或开启黑屏
     *
     * @param drawBlackScreen 是否关闭
     */
    @SuppressWarnings({"EmptyMethod", "unused"})
    public void drawBlackScreen(boolean drawBlackScreen) {

    }

    /**
     * 填充指定颜色
     *
     * @param drawBlackScreen 是否关闭
     * @param r               颜色的 r 值
     * @param g               颜色的 g 值
     * @param b               颜色的 b 值
     */
    @SuppressWarnings({"EmptyMethod", "unused"})
    public void drawColor(boolean drawBlackScreen, float r, float g, float b) {

    }

    /**
     * 暂停摄像头采集
     */
    public void stopCamera() {
    }

    /**
     * 继续摄像头采集
     */
    public void startCamera() {

    }
}
