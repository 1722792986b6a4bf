/*
 * Wraps a native video sender that encodes and sends preview frames. The Java object registers
 * itself with native code through a weak reference and copies preview frames into a direct buffer
 * for the native side. Events coming back from native code are posted as empty messages on a
 * VideoEvent handler. They reach the listener set by setEventListener through onVideoEvent.
 * setPreviewParams must run before previewFrame(byte[]) can succeed, and release clears pending
 * events and drops the buffer.
 */
package com.quavatro.meelivevideo;

import com.quavatro.meelivevideo.quality.QualityAssurance;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoSender implements VideoEvent.EventListener  {
	private static String TAG = "VideoSender-java";
	public  VideoSender()
	{
		// The handler is set before native_setup, so an event sent during setup is not dropped by
		// the null check in postEventFromNative.
		mEventHandler = VideoEvent.EventHandler.getEventHandler(this);
		native_setup(new WeakReference<VideoSender>(this));

		QualityAssurance.changeLogType(256);
	}
	
	/**
	 * Receives the WeakReference given to native_setup. If the sender has been collected, the
	 * event is dropped. Otherwise the event code becomes the what of an empty handler message.
	 */
	private static void postEventFromNative(Object AVSenderThis_ref, int event)
	{
		VideoSender mPushAv  = (VideoSender)((WeakReference)AVSenderThis_ref).get();
		if(mPushAv == null){
			return;
		}
		
    	if (mPushAv.mEventHandler != null) {
    		mPushAv.mEventHandler.sendEmptyMessage(event);
    	}
	}
	@Override
    protected void finalize() throws Throwable {
    	super.finalize();
    	native_finalize();
    }
    public boolean isNetConnect() {
    	if(mEventListener !=null) {
    		mEventListener.isNetConnect();
    	}
		// Returns true whatever the listener answers.
		return true;
    }
    public void onVideoEvent(int event) {
    	if(mEventListener !=null) {
    		mEventListener.onVideoEvent(event);
		}
	}

	@Override
	public void onCameraEvent(String key, String msg, Exception err) {

	}

	
	private native void native_finalize();
	
	public native void setBitrate(int i_min, int i_max);
	public static native void NV21_YUV420P(byte[] src,byte[]dst,int width,int height);
	public static native void YV12_YUV420P(byte[] src,byte[]dst,int width,int height);
	public native void setServerUrl(String url, boolean isBackup);
	public native int getNetWorkChangeValue();
	private native void _release();
	private native void previewFrame();
	public native void setVideoSpeed(float fSpeed);
	public native void setFrontMirror(boolean enable);
	public native void enableShortVideoSetting(boolean enable);
	public native void setFixedFrameRate(boolean enable);
	public native void setFixedBitrate(boolean enable);
	public native void setNetworkClass(int level);
	public native void setFrameRate(int fps);
	public native void setFlip(boolean enable);
	public native void setNativeAudioCtx(long ctx);
	public native Object getHWEncoder();
	public native boolean isSending();
	public native void startSend();
	public native void stopSend();
	/**
	 * The rewind makes each frame overwrite the previous one from offset 0. An array longer than
	 * the buffer makes put throw BufferOverflowException. Returns -1 while the buffer is null, as
	 * before setPreviewParams or after release.
	 */
	public int previewFrame(byte[] yuv) {
		if(mByteBuffer != null && yuv != null) {
			mByteBuffer.rewind();
			mByteBuffer.put(yuv, 0, yuv.length);
			previewFrame();
			return 0;
		}
		return -1;
	}
	public  static native void beginQualityAssurance();
	public  static native void submitQualityInfo(boolean isBreakout);

	public void release()
	{
		android.util.Log.w(TAG, "release sender");
		// Clearing queued messages first stops events that were already posted from reaching the
		// listener after release.
		if (mEventHandler != null)
			mEventHandler.removeCallbacksAndMessages(null);
		_release();
		// With the buffer gone, later previewFrame calls return -1.
		mByteBuffer = null;
	}
	
	public void setEventListener(VideoEvent.EventListener listener)
	{
		mEventListener =  listener;
	}

	public void setPreviewParams(int width, int height, int flip, int compressW, int compressH, int fps, int format) {
		// Format 0 reserves 1.5 bytes per pixel and any other format reserves 4; for 1280x720 that
		// is 1382400 or 3686400 bytes.
		if(format == 0) {
			mByteBuffer=ByteBuffer.allocateDirect(width * height * 3/2);
		} else {
			mByteBuffer=ByteBuffer.allocateDirect(width * height * 4);
		}
		_setPreviewParams(width, height, flip, compressW, compressH, fps, format);
	}
	
	static {
		// Runs once at class load, before any constructor can call native_setup.
		VideoEngine.loadLibraries();
		native_init();
	}
	private static native void native_init();

	private native void native_setup(Object MeelivevideoSender_this);

	private long mNativeContext;
	private ByteBuffer mByteBuffer;
	private VideoEvent.EventHandler mEventHandler;
	private VideoEvent.EventListener mEventListener;

	public native void _setPreviewParams(int width, int height, int flip, int compressW, int compressH, int fps, int format);

}
