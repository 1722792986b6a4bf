/*
 * Applies Fresco rounding to the drawee hierarchy. By default the image is a circle, with a border
 * when a border colour is set, and it gets no rounding at all when acting as a normal image view.
 * Each constructor and each setter reapplies the whole shape, so the order of the setter calls
 * does not matter.
 */
package chat.meme.infrastructure.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

import chat.meme.inke.image.MeMeDraweeView;

/**
 * A drawee view shown as a circle with an optional border; as a normal image view it is square.
 */
public class CircularImageView extends MeMeDraweeView {

    private int borderColor;
    private boolean actAsNormalImageView;

    public CircularImageView(Context context) {
        super(context);
        applyShape();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyShape();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyShape();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyShape();
    }

    public void setActAsNormalImageView(boolean normal) {
        actAsNormalImageView = normal;
        applyShape();
    }

    private void applyShape() {
        if (actAsNormalImageView) {
            getHierarchy().setRoundingParams(null);
            return;
        }
        RoundingParams params = RoundingParams.asCircle();
        // A colour of 0 means no border, so fully transparent black cannot be used as a border
        // colour.
        if (borderColor != 0) {
            // The width is 2dp converted to pixels; for example, density 3 gives a 6px border.
            params.setBorder(borderColor, 2 * getResources().getDisplayMetrics().density);
        }
        getHierarchy().setRoundingParams(params);
    }
}
