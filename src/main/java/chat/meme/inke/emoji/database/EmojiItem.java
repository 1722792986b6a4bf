package chat.meme.inke.emoji.database;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Locally stored emoji, keyed by id: pic1 is the icon, pic2 the picture sent, pic3 and pic4 the
 * start and end animations. name is not a column: it is copied in from the EmojiDesc row for the
 * current language.
 */
public class EmojiItem extends BaseModel {
    int id;
    String pic1;
    String pic2;
    String pic3;
    String pic4;
    int type;
    private String name;

    public EmojiItem() {

    }

    public static EmojiItem create(int id, String pic1, String pic2, String pic3, String pic4, int type) {
        EmojiItem item = new EmojiItem();
        item.id = id;
        item.pic1 = pic1;
        item.pic2 = pic2;
        item.pic3 = pic3;
        item.pic4 = pic4;
        item.type = type;
        return item;
    }

    public int getId() {
        return id;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The icon (pic1) as a drawable, fetched and decoded through the image pipeline. Blocks, so it
     * is called off the main thread; null when there is no icon or it cannot be loaded.
     */
    public Drawable getDrawable() {
        if (TextUtils.isEmpty(pic1)) {
            return null;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(pic1)), null);
        CloseableReference<CloseableImage> ref = null;
        try {
            ref = DataSources.waitForFinalResult(dataSource);
            if (ref != null && ref.get() instanceof CloseableStaticBitmap) {
                Bitmap bitmap = ((CloseableStaticBitmap) ref.get()).getUnderlyingBitmap();
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                BitmapDrawable drawable = new BitmapDrawable(StreamingApplication.getInstance().getResources(), copy);
                drawable.setBounds(0, 0, copy.getWidth(), copy.getHeight());
                return drawable;
            }
        } catch (Throwable e) {
            return null;
        } finally {
            CloseableReference.closeSafely(ref);
            dataSource.close();
        }
        return null;
    }
}
