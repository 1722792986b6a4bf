/*
 * Callbacks from the chat game list to its host; both default to doing nothing, so a host
 * overrides only what it needs.
 */
package chat.meme.inke.game.chat;

public interface OnChatGameClickListener {
    default void onGameClick(ImGameMessageModel gameMessageModel) {

    }

    default void onGameCheckRoom(int status) {

    }
}
