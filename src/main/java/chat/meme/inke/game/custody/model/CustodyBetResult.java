package chat.meme.inke.game.custody.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a trusteeship bet: what custody placed.
 */
@Keep
public class CustodyBetResult {
    private List<ItemBetInfo> trusteeshipBetInfo;

    public List<ItemBetInfo> getTrusteeshipBetInfo() {
        return this.trusteeshipBetInfo == null ? new ArrayList<>() : this.trusteeshipBetInfo;
    }
}
