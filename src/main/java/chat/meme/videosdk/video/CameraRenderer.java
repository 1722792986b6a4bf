/*
 * Renders camera frames on a GLSurfaceView in two passes. getSurfaceTexture lazily creates the
 * camera texture and wraps it in a SurfaceTexture whose frame notices go to the listener. Each
 * onDrawFrame latches the newest image and draws it, rotated by textureRotation, into an offscreen
 * framebuffer of preview size. The listener may then substitute a processed texture, which is
 * drawn to screen with an aspect-filling viewport, display-dependent rotation and a
 * facing-dependent flip. Nothing is drawn until setFrameSize gives nonzero sizes and
 * setCameraFacing is called. setBlackScreen and setSolidColor replace all of this with a plain
 * clear.
 */
package chat.meme.videosdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import ludoking.chat.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private boolean blackScreen;
    private float clearBlue;
    private float clearGreen;
    private float clearRed;
    private int frameHeight;
    private int frameWidth;
    private GLSurfaceListener listener;
    private Context mContext;
    /**
     * Volatile. onDrawFrame reads it once into a local, so a release during a draw cannot turn it
     * null between the check and the use.
     */
    private volatile SurfaceTexture surfaceTexture;
    private boolean useSolidColor;
    /**
     * The preview size sets both the offscreen framebuffer size and the aspect ratio that
     * updateViewport fills.
     */
    private int previewWidth = 480;
    private int previewHeight = 640;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private ShaderProgram filterShaderProgram = new ShaderProgram();
    private CameraTexture textureProgram = new CameraTexture();
    private FrameFilter fboFilter = null;
    private FrameFilter screenFilter = null;
    /**
     * Zero means not yet created; onDrawFrame creates it on the first full draw.
     */
    private int framebuffer = 0;
    private int fboTexture = 0;
    /**
     * Size the framebuffer texture was last allocated with, compared against the preview size on
     * each draw.
     */
    private int fboWidth = 0;
    private int fboHeight = 0;
    private int textureRotation = 0;
    /**
     * -1 means unset and blocks drawing; 1 and 0 choose the rotation direction and the mirroring
     * in onDrawFrame.
     */
    private int cameraFacing = -1;

    /**
     * Returns width/height as a float, for example getRatio(640, 480) = 1.333.
     */
    private static float getRatio(int width, int height) {
        double ratio = (width * 100.0f) / height;
        return (float) (ratio / 100.0d);
    }

    interface GLSurfaceListener {
        void onFrameAvailable();

        void onPreviewDone();

        int onProcessTexture(int i);

        void onSurfaceChanged(int i, int i2);

        void onSurfaceCreated();
    }

    public CameraRenderer(Context context) {
        this.mContext = context;
    }

    /**
     * Creates one framebuffer and one empty texture of the given size, attaches the texture as the
     * color target and stores both names in fields. Edges are clamped and filtering is linear. An
     * incomplete framebuffer is only logged, and the new framebuffer is left bound.
     */
    private int createFramebuffer(int width, int height) {
        int[] textures = new int[1];
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenTextures(1, textures, 0);
        this.framebuffer = framebuffers[0];
        int i = textures[0];
        this.fboTexture = i;
        GLES20.glBindTexture(3553, i);
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glBindFramebuffer(36160, this.framebuffer);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.fboTexture, 0);
        int status = GLES20.glCheckFramebufferStatus(36160);
        if (status != 36053) {
            Log.e("CameraRenderer", "Failed to create framebuffer!!!");
        }
        return 0;
    }

    public void setBlackScreen(boolean black) {
        this.blackScreen = black;
    }

    public void setSolidColor(boolean useColor, float r, float g, float b) {
        this.useSolidColor = useColor;
        this.clearRed = r;
        this.clearGreen = g;
        this.clearBlue = b;
    }

    public int getDisplayRotation() {
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
            default:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
    }

    /**
     * Fills the surface with the preview's aspect ratio, overflowing and centering in one
     * direction. Ratios are height over width. A 1080x1920 surface (1.78) with a 480x640 preview
     * (1.33) gets width 1920/1.33 = 1440 at x = -180, cropping 180 pixels on each side. A square
     * 1080 surface (1.0) gets height 1440 at y = -180. Equal ratios use the whole surface.
     */
    private void updateViewport() {
        int width = this.surfaceWidth;
        int height = this.surfaceHeight;
        int previewWidth = this.previewWidth;
        int previewHeight = this.previewHeight;
        float surfaceRatio = getRatio(height, width);
        float videoRatio = getRatio(previewHeight, previewWidth);
        int viewportWidth = width;
        int viewportHeight = height;
        int x = 0;
        int y = 0;
        if (surfaceRatio > videoRatio) {
            int margin = (int) (viewportHeight / videoRatio);
            x = (viewportWidth - margin) / 2;
            viewportWidth = margin;
        } else if (surfaceRatio < videoRatio) {
            int margin = (int) (viewportWidth * videoRatio);
            y = (viewportHeight - margin) / 2;
            viewportHeight = margin;
        }
        GLES20.glViewport(x, y, viewportWidth, viewportHeight);
    }

    public void setCameraFacing(int facing) {
        this.cameraFacing = facing;
    }

    public void setTextureRotation(int rotation) {
        this.textureRotation = rotation;
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public int getPreviewHeight() {
        return this.previewHeight;
    }

    public int getPreviewWidth() {
        return this.previewWidth;
    }

    /**
     * Created on the first call and reused until releaseSurfaceTexture. A shader load failure is
     * only printed, and the texture is still created.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (this.surfaceTexture == null) {
            try {
                this.filterShaderProgram.load(R.raw.vshader, R.raw.fshader, this.mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.textureProgram.create();
            SurfaceTexture surfaceTexture = new SurfaceTexture(this.textureProgram.getTextureId());
            this.surfaceTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(this);
        }
        return this.surfaceTexture;
    }

    public void destroy() {
        releaseSurfaceTexture();
    }

    /**
     * Removes this renderer as frame listener before releasing, then nulls the field so the next
     * getSurfaceTexture builds a new one; a second call does nothing.
     */
    public void releaseSurfaceTexture() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
            this.textureProgram.release();
            this.surfaceTexture = null;
        }
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void setGLSurfaceListener(GLSurfaceListener listener) {
        this.listener = listener;
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLSurfaceListener gLSurfaceListener = this.listener;
        if (gLSurfaceListener != null) {
            gLSurfaceListener.onSurfaceCreated();
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        GLSurfaceListener gLSurfaceListener = this.listener;
        if (gLSurfaceListener != null) {
            gLSurfaceListener.onSurfaceChanged(width, height);
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        // A black clear takes priority over the solid color, and both skip the camera path
        // entirely.
        if (this.blackScreen) {
            gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            gl.glClear(16640);
            return;
        }
        if (this.useSolidColor) {
            gl.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, 1.0f);
            gl.glClear(16640);
            return;
        }
        int i = this.frameWidth;
        // Until frame size and facing are set, the draw returns without clearing.
        if (i == 0 || this.frameHeight == 0 || this.cameraFacing == -1) {
            return;
        }
        // Sized at first draw from the preview size; a later preview size change reallocates its
        // texture.
        if (this.framebuffer == 0) {
            createFramebuffer(this.previewWidth, this.previewHeight);
        } else if (this.fboWidth != this.previewWidth || this.fboHeight != this.previewHeight) {
            GLES20.glBindTexture(3553, this.fboTexture);
            GLES20.glTexImage2D(3553, 0, 6408, this.previewWidth, this.previewHeight, 0, 6408, 5121, null);
        }
        // Recorded after either branch, so the next draw reallocates only on a real size change.
        this.fboWidth = this.previewWidth;
        this.fboHeight = this.previewHeight;
        // Filters are built on the first draw that reaches this point and kept afterwards.
        if (this.fboFilter == null) {
            this.fboFilter = new FrameFilter(true);
        }
        if (this.screenFilter == null) {
            this.screenFilter = new FrameFilter(false);
        }
        int rotation = getDisplayRotation();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16640);
        // updateTexImage latches the newest camera image into the texture; glFinish then waits for
        // all queued GL work to complete before the offscreen pass.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
        GLES20.glFinish();
        // The offscreen pass draws at preview size into the framebuffer; binding 0 afterwards
        // sends the screen pass to the surface.
        GLES20.glViewport(0, 0, this.previewWidth, this.previewHeight);
        GLES20.glBindFramebuffer(36160, this.framebuffer);
        this.fboFilter.setRotation(this.textureRotation);
        this.fboFilter.draw(this.textureProgram.getTextureId());
        GLES20.glBindFramebuffer(36160, 0);
        // facing 1 counter-rotates against the display rotation
        int imageRotation;
        // Display rotation 90 gives 90 for facing 1 and 270 otherwise. Rotation 270 with facing 1
        // gives -90, because Java's % keeps the sign.
        if (this.cameraFacing == 1) {
            imageRotation = (-rotation + 180) % 360;
        } else {
            imageRotation = (rotation + 180) % 360;
        }
        int inTextureId = this.fboTexture;
        GLSurfaceListener gLSurfaceListener = this.listener;
        if (gLSurfaceListener != null) {
            // A nonzero return replaces the framebuffer texture for the screen pass; zero keeps
            // it.
            int filterTextureId = gLSurfaceListener.onProcessTexture(inTextureId);
            if (filterTextureId != 0) {
                inTextureId = filterTextureId;
            }
        }
        updateViewport();
        this.screenFilter.setRotation(imageRotation);
        this.screenFilter.setFlip(this.cameraFacing == 0, false);
        this.screenFilter.draw(inTextureId);
        GLSurfaceListener listener = this.listener;
        // Fires after each camera-path draw, never after black or solid clears or skipped draws.
        if (listener != null) {
            listener.onPreviewDone();
        }
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        GLSurfaceListener gLSurfaceListener = this.listener;
        if (gLSurfaceListener != null) {
            gLSurfaceListener.onFrameAvailable();
        }
    }
}
