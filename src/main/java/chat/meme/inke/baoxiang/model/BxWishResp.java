package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

/**
 * The wish currency collected.
 */
@Keep
public class BxWishResp {

    public int vcurrencyCount;

}
