package chat.meme.inke.live.sound_effect;

/**
 * Told to play the sound effect file at effectPath.
 */
public interface SoundEffectListener {
    void onPlayEffect(String effectPath);
}
