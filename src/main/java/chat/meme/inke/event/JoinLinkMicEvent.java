/*
 * Field-less event class constructed from two long arguments.
 */
package chat.meme.inke.event;

public class JoinLinkMicEvent {
    public JoinLinkMicEvent(long connectedUid, long controlId) {

    }
}
