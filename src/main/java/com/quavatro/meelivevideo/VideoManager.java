/*
 * Runs a camera preview and a live or recorded stream. It keeps one MediaCamera for GL preview and
 * builds a new AudioSender/VideoSender pair for each send. Calls move through a small state
 * machine: startPreview goes from StateNone to StateRunning, startSend needs StateRunning and sets
 * StatePreparing, and the sender's NETWORK_PREPARED event starts audio and sets StateSending.
 * stopSend falls back to StateRunning or StateNone, depending on whether preview is still on.
 * Network errors, sender resets and bitrate changes tear the pair down and rebuild it with the
 * saved server URL, carrying over the music path and position; while previewing, connectivity
 * broadcasts push the current network class to the sender.
 */
package com.quavatro.meelivevideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.quavatro.meelivevideo.quality.QualityAssurance;
import com.quavatro.meelivevideo.utilities.FastServerSelector;
import com.quavatro.meelivevideo.utilities.SDKToolkit;

import java.util.Stack;

/**
 * Serves as the connectivity receiver and as the event listener for its own MediaCamera and
 * VideoSender, so it sees their events before any outer listener does.
 */
public class VideoManager extends BroadcastReceiver implements VideoEvent.EventListener {

    /**
     * Live size used when SDKToolkit.setParseUrl rejects the URL; in that case it is also the
     * recording size.
     */
    public final static int VIDEO_WIDTH  = 368;
    public final static int VIDEO_HEIGHT = 640;

    public static final int RECORD_VIDEO_WIDTH  = 368;
    public static final int RECORD_VIDEO_HEIGHT = 640;

    public static final int HD_VIDEO_WIDTH  = 448;
    public static final int HD_VIDEO_HEIGHT = 800;

    /**
     * Recording size chosen when SDKToolkit.setParseUrl accepts the URL.
     */
    public static final int HD_VIDEO_REC_WIDTH  = 544;
    public static final int HD_VIDEO_REC_HEIGHT = 960;

    public static final int HD_VIDEO_WIDTH2 = 576;
    public static final int HD_VIDEO_HEIGHT2 = 1024;

    /**
     * Set on every startSendInner, realWidth/realHeight for live sending and realRec* for MP4
     * recording; switchCameraFacing reuses them when it sends preview params again.
     */
    private int realWidth = 0, realHeight = 0;
    private int realRecWidth = 0, realRecHeight = 0;

    /**
     * Picks the recording branch everywhere: encoder recording flag, encode size, a default
     * bitrate of 1000 * 1024, and pushes to the range stack.
     */
    private boolean isRecordMP4 = false;

    /**
     * Reset on preview start, send start, send stop and each RTMP_STREAM_KEEP_ALIVE event; being
     * static, it is shared by every instance.
     */
    public static long rtmpAliveTimestamp = System.currentTimeMillis(); 

    private static final String TAG = "VideoManager";

    private MediaCamera mediaCamera = null;
    public VideoSender  mVideoSender;
    private AudioSender mAudioSender;
    private Context     mContext;

    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mPreviewWidth, mPreviewHeight, mPreviewFormat;

    /**
     * Passed as the channel argument of setAudioParams; the constructor lowers it to 1 for models
     * listed in monoRecoreDeviceList.
     */
    private int audioRecordChannel = 2;
    private String[] monoRecoreDeviceList = {"Nexus 6"}; // 单声道的设备
    


    private String mPendingMusic; // if not NULL, start playack music once preparing
                                  // is done
    private String mMusicPath;
    /**
     * mMusicPath and mMusicPos are saved by stopSendInner while sending, and replayed at that
     * position on the next NETWORK_PREPARED, so a restart resumes the track.
     */
    private long   mMusicPos;
    /**
     * Music time from before the last restart; getMusicTime adds it to the current sender's time.
     */
    private int    mLastMusicTime;

