/*
 * Holds one stored sticker row: who placed it, its ids, text, image address and position ratios,
 * mapped to a table by the adapter.
 */
package chat.meme.inke.beauty.sticker.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StickerModel extends BaseModel{

    /**
     * Table key; left at 0 here and set by the database after insert.
     */
    public int id ;
    public long userId;
    public long stickerCMSId;
    public long stickId;
    public String content;
    public String imageUrl;
    public double xRatio;
    public double yRatio;

    public StickerModel(){

    }

    public StickerModel(long userId,long stickId,String content,String imageUrl,double xRatio, double yRatio,long stickerCMSId ){
        this.userId = userId;
        this.stickId = stickId;
        this.content = content;
        this.imageUrl = imageUrl;
        this.xRatio = xRatio;
        this.yRatio = yRatio;
        this.stickerCMSId = stickerCMSId;
    }


}
