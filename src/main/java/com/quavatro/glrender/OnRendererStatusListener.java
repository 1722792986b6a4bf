package com.quavatro.glrender;

import javax.microedition.khronos.opengles.GL10;

/**
 * Part of the native video engine's GL renderer (a renderer, not rebuilt): what Camera1Renderer
 * reports to its owner about the surface, the camera and each drawn frame.
 */
public interface OnRendererStatusListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    /** Processes a camera frame; returns the texture to show. */
    int onDrawFrame(byte[] data, int textureId, int width, int height, float[] texMatrix,
                    float[] mvpMatrix, long timestamp);

    /** Called on the GL thread after a frame was drawn, while it can still be read back. */
    void onAfterDraw(GL10 gl);

    void onCameraChanged(int cameraId, int orientation);

    void onCameraCloseEvent(String event, String message, Exception exception);

    void onCameraCloseOk();

    void onCameraError(int errorCode);
}
