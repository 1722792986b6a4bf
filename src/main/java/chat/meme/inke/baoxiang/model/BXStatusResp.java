package chat.meme.inke.baoxiang.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The super box's state: the cost base and its multipliers, the awards on the grid, the lamp
 * messages of recent winners, the wish currency and the order id of the next draw.
 */
@Keep
public class BXStatusResp {

    public int costBase;
    public List<Integer> costTimes;
    public List<AwardOptions> awardOptions;
    public List<BXLampMsg> lampMsgList;
    public int vcurrency;
    public String orderId;

}
