/*
 * Deprecated event holding a public int code and message string, both filled only by the
 * two-argument constructor.
 */
package chat.meme.inke.event;

@Deprecated
public class CodeMessageEvent {
    @Deprecated
    public CodeMessageEvent(String error) {

    }
    @Deprecated
    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code;
    public String message;
}
