/*
 * Field-less event class; only its type is conveyed.
 */
package chat.meme.inke.event;

public class GroupUpdateEvent {
}
