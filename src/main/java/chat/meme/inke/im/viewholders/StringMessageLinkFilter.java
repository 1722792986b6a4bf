/*
 * Gives string messages the same identity transform through one shared instance: the matched text
 * is used as the link URL, and the private constructor keeps INSTANCE the only instance.
 */
package chat.meme.inke.im.viewholders;

import android.text.util.Linkify;

import java.util.regex.Matcher;

// Leaves a matched URL unchanged.
public final class StringMessageLinkFilter implements Linkify.TransformFilter {
    public static final StringMessageLinkFilter INSTANCE = new StringMessageLinkFilter();

    private StringMessageLinkFilter() {
    }

    @Override
    public final String transformUrl(Matcher matcher, String s) {
        return s;
    }
}
