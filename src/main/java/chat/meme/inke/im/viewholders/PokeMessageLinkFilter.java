/*
 * Supplies the single shared TransformFilter that poke messages pass when creating links, so the
 * matched text itself becomes the link target. The private constructor makes INSTANCE the only
 * instance.
 */
package chat.meme.inke.im.viewholders;

import android.text.util.Linkify;

import java.util.regex.Matcher;

// Leaves a matched URL unchanged.
public final class PokeMessageLinkFilter implements Linkify.TransformFilter {
    public static final PokeMessageLinkFilter INSTANCE = new PokeMessageLinkFilter();

    private PokeMessageLinkFilter() {
    }

    @Override
    public final String transformUrl(Matcher matcher, String s) {
        return s;
    }
}
