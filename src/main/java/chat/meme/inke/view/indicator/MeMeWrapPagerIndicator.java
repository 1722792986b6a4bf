/*
 * Draws one filled rounded rectangle behind the tab titles and slides it as the pager scrolls. The
 * navigator hands over title positions through onPositionDataProvide. Each onPageScrolled call
 * then recomputes the rectangle and invalidates the view, and onDraw paints it in the fill color.
 * Horizontally, the view's width is split evenly among the tabs rather than following each title's
 * bounds. Vertically, the rectangle wraps the current title's text plus verticalPadding.
 */
package chat.meme.inke.view.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

@SuppressLint("ViewConstructor")
public class MeMeWrapPagerIndicator extends View implements IPagerIndicator {
    private RectF indicatorRect;
    private Paint paint;
    private List<PositionData> positionDataList;
    private float roundRadius;
    private int fillColor;
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * Both interpolators start null and are used unguarded in onPageScrolled, so they must be set
     * before the first scroll. Passing null to either setter installs a linear interpolator.
     */
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private int pageCount;

    public MeMeWrapPagerIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorRect = new RectF();
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        if (endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        canvas.drawRoundRect(indicatorRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null == positionDataList || positionDataList.isEmpty()) {
            return;
        }
        // Only the content top and bottom of this entry are used.
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        float percent = endInterpolator.getInterpolation(positionOffset);
        float percent2 = startInterpolator.getInterpolation(positionOffset);
        pageCount = positionDataList.size();
        // Each tab gets an equal slot. Before layout the width is 0, so the rectangle collapses.
        float delta = (float) getWidth() / (float) pageCount;

        // The left edge moves from the current slot's start to the next slot's start as the end
        // interpolator goes from 0 to 1.
        indicatorRect.left = position * delta + percent * delta;
        // The right edge ends one slot further on, plus a bulge that vanishes at 0 and at 1. With
        // linear interpolators, width 300 and 3 tabs give delta 100. At position 0 and offset 0.5,
        // left is 50 and right is 100 + 50 + 0.5*100*0.5 = 175. At offset 0 the rectangle spans 0
        // to 100, and at offset 1 it spans 100 to 200.
        indicatorRect.right = (position + 1) * delta + delta * percent2
               + Math.abs(1 - percent2) * delta * percent2;
        indicatorRect.top = current.mContentTop - verticalPadding;
        indicatorRect.bottom = current.mContentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference and read on every scroll.
        positionDataList = dataList;
    }
}
