package chat.meme.inke.answer.bean;

/**
 * The quiz ended for the user with a reason to show.
 */
public class AnswerErrorEvent {
    private final String reason;
    private final int code;

    public AnswerErrorEvent(String reason, int code) {
        this.reason = reason;
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public int getCode() {
        return code;
    }
}
