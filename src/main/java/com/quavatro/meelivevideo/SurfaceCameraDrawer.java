/*
 * Renders camera-style YUV frames onto an Android Surface with OpenGL ES 2.0 on one background
 * thread. init starts that thread. The thread builds the EGL context, shaders and plane textures,
 * then hands a SurfaceTexture to the DrawerListener. After that it calls Draw about every 40 ms.
 * Callers feed frames through the update*Buffer methods. Each of these queues one texture upload
 * that the next Draw runs inside the GL context. The thread also reacts to several flags: a
 * pending surface swap, the stop/clearOldFrames pauses, and the rotation set by
 * adjustImageRotation. release waits for the thread to leave its loop and only then frees the EGL
 * objects.
 */
package com.quavatro.meelivevideo;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.quavatro.glrender.util.OpenGlUtils;
import com.quavatro.glrender.util.ShaderUtil;
import com.serenegiant.glutils.EGLBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文 件 名: SurfaceCameraDrawer
 */
public class SurfaceCameraDrawer {
    private static final String TAG = "Preview";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_TIME = false;
    /**
     * mSurface is the surface currently bound to renderSurface; mNewSurface is the requested one,
     * and Draw rebuilds the EGL surface whenever the two differ.
     */
    private Surface mSurface;
    private Surface mNewSurface;
    /**
     * Created once on the draw thread and reused by every later innerInit, so textures and the
     * program live in one EGL context until release.
     */
    private EGLBase eglBase;
    private EGLBase.IEglSurface renderSurface;
    private int mTextureHandle;
    private int mVertexHandle;
    private int mProgramId;
    private SurfaceTexture mSurfaceTexture;
    private FloatBuffer mTextureBuffer;
    private FloatBuffer mVertexBuffer;
    private DrawerListener mListener;
    /**
     * Zero-filled buffer of width*height*4 bytes, used as the initial luma (or RGBA) data; its
     * null state also forces setPreviewSize to rebuild the textures.
     */
    protected ByteBuffer mGLRgbBuffer;
    private int mPreviewWidth;
    private int mPreviewHeight;
    public SurfaceCameraDrawer() {
    }

    private long mStartTime;

    public int getProgramId() {
        return mProgramId;
    }

    public int getTextureId() {
        return mTextureId;
    }

    public int getExternalTextureId() {
        return mExternalTextureId;
    }

    /**
     * I420 请使用如下shader
     */
    private final String mVertexShader="" +
            "attribute vec4 position;\n" +
            "attribute vec2 inputTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main(){\n" +
            "gl_Position = position;\n" +
            "textureCoordinate = inputTexture;\n" +
            "}\n";
    /**
     * Chosen in innerInit from isRenderI420Buffer, so the program matches the plane layout that
     * the update methods upload.
     */
    private String mFragmentShader;
    /**
     * Converts with chroma centred on 0.5. With Y=0.5, U=0.5 and V=0.75, z is 0.25, so r = 0.5 +
     * 1.4075*0.25 ≈ 0.85, g ≈ 0.32 and b = 0.5.
     */
    private final String mI420FragmentShader="" +
            "varying lowp vec2 textureCoordinate;\n" +
            "uniform sampler2D SamplerY;\n" +
            "uniform sampler2D SamplerU;\n" +
            "uniform sampler2D SamplerV;\n" +
            "void main(void)\n" +
            "{\n" +
            "mediump vec3 yuv;\n" +
            "lowp vec3 rgb;\n" +
            "yuv.x = texture2D(SamplerY, textureCoordinate).r;\n" +
            "yuv.y = texture2D(SamplerU, textureCoordinate).r - 0.5;\n" +
            "yuv.z = texture2D(SamplerV, textureCoordinate).r - 0.5;\n" +

            "highp float  r = yuv.x + 1.4075 * yuv.z;\n" +
            "highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n" +
            "highp float  b = yuv.x + 1.7790 * yuv.y;\n" +

            "gl_FragColor = vec4(r,g,b, 1.0);\n" +
            "}\n";

