/*
 * Audio-only counterpart of the video engine: a process-wide instance over the inherited Agora
 * engine. It disables video, sets an audio profile, turns on volume reporting and joins, and it
 * sets no transcoding parameters. leaveChannel also calls exit() itself.
 */
package chat.meme.videosdk.audio;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.agora.rtc.live.LiveTranscoding;

@Deprecated
public class AgoraVoiceLiveEngine extends AgoraLiveEngine {
    private static AgoraVoiceLiveEngine voiceLiveEngine;

    private AgoraVoiceLiveEngine(Context mContext) {
        super(mContext);
    }

    /**
     * Built once; later calls only replace the stored context with a different non-null one.
     */
    public static synchronized AgoraVoiceLiveEngine getVoiceLiveEngine(@Deprecated Application mContext) {
        if (voiceLiveEngine == null) {
            voiceLiveEngine = new AgoraVoiceLiveEngine(mContext);
        }
        if (mContext != null && voiceLiveEngine.mContext != mContext) {
            voiceLiveEngine.mContext = mContext;
        }
        return voiceLiveEngine;
    }

    /**
     * Audio sessions set no transcoding parameters.
     */
    @Override
    public void setTranscodingParams(LiveTranscoding liveTranscoding) {

    }

    @Override
    public void clearEngine() {
        super.clearEngine();
        if (voiceLiveEngine != null) {
            voiceLiveEngine = null;
        }
    }

    @Override
    public void ensureVoiceRtcEngine() {
        mRtcEngine.setChannelProfile(1);
        // Turns on the volume reports that EngineEventHandler turns into VoicerBean lists.
        mRtcEngine.enableAudioVolumeIndication(200, 3, false);
    }

    @Override
    public void joinChannel(String token, String channel, int uid) {
        ensureRtcEngineReadyLock();
        mRtcEngine.disableVideo();
        mRtcEngine.setParameters("{\"che.android_simulator\":false}");

        setAudioProfile(5, 3);
        int joinChannel = mRtcEngine.joinChannel(token, channel, "OpenVCall", uid);
        this.curUid = uid;
        isLeave = false;
        Log.i("AgoraLiveEngine", "joinChannel " + channel + " " + uid + " joinResult = " + joinChannel);
    }

    @Override
    public void leaveChannel(String info) {
        // Once isLeave is set, repeat calls return before the cleanup and exit().
        if (isLeave) {
            return;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            isLeave = true;
        }
        resetTranscoding();
        releaseParams();
        Log.i("AgoraLiveEngine", "leaveChannel " + info);
        exit();
    }

    @Override
    public void refreshJoinUserXAndY(LiveTranscoding.TranscodingUser transcodingUser, int x, int y) {
        // Every joined user gets a fixed 360×640 size; x and y are not applied.
        transcodingUser.width = 360;
        transcodingUser.height = 640;
    }
}
