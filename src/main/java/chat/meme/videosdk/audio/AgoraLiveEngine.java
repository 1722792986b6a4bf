package chat.meme.videosdk.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.videosdk.pk.OnPkRetryListener;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared part of the Agora room engines: makes the RtcEngine on first use, fans its events out
 * through mEngineEventHandler, and, for a publisher with an RTMP url, mixes everyone in the channel
 * into one transcoded stream pushed to that url. Subclasses say how the channel is joined and
 * left and how the mix is laid out.
 */
public abstract class AgoraLiveEngine {
    private static final String TAG = "AgoraLiveEngine";
    private static final String RTC_APP_ID = "YOUR_AGORA_APP_ID";
    /** A join that has not reached the connected state after this long asks for a rejoin. */
    private static final long RETRY_JOIN_DELAY_MS = 10000L;

    protected Context mContext;
    protected RtcEngine mRtcEngine;
    protected final EngineEventHandler mEngineEventHandler = new EngineEventHandler();
    protected boolean isLeave = true;
    protected boolean isPkNow;
    protected String pk_backround_url;
    protected int curUid;
    protected OnPkRetryListener pkRetryListener;
    protected Timer retryJoinTimer;
    protected boolean isPublisher;
    protected String rtmpUrl;
    protected float videoWidth = 360;
    protected float videoHeight = 640;

    private LiveTranscoding liveTranscoding;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private int lrcStreamId = -1;

