/*
 * Event wrapping one ErrorStatus reference in a final field fixed at construction.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.response.ErrorStatus;

public class ErrorStatusEvent {
    public final ErrorStatus error;

    public ErrorStatusEvent(ErrorStatus error) {
        this.error = error;
    }
}
