package chat.meme.inke.im.emoji;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Taps on the emoticon panel: an emoticon picked, or backspace.
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(Emojicon emojicon);

    void onEmojiconBackspaceClicked();
}
