/*
 * Runs a video live session on the inherited Agora RtcEngine. configEngine reads the output size
 * from the stream URL, records the caster's uid and registers an event handler. joinChannel then
 * enables video, joins and arms a retry timer. Engine events reach one GroupVideoViewCallback
 * through the main-looper handler, and only after configEngine has registered that handler. Remote
 * video from the caster's uid gets no view. While PK mode is on, decoded views go through the PK
 * callback, and leave, offline and mute events are not forwarded. A process-wide instance is kept
 * until clearEngine drops it.
 */
package chat.meme.videosdk.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import chat.meme.videosdk.pk.OnPkRetryListener;
import chat.meme.videosdk.pk.NoOpGroupVideoViewCallback;

import com.quavatro.meelivevideo.NetworkUtil;
import com.quavatro.meelivevideo.utilities.SDKToolkit;
import com.quavatro.meelivevideo.utilities.UrlParser;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;

@Deprecated
public class AgoraVideoLiveEngine extends AgoraLiveEngine {
    /**
     * Shared instance; clearEngine sets it back to null, so the next getVideoLiveEngine call
     * builds a new engine.
     */
    private static AgoraVideoLiveEngine videoLiveEngine;

    /**
     * uid given to configEngine; remote video from it gets no view, and its render view is drawn
     * below media overlays.
     */
    private int castUid;

