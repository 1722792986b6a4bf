package chat.meme.inke.feedhot.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for the VIP recommend pager: the centred page is full size, and its
 * neighbours shrink towards the edge they share with it, down to MIN_SCALE one page away.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float scale;
        if (position < -1f || position > 1f) {
            scale = MIN_SCALE;
        } else {
            scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
        }
        if (position < 0f) {
            page.setPivotX(width);
        } else if (position > 0f) {
            page.setPivotX(0f);
        } else {
            page.setPivotX(width / 2f);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