    /**
     * True from startPreview to stopPreview; it stops the receiver from being registered twice and
     * decides whether stopSendInner returns to StateRunning or StateNone.
     */
    private boolean isPreviewing = false;

    private boolean mFlip;
    private boolean mFrontMirror = true;
    private boolean isAudioMute = false;
    private int screenCapLevel = 0;

    /**
     * Pushed only while isSurportRangeVideo is true: a music position on each stopMusic, and the
     * server URL on each recording start.
     */
    private Stack<Long> mAudioRange = new Stack<Long>();    // 范围时间
    private Stack<String> mVideoRange = new Stack<String>();  // 分段录视频
    private boolean isSurportRangeVideo = false;

    /**
     * -1 means not set; startSendInner applies only a positive bitrate or fps and a profile from 1
     * to 3, and otherwise keeps its computed defaults.
     */
    private int mSpecificBitrate = -1;
    private int mSpecificProfileIndex = -1;
    private int mSpecificFps = -1;

    private String   mServerUrl;
    /**
     * Starts at 0, so the first updateNetworkClass pushes the class unless that class is also 0.
     */
    private int      mCurNetworkClass = 0;
    private State    mCurrentState    = State.StateNone;
    // 是否检测最快服务器
    private boolean mDetectFastServer = true;

    /**
     * StateNone is no preview, StateRunning is preview without sending, StatePreparing is a
     * started sender waiting for NETWORK_PREPARED, and StateSending means audio has also started.
     */
    enum State {
        StateNone, StateRunning, StatePreparing, StateSending,
    }

    public static final boolean USE_GL      = true;

    public GLSurfaceView        mGLSurfaceView = null;
    public Surface              mGLSurface = null;
    private VideoEvent.EventListener mEventListener = null;

    /**
     * Builds only the MediaCamera; the camera is set up by init_view or startPreview_gl, and
     * senders are created per send.
     */
    public VideoManager(Context context) {
        mContext = context;

        mediaCamera = new MediaCamera(context);
        QualityAssurance.changeLogType(256);

        // 单声道设备
        String deviceName = Build.MODEL;
        // Exact match on Build.MODEL: a model of "Nexus 6" sets the channel value to 1, and any
        // other model keeps 2.
        for (int i = 0; i < monoRecoreDeviceList.length; i++) {
            if (monoRecoreDeviceList[i].equals(deviceName)) {
                audioRecordChannel = 1;
            }
        }
    }

    @Override
    public void onVideoEvent(int code) {
        Log.e("zkw", "[VideoSender] event code:" + code);
        SDKToolkit.sdkLogString(SDKToolkit.LOG_LEVEL_INFO, "[VideoSender] event code:" + code);

        // NETWORK_PREPARED, NETWORK_ERROR and RESET_SENDER are consumed here and never reach
        // mEventListener. RTMP_STREAM_KEEP_ALIVE and unknown codes are forwarded.
        switch (code) {
        case VideoEvent.NETWORK_PREPARED:
            Log.e("zkw", "NETWORK_PREPARED");
            // Acts only while waiting; a late or repeated NETWORK_PREPARED after the state has
            // moved on is dropped and is not forwarded either.
            if (mCurrentState == State.StatePreparing) {
                // The cast expects getHWEncoder to return an H264Encoder or null; with null, the
                // recording flag is not set.
                H264Encoder hwEncoder = (H264Encoder) mVideoSender.getHWEncoder();
                if (isRecordMP4) {
                    if (hwEncoder != null) {
                        hwEncoder.setRecordMP4(true); // 录
                    }
                } else {
                    if (hwEncoder != null) {
                        hwEncoder.setRecordMP4(false); // 不录
                    }
                }
                // Audio setup and sending start only here, so audio never begins before the
                // network is prepared.
                mAudioSender.setAudioParams(16, audioRecordChannel, 44100);

                mAudioSender.startSend(2);

                // A pending track beats a resumed one and starts at 0; both saved fields are
                // cleared so the resume branch cannot replay that old track later.
                if (mPendingMusic != null) {
                    mLastMusicTime = 0;
                    mAudioSender.playMusic(mPendingMusic, 0);
                    mPendingMusic = null;
                    mMusicPath = null;
                    mMusicPos = 0;
                }
                else if (mMusicPath != null && 0 <= mMusicPos) {
                    mAudioSender.playMusic(mMusicPath, mMusicPos);
                    mMusicPath = null;
                    mMusicPos = 0;
                }
                mCurrentState = State.StateSending;
            }
            return;
        case VideoEvent.RTMP_STREAM_KEEP_ALIVE:
            Log.e("zkw", "RTMP_STREAM_KEEP_ALIVE go");
            // After the timestamp update, the event also goes on to the outer listener.
            VideoManager.rtmpAliveTimestamp = System.currentTimeMillis();
            break;
        case VideoEvent.NETWORK_ERROR:
        case VideoEvent.RESET_SENDER:
            // 发送中出错时重新开始发送
            if (mCurrentState==State.StatePreparing || mCurrentState==State.StateSending) {
                stopSendInner();    
                startSendInner(mServerUrl);
            }
            return;
        }

        if (mEventListener != null) {
            mEventListener.onVideoEvent(code);
        }
    }

