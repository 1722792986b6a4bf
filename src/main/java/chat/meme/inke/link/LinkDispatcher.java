package chat.meme.inke.link;

import android.content.Context;

/**
 * Opens a link that the web page's router did not handle: an in-app schema goes to the app's
 * page for it, a plain web address to the browser.
 */
public class LinkDispatcher {

    public static void dispatch(Context context, String url) {
        if (!SchemaRouter.handleSchema(context, url)) {
            SchemaRouter.openExternal(context, url);
        }
    }
}
