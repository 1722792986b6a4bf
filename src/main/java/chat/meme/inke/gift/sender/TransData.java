/*
 * Result of one send, filled by the presenters through buildTransData and handed to the view's
 * onSendSuccess. @Keep stops code shrinking from removing or renaming the class.
 */
package chat.meme.inke.gift.sender;

import androidx.annotation.Keep;

@Keep
public class TransData {
    /**
     * Set only through the constructor; there is no setter.
     */
    private String transId;

    /**
     * The remaining fields stay 0 or null unless their setters are called.
     */
    private long rewardGiftId;
    private long fightOppositeGiftId;
    private int fightCowStatus;
    private int oldLevel;
    private String inputText;

    public TransData(String transId) {
        this.transId = transId;
    }

    public int getFightCowStatus() {
        return fightCowStatus;
    }

    public long getFightOppositeGiftId() {
        return fightOppositeGiftId;
    }

    public String getInputText() {
        return inputText;
    }

    public int getOldLevel() {
        return oldLevel;
    }

    public long getRewardGiftId() {
        return rewardGiftId;
    }

    public String getTransId() {
        return transId;
    }

    public void setFightCowStatus(int fightCowStatus) {
        this.fightCowStatus = fightCowStatus;
    }

    public void setFightOppositeGiftId(long fightOppositeGiftId) {
        this.fightOppositeGiftId = fightOppositeGiftId;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setOldLevel(int oldLevel) {
        this.oldLevel = oldLevel;
    }

    public void setRewardGiftId(long rewardGiftId) {
        this.rewardGiftId = rewardGiftId;
    }
}