    /**
     * Camera events are passed straight through; none are consumed here.
     */
    @Override
    public void onCameraEvent(String type, String message, Exception e){
        if (mEventListener != null) {
            mEventListener.onCameraEvent(type, message, e);
        }
    }
    
    
    /**
     * Initialises the camera only if init_view has not already opened it, then starts it and
     * copies the preview size and format. If the camera is still null, it returns quietly and
     * leaves those fields unchanged.
     */
    private void startPreview_gl() {
        if(mediaCamera.getCamera() == null) {
            int tmpPreviewWidth = AdaptFeature.getInstance().mPreview_width;
            int tmpPreviewHeight = AdaptFeature.getInstance().mPreview_height;
            
            mediaCamera.setEventListener(this);
            mediaCamera.init(tmpPreviewWidth, tmpPreviewHeight, mCameraFacing, mGLSurfaceView, mGLSurface, 0,0);
        }
        if (mediaCamera.getCamera() == null) {
                return;
        }

        mediaCamera.start();

        int picHeight = mediaCamera.getPic_height();
        int picWidth = mediaCamera.getPic_width();

        mPreviewWidth = mediaCamera.getPreview_width();
        mPreviewHeight = mediaCamera.getPreview_height();
        mPreviewFormat = mediaCamera.getCameraPreviewFormat();

        // A sensor orientation of 90 maps to 0 and 270 maps to 1, while any other value keeps
        // mCameraFacing; startSendInner and switchCameraFacing repeat the same mapping.
        int cameraFacing = mCameraFacing;
        if (mediaCamera.getCamera_info_degree() == 90) {
                cameraFacing = 0;
        } else if (mediaCamera.getCamera_info_degree() == 270) {
                cameraFacing = 1;
        }
        // mVideoSender exists only between startSendInner and stopSendInner; here the picture size
        // comes from the camera, not from the stream size.
        if(mVideoSender != null) {
        	mVideoSender.setPreviewParams(mPreviewWidth, mPreviewHeight, picWidth, picHeight, mPreviewFormat, cameraFacing, screenCapLevel);
        }
        
        if(screenCapLevel == 11) {
            mediaCamera.activeEGLContext();
        }
    }
    
    /**
     * Full teardown in this order; startPreview_gl runs init again only if getCamera returns null
     * afterwards.
     */
    private void stopPreview_gl() {
        mediaCamera.stop();
        mediaCamera.release();
        mediaCamera.releaseSurfaceDraw();
        mediaCamera.finalRelease();
    }

