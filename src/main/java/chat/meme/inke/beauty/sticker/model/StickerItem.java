/*
 * Gson-mapped sticker entry with its ids, text, image and position ratios; clone gives a shallow
 * copy that shares the string fields.
 */
package chat.meme.inke.beauty.sticker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerItem implements Cloneable{
    @Expose
    @SerializedName("cid")
    public long cid;
    @SerializedName("xRatio")
    @Expose
    public double xRatio;
    @SerializedName("yRatio")
    @Expose
    public double yRatio;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("id")
    @Expose
    public long id;


    /**
     * Argument order differs from field order: image comes second and id last, so callers must
     * follow this list.
     */
    public StickerItem(long cid,String image,double xRatio,double yRatio,String content,long id){
        this.cid = cid;
        this.xRatio = xRatio;
        this.yRatio = yRatio;
        this.content = content;
        this.image = image;
        this.id = id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies all six fields as they are; the class implements Cloneable, which
        // Object.clone requires.
        StickerItem clone = null;
        try {
            // super.clone()调用的 是Object的clone()方法
            clone = (StickerItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        return clone;
    }
}
