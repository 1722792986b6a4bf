package chat.meme.inke.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Turns pattern matches in message text into URL links, and makes a TextView follow them.
 */
public class TextLinkUtil {

    /** Adds a URL span for each accepted match; true when at least one was added. */
    public static boolean addLinks(Spannable text, Pattern pattern, String scheme,
                                   Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        return Linkify.addLinks(text, pattern, scheme, matchFilter, transformFilter);
    }

    /** Lets taps on the view's link spans open them. */
    public static void applyLinkMovement(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Same as applyLinkMovement. */
    public static void makeLinksClickable(TextView textView) {
        applyLinkMovement(textView);
    }
}