    /**
     * Builds a fresh sender pair and configures it from the URL, the stored overrides and the
     * camera state. The audio native context is handed to the video sender before sending starts.
     */
    private void startSendInner(String srvUrl) {
        if (mCurrentState != State.StateRunning) {
            Log.e(TAG, "state is not correct");
            return;
        }
        if (mServerUrl != srvUrl) {
            mServerUrl = srvUrl;
        }
        // Without an open camera nothing is created, and the state stays StateRunning.
        if (mediaCamera.getCamera() == null) {
            return;
        }

        mAudioSender = new AudioSender(VideoEngine.getInst());
        mVideoSender = new VideoSender();

        mAudioSender.setAudioMute(isAudioMute); // 是否Auido Mute

        mVideoSender.setNativeAudioCtx(mAudioSender.getmNativeContext());

        // For http URLs the audio link is switched and the parameters are set at once;
        // NETWORK_PREPARED sets those parameters again.
        if (mServerUrl.startsWith("http://")) { // 走录播的音频
            mAudioSender.setSendLink();
            mAudioSender.setAudioParams(16, audioRecordChannel, 44100);
        }

        // Defaults are 16 fps, a bitrate of 800 * 1024 and profile 0.
        int targetWidth, targetHeight, fps = 16, bitrate = 800 * 1024, profile = 0;

        // 检查
        boolean isCustomer = SDKToolkit.setParseUrl(mServerUrl);
        if(isCustomer) {
            targetWidth = SDKToolkit.getTargetWidth();
            targetHeight = SDKToolkit.getTargetHeight();
            fps = SDKToolkit.getFps();

            realRecWidth = HD_VIDEO_REC_WIDTH;
            realRecHeight = HD_VIDEO_REC_HEIGHT;
            bitrate = 1200 * 1024;
            profile = 2;
            mDetectFastServer = SDKToolkit.getNeedOptimize();

            QualityAssurance.setPushResolutionLevel(2);
        }
        else {
            targetWidth = VIDEO_WIDTH;
            targetHeight = VIDEO_HEIGHT;
            
            realRecWidth = VIDEO_WIDTH;
            realRecHeight = VIDEO_HEIGHT;
            
            QualityAssurance.setPushResolutionLevel(0);

            if (isRecordMP4) {
                bitrate = 1000 * 1024;
            }
            mDetectFastServer = true;
        }
        realWidth = targetWidth;
        realHeight = targetHeight;
        Log.e("zkw", "realRecWidth:" + realRecWidth + " realRecHeight:" + realRecHeight + " realWidth:"
                + realWidth + " realHeight:" + realHeight);

        // 更新码率
        if (mSpecificBitrate > 0) {
            // Overrides come from updateBitrate; for example, updateBitrate(1500, 20, 3) gives a
            // bitrate of 1536000, 20 fps and profile 3, while a profile of 0 or 4 is ignored.
            bitrate = mSpecificBitrate;
        }
        if (mSpecificProfileIndex > 0 && mSpecificProfileIndex <= 3) {
            profile = mSpecificProfileIndex;
        }
        if (mSpecificFps > 0) {
            fps = mSpecificFps;
        }

        if (isRecordMP4) {
            if (isSurportRangeVideo)
                mVideoRange.push(mServerUrl);
        }

        mediaCamera.setVideoSender(mVideoSender);

        // The shader encodes at the same size the sender is given below, so the two recording
        // branches must stay paired.
        if (isRecordMP4) {
            // 录制
            mediaCamera.mCameraShader.encodeWidth = realRecWidth;
            mediaCamera.mCameraShader.encodeHeight = realRecHeight;
        } else {
            mediaCamera.mCameraShader.encodeWidth = realWidth;
            mediaCamera.mCameraShader.encodeHeight = realHeight;
        }

        // mVideoSender has to exist by now, because a changed class is pushed to it.
        updateNetworkClass();

        int cameraFacing = mCameraFacing;
        if (mediaCamera.getCamera_info_degree() == 90) {
            cameraFacing = 0;
        } else if (mediaCamera.getCamera_info_degree() == 270) {
            cameraFacing = 1;
        }
        if (isRecordMP4) {
            mVideoSender.enableShortVideoSetting(true);
            mVideoSender.setPreviewParams(mPreviewWidth, mPreviewHeight, realRecWidth, realRecHeight, mPreviewFormat,
                    cameraFacing, screenCapLevel);
        } else {
            mVideoSender.setPreviewParams(mPreviewWidth, mPreviewHeight, realWidth, realHeight, mPreviewFormat,
                    cameraFacing, screenCapLevel);
        }
        // Mirror and flip apply only to the front camera; frontRotRevert inverts the mirror flag
        // sent to the sender, while the camera itself always gets mFrontMirror.
        if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

            // 默认前置摄像头图像对称
            mVideoSender.setFlip(mFlip);

            if (mediaCamera.frontRotRevert) { // 翻转反向--默认是对称
                mVideoSender.setFrontMirror(!mFrontMirror);

            } else {
                mVideoSender.setFrontMirror(mFrontMirror);

            }
            mediaCamera.setFrontMirror(mFrontMirror);
        }
        mVideoSender.setEventListener(this);
        mVideoSender.setServerUrl(mServerUrl, mDetectFastServer);
        mVideoSender.setBitrate(bitrate, profile);
        mVideoSender.setFrameRate(fps);

