/*
 * Lets a guest tile's owner react when the tile is closed or quit.
 */
package chat.meme.inke.groupchat.guest;

public interface OnGuestListener {
    void onClose();

    void onQuit();

}