    /**
     * NV21 请使用如下shader
     */
    private final String mNV21FragmentShader="" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D SamplerY;\n" +
            "uniform sampler2D SamplerU;\n" +
            "void main(void)\n" +
            "{\n" +
            "mediump vec3 yuv;\n" +
            "lowp vec3 rgb;\n" +
            "yuv.x = texture2D(SamplerY, textureCoordinate).r;\n" +
            "yuv.y = texture2D(SamplerU, textureCoordinate).a - 0.5;\n" +
            "yuv.z = texture2D(SamplerU, textureCoordinate).r - 0.5;\n" +
            "highp float  r = yuv.x + 1.4075 * yuv.z;\n" +
            "highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n" +
            "highp float  b = yuv.x + 1.7790 * yuv.y;\n" +
            "gl_FragColor = vec4(r,g,b, 1.0);\n" +
            "}\n";
    /**
     * mTextureId is used only when YUV rendering is off; the Y, U and V ids start at -1 and are
     * passed back into the loaders so they can reuse existing textures.
     */
    private int mTextureId = -1;
    private int mTextureYId = -1;
    private int mTextureUId = -1;
    /**
     * for I420
     */
    private int mTextureVId = -1;
    /**
     * Sampler locations looked up in innerInit; SamplerV is absent from the NV21 program, and Draw
     * binds it only for I420.
     */
    private int mYUniformId = 0;
    private int mUUniformId = 0;

    private static boolean mIsShowBeautyFace =true ;


    /**
     * Both queues are guarded by synchronizing on the queue itself; mRunOnDraw is drained by Draw
     * on the GL thread after makeCurrent.
     */
    protected final Queue<Runnable> mRunOnDraw = new LinkedList<>();
    protected final Queue<Runnable> mRunOnDrawEnd = new LinkedList<>();
    private int mVUniformId = 0;
    private int mExternalTextureId = -1;
    private final Object drawSyncObj= new Object();
	private boolean isRenderYuvBuffer=true;
	private boolean isRenderI420Buffer=true;



    /**
     * isDrawRuning keeps the draw loop alive, and drawThreadIsRuning stays true until the loop has
     * exited; release and finalize spin on the second before freeing EGL.
     */
    private volatile boolean isDrawRuning=false;
    private volatile boolean drawThreadIsRuning=false;

    /**
     * isDrawThreadHang makes the loop block on drawSyncObj until init clears it; isUpdataStop
     * makes Draw return at once until the next update call.
     */
    private boolean isDrawThreadHang=false;
    private boolean isUpdataStop=false;


    /**
     * A single thread, so the draw loop and any later init task run strictly one after another.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor ();




    /**
     * Must run on the draw thread, because the GL context made current here is bound to that
     * thread and every later Draw relies on it.
     */
    private void innerInit(Surface surface, int previewWidth, int previewHeight ) {
        if (eglBase == null) {
            eglBase = EGLBase.createFrom ( 2,null,false,0,false );
        }

        // A null surface keeps the previous EGL surface, but on the first call renderSurface must
        // be created here or makeCurrent below fails.
        if(surface!=null){
            if(renderSurface!=null) {
                renderSurface.release();
            }
            renderSurface = eglBase.createFromSurface(surface);
        }

        // Sized from one rotation table. All four tables hold 12 floats, so any of them fits. The
        // coordinates start as rotation 0 until adjustImageRotation sets another rotation.
        mTextureBuffer = ByteBuffer.allocateDirect (4 * mTexturePoints270.length).order (ByteOrder.nativeOrder ()).asFloatBuffer ();
        mTextureBuffer.put (mTexturePoints0);
        mTextureBuffer.position (0);

        // Holds the 12 floats of mVertexPoints, read two at a time as clip-space positions.
        mVertexBuffer = ByteBuffer.allocateDirect (4 * mVertexPoints.length).order (ByteOrder.nativeOrder ()).asFloatBuffer ();


        mVertexBuffer.put (mVertexPoints);
        mVertexBuffer.position (0);


        // The NV21 program samples a single chroma texture and takes V from its red channel and U
        // from its alpha channel; the I420 program samples three single-channel planes.
        if(isRenderI420Buffer){
            mFragmentShader= mI420FragmentShader;
        }else{
            mFragmentShader= mNV21FragmentShader;
        }
        ///运行在子线程数据处理
        {
            //需要在gl上下文初始化
            renderSurface.makeCurrent();
            // The program, uniforms and textures below are created in the context that
            // renderSurface.makeCurrent just bound.
            mProgramId = ShaderUtil.createProgram (mVertexShader, mFragmentShader);
            mTextureHandle = GLES20.glGetAttribLocation (mProgramId,
                    "inputTexture");
            mVertexHandle = GLES20.glGetAttribLocation (mProgramId, "position");

            mYUniformId = GLES20.glGetUniformLocation (mProgramId,
                    "SamplerY");
            mUUniformId = GLES20.glGetUniformLocation (mProgramId,
                    "SamplerU");
            mVUniformId = GLES20.glGetUniformLocation (mProgramId,
                    "SamplerV");


            // Clearing the buffer and ids makes setPreviewSize rebuild every plane texture in this
            // context, even when the size is unchanged.
            mGLRgbBuffer = null;
            mTextureId = mTextureYId = mTextureUId = mTextureVId = -1;
            setPreviewSize (mPreviewWidth, mPreviewHeight);

            // A SurfaceTexture is built only on the first init; later calls make a new external
            // texture id but keep the original SurfaceTexture.
            mExternalTextureId = OpenGlUtils.genTexture ();
            if (mSurfaceTexture == null)
                mSurfaceTexture = new SurfaceTexture (mExternalTextureId);
        }

        // mListener must be set before init, since it is called without a null check.
        mListener.onReady ( mSurfaceTexture );
    }