        // Set before startSend so that a NETWORK_PREPARED arriving from it finds StatePreparing
        // and is accepted.
        mCurrentState = State.StatePreparing;
        mVideoSender.startSend();

        // The encoder is fetched after startSend; NETWORK_PREPARED sets the same flag again.
        H264Encoder hwEncoder = (H264Encoder) mVideoSender.getHWEncoder();
        if (isRecordMP4) {
            if (hwEncoder != null)
                hwEncoder.setRecordMP4(true); // 录
        } else {
            if (hwEncoder != null)
                hwEncoder.setRecordMP4(false); // 不录
        }
    }

    /**
     * Each step is null-guarded, so calling this with no senders only resets the state.
     */
    private void stopSendInner() {
        // Music is saved only while fully sending: path, position and elapsed time are read before
        // stopMusic and stopSend. The elapsed time already includes the previous mLastMusicTime,
        // so the total keeps growing across restarts.
        if (mCurrentState == State.StateSending && mAudioSender != null) {
            mMusicPath = mAudioSender.getMusicPath();
            mMusicPos  = mAudioSender.getMusicPos();
            mLastMusicTime  = getMusicTime();
            stopMusic();
            mAudioSender.stopSend();
        }

        if (mVideoSender != null) {
            mVideoSender.stopSend();
        }

        if (mAudioSender != null) {
            mAudioSender.release();
            mAudioSender = null;
        }
        if (mVideoSender != null) {
            mVideoSender.release();
            mVideoSender = null;
        }
        // Detaching the released sender keeps the camera from feeding it.
        if (mediaCamera != null) {
            mediaCamera.setVideoSender(null);
        }
        Log.e("zkw", "stopSend call end");
        mCurrentState = isPreviewing ? State.StateRunning : State.StateNone;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mVideoSender != null) {
            updateNetworkClass();
        }
    }

    /**
     * Calls mVideoSender without a null check, so callers need a sender to exist.
     */
    private void updateNetworkClass() {
        int iNetworkClass = NetworkUtil.getNetworkClass(mContext);
        Log.i(TAG, "network class: " + iNetworkClass);
        if (mCurNetworkClass != iNetworkClass) {
            mVideoSender.setNetworkClass(iNetworkClass);
            mCurNetworkClass = iNetworkClass;
        }
    }

    /**
     * Quality tracking and the fast-server lookup run before startSendInner, which still refuses
     * to send unless the state is StateRunning.
     */
    public void startSend(String url) {
        Log.e("zkw", "send srvUrl:" + url);

        VideoSender.beginQualityAssurance();
        FastServerSelector.findServer(url, true);
        FastServerSelector.lastStreamURL = url;

        rtmpAliveTimestamp = System.currentTimeMillis();
        startSendInner(url);
    }

    public void stopSend() {
        stopSendInner();

        // Quality info is submitted after both senders are released.
        VideoSender.submitQualityInfo(true);

        rtmpAliveTimestamp = System.currentTimeMillis();
    }

    /**
     * Registers for CONNECTIVITY_ACTION at most once per preview. The state becomes StateRunning
     * even if the camera failed to open; startSendInner then stops at its camera check.
     */
    public void startPreview(SurfaceHolder surfaceHolder) {
        if (!isPreviewing) {
            IntentFilter intFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, intFilter);

            startPreview_gl();
            mCurrentState = State.StateRunning;

            rtmpAliveTimestamp = System.currentTimeMillis();
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (isPreviewing) {
            stopPreview_gl();
            // Removes the receiver that startPreview registered.
            mContext.unregisterReceiver(this);
            mCurrentState = State.StateNone;
            isPreviewing = false;
        }
    }

    /**
     * Only stores the facing and updates flip; the camera switch itself happens in
     * switchCameraFacing. The back camera always gets flip off, and the front camera gets mFlip.
     */
    public void setCameraFacing(int facing) {
        if (mCameraFacing == facing) {
            return;
        }
        mCameraFacing = facing;
        if (mVideoSender != null) {
            if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mVideoSender.setFlip(false);
            } else {
                mVideoSender.setFlip(mFlip);
            }
        }
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    /**
     * The stored flag changes even for the back camera, but it reaches the sender only while the
     * front camera is active.
     */
    public void setFlip(boolean isFlip) {
        if (mFlip == isFlip)
            return;

        mFlip = isFlip;

        if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
            return;

        if (mVideoSender != null) {
            mVideoSender.setFlip(mFlip);
        }
    }

    public boolean getFlip() {
        return mFlip;
    }

    public Camera getCamera() {
        return mediaCamera.getCamera();
    }

    public void switchCameraFacing() {
        // Ignored while a rotation is already in progress. startCameraSwitch must run before the
        // facing and mirror changes, and finishCameraSwitch after them.
        if (MediaCamera.rotate_change) {
            return;
        }

        mediaCamera.startCameraSwitch();
        // Front to back: both the sender and the camera get the inverted mirror flag.
        if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

            setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (mVideoSender != null) {
                mVideoSender.setFrontMirror(!mFrontMirror);
            }
            mediaCamera.setFrontMirror(!mFrontMirror);
        } else {

            // Back to front: frontRotRevert decides whether the mirror flag is inverted, matching
            // startSendInner.
            setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (mVideoSender != null) {
                if (mediaCamera.frontRotRevert) {
                    mVideoSender.setFrontMirror(!mFrontMirror);
                } else {
                    mVideoSender.setFrontMirror(mFrontMirror);
                }
            }

            if (mediaCamera.frontRotRevert) { // 翻转反向--默认是对称
                mediaCamera.setFrontMirror(!mFrontMirror);
            } else {
                mediaCamera.setFrontMirror(mFrontMirror);
            }
        }

        mediaCamera.finishCameraSwitch();
        Log.e(TAG, "TQR---change_facing1");
        // Preview params are sent again after the switch using the new camera's orientation and
        // the current stream or recording size.
        int cameraFacing = mCameraFacing;
        if (mediaCamera.getCamera_info_degree() == 90) {
                cameraFacing = 0;
        } else if (mediaCamera.getCamera_info_degree() == 270) {
                cameraFacing = 1;
        }
        if (mVideoSender != null) {
            if (isRecordMP4) {
                mVideoSender.setPreviewParams(mPreviewWidth, mPreviewHeight, realRecWidth, realRecHeight,
                        mPreviewFormat, cameraFacing, screenCapLevel);
            } else {
                mVideoSender.setPreviewParams(mPreviewWidth, mPreviewHeight, realWidth, realHeight, mPreviewFormat,
                        cameraFacing, screenCapLevel);
            }
        }
    }

    public void setEventListener(VideoEvent.EventListener listener) {
        mEventListener = listener;
    }
    
    /**
     * Takes effect only at the next startSendInner or switchCameraFacing; a sender or camera
     * already running is not updated here.
     */
    public void setFrontMirror(boolean mirror) {
        // 保存设置
        this.mFrontMirror = mirror;

    }

    public void setFaceUParams(String baseParam, String extraParam) {
        if (mediaCamera != null) {
            mediaCamera.setFaceUBaseParams(baseParam, extraParam);
        }

    }

    /**
     * Clears only the outer listener; the camera and senders stay as they are.
     */
    public void release() {
        mEventListener = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Stops the current music first; does nothing until a send has created an AudioSender.
     */
    public void playSoundEffect(String path) {
        if (mAudioSender != null) {
            mAudioSender.stopMusic();
            mAudioSender.playMusic(path, 0);
        }
    }

    /**
     * Bitrate is given in units of 1024, so 600 becomes 614400. The values are stored even without
     * a sender for the next startSendInner; during a send, the pair is rebuilt so they apply at
     * once.
     */
    public void updateBitrate(int bitrate, int frameRate, int profileId) {
        mSpecificBitrate = bitrate * 1024;
        mSpecificProfileIndex = profileId;
        mSpecificFps = frameRate;
        if (mVideoSender == null) {
            return;
        }

        // 当正在发送的过程中 , 停止发送 , 充新开始发送 (充新设置一些编码参数)
        if (mCurrentState == State.StatePreparing || mCurrentState == State.StateSending) {
            stopSendInner();
            startSendInner(mServerUrl);
        }
    }
    
    /**
     * updateBitrate then stores -1024, -1 and -1, and none of these passes the positive checks, so
     * defaults return and any active send is rebuilt.
     */
    public void resetBitrate() {
        mSpecificBitrate = -1;
        mSpecificProfileIndex = -1;
        mSpecificFps = -1;
        
        updateBitrate(-1, -1, -1);
    }

    public MediaCamera getMediaCamera() {
        return mediaCamera;
    }

    // music
    public void stopMusic() {
        // With range video on, the position is recorded before the music stops.
        if (mAudioSender != null) {
            if (isSurportRangeVideo)
                mAudioRange.push(mAudioSender.getMusicPos());
            mAudioSender.stopMusic();
        }
    }

    public int getMusicTime(){
        // 0 without a sender; otherwise the current sender's time plus the time saved from earlier
        // restarts.
        return (null == mAudioSender) ? 0 : mAudioSender.getMusicTime() + mLastMusicTime; 
    }

    public boolean checkMediaCameraIsLock() {
        if (mediaCamera != null) {
            return mediaCamera.checkIsCameraLock();
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void init_view(GLSurfaceView glSurfaceView){
        // Sets up the camera on a GLSurfaceView with no Surface and screen-capture level 0, so
        // startPreview_gl skips its own init if the camera opens here. The preview format is not
        // read here; startPreview_gl fills it in.
        screenCapLevel = 0;
        
        int tmpPreviewWidth = AdaptFeature.getInstance().mPreview_width;
        int tmpPreviewHeight = AdaptFeature.getInstance().mPreview_height;
       
        mGLSurfaceView = glSurfaceView;

        mediaCamera.setEventListener(this);
        mediaCamera.init(tmpPreviewWidth, tmpPreviewHeight, mCameraFacing,mGLSurfaceView, null, 0 ,0);
        mPreviewWidth = mediaCamera.getPreview_width();
        mPreviewHeight = mediaCamera.getPreview_height();
        Log.e(TAG,"camera init end");
    }
    
    public void initZoom(View view, int maxZoom, int sensibility)
    {
        mediaCamera.initZoom(view, maxZoom, sensibility);
    }
}
