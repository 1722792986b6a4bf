package com.quavatro.glrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavatro.glrender.util.BitmapUtil;
import com.quavatro.glrender.util.OpenGlUtils;
import com.quavatro.meelivevideo.CameraShader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native video engine's preview renderer (camera frames drawn with face effects:
 * a renderer, not rebuilt). It creates the camera's SurfaceTexture and tells the listener when it
 * is ready, latches each camera frame, clears the view, and on request reads the view back as a
 * picture; it draws no camera image and runs no face engine.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

    public interface RenderListener {
        /** The camera's preview texture exists; the camera can be attached to it. */
        void onReady(SurfaceTexture surface);
    }

    public interface OnPicTakeListener {
        void onTakeBitmap(Bitmap bitmap);
    }

    private final CameraShader preview;
    private RenderListener renderListener;
    private OnPicTakeListener picTakeListener;
    private SurfaceTexture texture;
    private volatile boolean takePicture;
    private int pictureWidth;
    private int pictureHeight;

    public GLRenderer(Context context, boolean isNv21) {
        preview = new CameraShader(isNv21);
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setOnPicTakeListener(OnPicTakeListener picTakeListener) {
        this.picTakeListener = picTakeListener;
    }

    public void adjustImageRotation(int degrees) {
        preview.rotation = degrees;
    }

    /** The face engine is not part of this stand-in. */
    public void initCvFaceEngine(Context context) {
    }

    public void setPreviewSize(int width, int height) {
        preview.previewWidth = width;
        preview.previewHeight = height;
    }

    /** Reads the next drawn frame (width x height) back and hands it to the OnPicTakeListener. */
    public void setTakePicture(boolean takePicture, int width, int height) {
        this.pictureWidth = width;
        this.pictureHeight = height;
        this.takePicture = takePicture;
    }

    public CameraShader getPreview() {
        return preview;
    }

    public SurfaceTexture getTexture() {
        return texture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (texture != null) {
            texture.release();
        }
        texture = new SurfaceTexture(OpenGlUtils.genTexture());
        if (renderListener != null) {
            renderListener.onReady(texture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        preview.renderWidth = width;
        preview.renderHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (texture != null) {
            try {
                texture.updateTexImage();
            } catch (RuntimeException ignored) {
                // no frame queued yet
            }
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (takePicture) {
            takePicture = false;
            Bitmap bitmap = BitmapUtil.createBitmapFromGLSurface(0, 0, pictureWidth, pictureHeight, gl);
            if (picTakeListener != null) {
                picTakeListener.onTakeBitmap(bitmap);
            }
        }
    }
}
