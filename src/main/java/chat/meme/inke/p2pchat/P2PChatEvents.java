package chat.meme.inke.p2pchat;

/**
 * Field-less marker events posted on EventBus when a call is requested or a chat screen opens.
 */
public interface P2PChatEvents {
    class CallRequestEvent {
    }

    class ChatOpenEvent {
    }
}
