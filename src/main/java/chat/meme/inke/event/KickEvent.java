/*
 * Empty event class carrying nothing beyond its type.
 */
package chat.meme.inke.event;

public class KickEvent {
}
