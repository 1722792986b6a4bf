package chat.meme.inke.schema;

/**
 * Live-room actions sent to the server (the "action" of WatchParams) and run by
 * LiveActionDispatcher.
 */
public enum WatchStreamAction {

    ACTION_START("start"),
    ACTION_FINISH("finish"),
    ACTION_PAUSE("pause"),
    ACTION_RESUME("resume"),
    ACTION_WATCH("watch"),
    ACTION_LEAVE("leave"),
    ACTION_LIKE("like");

    private final String description;

    WatchStreamAction(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
