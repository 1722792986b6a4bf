/*
 * Draws a send button in one of two states. When idle, it shows a background chosen by the enabled
 * state, with centred text. When in progress, it is a maxSize square with a gradient overlay, an
 * inner gradient and ring that shrink as progress grows, and countdown text. setProgress enters
 * the progress state and stores percent and text, setButton returns to idle with new text, and
 * setSuspend makes setProgress do nothing. onMeasure picks the size from inProgress, and
 * updateLayoutIfNeeded requests a new layout when the measured shape no longer matches the state.
 * While in progress, each onDraw posts another invalidate, so frames keep coming until the button
 * goes idle.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

/**
 * 带倒计时进度的发送按钮
 */
public class CountDownButton extends View {

    /**
     * Percent that scales the ring radius: 0 draws the full innerRadius and 100 draws radius 0;
     * setProgress stores it unclamped.
     */
    private int progress;
    private String text;

    /**
     * 圆环属性
     */
    private Paint ringPaint;
    /**
     * Ring radius at progress 0, in pixels from a dimension resource.
     */
    private int innerRadius; //内圈

    /**
     * pic属性
     */
    private Drawable enabledBackground;
    private Drawable disabledBackground;

    /**
     * Text属性
     */
    private Paint textPaint;
    private int textSize;
    private int countDownTextSize;
    private Rect textBounds;

    private boolean inProgress;
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Side of the square used while in progress, in pixels.
     */
    private int maxSize;

    private Drawable gradientBackground, gradientOverlay;

    /**
     * While true, setProgress drops every update; setButton still works.
     */
    private boolean suspended;

    public CountDownButton(Context context) {
        this(context, null, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    // 只有在状态（inProgress <-> idle）改变时才重新设置宽高
    private void updateLayoutIfNeeded() {
        // A square measured size is taken as the progress layout (maxSize by maxSize), and
        // anything else as idle, so a new layout is requested only when that shape disagrees with
        // inProgress.
        if ((getMeasuredWidth() == getMeasuredHeight()) != inProgress) {
            requestLayout(); // 宽高更新
        }
    }

    // 在y轴位置为height时绘制出在x轴水平居中的text文本（必须先设置paint的大小）
    private void drawCenteredText(Canvas canvas, String text, int width, int height) {
        if (text == null) {
            text = "";
        }
        // The measured ink bounds give the width used for horizontal centring.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Centres the text's ink width, then shifts it 2dp left.
        int x = (width - textBounds.width()) / 2 - DisplayUtils.dpToPxDefault(2.0F);
        //文字垂直居中的基线位置
        int y = (height - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(text, x, y, textPaint);
    }

    // 绘制进度状态下的样式（inProgress = true）
    private void drawProgress(Canvas canvas) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int centerX = width / 2;
        final int centerY = height / 2;

        //绘制渐变
        gradientOverlay.setBounds(0, 0, width, height);
        gradientOverlay.draw(canvas);

        // Integer radius shrinks linearly; e.g. innerRadius 40 and progress 25 gives 40*75/100 =
        // 30.
        final int shrinkX = innerRadius * (100 - progress) / 100; // 当前进度下的圆环半径
        // Gap from the left edge to the circle's left side; reused for the right and bottom edges
        // below.
        final int inset = centerX - shrinkX;


        // Bottom uses the width-based inset, which centres the bounds on the circle only because
        // the progress layout is square.
        gradientBackground.setBounds(inset, centerY - shrinkX, width - inset, height - inset);
        gradientBackground.draw(canvas);
        canvas.drawCircle(centerX, centerY, shrinkX, ringPaint);

        //设置文字
        textPaint.setTextSize(countDownTextSize);
        drawCenteredText(canvas, text, width, height);
    }

    // 绘制idle状态下的样式（普通、disabled）
    private void drawIdle(Canvas canvas) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // Reads the enabled state at draw time, so the idle look follows isEnabled on the next
        // redraw.
        Drawable pic = isEnabled() ? enabledBackground : disabledBackground;
        pic.setBounds(0, 0, width, height);
        pic.draw(canvas);
        textPaint.setTextSize(textSize);
        drawCenteredText(canvas, text, width, height);
    }

    private void initResources(Context context) {
        // Loads every drawable and pixel size once; the draw methods only read these fields.
        inProgress = false;

        enabledBackground = ContextUtils.getDrawable(context, R.drawable.bg_gift_panel_send);
        disabledBackground = ContextUtils.getDrawable(context, R.drawable.bg_gift_panel_send_disable);

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        countDownTextSize = getResources().getDimensionPixelSize(R.dimen.send_gift_count_down_size);
        textSize = getResources().getDimensionPixelSize(R.dimen.send_gift_text_size);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.btn_alpha));

        textBounds = new Rect();

        maxSize = getResources().getDimensionPixelSize(R.dimen.send_gift_def_max);
        innerRadius = getResources().getDimensionPixelSize(R.dimen.send_gift_inner_radius);
        defaultHeight = getResources().getDimensionPixelSize(R.dimen.send_gift_def_h);
        defaultWidth = getResources().getDimensionPixelSize(R.dimen.send_gift_def_w);
        gradientBackground = getResources().getDrawable(R.drawable.camera_bg_gradient);
        gradientOverlay = getResources().getDrawable(R.drawable.send_gift_bg_gradient2);
    }

    /**
     * Changes state without invalidating; only the layout check runs here.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        updateLayoutIfNeeded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (inProgress) {
            drawProgress(canvas);
            // Schedules the next frame, which is how later setProgress values reach the screen
            // without those calls invalidating.
            postInvalidate();
        } else {
            drawIdle(canvas);
        }
    }

    /**
     * 根据状态不同设置不同的大小
     * inProgress == true -> maxSize
     * inProgress == false -> defaultWidth & defaultHeight
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size depends only on the state.
        if (inProgress) {
            setMeasuredDimension(maxSize, maxSize);
        } else {
            setMeasuredDimension(defaultWidth, defaultHeight);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Requests another layout on every size change so onMeasure is consulted again.
        requestLayout(); // 触发onMeasure()
    }

    /**
     * 设置按钮文字并回到idle状态
     *
     * @param newText     最新按钮文字
     */
    public void setButton(String newText) {
        // Clears the progress state even while suspended.
        inProgress = false;

        text = newText;
        updateLayoutIfNeeded();
        // Needed because idle drawing does not schedule its own redraws.
        postInvalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    // 更新进度属性并刷新动画
    public void setProgress(int percent, String progressText) {
        if (suspended) {
            return;
        }
        // Stores values only; once a progress frame has drawn, the onDraw loop picks them up.
        inProgress = true;
        progress = percent;
        text = progressText;
        updateLayoutIfNeeded();
    }

    public void setSuspend(boolean isSuspended) {
        suspended = isSuspended;
    }
}
