/*
 * Empty event class with no fields or constructor arguments.
 */
package chat.meme.inke.event;

public class GuestJoinEvent {}
