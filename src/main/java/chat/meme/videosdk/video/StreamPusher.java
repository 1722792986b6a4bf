package chat.meme.videosdk.video;

import android.content.Context;

import com.quavatro.meelivevideo.H264Encoder;
import com.quavatro.meelivevideo.VideoEvent;

/**
 * Stand-in for the native video engine's RTMP stream pusher (H.264 encoder, audio capture and
 * RTMP upload: an encoder/device, not rebuilt). It holds the settings its owner gives it; it
 * cannot push, so startRtmp and pushFrame answer -1.
 */
public class StreamPusher {
    private final Context context;
    private VideoEvent.EventListener eventListener;
    private H264Encoder encoder;
    private boolean audioEnabled;
    private int cameraId;
    private int cameraWidth;
    private int cameraHeight;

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

    /** 0 when the push started; -1 here, as there is no push engine. */
    public int startRtmp(String url) {
        return -1;
    }

    public void stopRtmp() {
    }

    /** 0 when the frame was queued for the push; -1 here. */
    public int pushFrame(byte[] data) {
        return -1;
    }

    public void reportBitrateOrFps(int bitrate, int fps, int level) {
    }

    public void resetBitrateOrFps() {
    }

    public void playSoundEffect(String effectPath) {
    }

    public void release() {
        encoder = null;
        eventListener = null;
    }
}
