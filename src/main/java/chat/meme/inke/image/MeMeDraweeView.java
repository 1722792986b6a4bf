package chat.meme.inke.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a Fresco drawee view (needs Fresco.initialize at app start), loaded
 * through ImageLoader.
 */
public class MeMeDraweeView extends SimpleDraweeView {

    public MeMeDraweeView(Context context) {
        super(context);
    }

    public MeMeDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeMeDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
