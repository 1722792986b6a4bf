/*
 * Holds an open flag and a key-sorted, untyped TreeMap of text entries.
 */
package chat.meme.inke.operate_activity.fomo_3d.model;

import androidx.annotation.Keep;

import java.util.TreeMap;

@Keep
public class Cow6GiftConfig {

    public boolean open;
    public TreeMap txt;
}
