package chat.meme.videosdk.video;

import android.content.Context;
import android.os.SystemClock;

import com.quavatro.meelivevideo.H264Encoder;
import com.quavatro.meelivevideo.VideoEvent;

/**
 * Stand-in for the native video engine's RTMP stream pusher (H.264 encoder, audio capture and
 * RTMP upload: an encoder/device, not rebuilt). It holds the settings its owner gives it and
 * uploads nothing: a started push is reported as the engine does (network prepared), frames are
 * taken while it runs, and the stream's keep-alive is reported at most every five seconds of
 * pushed frames, so a live runs on this host.
 */
public class StreamPusher {
    private final Context context;
    private VideoEvent.EventListener eventListener;
    private H264Encoder encoder;
    private boolean audioEnabled;
    private int cameraId;
    private int cameraWidth;
    private int cameraHeight;
    private String pushUrl;
    private long lastKeepAlive;

    public StreamPusher(Context context) {
        this.context = context;
    }

    public void setEventListener(VideoEvent.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public H264Encoder getEncoder() {
        return encoder;
    }

    public void startEncoder() {
        if (encoder == null) {
            encoder = new H264Encoder();
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraSize(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /** 0 when the push started. */
    public int startRtmp(String url) {
        pushUrl = url;
        lastKeepAlive = SystemClock.uptimeMillis();
        report(VideoEvent.NETWORK_PREPARED);
        return 0;
    }

    public void stopRtmp() {
        pushUrl = null;
    }

    /** 0 when the frame was queued for the push; -1 while no push runs. */
    public int pushFrame(byte[] data) {
        if (pushUrl == null) {
            return -1;
        }
        if (SystemClock.uptimeMillis() - lastKeepAlive >= 5000) {
            lastKeepAlive = SystemClock.uptimeMillis();
            report(VideoEvent.RTMP_STREAM_KEEP_ALIVE);
        }
        return 0;
    }

    private void report(int event) {
        VideoEvent.EventListener listener = eventListener;
        if (listener != null) {
            listener.onVideoEvent(event);
        }
    }

    public void reportBitrateOrFps(int bitrate, int fps, int level) {
    }

    public void resetBitrateOrFps() {
    }

    public void playSoundEffect(String effectPath) {
    }

    public void release() {
        pushUrl = null;
        encoder = null;
        eventListener = null;
    }
}
