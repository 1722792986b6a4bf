package chat.meme.inke.event;

/**
 * A web page asks for a title bar colour and display preference.
 */
public class TitleBarEvent {
    public final int titlebarColor;
    public final int displayPreference;

    public TitleBarEvent(int titlebarColor, int displayPreference) {
        this.titlebarColor = titlebarColor;
        this.displayPreference = displayPreference;
    }
}
