package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

/**
 * A welfare lottery draw of the given number of times.
 */
@Keep
public class WelfareDrawRequest {
    public int times;
}
