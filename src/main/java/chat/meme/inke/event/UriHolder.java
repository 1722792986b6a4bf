/*
 * Holder with one public Android Uri field, null until assigned.
 */
package chat.meme.inke.event;

import android.net.Uri;

public class UriHolder {
    public Uri uri;
}
