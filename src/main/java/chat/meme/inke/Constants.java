package chat.meme.inke;

/** App-wide constant values. */
public final class Constants {

    /**
     * Background image of the PK mixed stream, given to AgoraVideoLiveEngine.setPkNow. No image
     * is configured: the engine keeps it and the mixed stream has its plain background.
     */
    public static final String PK_BACKGROUND_URL = "";

    private Constants() {
    }
}
