/*
 * Public-field holder for a draw response; @Keep stops code shrinking from removing or renaming
 * it.
 */
package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BXDrawResp {

    public int sumAwardCount;
    public long businessCode;
    public String orderId;
    public List<Integer> awardInfo;
    public int maxAwardCount;

}
