package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

/**
 * One winner shown in the lamp line; isIinvisible holds the winner's nobility level.
 */
@Keep
public class BXLampMsg {

    public long uid;
    public String nick;
    public int isIinvisible;
    public int sumAwardCount;

}
