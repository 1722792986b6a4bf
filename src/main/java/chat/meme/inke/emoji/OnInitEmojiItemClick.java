/*
 * Callback for picking a standard emoji or pressing backspace in the emoji input panel.
 */
package chat.meme.inke.emoji;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * <p/>
 * 输入类型的emoji的点击事件监听
 */

public interface OnInitEmojiItemClick {
    void onEmojiSelected(Emojicon emojicon);

    void onEmojiconBackspaceClicked();
}
