package chat.meme.inke.party.karaoke.media.local;

import chat.meme.inke.party.karaoke.media.common.IContract;

/**
 * The list of songs on this device; it reloads when a song was deleted.
 */
public interface ILocalMusicView extends IContract.IView {

    void onReload();
}
