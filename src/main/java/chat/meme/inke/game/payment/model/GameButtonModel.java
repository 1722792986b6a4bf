/*
 * Plain holder pairing a button's display name with a URL.
 */
package chat.meme.inke.game.payment.model;

import androidx.annotation.Keep;

@Keep
public class GameButtonModel
{
    public String btnName;
    public String url;
}
