package chat.meme.inke.groupchat.listeners;

/**
 * Host of the radio playback list: plays a recorded radio, and turns pull-to-refresh on or off.
 */
public interface OnPlayRadioListener {

    void onCheckRadioPlay(long rid);

    void onEnableRefresh(boolean enable);
}
