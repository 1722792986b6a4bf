/*
 * Empty event class whose type is its whole message.
 */
package chat.meme.inke.event;

public class FollowChangedEvent {}
