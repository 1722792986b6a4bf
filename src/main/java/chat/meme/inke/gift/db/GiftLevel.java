/*
 * Holds one level's display resources for a level gift. The id, gift id, level number and level-up
 * count are transient and set by GiftItem.getLevelList, which numbers levels from 1.
 * GiftItem.prepareLevelInfo reads the stored rows back by gift id in level order and keys them by
 * level number.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class GiftLevel extends BaseModel {
    transient long id;
    transient long giftId;
    transient int level;
    /**
     * Count taken from the level entry's number in GiftItem.getLevelList.
     */
    transient int levelUpNumber;
    private String showUrl;   //显示资源
    private String showPreviewUrl;
    private String screenUrl;
    private String msgUrl;  //送礼表动画资源

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevelUpNumber(int levelUpNumber) {
        this.levelUpNumber = levelUpNumber;
    }

    public int getLevelUpNumber() {
        return levelUpNumber;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShowPreviewUrl() {
        return showPreviewUrl;
    }

    public void setShowPreviewUrl(String showPreviewUrl) {
        this.showPreviewUrl = showPreviewUrl;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }
}
