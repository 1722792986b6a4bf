/*
 * Deprecated event holding one immutable int code set by its constructor.
 */
package chat.meme.inke.event;

@Deprecated
public class ErrorCodeEvent {
    public final int code;
    @Deprecated
    public ErrorCodeEvent(int code) {
        this.code = code;
    }
}
