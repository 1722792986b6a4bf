package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

/**
 * One award cell of the super box; visible 0 hides its amount.
 */
@Keep
public class AwardOptions {

    public int awardBBCount;
    public int visible;

}
