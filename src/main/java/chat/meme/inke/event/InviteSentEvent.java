/*
 * Empty event class whose type is the entire message.
 */
package chat.meme.inke.event;

public class InviteSentEvent { }