    private AgoraVideoLiveEngine(Context mContext) {
        super(mContext);
        // The main-looper handler is made only here, so an engine first built with a null context
        // keeps mHandler null and every event callback returns without posting.
        if (mContext != null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Builds the instance on the first call; later calls only swap in a different non-null
     * context, and a null context never replaces the stored one.
     */
    public static synchronized AgoraVideoLiveEngine getVideoLiveEngine(Context mContext) {
        if (videoLiveEngine == null) {
            videoLiveEngine = new AgoraVideoLiveEngine(mContext);
        }
        if (mContext != null && videoLiveEngine.mContext != mContext) {
            videoLiveEngine.mContext = mContext;
        }
        return videoLiveEngine;
    }

    /**
     * GroupVideoViewCallback 回调
     */
    private GroupVideoViewCallback groupVideoViewCallback;
    /**
     * Reset to 0 on CONNECTION_STATE_CONNECTED and in clearEngine; once it reaches maxRetryCount,
     * joinChannel still joins but arms no timer.
     */
    private int retryCount = 0;//加入频道的重试次数
    /**
     * 主线程 Handler
     */
    private Handler mHandler;

    /**
     * 设置视频callback
     */
    public void addVideoCallback(GroupVideoViewCallback groupVideoViewCallback) {
        this.groupVideoViewCallback = groupVideoViewCallback;
    }

    private GroupVideoViewCallback getCallback() {
        return groupVideoViewCallback;
    }

    private int maxRetryCount = 10;

    /**
     * Turns engine events into view updates; it receives nothing until configEngine registers it
     * with mEngineEventHandler.
     */
    private AGEventHandler mEventHandler = new AGEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid) {
            super.onFirstRemoteVideoDecoded(uid);
            final GroupVideoViewCallback callback = getCallback();
            if (callback == null || mHandler == null) {
                return;
            }
            if (uid == castUid) {
                return;
            }
            // View creation and callback calls are posted to the main looper so they run on the UI
            // thread.
            mHandler.post(() -> {
                SurfaceView s = createRenderView(uid, false);
                // In PK mode the view goes to attachSurfaceView instead of addView, so the
                // registered callback must then be a NoOpGroupVideoViewCallback.
                if (isPkNow) {
                    ((NoOpGroupVideoViewCallback) callback).attachSurfaceView(s, uid);
                } else {
                    callback.addView(s, uid);
                }
            });
        }



        @Override
        public void onConnectionStateChanged(int state) {
            super.onConnectionStateChanged(state);
            switch (state) {
                // A rejoin is requested only when a PK retry listener is set and the network is
                // reported connected; otherwise the failure is left alone.
                case Constants.CONNECTION_STATE_FAILED://连接失败，重新加入频道
                    if (pkRetryListener != null && NetworkUtil.isNetworkConnected(mContext)) {
                        pkRetryListener.retryJoinChannel();
                    }
                    break;
                case Constants.CONNECTION_STATE_CONNECTED://成功加入频道
                    retryCount = 0;//重置
                    cancelTimer();
                    break;
            }

        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            GroupVideoViewCallback callback = getCallback();
            // Outside PK mode the UI is told of the leave; exit() runs in either case.
            if (callback != null && !isPkNow && mHandler != null) {
                mHandler.post(() -> callback.leaveChannel());
            }
            exit();
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            GroupVideoViewCallback callback = getCallback();
            if (callback != null && !isPkNow && mHandler != null) {
                mHandler.post(() -> callback.removeView(uid));
            }
        }


        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            GroupVideoViewCallback callback = getCallback();
            if (callback != null && !isPkNow && mHandler != null) {
                mHandler.post(() -> callback.onMuteVideo(uid, muted));
            }
        }
    };

    /**
     * 清理引擎
     */
    @Override
    public void clearEngine() {
        super.clearEngine();
        if (mHandler != null) {
            // Queued main-thread posts are dropped so no pending view callback runs after
            // teardown; the listener and retry count are reset for the next session.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (videoLiveEngine != null) {
            videoLiveEngine = null;
        }
        pkRetryListener = null;
        retryCount=0;
    }

    @Override
    public void setTranscodingParams(LiveTranscoding liveTranscoding) {
        // Size comes from videoWidth/videoHeight as set in configEngine; bitrate and frame rate
        // copy the encoder configuration when one was built, else the fixed 1000 and 15 are used.
        liveTranscoding.width = (int) videoWidth;
        liveTranscoding.height = (int) videoHeight;
        if (encoderConfiguration != null) {
            liveTranscoding.videoBitrate = encoderConfiguration.bitrate;
            liveTranscoding.videoFramerate = encoderConfiguration.frameRate;
        } else {
            liveTranscoding.videoBitrate = 1000;
            liveTranscoding.videoFramerate = 15;
        }
        liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
    }

    /**
     * 配置引擎
     *
     * @param withVideo 音视频
     * @param uid       用户id
     */
    public void configEngine(boolean withVideo, String rtmpUrl, int uid) {
        // Width and height come from the ikWidth and ikHeight parameters of the URL; parameters
        // 540 and 960 give a 540×960 output, and a non-numeric value is printed and keeps the
        // earlier field values.
        if (withVideo) {
            if (!TextUtils.isEmpty(rtmpUrl)){
                HashMap<String, String> map = UrlParser.checkVideoParams(rtmpUrl);
                try {
                    if (map.containsKey("ikWidth")) {
                        videoWidth = Integer.parseInt(map.get("ikWidth"));
                    }
                    if (map.containsKey("ikHeight")) {
                        videoHeight = Integer.parseInt(map.get("ikHeight"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        castUid = uid;
        init(withVideo, rtmpUrl);
        // The handler map is keyed by instance, so calling configEngine again does not register
        // mEventHandler twice.
        mEngineEventHandler.addEventHandler(mEventHandler);

        //如果他是空的情况下，他会使用默认的参数
        if (!TextUtils.isEmpty(rtmpUrl) && SDKToolkit.setParseUrl(rtmpUrl) && mRtcEngine != null) {
            encoderConfiguration = new VideoEncoderConfiguration();
            encoderConfiguration.bitrate = SDKToolkit.getBitrate();
            encoderConfiguration.frameRate = SDKToolkit.getFps();
            mRtcEngine.setVideoEncoderConfiguration(encoderConfiguration);
        }
    }

    @Override
    public void ensureVoiceRtcEngine() {
        // Sets only the channel profile; unlike the voice engine, no volume indication is turned
        // on.
        mRtcEngine.setChannelProfile(1);
    }

    @Override
    public void joinChannel(String token, String channel, int uid) {
        // Every call below goes to mRtcEngine, so the engine must be ready first.
        ensureRtcEngineReadyLock();

        mRtcEngine.enableVideo();
        mRtcEngine.setParameters("{\"che.video.keyFrameInterval\":1}");
        mRtcEngine.setParameters("{\"lowLatency\":true}");
        mRtcEngine.setParameters("{\"che.android_simulator\":false}");
        mRtcEngine.setVideoProfile(30,true);

        int joinChannel = mRtcEngine.joinChannel(token, channel, "OpenVCall", uid);
        this.curUid = uid;
        // Clearing isLeave lets a later leaveChannel actually leave.
        isLeave = false;
        // Calls 1 to 10 each arm a timer and raise retryCount to 10; call 11 returns here, so its
        // join result is not logged.
        if (retryCount >= maxRetryCount) {
            return;
        } else {
            this.retryJoinTimer = startTimerToRetryJoinChannel();
            retryCount++;
        }
        logJoinChannel(channel, uid, joinChannel);
    }

    /**
     * Negative results are logged as errors with a text for -2, -5, -3 or -7 and a null reason for
     * any other negative; every result is then logged at info level.
     */
    private void logJoinChannel(String channel, int uid, int joinChannel) {
        if (joinChannel < 0) {
            String reason = null;
            switch (joinChannel) {
                case -2:
                    reason = "invalid argument.";
                    break;
                case -5:
                    reason = "refused!";
                    break;
                case -3:
                    reason = "SDK initialize failed,retry please.";
                    break;
                case -7:
                    reason = "Context is null!";
                    break;
            }
            Log.e("AgoraLiveEngine", "joinChannel: failed! reason: " + reason);
        }
        Log.i("AgoraLiveEngine", "joinChannel " + channel + " " + uid + " joinResult = " + joinChannel);
    }

    @Override
    public void leaveChannel(String info) {
        // The timer is cancelled before the isLeave check, so a pending rejoin stops even when the
        // channel was already left.
        cancelTimer();
        if (isLeave) {
            return;
        }
        // A publisher's RTMP push URL is removed before leaving.
        if (isPublisher && !TextUtils.isEmpty(rtmpUrl)) {
            if (mRtcEngine != null) {
                mRtcEngine.removePublishStreamUrl(rtmpUrl);
            }
        }
        // isLeave is set only when an engine exists, so without one a later call runs this cleanup
        // again.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            isLeave = true;
        }
        resetTranscoding();
        releaseParams();
        Log.i("AgoraLiveEngine", "leaveChannel " + info);
    }

    /**
     * Built by configEngine when the stream URL parses; read by setTranscodingParams.
     */
    private VideoEncoderConfiguration encoderConfiguration;

    /**
     * The caster's view stays under media overlays while other views go above it. Local views bind
     * with uid 0 and remote views with their own uid, both in RENDER_MODE_HIDDEN.
     */
    public SurfaceView createRenderView(int uid, boolean isLocal) {
        ensureRtcEngineReadyLock();

        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
        if (uid == castUid) {
            surfaceView.setZOrderMediaOverlay(false);
        } else {
            surfaceView.setZOrderMediaOverlay(true);
        }
        if (isLocal) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surfaceView;
    }

    /**
     * 预览
     *
     * @param local     是否为本地的view
     * @param surface   view
     * @param currentId 自己的id
     */
    public void preview(boolean local, SurfaceView surface, int currentId) {
        // Only local previews reach the callback; a remote surface passed here is ignored.
        if (local) {
            GroupVideoViewCallback callback = getCallback();
            if (callback != null)
                callback.addView(surface, currentId);
        }
    }

    /**
     * 设置是否是PK状态
     *
     * @param isPkNow
     */
    public void setPkNow(boolean isPkNow, String backgroudUrl) {
        // Also stores the PK background URL in the inherited field.
        this.isPkNow = isPkNow;
        this.pk_backround_url = backgroudUrl;
    }

    @Override
    public void refreshJoinUserXAndY(LiveTranscoding.TranscodingUser transcodingUser, int x, int y) {
        // The base userXandY places the user; alpha 1 then makes it fully opaque.
        userXandY(transcodingUser, x, y);
        transcodingUser.alpha = 1;//1.0透明度
    }

    /**
     * ========================================================外部视屏采集==================================
     */

    public void setExternalVideo() {
        ensureRtcEngineReadyLock();
        // Switches the engine to frames supplied through pushExternalVideoFrame.
        mRtcEngine.setExternalVideoSource(true, true, true);
    }

    /**
     * 推流
     *
     * @param remoteVideoFrame
     */
    public void pushExternalVideoFrame(AgoraVideoFrame remoteVideoFrame) {
        ensureRtcEngineReadyLock();
        mRtcEngine.pushExternalVideoFrame(remoteVideoFrame);
    }

    /**
     * ====================================================pk重连====================================
     */
    public void setPkRetryListener(OnPkRetryListener pkRetryListener) {
        // Called on CONNECTION_STATE_FAILED to request a rejoin; clearEngine clears it.
        this.pkRetryListener = pkRetryListener;
    }


}
