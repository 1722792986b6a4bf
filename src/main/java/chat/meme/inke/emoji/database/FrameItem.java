/*
 * Holds one frame resource: its id, two picture strings, and shop display flag, price and expiry
 * values filled from the resource list by EmojiPoolManager.saveEmojis. name and desc are not part
 * of the constructor; EmojiPoolManager.getFrameItem sets them from the FrameDesc row for the
 * current language tag, so they stay null when no such row exists.
 */
package chat.meme.inke.emoji.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FrameItem extends BaseModel {
    int id;

    String pic1;
    String pic2;
    int shop_show;
    int price;
    int expire_day;
    private String name;
    private String desc;

    /**
     * Leaves every field at its Java default, unlike the six-argument constructor.
     */
    public FrameItem() {

    }

    public String getDesc() {
        return desc;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public int getPrice() {
        return price;
    }

    public int getShop_show() {
        return shop_show;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setShop_show(int shop_show) {
        this.shop_show = shop_show;
    }

    /**
     * Used by saveEmojis with the id, pictures, shop_show, price and expire_day of one PicResModel
     * from the frame list; name and desc are left null here.
     */
    public FrameItem(int id, String pic1, String pic2, int shop_show, int price, int expire_day) {
        this.id = id;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.shop_show = shop_show;
        this.price = price;
        this.expire_day = expire_day;
    }
}
