package chat.meme.inke.event;

/**
 * The user chose Instagram as the share destination.
 */
public class InstagramShareEvent {
}
