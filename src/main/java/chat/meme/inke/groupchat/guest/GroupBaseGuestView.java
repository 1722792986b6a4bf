package chat.meme.inke.groupchat.guest;

/**
 * A guest tile of the group chat (video or radio).
 */
public interface GroupBaseGuestView {
}
