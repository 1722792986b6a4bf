package com.quavatro.glrender;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native video engine's camera renderer (camera capture drawn through GL: a
 * renderer and a device, not rebuilt). It opens no camera: it reports the surface's life to its
 * listener, clears each frame and hands the drawn frame to onAfterDraw; camera size stays 0.
 */
public class Camera1Renderer implements GLSurfaceView.Renderer {
    private final Activity activity;
    private final GLSurfaceView surfaceView;
    private final OnRendererStatusListener listener;
    private int cameraFacing = 1;

    public Camera1Renderer(Activity activity, GLSurfaceView surfaceView, OnRendererStatusListener listener) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.listener = listener;
    }

    public void onResume() {
        surfaceView.onResume();
        surfaceView.requestRender();
    }

    public void onPause() {
        surfaceView.onPause();
        if (listener != null) {
            listener.onCameraCloseOk();
        }
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == 1 ? 0 : 1;
    }

    public int getCameraWidth() {
        return 0;
    }

    public int getCameraHeight() {
        return 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (listener != null) {
            listener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        if (listener != null) {
            listener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (listener != null) {
            listener.onAfterDraw(gl);
        }
    }
}
