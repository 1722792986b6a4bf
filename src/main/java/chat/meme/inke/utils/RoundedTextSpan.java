/*
 * Draws a span's text inside a rounded, filled rectangle, optionally preceded by a fixed icon.
 * getSize measures the text at the span's own text size and stores the padded width in textWidth,
 * which draw then uses for the rectangle, so measuring must happen before drawing. Both methods
 * change the shared Paint and restore its text size; draw also restores its colour.
 */
package chat.meme.inke.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.meme.inke.StreamingApplication;

import ludoking.chat.R;

public class RoundedTextSpan extends ReplacementSpan {
    
    private int backgroundColor;//背景色
    private int paddingHorizontal;//背景的圆角
    /**
     * Set only by getSize; draw reads the last measured value.
     */
    private int textWidth;
    private float textSize;//字体大小
    private int textColor;//字体颜色
    private int paddingLeft;//文字左边距
    private int paddingTop;//文字上下边距
    private int marginStart;// 文字开始位置的右移距离
    /**
     * Only the value 1 turns the icon on; the seven-argument constructor leaves it at 0.
     */
    private int showIcon;//是否显示icon

    private Bitmap icon;
    
    /**  
     * backgroundColor - 背景色
     * paddingHorizontal - 背景的圆角，值太大左右变成半圆形，较小时变成方形，小于0时没效果
     * textSize - 字体大小
     * textColor - 字体颜色
     * paddingLeft - 文字左边距
     * paddingTop - 文字上下边距
     * marginStart - 文字开始位置的右移距离  
     */
    public RoundedTextSpan(int backgroundColor, int paddingHorizontal, int textSize, int textColor, int paddingLeft, int paddingTop, int marginStart) {
        this.backgroundColor = backgroundColor;
        this.paddingHorizontal = paddingHorizontal;
        this.textSize = textSize;
        this.textColor = textColor;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.marginStart = marginStart;
    }

    public RoundedTextSpan(int backgroundColor, int paddingHorizontal, int textSize, int textColor, int paddingLeft, int paddingTop, int marginStart, int showIcon) {
        this.showIcon = showIcon;
        this.backgroundColor = backgroundColor;
        this.paddingHorizontal = paddingHorizontal;
        this.textSize = textSize;
        this.textColor = textColor;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.marginStart = marginStart;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float rawTextSize = paint.getTextSize();
        int rawTextColor = paint.getColor();
        // The icon adds a fixed 58 px in both draw and getSize, so the measured width and the text
        // offset agree.
        int iconToLeft = 0;
        if (showIcon == 1) {
            icon = ((BitmapDrawable)StreamingApplication.getInstance().getResources().getDrawable(R.drawable.cyx_cmt_chuo)).getBitmap();
            iconToLeft = 58;
        }
        x = x + marginStart;
        paint.setTextSize(textSize);//设置自定义的字体大小
        paint.setColor(backgroundColor);//设置自定义颜色
        paint.setAntiAlias(true);//抗锯齿
        //创建背景矩形
        RectF rectF = new RectF(x, ((top + bottom) - textSize - paddingHorizontal - paddingTop) / 2
                , x + textWidth, ((top + bottom) + textSize + paddingHorizontal + paddingTop) / 2);//背景矩形的参数，左上右下
        // The rectangle is centred on the line's middle, with height textSize + paddingHorizontal
        // + paddingTop. Example: top 0, bottom 60, textSize 30 and both paddings 10 give a
        // rectangle from 5 to 55.
        canvas.drawRoundRect(rectF, paddingHorizontal, paddingHorizontal, paint);//绘制背景和圆角
        paint.setColor(textColor);//设置自定义属性
        //计算文字的baseline位置以便于绘制文字
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float ascent = fontMetrics.top;
        float descent = fontMetrics.bottom;
        // Subtracting half of the font's top and half of its bottom puts the text's vertical
        // middle on the rectangle's centre, since top is negative and bottom positive.
        int baseLine = (int) (rectF.centerY() - ascent / 2 - descent / 2);
        canvas.drawText(text, start, end, x + paddingHorizontal + paddingLeft + iconToLeft, baseLine, paint);
        if (showIcon == 1) {
            paint.setFilterBitmap(true);
            canvas.drawBitmap(icon, x + 10, 0, paint);
        }
        // Anti-aliasing and bitmap filtering set above stay on the paint; only size and colour are
        // restored.
        paint.setTextSize(rawTextSize);//回复之前的字体大小和颜色
        paint.setColor(rawTextColor);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,@Nullable Paint.FontMetricsInt fm) {
        float rawTextSize = paint.getTextSize();
        paint.setTextSize(textSize);//修改自定义字体大小
        int iconWidth = 0;
        if (showIcon == 1) {
            iconWidth = 58;
        }
        // Example: text measuring 100 px with paddingHorizontal 10, paddingLeft 5 and no icon
        // gives 100 + 20 + 10 = 130. marginStart is not counted here.
        textWidth = (int) (paint.measureText(text, start, end) + paddingHorizontal * 2 + paddingLeft * 2 + iconWidth);
        paint.setTextSize(rawTextSize);
        return textWidth;
    }
}
