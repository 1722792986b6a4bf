package chat.meme.inke.view.switchliveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The live-room switcher: a ViewPager whose pages follow each other vertically, swiped up and
 * down. A switch listener may refuse swiping while the room does not allow it.
 */
public class LoopViewPager extends ViewPager {

    public interface OnPagerSwitchListener {
        /**
         * Whether the user may swipe to another room now.
         */
        boolean canSwitch();
    }

    private OnPagerSwitchListener switchListener;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, null);
    }

    public void setOnPagerSwitchListener(OnPagerSwitchListener listener) {
        this.switchListener = listener;
    }

    public PagerAdapter getVerticalAdapter() {
        return getAdapter();
    }

    /**
     * The given transformer runs after the pages have been placed one above the other.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private boolean switchAllowed() {
        return switchListener == null || switchListener.canSwitch();
    }

    /**
     * Turns a vertical gesture into the horizontal one ViewPager understands, and back.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!switchAllowed()) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!switchAllowed()) {
            return false;
        }
        return super.onTouchEvent(swapXY(event));
    }
}
