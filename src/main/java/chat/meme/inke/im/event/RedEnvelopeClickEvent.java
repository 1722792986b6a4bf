package chat.meme.inke.im.event;

/**
 * The red envelope entry of the chat panel was tapped; the open chat shows the red envelope
 * dialog.
 */
public class RedEnvelopeClickEvent {
}
