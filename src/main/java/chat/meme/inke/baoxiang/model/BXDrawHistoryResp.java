package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

/**
 * One past super-box draw: when (seconds), what it cost (base times multiplier) and what it won.
 */
@Keep
public class BXDrawHistoryResp {

    public int ctime;
    public int costBase;
    public int costTimes;
    public int sumAwardCount;

}
