package com.quavatro.meelivevideo;

/**
 * Stand-in for the native video engine's audio sender (microphone capture, background music mix
 * and audio upload of a push). The engine is a device/native part that is not rebuilt: this
 * sender captures and sends nothing, and only keeps the music state its callers read back.
 */
public class AudioSender {
    private final VideoEngine engine;
    private boolean audioMute;
    private boolean sending;
    private String musicPath;
    private long musicStartMillis;
    private long musicStartPos;
    private boolean musicPlaying;

    public AudioSender(VideoEngine engine) {
        this.engine = engine;
    }

    /** Native context handed to the video sender; 0 as no native audio context exists. */
    public long getmNativeContext() {
        return 0L;
    }

    public void setAudioMute(boolean mute) {
        this.audioMute = mute;
    }

    /** Sends the audio over the recording (http) link instead of the live one. */
    public void setSendLink() {
    }

    public void setAudioParams(int bitsPerSample, int channels, int sampleRate) {
    }

    public void startSend(int mode) {
        sending = true;
    }

    public void stopSend() {
        sending = false;
        stopMusic();
    }

    /** Starts the music at pos ms. */
    public void playMusic(String path, long pos) {
        musicPath = path;
        musicStartPos = pos;
        musicStartMillis = android.os.SystemClock.elapsedRealtime();
        musicPlaying = true;
    }

    public void stopMusic() {
        if (musicPlaying) {
            musicStartPos = getMusicPos();
        }
        musicPlaying = false;
    }

    public String getMusicPath() {
        return musicPath;
    }

    /** Position in the music in ms. */
    public long getMusicPos() {
        if (!musicPlaying) {
            return musicStartPos;
        }
        return musicStartPos + android.os.SystemClock.elapsedRealtime() - musicStartMillis;
    }

    /** Time the music has played in this send, in ms. */
    public int getMusicTime() {
        return musicPlaying ? (int) (android.os.SystemClock.elapsedRealtime() - musicStartMillis) : 0;
    }

    public void release() {
        stopSend();
        musicPath = null;
    }
}
