/*
 * Draws a gift count as an "x" image followed by one image per decimal digit, sized to its
 * content. setText turns the count into a digit string and requests layout. onMeasure sizes the
 * width from the number of digits, and onDraw lays the images out left to right, each centred
 * vertically. All eleven drawables are loaded in every constructor.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import ludoking.chat.R;

public class GiftXView extends View {

    private Drawable xDrawable;
    private Drawable[] digitDrawables;

    /**
     * Starts as "1", so the view shows x1 until setText is called.
     */
    private String text = "1";

    public GiftXView(Context context) {
        super(context);

        loadDrawables();
    }

    public GiftXView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadDrawables();
    }

    public GiftXView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadDrawables();
    }

    public void setText(long c) {
        // Zero or negative counts give null, which onMeasure treats as 0×0 and onDraw as nothing
        // to draw.
        text = c > 0 ? String.valueOf(c) : null;
        requestLayout();
    }

    private void drawDigit(Canvas canvas, Drawable drawable, int px, int width, int height) {
        int w = drawable.getIntrinsicWidth();
        // Vertical centring: for height 40 and a 30 px image, pd is 5, so the bounds run from 5 to
        // 35.
        int pd = (height - drawable.getIntrinsicHeight()) / 2;
        drawable.setBounds(px, pd, px + w, height - pd);
        drawable.draw(canvas);
    }

    private void loadDrawables() {
        Resources res = getContext().getResources();
        xDrawable = res.getDrawable(R.drawable.gift_x);
        digitDrawables = new Drawable[]{
                res.getDrawable(R.drawable.gift_0),
                res.getDrawable(R.drawable.gift_1),
                res.getDrawable(R.drawable.gift_2),
                res.getDrawable(R.drawable.gift_3),
                res.getDrawable(R.drawable.gift_4),
                res.getDrawable(R.drawable.gift_5),
                res.getDrawable(R.drawable.gift_6),
                res.getDrawable(R.drawable.gift_7),
                res.getDrawable(R.drawable.gift_8),
                res.getDrawable(R.drawable.gift_9),
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (width > 0 && height > 0 && text != null && text.length() != 0) {
            // 绘制 X
            drawDigit(canvas, xDrawable, 0, width, height);

            int px = xDrawable.getIntrinsicWidth();

            for (int i = 0; i < text.length(); i++) {
                int c;
                try {
                    c = text.charAt(i);

                    // Maps a digit character to its image. Any other character would index outside
                    // the array, which the catch turns into a red fill and an early return.
                    Drawable d = digitDrawables[c - '0'];

                    drawDigit(canvas, d, px, width, height);

                    // Advances by each image's own width, while onMeasure counts every digit at
                    // the width of the 0 image.
                    px += d.getIntrinsicWidth();
                } catch (Throwable th) {
                    canvas.drawColor(Color.RED);
                    return;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (text != null && text.length() != 0) {
            // The height is taken from the layout params, not from the measure spec.
            setMeasuredDimension((xDrawable.getIntrinsicWidth() + digitDrawables[0].getIntrinsicWidth() * text.length()),
                    getLayoutParams().height);
        } else {
            setMeasuredDimension(0, 0);
        }
    }
}
