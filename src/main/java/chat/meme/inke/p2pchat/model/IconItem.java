/*
 * Selectable text row that also carries a Drawable icon.
 */
package chat.meme.inke.p2pchat.model;

import android.graphics.drawable.Drawable;

public class IconItem extends TextItem {

    public Drawable icon;

}
