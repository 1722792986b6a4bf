package chat.meme.inke.game.custody.model;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * The bets custody placed on one option: total and chip value to number of chips.
 */
@Keep
public class ItemBetInfo {
    private int betCount;
    private HashMap<Integer, Integer> betCountMap;
    private String betOption;

    public int getBetCount() {
        return this.betCount;
    }

    public HashMap<Integer, Integer> getBetCountMap() {
        return this.betCountMap == null ? new HashMap<>() : this.betCountMap;
    }

    public String getBetOption() {
        return this.betOption;
    }
}