    private static final int COORDS_PER_VERTEX=2;
    private static final int VERTEX_STRIDE=COORDS_PER_VERTEX * 4;
    /**
     * Runs and removes every queued task while holding the queue lock, so producers block until
     * the batch finishes.
     */
    private void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Needs an array-backed buffer in NV21 layout: width*height luma bytes, then width*height/2
     * interleaved VU bytes. A new frame is dropped while an upload is still pending, which keeps
     * at most one frame queued.
     */
    public void updateNV21Buffer(final ByteBuffer data, final int width, final int height){
			isUpdataStop=false;
        if (mRunOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
										//GL线程数据处理
                    if(width*height+width*height/2<=data.array().length){
                        // For 640x480 the check above needs 460800 bytes; the 153600 chroma bytes
                        // starting at offset 307200 become a 320x240 two-channel texture.
                        ByteBuffer ubuffer=ByteBuffer.allocate(width*height/2);
                        System.arraycopy( data.array(), width*height, ubuffer.array(), 0, width*height/2);
                        mTextureYId = OpenGlUtils.loadYUVTexture (data, width, height, mTextureYId);
                        mTextureUId = OpenGlUtils.loadUVTexture(ubuffer, width/2, height/2, mTextureUId);
                    }
                }
            });
        }
    }

    /**
     * YV12 stores the V plane before U, so the copies below swap the offsets relative to I420. The
     * buffer must hold at least width*height*3/2 bytes.
     */
    public void updateYV12Buffer(final ByteBuffer data, final int width, final int height){
			isUpdataStop=false;
        if (mRunOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    ByteBuffer ubuffer=ByteBuffer.allocate(width*height/4);
                    ByteBuffer vbuffer=ByteBuffer.allocate(width*height/4);

                    // For 640x480, V is read from offset 307200 and U from offset 384000, each
                    // 76800 bytes.
                    System.arraycopy( data.array(), width*height, vbuffer.array(), 0, width*height/4);
                    System.arraycopy( data.array(), width*height*5/4, ubuffer.array(), 0, width*height/4);

                    mTextureYId = OpenGlUtils.loadYUVTexture (data, width, height, mTextureYId);
                    mTextureUId = OpenGlUtils.loadYUVTexture(ubuffer, width/2, height/2, mTextureUId);
                    mTextureVId = OpenGlUtils.loadYUVTexture(vbuffer, width/2, height/2, mTextureVId);
                }
            });
        }
    }
    /**
     * I420 order is the full Y plane, then U and V at quarter size. Uploads run on the GL thread
     * at the next Draw, and a frame is dropped while another is still queued.
     */
    public void updateI420Buffer(final ByteBuffer data, final int width, final int height){
      isUpdataStop=false;
      if (mRunOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    ByteBuffer ubuffer=ByteBuffer.allocate(width*height/4);
                    ByteBuffer vbuffer=ByteBuffer.allocate(width*height/4);

                    // For 640x480, U is read from offset 307200 and V from offset 384000, each
                    // 76800 bytes (320x240).
                    System.arraycopy( data.array(), width*height, ubuffer.array(), 0, width*height/4);
                    System.arraycopy( data.array(), width*height*5/4, vbuffer.array(), 0, width*height/4);

                    mTextureYId = OpenGlUtils.loadYUVTexture (data, width, height, mTextureYId);
                    mTextureUId = OpenGlUtils.loadYUVTexture(ubuffer, width/2, height/2, mTextureUId);
                    mTextureVId = OpenGlUtils.loadYUVTexture(vbuffer, width/2, height/2, mTextureVId);
                }
            });
        }
    }

    /**
     * Runs only inside the GL context and rebuilds textures only when the size changes or
     * mGLRgbBuffer is null.
     */
    private void setPreviewSize(int w, int h) {
        if (mGLRgbBuffer == null || mPreviewWidth != w || mPreviewHeight != h) {
            mPreviewWidth = w;
            mPreviewHeight = h;
            // Zero-filled, so the luma plane starts at 0 and the first frame shows black until
            // real data arrives.
            mGLRgbBuffer = ByteBuffer.allocate (w * h * 4);

            if(!isRenderYuvBuffer){
                mTextureId = OpenGlUtils.loadTexture (mGLRgbBuffer, w, h, mTextureId);
            }
            else{
            // Chroma bytes of -128 are 0x80, which sample as about 0.5; the shader subtracts 0.5
            // and gets zero colour, so the placeholder frame is neutral.
            if(isRenderI420Buffer){
                ByteBuffer ubuffer=ByteBuffer.allocate(mPreviewWidth * mPreviewHeight/4);
                for (int i=0; i<mPreviewWidth * mPreviewHeight/4; i++) {
                    ubuffer.array()[i] = -128;
                }
                ByteBuffer vbuffer=ByteBuffer.allocate(mPreviewWidth * mPreviewHeight/4);
                for (int i=0; i<mPreviewWidth * mPreviewHeight/4; i++) {
                    vbuffer.array()[i] =-128;
                }
                mTextureYId = OpenGlUtils.loadYUVTexture (mGLRgbBuffer, w, h, mTextureYId);
                mTextureUId = OpenGlUtils.loadYUVTexture(ubuffer, w/2, h/2, mTextureUId);
                mTextureVId = OpenGlUtils.loadYUVTexture(vbuffer, w/2, h/2, mTextureVId);
            }
            else{
                // NV21 keeps V and U interleaved in one w*h/2 buffer, uploaded at w/2 by h/2 with
                // two bytes per texel.
                ByteBuffer ubuffer=ByteBuffer.allocate(mPreviewWidth * mPreviewHeight/2);
                for (int i=0; i<mPreviewWidth * mPreviewHeight/2; i++) {
                    ubuffer.array()[i] = -128;
                }
                mTextureYId = OpenGlUtils.loadYUVTexture (mGLRgbBuffer, w, h, mTextureYId);
                mTextureUId = OpenGlUtils.loadUVTexture(ubuffer, w/2, h/2, mTextureUId);
            }
            }

        }
    }
    public int getTextureUId() {
        return mTextureUId;
    }
    public int getTextureVId() {
        return mTextureVId;
    }
    public int getTextureYId() {
        return mTextureYId;
    }
    /**
     * Both ratios are fixed at 1.0, so callers that scale texel offsets get the raw offsets.
     */
    public float getHorizontalTexelOffsetRatio() {
        return 1.0f;
    }
    public float getVerticalTexelOffsetRatio() {
        return 1.0f;
    }
    /**
     * Each table holds six texture coordinates, one per vertex of mVertexPoints, and sets how the
     * image is rotated or mirrored on screen.
     */
    private final float[] mTexturePoints0= new float[]{1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f };

    private final float[] mTexturePoints270 = new float[]{
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f };

    private final float[] mTexturePoints90 = new float[]{
            1.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f };

    private final float[] mTexturePoints270flip = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f };

    private final float[] mTexturePoints90flip = new float[]{
            1.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f };
    /**
     * Two triangles that together cover the whole clip space from -1 to 1, so the frame fills the
     * surface.
     */
    private final float[] mVertexPoints = new float[]{
            -1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,

            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    /**
     * Called only from the draw loop, so every GL call and queued task here runs on the thread
     * that owns the context.
     */
    public void Draw() {

			// Set by clearOldFrames; skipping the draw keeps the last frame on screen until
			// another update call clears the flag.
			if(isUpdataStop){
				return;
			}

        // A surface given through setNewSurface is applied here on the GL thread; the old EGL
        // surface is released before the new one is created.
        if (mSurface != mNewSurface) {
            mSurface = mNewSurface;
            renderSurface.release ();
            renderSurface = eglBase.createFromSurface(mSurface);
        }
        renderSurface.makeCurrent();

        GLES20.glUseProgram (mProgramId);

        // Uploads run after glUseProgram and before the textures are bound, so this draw already
        // shows the newest frame.
        runAll(mRunOnDraw);

        // A stride of 8 is two floats of 4 bytes, the same as VERTEX_STRIDE.
        GLES20.glVertexAttribPointer (mTextureHandle, 2, GLES20.GL_FLOAT, false, 8, mTextureBuffer);
        GLES20.glVertexAttribPointer (mVertexHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glEnableVertexAttribArray (mTextureHandle);
        GLES20.glEnableVertexAttribArray (mVertexHandle);
			if(!isRenderYuvBuffer){
				GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
				GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, mTextureId);
				GLES20.glUniform1i (GLES20.glGetUniformLocation(mProgramId, "inputTexture"), 0);
			}
			else{
				GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
				GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, mTextureYId);
				GLES20.glUniform1i ( mYUniformId, 0);

				GLES20.glActiveTexture (GLES20.GL_TEXTURE0+1);
				GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, mTextureUId);
				GLES20.glUniform1i ( mUUniformId, 1);
				if(isRenderI420Buffer){
					GLES20.glActiveTexture (GLES20.GL_TEXTURE0+2);
					GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, mTextureVId);
					GLES20.glUniform1i ( mVUniformId, 2);
				}
			}

        // mVertexPoints holds 12 floats, giving 6 vertices, which is two triangles.
        GLES20.glDrawArrays (GLES20.GL_TRIANGLES, 0,  mVertexPoints.length/2);

        GLES20.glDisableVertexAttribArray (mVertexHandle);
        GLES20.glDisableVertexAttribArray (mTextureHandle);

        // Presents the drawn frame on the current Surface.
        renderSurface.swap();
    }

    public SurfaceTexture getTexture() {
        return mSurfaceTexture;
    }

    /**
     * Callable from any thread; the task runs at the next Draw after makeCurrent.
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }
    protected void runOnDrawEnd(final Runnable runnable) {
        synchronized (mRunOnDrawEnd) {
            mRunOnDrawEnd.add(runnable);
        }
    }
    /**
     * Each put writes 12 floats at position 0, replacing the previous table. Any rotation other
     * than 0, 90, 270, -90 or -270 leaves the current coordinates in place.
     */
    public void adjustImageRotation(int rotation) {
        switch (rotation) {
            case 0:
                mTextureBuffer.put (mTexturePoints0);
                break;
            case 270:
                mTextureBuffer.put (mTexturePoints270);
                break;
            case 90:
                mTextureBuffer.put (mTexturePoints90);
                break;
            case -270:
                mTextureBuffer.put(mTexturePoints270flip);
                break;
            case -90:
                mTextureBuffer.put(mTexturePoints90flip);
                break;
            default:
                break;
        }

        // Reset so Draw reads the coordinates from the start and the next put overwrites them
        // again.
        mTextureBuffer.position (0);

    }
    /**
     * Queued because glUniform1f needs the GL context and the program that Draw makes current.
     */
    protected void setFloat(final int location, final float floatValue) {
        runOnDraw (new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    public interface DrawerListener {
        public void onReady(SurfaceTexture st);
    }

    /**
     * Ends the loop only after the current sleep and draw; a thread blocked in stop()'s wait stays
     * blocked, since nothing notifies it here.
     */
    public void onDestroy(){
				isDrawRuning=false;
    }

    /**
     * The order matters: stop the loop, wake a paused thread, wait for the loop to exit, and only
     * then free EGL, so no Draw runs on released objects.
     */
    public void release() {
				isDrawRuning=false;
				synchronized (drawSyncObj){
						drawSyncObj.notify ();
				}

				// Polls every 5 ms on the calling thread until the draw thread clears
				// drawThreadIsRuning.
				while(drawThreadIsRuning){
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}

        if(renderSurface!=null){
            renderSurface.release();
            renderSurface=null;
        }
        if(eglBase!=null){
            eglBase.release();
            eglBase=null;
        }
        if(mSurfaceTexture!=null){
            mSurfaceTexture.release();
            mSurfaceTexture=null;
        }
        mSurface=null;
        mNewSurface=null;
        Log.e("SfDrawer","sfDrawer release");

    }
		/**
		 * Drops pending uploads and pauses drawing until the next update*Buffer call.
		 */
		public void clearOldFrames(){
				isUpdataStop=true;
				synchronized (mRunOnDraw) {
						mRunOnDraw.clear();
				}
				Log.e("SfDrawer","sfDrawer Stoped");
		}

		/**
		 * Takes effect at the next loop pass, where the draw thread waits on drawSyncObj until
		 * init wakes it.
		 */
		public void stop(){
			isDrawThreadHang=true;
			Log.e("SfDrawer","sfDrawer Stoped");
		}

		/**
		 * Runs the same shutdown as release, for when the object is collected without an explicit
		 * release.
		 */
		@Override
    protected void finalize () throws Throwable {
        super.finalize ();

				isDrawRuning=false;
				synchronized (drawSyncObj){
						drawSyncObj.notify ();
				}

				while(drawThreadIsRuning){
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}

					if(renderSurface!=null){
								renderSurface.release();
								renderSurface=null;
						}
        if(eglBase!=null){
            eglBase.release();
            eglBase=null;
        }
        if(mSurfaceTexture!=null){
            mSurfaceTexture.release();
            mSurfaceTexture=null;
        }
        mSurface=null;
        mNewSurface=null;
        Log.e("SfDrawer","sfDrawer finalize");

    }

    /**
     * The first call starts the draw thread. Calls made while that thread is running resume a
     * paused loop and resend the existing SurfaceTexture to the listener.
     */
    public void init( Surface surface,boolean isRenderI420Buffer, int width, int height){
        this.isRenderI420Buffer=isRenderI420Buffer;
        // Only the first surface is taken here; later surfaces arrive through mNewSurface and are
        // swapped in by Draw.
        if(mSurface==null){
            mSurface=surface;
        }
        if(mNewSurface==null){
            mNewSurface=surface;
        }
        mPreviewWidth=width;
        mPreviewHeight=height;

				// isDrawRuning becomes true only after innerInit finishes on the draw thread, so a
				// second early call lands in the else branch.
				if(isDrawRuning){
						isDrawThreadHang=false;
						synchronized (drawSyncObj){
							drawSyncObj.notify ();
						}
						if(mSurfaceTexture!=null)
								mListener.onReady ( mSurfaceTexture );
				}
				else{
						// Queued on the single-thread executor, so it starts only once any earlier
						// draw loop has ended.
						mThreadPool.execute (new Runnable () {
								@Override
								public void run() {
										Log.e("SfDrawer","texture view draw thread in");
										innerInit(mSurface,mPreviewWidth,mPreviewHeight);
										isDrawRuning=true;
									 	drawThreadIsRuning=true;
										while (isDrawRuning){
												// Loops while paused; each wake-up goes on to one
												// sleep and Draw before the flag is checked again.
												if(isDrawThreadHang){
														synchronized (drawSyncObj){
																	try {
																			Log.e("SfDrawer","drawSyncObj lock");
																			drawSyncObj.wait ();
																	} catch (InterruptedException e) {
																			e.printStackTrace ();
																	}
																}
												}
											try {
												// A 40 ms pause before each Draw caps output at
												// about 25 frames per second.
												Thread.sleep(40);
											} catch (InterruptedException e) {
												e.printStackTrace ();
											}
											Draw();
										}
									  drawThreadIsRuning=false;
										Log.e("SfDrawer","texture view draw thread exit");
								}
						});


				}
    }

    /**
     * Queues the swap and then runs init, which resumes a paused loop or starts the thread.
     */
    public void setNewSurface(Surface newSurface,boolean isRenderI420Buffer,int width, int height) {
        this.mNewSurface = newSurface;

        init(newSurface,isRenderI420Buffer,width,height);
    }

    /**
     * Only records the surface; Draw switches to it on its next pass.
     */
    public void setNewSurface(Surface mNewSurface) {
        this.mNewSurface = mNewSurface;
    }

    /**
     * Must be called before init, because innerInit reports readiness through this listener.
     */
    public void setDrawerListener(DrawerListener listener) {
        this.mListener = listener;
    }

}
