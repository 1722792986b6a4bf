package chat.meme.inke.view.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A short rounded bar under the selected title, sliding with the pager. Drawn with a purple
 * gradient unless setPaintColor or a subclass's initPaint gives a plain colour.
 */
@SuppressLint("ViewConstructor")
public class MeMePagerIndicator extends View implements IPagerIndicator {
    private static final int START_COLOR = 0xff9b6bff;
    private static final int END_COLOR = 0xff6e4ed9;

    /** The bar's paint; mPaint is the same object, under the name the Kotlin callers use. */
    protected Paint paint;
    protected Paint mPaint;
    private final RectF lineRect = new RectF();
    private final float lineWidth;
    private final float lineHeight;
    private List<PositionData> positionDataList;
    private boolean solidColor;

    public MeMePagerIndicator(Context context) {
        super(context);
        lineWidth = DisplayUtils.dpToPxDefault(16.0f);
        lineHeight = DisplayUtils.dpToPxDefault(3.0f);
        initPaint();
    }

    protected void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        mPaint = paint;
    }

    /** Draws the bar in this plain colour instead of the gradient. */
    public void setPaintColor(int color) {
        solidColor = true;
        paint.setShader(null);
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = lineHeight / 2;
        canvas.drawRoundRect(lineRect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        float center = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        lineRect.left = center - lineWidth / 2;
        lineRect.right = center + lineWidth / 2;
        lineRect.bottom = getHeight();
        lineRect.top = lineRect.bottom - lineHeight;
        // A subclass may clear the shader in initPaint to draw a plain colour; only the base
        // gradient is rebuilt for the new position.
        if (!solidColor && (paint.getShader() != null || getClass() == MeMePagerIndicator.class)) {
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0,
                    START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        }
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
        positionDataList = dataList;
    }
}
