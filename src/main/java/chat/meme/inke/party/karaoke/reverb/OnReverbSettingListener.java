package chat.meme.inke.party.karaoke.reverb;

/**
 * Receives the reverb preset the user picks, if changing it is allowed now.
 */
public interface OnReverbSettingListener {

    boolean enableReverbChange();

    void onReverbChange(int type);
}
