/*
 * Declares an empty public class with no fields or methods.
 */
package chat.meme.inke.groupchat.model;

public class ChatRoomHelper {
}
