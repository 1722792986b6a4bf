/*
 * Draws text decorated with layered copies of itself onto one canvas. Four white copies carry a
 * glow-colored shadow pushed up, left, right and down. A stroked copy follows, and the view's own
 * text is drawn on top. The copies are plain FancyTextViews, kept in step by forwarding setText,
 * measure, layout and layout params. They are created only if textColor or glowColor is non-zero
 * once the superclass constructor returns; otherwise only an optional shadow is added to the text.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.StyleableAttrs;

import util.log.Logger;

public class RedEnvelopeTextView extends FancyTextView {
    /**
     * 描边文字颜色
     */
    private int textColor;
    /**
     * 阴影颜色
     */
    private int shadowColor;
    /**
     * 外发光颜色
     */
    private int glowColor;
    /**
     * 描边宽度
     */
    private float strokeWidth;
    /**
     * 阴影半径
     */
    private float shadowRadius;
    /**
     * x偏移
     */
    private float shadowDx;
    /**
     * y偏移
     */
    private float shadowDy;
    /**
     * 外发光偏移
     */
    private float glowOffset;

    /**
     * Stroke copy, drawn under the view's own text.
     */
    private FancyTextView strokeView = null;
    /**
     * The four glow copies are created together, so shadowViewTop alone stands for all of them in
     * the checks.
     */
    private FancyTextView shadowViewTop = null;
    private FancyTextView shadowViewLeft = null;
    private FancyTextView shadowViewRight = null;
    private FancyTextView shadowViewBottom = null;

    /**
     * Fields are read right after super(), so the copies exist only when the superclass
     * constructor has already filled textColor or glowColor.
     */
    public RedEnvelopeTextView(Context context) {
        super(context);
        if(textColor != 0) this.strokeView = new FancyTextView(context);
        if(glowColor != 0) {
            shadowViewTop = new FancyTextView(context);
            shadowViewLeft = new FancyTextView(context);
            shadowViewRight = new FancyTextView(context);
            shadowViewBottom = new FancyTextView(context);
        }
        applyShadows(context, null, 0, 0);
    }

    public RedEnvelopeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(textColor != 0) this.strokeView = new FancyTextView(context, attrs);
        if(glowColor != 0) {
            shadowViewTop = new FancyTextView(context, attrs);
            shadowViewLeft = new FancyTextView(context, attrs);
            shadowViewRight = new FancyTextView(context, attrs);
            shadowViewBottom = new FancyTextView(context, attrs);
        }
        applyShadows(context, attrs, 0, 0);
    }

    public RedEnvelopeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(textColor != 0) this.strokeView = new FancyTextView(context, attrs, defStyleAttr);
        if(glowColor != 0) {
            shadowViewTop = new FancyTextView(context, attrs, defStyleAttr);
            shadowViewLeft = new FancyTextView(context, attrs, defStyleAttr);
            shadowViewRight = new FancyTextView(context, attrs, defStyleAttr);
            shadowViewBottom = new FancyTextView(context, attrs, defStyleAttr);
        }
        applyShadows(context, attrs, defStyleAttr, 0);
    }

    private boolean hasStroke() {
        return strokeView != null && textColor != 0;
    }

    /**
     * White fill, so the visible glow comes only from the shadow layer. Gravity matches this view
     * so the copies line up, and the background is transparent so the copies do not hide one
     * another.
     */
    private TextPaint applyBaseStyle(TextView view) {
        TextPaint paint = view.getPaint();
        paint.setColor(Color.WHITE);
        view.setGravity(getGravity());
        view.setBackgroundColor(Color.TRANSPARENT);
        return paint;
    }

    private void applyShadows(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With a stroke, the drop shadow goes on the stroke copy; otherwise it goes on this view
        // itself.
        if (hasStroke()) {
            TextPaint paint = strokeView.getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (shadowColor != 0) {
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            strokeView.setTextColor(textColor);
            strokeView.setGravity(getGravity());
        } else if (shadowColor != 0) {
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        if(shadowViewTop != null && glowColor != 0) {
            // The glow blur is fixed at 25 px, whatever shadowRadius is.
            final float radius = 25;
            TextPaint topPaint = applyBaseStyle(shadowViewTop);
            // Each glow copy is offset outward by glowOffset, plus the drop-shadow offset when
            // that points the same way. With glowOffset 5 and shadowDy 3, the bottom copy's dy is
            // 8 and the top copy's is -5.
            topPaint.setShadowLayer(radius, 0, shadowDy<0 ? -glowOffset + shadowDy :-glowOffset , glowColor);

            TextPaint leftPaint = applyBaseStyle(shadowViewLeft);
            leftPaint.setShadowLayer(radius, shadowDx<0 ? - glowOffset + shadowDx : -glowOffset, 0, glowColor);

            TextPaint rightPaint = applyBaseStyle(shadowViewRight);
            rightPaint.setShadowLayer(radius, shadowDx>0 ? glowOffset + shadowDx : glowOffset, 0, glowColor);

            TextPaint bottomPaint = applyBaseStyle(shadowViewBottom);
            bottomPaint.setShadowLayer(radius, 0, shadowDy>0 ? glowOffset + shadowDy : glowOffset, glowColor);
        }
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initAttributes(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.RedEnvelopeTextView);
            textColor = typedArray.getColor(7, Color.TRANSPARENT);
            shadowColor = typedArray.getColor(2, Color.TRANSPARENT);
            glowColor = typedArray.getColor(0, Color.TRANSPARENT);
            strokeWidth = typedArray.getDimension(8, 6);
            typedArray.getDimension(6, 1);
            shadowRadius = typedArray.getDimension(3, 0);
            shadowDx = typedArray.getDimension(4, 0);
            shadowDy = typedArray.getDimension(5, 0);
            glowOffset = typedArray.getDimension(1, 5);
            typedArray.recycle();
        } catch (Exception e) {
            Logger.e(e);
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(shadowViewTop != null && glowColor != 0) {
            shadowViewTop.draw(canvas);
            shadowViewLeft.draw(canvas);
            shadowViewRight.draw(canvas);
            shadowViewBottom.draw(canvas);
        }

        if (hasStroke()) {
            strokeView.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Gives each copy the same bounds this view receives.
        super.onLayout(changed, left, top, right, bottom);

        if (hasStroke()) {
            strokeView.layout(left, top, right, bottom);
        }

        if(shadowViewTop != null && glowColor != 0) {
            shadowViewTop.layout(left, top, right, bottom);
            shadowViewLeft.layout(left, top, right, bottom);
            shadowViewRight.layout(left, top, right, bottom);
            shadowViewBottom.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text set before the copies existed, such as during the superclass constructor, is copied
        // over here. Only shadowViewTop is compared, since the other glow copies always get the
        // same text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (hasStroke()) {
            CharSequence text = strokeView.getText();
            if (text == null || !text.equals(getText())) {
                strokeView.setText(getText());
                postInvalidate();
            }

            strokeView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if(shadowViewTop != null && glowColor != 0) {
            CharSequence text = shadowViewTop.getText();
            if (text == null || !text.equals(getText())) {
                shadowViewTop.setText(getText());
                shadowViewLeft.setText(getText());
                shadowViewRight.setText(getText());
                shadowViewBottom.setText(getText());
                postInvalidate();
            }

            shadowViewTop.measure(widthMeasureSpec, heightMeasureSpec);
            shadowViewLeft.measure(widthMeasureSpec, heightMeasureSpec);
            shadowViewRight.measure(widthMeasureSpec, heightMeasureSpec);
            shadowViewBottom.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        if (hasStroke()) {
            strokeView.setLayoutParams(params);
        }

        if(shadowViewTop != null && glowColor != 0) {
            shadowViewTop.setLayoutParams(params);
            shadowViewLeft.setLayoutParams(params);
            shadowViewRight.setLayoutParams(params);
            shadowViewBottom.setLayoutParams(params);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (hasStroke()) {
            strokeView.setText(text, type);
            postInvalidate();
        }

        if(shadowViewTop != null && glowColor != 0) {
            shadowViewTop.setText(text, type);
            shadowViewLeft.setText(text, type);
            shadowViewRight.setText(text, type);
            shadowViewBottom.setText(text, type);
            postInvalidate();
        }

        super.setText(text, type);
    }

}
