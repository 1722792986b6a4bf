/*
 * Image view that behaves like AppCompatImageView but writes a debug log entry each time a bitmap
 * or drawable is set, so image updates can be traced.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import util.log.Logger;

public class LiveView extends AppCompatImageView {

    public LiveView(Context context) {
        super(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        Logger.d("setImageBitmap");
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The entry is logged after the superclass has applied the drawable, so only calls that
        // returned normally are recorded.
        super.setImageDrawable(drawable);
        Logger.d("setImageDrawable");
    }
}
