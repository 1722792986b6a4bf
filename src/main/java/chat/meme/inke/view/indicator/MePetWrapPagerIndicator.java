/*
 * Draws a bitmap stretched over a rectangle that follows the tab strip's current title. The
 * navigator passes the tab positions through onPositionDataProvide. Each onPageScrolled then
 * slides the rectangle's left and right edges from the current tab towards the next one by the
 * scroll fraction, and redraws. onDraw paints the bitmap into that rectangle. Nothing is drawn
 * until a bitmap is set and a scroll callback has given the rectangle a size.
 */
package chat.meme.inke.view.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * The pet dress tabs' indicator: a background bitmap stretched behind the selected title, sliding
 * with the pager, verticalPadding above and below the title text.
 */
@SuppressLint("ViewConstructor")
public class MePetWrapPagerIndicator extends View implements IPagerIndicator {
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap while it is scaled to fit the rectangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Written by onPageScrolled and read by onDraw; it starts empty, so nothing is drawn before
     * the first scroll.
     */
    private final RectF rect = new RectF();
    private List<PositionData> positionDataList;
    private int verticalPadding;
    private Bitmap bgBitmap;

    public MePetWrapPagerIndicator(Context context) {
        super(context);
    }

    /**
     * Does not redraw; the new padding shows at the next onPageScrolled.
     */
    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgBitmap != null && !rect.isEmpty()) {
            // A null source rectangle draws the whole bitmap, scaled into rect.
            canvas.drawBitmap(bgBitmap, null, rect, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // position + 1 is one past the end on the last tab, so both lookups go through the helper
        // rather than indexing the list directly.
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        // With current.mLeft 0, next.mLeft 100 and positionOffset 0.5, left becomes 50.
        rect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        rect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        // Top and bottom come from the current tab alone and are not interpolated; they sit
        // verticalPadding outside its text.
        rect.top = current.mContentTop - verticalPadding;
        rect.bottom = current.mContentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Stored only; the rectangle moves at the next scroll callback.
        positionDataList = dataList;
    }
}
