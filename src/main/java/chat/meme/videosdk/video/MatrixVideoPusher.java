/*
 * Turns each processed camera texture into an Agora external video frame. onTextureProcessed fills
 * the frame with the texture, its EGL context, the input size and the current time. For an
 * unmirrored front camera it also adds a horizontal flip matrix, then hands the frame to
 * onPushVideoFrame, which subclasses override to send it. onConfigCamera makes the camera capture
 * at the input size and preview at the output size.
 */
package chat.meme.videosdk.video;

import android.content.Context;
import android.opengl.Matrix;

import io.agora.rtc.video.AgoraVideoFrame;

import javax.microedition.khronos.egl.EGLContext;

public class MatrixVideoPusher extends CameraVideoSdk {

    /**
     * Identity matrix, used as the last factor of the flip product so the result equals the flip
     * itself.
     */
    private static final float[] UNIQUE_MAT = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public MatrixVideoPusher(Context context, boolean frontEnabled) {
        super(context, frontEnabled);
    }

    @Override
    protected void onConfigCamera(CameraSource cameraSource, CameraRenderer cameraRenderer) {
        super.onConfigCamera(cameraSource, cameraRenderer);
        // Capture uses the input size while the preview uses the output size; the pushed frame
        // below describes the input size.
        cameraSource.setTargetSize(mInputWidth, mInputHeight);
        cameraRenderer.setPreviewSize(mOutputWidth, mOutputHeight);
    }

    @Override
    protected final void onTextureProcessed(int textureId, EGLContext eglContext) {
        super.onTextureProcessed(textureId, eglContext);

        AgoraVideoFrame mVideoFrame = new AgoraVideoFrame();
        mVideoFrame.format = 10;
        mVideoFrame.timeStamp = System.currentTimeMillis();
        // The stride is the input width, so the frame is described at capture size rather than
        // preview size.
        mVideoFrame.stride = mInputWidth;
        mVideoFrame.height = mInputHeight;
        mVideoFrame.syncMode = true;
        mVideoFrame.textureID = textureId;
        mVideoFrame.eglContext11 = eglContext;

        // Front camera without mirroring: flip the texture horizontally around its center
        if (!isMirror() && !isBackCameraFacing()) {
            float[] mat1 = new float[16];
            float[] mat2 = new float[16];
            float[] mat3 = new float[16];
            float[] mat4 = new float[16];
            float[] mat5 = new float[16];
            float[] xFlipMatrix = new float[16];
            Matrix.setIdentityM(mat1, 0);
            Matrix.translateM(mat1, 0, -0.5f, -0.5f, 0.0f);
            Matrix.setIdentityM(mat2, 0);
            Matrix.translateM(mat2, 0, 0.5f, 0.5f, 0.0f);
            Matrix.setIdentityM(mat3, 0);
            Matrix.setRotateM(mat3, 0, 180.0f, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mat4, 0, mat2, 0, mat3, 0);
            Matrix.multiplyMM(mat5, 0, mat4, 0, mat1, 0);
            Matrix.multiplyMM(xFlipMatrix, 0, mat5, 0, UNIQUE_MAT, 0);
            mVideoFrame.transform = xFlipMatrix;
        }

        onPushVideoFrame(mVideoFrame);
    }

    /**
     * The default body does nothing, so this class alone builds frames without sending them.
     */
    protected void onPushVideoFrame(AgoraVideoFrame videoFrame) {

    }

    @Override
    public void playSoundEffect(String effectFilePath) {
        super.playSoundEffect(effectFilePath);
    }

    @Override
    protected boolean isAspectFirst() {
        return true;
    }

}
