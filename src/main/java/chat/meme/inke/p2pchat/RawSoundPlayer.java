/*
 * Plays a raw resource sound through MediaPlayer as soon as the object is created; the factory
 * methods choose looping and the audio stream. play loops on the ring stream, and stop ends
 * playback and frees the player. A setup failure is printed rather than thrown, and stop catches
 * its own exceptions as well.
 */
package chat.meme.inke.p2pchat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class RawSoundPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * Set by stop before releasing, so the release runs only once.
     */
    private boolean released;

    public static RawSoundPlayer play(Context context, int resId) {
        return playWithLoop(context, resId, true);
    }

    public static RawSoundPlayer playWithLoop(Context context, int resId, boolean looping) {
        return new RawSoundPlayer(context, resId, looping);
    }

    public static RawSoundPlayer playWithStream(Context context, int resId, boolean looping, int streamType) {
        return new RawSoundPlayer(context, resId, looping, streamType);
    }

    private RawSoundPlayer(Context context, int resId, boolean looping) {
        this(context, resId, looping, AudioManager.STREAM_RING);
    }

    private RawSoundPlayer(Context context, int resId, boolean looping, int streamType) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setLooping(looping);
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so the constructor blocks until the sound is ready, and
            // playback has begun by the time it returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases at most once; the flag turns later calls into no-ops. A player that is
     * not playing at that moment is only released.
     */
    public synchronized void stop() {
        try {
            if (!released) {
                released = true;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