    /** Keeps the transcoded mix in step with who is in the channel. */
    private final AGEventHandler transcodingHandler = new AGEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (isPublisher && !TextUtils.isEmpty(rtmpUrl) && mRtcEngine != null) {
                addTranscodingUser(uid);
                mRtcEngine.addPublishStreamUrl(rtmpUrl, true);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (isPublisher && !TextUtils.isEmpty(rtmpUrl)) {
                addTranscodingUser(uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (liveTranscoding != null && liveTranscoding.removeUser(uid) == 0) {
                applyTranscoding();
            }
        }
    };

    protected AgoraLiveEngine(Context context) {
        this.mContext = context;
    }

    public abstract void setTranscodingParams(LiveTranscoding liveTranscoding);

    public abstract void ensureVoiceRtcEngine();

    public abstract void joinChannel(String token, String channel, int uid);

    public abstract void leaveChannel(String info);

    public abstract void refreshJoinUserXAndY(LiveTranscoding.TranscodingUser transcodingUser, int x, int y);

    /**
     * isPublisher is whether this side pushes the room (a cast or a voice host); rtmpUrl is where
     * the mix goes, empty for none.
     */
    public void configEngine(boolean isPublisher, String rtmpUrl) {
        init(isPublisher, rtmpUrl);
    }

    protected void init(boolean isPublisher, String rtmpUrl) {
        this.isPublisher = isPublisher;
        this.rtmpUrl = rtmpUrl;
        ensureRtcEngineReadyLock();
        // A live-broadcast channel takes publishers as broadcasters (they speak) and everyone else
        // as audience, until setClientRole changes it.
        setClientRole(isPublisher);
        mEngineEventHandler.addEventHandler(transcodingHandler);
    }

    /**
     * Creates the engine once per instance (with the context given last) and applies the
     * subclass's channel settings. Without a context, or when the SDK cannot start, mRtcEngine
     * stays null.
     */
    protected synchronized void ensureRtcEngineReadyLock() {
        if (mRtcEngine != null) {
            return;
        }
        if (mContext == null) {
            Log.e(TAG, "no context to create the engine");
            return;
        }
        try {
            mRtcEngine = RtcEngine.create(mContext.getApplicationContext(), RTC_APP_ID, mEngineEventHandler.mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, "create engine failed", e);
            return;
        }
        ensureVoiceRtcEngine();
    }

    protected void setAudioProfile(int profile, int scenario) {
        if (mRtcEngine != null) {
            mRtcEngine.setAudioProfile(profile, scenario);
        }
    }

    private void addTranscodingUser(int uid) {
        if (liveTranscoding == null) {
            liveTranscoding = new LiveTranscoding();
        }
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        int index = firstFreeSlot();
        refreshJoinUserXAndY(user, index % 2 == 0 ? 0 : (int) (videoWidth / 2), (index / 2) * (int) (videoHeight / 2));
        user.zOrder = index + 1;
        liveTranscoding.addUser(user);
        applyTranscoding();
    }

    /** The lowest layout slot that no user in the mix holds; a user in slot n has zOrder n + 1. */
    private int firstFreeSlot() {
        int index = 0;
        boolean taken = true;
        while (taken) {
            taken = false;
            for (LiveTranscoding.TranscodingUser u : liveTranscoding.getUsers()) {
                if (u.zOrder == index + 1) {
                    taken = true;
                    index++;
                    break;
                }
            }
        }
        return index;
    }

    private void applyTranscoding() {
        if (liveTranscoding == null || mRtcEngine == null) {
            return;
        }
        setTranscodingParams(liveTranscoding);
        mRtcEngine.setLiveTranscoding(liveTranscoding);
    }

    /**
     * A user's box in the mix: the given corner, half the output size (two per row).
     */
    protected void userXandY(LiveTranscoding.TranscodingUser transcodingUser, int x, int y) {
        transcodingUser.x = x;
        transcodingUser.y = y;
        transcodingUser.width = (int) (videoWidth / 2);
        transcodingUser.height = (int) (videoHeight / 2);
    }

    protected void resetTranscoding() {
        liveTranscoding = null;
    }

    /** Forgets the room's publish settings and per-channel state. */
    protected void releaseParams() {
        rtmpUrl = null;
        isPublisher = false;
        lrcStreamId = -1;
    }

    /**
     * Arms the timer that asks the PK retry listener to rejoin when the join does not connect in
     * time; the connected state cancels it.
     */
    protected Timer startTimerToRetryJoinChannel() {
        cancelTimer();
        Timer timer = new Timer("agora-join-retry", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                OnPkRetryListener listener = pkRetryListener;
                if (listener != null) {
                    listener.retryJoinChannel();
                }
            }
        }, RETRY_JOIN_DELAY_MS);
        return timer;
    }

    protected void cancelTimer() {
        if (retryJoinTimer != null) {
            retryJoinTimer.cancel();
            retryJoinTimer = null;
        }
    }

    /** The channel is left: PK state and the joined uid are dropped. */
    protected void exit() {
        cancelTimer();
        isPkNow = false;
        pk_backround_url = null;
        curUid = 0;
        localAudioMuted = false;
        localVideoMuted = false;
        allRemoteAudioMuted = false;
    }

    public void clearEngine() {
        mEngineEventHandler.clearEventHandler();
        destroy();
    }

    public void destroy() {
        cancelTimer();
        if (mRtcEngine != null) {
            mRtcEngine = null;
            RtcEngine.destroy();
        }
        isLeave = true;
    }

    public boolean isJoin(int uid) {
        return !isLeave && curUid == uid;
    }

    public boolean isPkNow() {
        return isPkNow;
    }

    public void addEventHandler(AGEventHandler handler) {
        mEngineEventHandler.addEventHandler(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mEngineEventHandler.removeEventHandler(handler);
    }

    public void clearEventHandler() {
        mEngineEventHandler.clearEventHandler();
    }

    /** true makes this side a broadcaster (it speaks), false an audience member. */
    public void setClientRole(boolean broadcaster) {
        ensureRtcEngineReadyLock();
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(broadcaster ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        }
    }

    /** The microphone at normal level, or silenced. */
    public void adjustRecordingSignalVolume(boolean on) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(on ? 100 : 0);
        }
    }

    /** The microphone at volume percent, 100 being its normal level. */
    public void adjustRecordingSignalVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    public void renewToken(String token) {
        if (mRtcEngine != null) {
            mRtcEngine.renewToken(token);
        }
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(muted);
        }
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Stops or resumes sending this side's audio, as a muted microphone does. */
    public void muteAudioStream(boolean muted) {
        muteLocalAudioStream(muted);
    }

    public void muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(muted);
        }
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteAllRemoteAudio(boolean muted) {
        allRemoteAudioMuted = muted;
        if (mRtcEngine != null) {
            mRtcEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    public boolean isMuteAllRemoteAudioStream() {
        return allRemoteAudioMuted;
    }

    public void switchCamera() {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    public void playAudioEffect(String filePath) {
        if (mRtcEngine != null && !TextUtils.isEmpty(filePath)) {
            mRtcEngine.getAudioEffectManager().playEffect(filePath.hashCode(), filePath, 0, 1.0, 0.0, 100.0, true);
        }
    }

    /** Mixes the file into the sent audio, played once; -1 without an engine. */
    public int startAudioMixing(String filePath) {
        return mRtcEngine != null ? mRtcEngine.startAudioMixing(filePath, false, false, 1) : -1;
    }

    public int setAudioMixingPosition(int positionMs) {
        return mRtcEngine != null ? mRtcEngine.setAudioMixingPosition(positionMs) : -1;
    }

    public int getCurrentMixingPosition() {
        return mRtcEngine != null ? mRtcEngine.getAudioMixingCurrentPosition() : 0;
    }

    public void pauseAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.pauseAudioMixing();
        }
    }

    public void resumeAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.resumeAudioMixing();
        }
    }

    public void stopAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
    }

    public void adjustAudioMixingVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    public void enableInEarMonitoring(boolean enabled) {
        if (mRtcEngine != null) {
            mRtcEngine.enableInEarMonitoring(enabled);
        }
    }

    public void setLocalVoiceReverbPreset(int preset) {
        if (mRtcEngine != null) {
            mRtcEngine.setLocalVoiceReverbPreset(preset);
        }
    }

    /**
     * Sends the lyric position to the others in the channel over a reliable, ordered data
     * stream; they get it in onStreamMessage.
     */
    public void sendLrcPosition(String json) {
        if (mRtcEngine == null || json == null) {
            return;
        }
        if (lrcStreamId < 0) {
            lrcStreamId = mRtcEngine.createDataStream(true, true);
        }
        if (lrcStreamId >= 0) {
            mRtcEngine.sendStreamMessage(lrcStreamId, json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
