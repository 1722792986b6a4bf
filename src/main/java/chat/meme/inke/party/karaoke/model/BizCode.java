/*
 * Holds a result code; the queue presenter treats code 0 as a successful delete.
 */
package chat.meme.inke.party.karaoke.model;

import androidx.annotation.Keep;

@Keep
public class BizCode {
    public int code;
}
