package chat.meme.inke.event;

/**
 * Server notice about a red envelope: its code and message.
 */
public class RedEnvelopeNoticeEvent {
    public final int code;
    public final String message;

    public RedEnvelopeNoticeEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
