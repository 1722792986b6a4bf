package chat.meme.inke;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared state of the gift network flow: connected is set once a new bag gift has been announced
 * and cleared when the gift panel goes away; dateFormat writes readable times into report logs.
 */
public class NetworkState {

    public static boolean connected;

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private NetworkState() {
    }
}
