/*
 * A single-line text view that draws its text itself and scrolls it left a few pixels per frame,
 * with onDraw calling invalidate to ask for the next frame. showTextWithDelay stores the text and
 * requests layout, so onMeasure updates textWidth and textHeight first. A one-shot global layout
 * listener then places two copies of the text, builds the gradient shaders, decides whether to
 * scroll, and creates the Layout objects. onDraw draws the copies and gradient strips, moves the
 * offsets, wraps each copy behind the other and applies the times or percent stop rule. A weak
 * Handler delivers the delayed start (what 0) and the finish notice (what 1) to the
 * MarqueeListener.
 */
package chat.meme.infrastructure.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.BoringLayout;
import android.text.DynamicLayout;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class MarqueeTextView extends AppCompatTextView {

    private CharSequence text;//要显示的文本
    /**
     * Full unclamped pixel width of the text, set in getDesireWidth during onMeasure; the
     * positioning, wrapping and percent math all use it.
     */
    private int textWidth;//要显示的文本宽度
    /**
     * Font height from fm.bottom - fm.top, used to centre the text vertically in onDraw.
     */
    private int textHeight;//文本高度
    private Layout layout;
    /**
     * Second copy of the text, drawn one divider behind the first so the strip loops with no gap;
     * created only when scrolling and sequenceTextAnim is on.
     */
    private Layout sequenceLayout;
    private Paint topPaint;
    private Paint bottomPaint;
    private RectF topGradientRect;
    private GradientProvider topGradient;
    private RectF bottomGradientRect;
    private GradientProvider bottomGradient;
    /**
     * Fraction of textWidth the first copy must travel in percent mode before scrolling stops; 1.0
     * by default means one full text width.
     */
    private float marqueePercent;
    /**
     * Passes left in times mode, decremented in onDraw each time a copy wraps; showText does not
     * reset it.
     */
    private int marqueeTimesLeft;
    private MarqueeListener marqueeListener;
    private MarqueeStateCallback stateCallback;
    /**
     * x offsets of the two copies, decreased by scrollSpeed on each frame.
     */
    private int layoutX = 0;
    private int sequenceLayoutX = 0;

    /**
     * When false, onDraw stops moving the text and stops requesting frames.
     */
    private volatile boolean marqueeRunning = true;
    /**
     * Set when a start delay is pending; onDraw then draws without moving or invalidating, which
     * freezes the loop until message 0 clears it.
     */
    private volatile boolean paused = false;
    private boolean resumeOnVisible = false;
    /**
     * Guards against onDraw queuing the finish message again on every later frame once the marquee
     * has stopped.
     */
    private boolean finishPosted = false;
    /**
     * Pixels subtracted from both offsets per frame; replaced each frame when autoSpeed is on.
     */
    private int scrollSpeed = 3;//滚动速度
    private int divider = 60;//两段滚动文本之间的间隔
    private volatile boolean timesMode = false;
    private volatile boolean percentMode = false;
    private boolean sequenceTextAnim = true;
    private boolean autoSpeed = false;
    private boolean startFromRight;
    /**
     * Milliseconds to wait before reporting finish when the text is not scrolling.
     */
    private long autoFinishDelay = 2500;

    /**
     * 速度测试变量
     */
    long lastFrameTime = 0;

    private MarqueeHandler handler = new MarqueeHandler(this);

    /**
     * 实现marqueeshow效果
     */
    private static class MarqueeHandler extends Handler {
        /**
         * Holding the view weakly keeps a queued delayed message from keeping the view reachable;
         * a cleared reference drops the message.
         */
        private WeakReference<MarqueeTextView> viewRef;

        MarqueeHandler(MarqueeTextView target) {
            viewRef = new WeakReference<MarqueeTextView>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef.get() == null) return;
            MarqueeTextView tv = viewRef.get();
            switch (msg.what) {
                case 0: {//开始滚动
                    tv.setMarqueeRunning(true);
                    tv.paused = false;
                    // The frame loop halted while paused, so this invalidate is what restarts it.
                    tv.invalidate();
                    if (tv.marqueeListener != null) {
                        tv.marqueeListener.startMarqueeShow();
                    }
                    break;
                }
                case 1: {//滚动结束
                    if (tv.marqueeListener != null) {
                        tv.marqueeListener.finish();
                    }
                    break;
                }
            }
        }
    }

    private MarqueeTextView setMarqueeRunning(boolean running) {
        marqueeRunning = running;
        return this;
    }

    /**
     * 根据内容和可展示宽度来计算应该展示多宽
     */
    private int getDesireWidth() {
        // Keeps the full width in textWidth while returning a value clamped to the max width; for
        // a 500 px text and a 300 px limit, textWidth is 500 and the view asks for 300 plus
        // padding.
        textWidth = (int) getPaint().measureText(text.toString());
        return Math.min(textWidth, this.getMaxWidth());
    }

    /**
     * 获取alignment参数
     */
    private Layout.Alignment getLayoutAlignment() {
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Turns the view's text alignment, or its horizontal gravity when alignment follows
        // gravity, into the Layout alignment; after masking, only START, END and CENTER_HORIZONTAL
        // change it, and everything else gives ALIGN_NORMAL.
        switch (getTextAlignment()) {
            case TEXT_ALIGNMENT_GRAVITY: {
                switch (getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.START:
                        alignment = Layout.Alignment.ALIGN_NORMAL; break;
                    case Gravity.END:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE; break;
                    case Gravity.CENTER_HORIZONTAL:
                        alignment = Layout.Alignment.ALIGN_CENTER; break;
                    default :
                        alignment = Layout.Alignment.ALIGN_NORMAL; break;
                }
                break;
            }
            case TEXT_ALIGNMENT_TEXT_START: {
                alignment = Layout.Alignment.ALIGN_NORMAL; break;
            }
            case TEXT_ALIGNMENT_TEXT_END: {
                alignment = Layout.Alignment.ALIGN_OPPOSITE; break;
            }
            case TEXT_ALIGNMENT_CENTER: {
                alignment = Layout.Alignment.ALIGN_CENTER; break;
            }
            default: alignment = Layout.Alignment.ALIGN_NORMAL ; break;
        }
        return alignment;
    }

    private int getStartX() {
        // Starting at the measured width puts the first copy just past the right edge, so it
        // slides in; otherwise it starts at the left padding.
        if (startFromRight) {
            return  getMeasuredWidth();
        }
        return getPaddingLeft();
    }

    /**
     * 设置顶部渐变
     */
    public MarqueeTextView setTopGradient(GradientProvider gradient) {
        this.topGradient = gradient;
        return this;
    }

    /**
     * 设置底部渐变
     */
    public MarqueeTextView setBottomGradient(GradientProvider gradient) {
        this.bottomGradient = gradient;
        return this;
    }

    /**
     * 设置滚动开始/结束监听
     */
    public MarqueeTextView setMarqueeListener(MarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
        return this;
    }

    /**
     * 清除滚动内容
     */
    public void clearLayouts() {
        this.layout = null;
        this.sequenceLayout = null;
        invalidate();
    }

    /**
     * 设置marquee状态改变回调
     */
    public MarqueeTextView setStateCallback(MarqueeStateCallback callback) {
        this.stateCallback = callback;
        return this;
    }

    public abstract static class MarqueeStateCallback {
        public abstract void onStateChanged(boolean isMarqueeing);
    }

    /**
     * 调用显示 直到显示到文字末尾
     */
    public synchronized void showText(CharSequence text) {
        showTextWithAction(text, MarqueeAction.Marquee_While_Incomplete_Display);
    }

    /**
     * 调用显示 根据不同的 Action 值 展示不同的行为
     */
    public synchronized void showTextWithAction(final CharSequence text, final MarqueeAction action) {
        showTextWithDelay(text, action, 0);
    }

    public synchronized void showTextWithDelay(final CharSequence text, final MarqueeAction action, final long delay) {
        this.text = text;
        // Clearing the flags stops onDraw from advancing or finishing the old text while the new
        // layout is pending; the listener sets them again.
        marqueeRunning = false;
        percentMode = false;
        timesMode = false;
        requestLayout();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call, so each showText call configures the view exactly once,
                // after the layout pass that its requestLayout triggered.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                layoutX = getStartX();
                // Puts the second copy one divider after the first; with start 0, textWidth 400
                // and divider 60, the copies start at 0 and 460.
                sequenceLayoutX = layoutX + textWidth + divider;
                if (topGradient != null && topPaint != null) {
                    topGradientRect = topGradient.createRect(availableWidth, getMeasuredHeight());
                    if (topGradientRect != null) {
                        // Horizontal gradient across the provider's rect, sampled at half the rect
                        // height, clamping to the end colours outside it.
                        Shader mShader = new LinearGradient(
                                topGradientRect.left, (topGradientRect.bottom-topGradientRect.top)/2, topGradientRect.right, (topGradientRect.bottom-topGradientRect.top)/2,
                                topGradient.getStartColor(), topGradient.getEndColor(),
                                Shader.TileMode.CLAMP);
                        topPaint.setShader(mShader);
                    }
                }
                if (bottomGradient != null && bottomPaint != null) {
                    bottomGradientRect = bottomGradient.createRect(availableWidth, getMeasuredHeight());
                    if (bottomGradientRect != null) {
                        Shader mShader = new LinearGradient(
                                bottomGradientRect.left, (bottomGradientRect.bottom-bottomGradientRect.top)/2, bottomGradientRect.right, (bottomGradientRect.bottom-bottomGradientRect.top)/2,
                                bottomGradient.getStartColor(), bottomGradient.getEndColor(),
                                Shader.TileMode.CLAMP);
                        bottomPaint.setShader(mShader);
                    }
                }

                if (action == MarqueeAction.Always_Marquee) {
                    marqueeRunning = true;
                } else if (action == MarqueeAction.Marquee_While_Incomplete_Display || action == MarqueeAction.Marquee_Times || action == MarqueeAction.Marquee_Once_And_Dismiss_In_Percent){
                    // Scrolls only when the text is wider than the space between compound
                    // paddings; a 400 px text in 300 px scrolls, a 250 px one stays still, and
                    // onDraw then reports finish after autoFinishDelay.
                    marqueeRunning = (textWidth > availableWidth);
                    if (action == MarqueeAction.Marquee_Times) {
                        timesMode = true;
                        percentMode = false;
                    } else if (action == MarqueeAction.Marquee_Once_And_Dismiss_In_Percent) {
                        percentMode = true;
                        timesMode = false;
                    }
                }
                if (stateCallback != null) {
                    stateCallback.onStateChanged(marqueeRunning);
                }
                // isBoring returns null for text a BoringLayout cannot handle, such as text with
                // line breaks, which then gets a DynamicLayout.
                BoringLayout.Metrics metrics = BoringLayout.isBoring(MarqueeTextView.this.text, getPaint());

                Layout.Alignment alignment = getLayoutAlignment();
                // Layout width is the larger of the available width and textWidth, so long text
                // stays on one line and short text is aligned within the full width.
                int maxWidth = computeLayoutWidth(availableWidth, textWidth);
                if (metrics == null) {
                    layout = new DynamicLayout(MarqueeTextView.this.text, getPaint(),
                            maxWidth, alignment, 1f, 0f, true);
                    if (marqueeRunning && sequenceTextAnim) {
                        sequenceLayout = new DynamicLayout(MarqueeTextView.this.text, getPaint(),
                                maxWidth, alignment, 1f, 0f, true);
                    }
                } else {
                    layout = BoringLayout.make(MarqueeTextView.this.text, getPaint(),
                            maxWidth, alignment, 1f, 0f, metrics, true);
                    if (marqueeRunning && sequenceTextAnim) {
                        sequenceLayout = BoringLayout.make(MarqueeTextView.this.text, getPaint(),
                                maxWidth, alignment, 1f, 0f, metrics, true);
                    }
                }
                // Cancels any finish notice queued for the previous text, so a new text starts
                // with a clean finish state.
                handler.removeMessages(1);
                finishPosted = false;
                if (marqueeRunning) {
                    // With no delay, the invalidate below starts the loop at once; with a delay,
                    // the text is drawn still until message 0 arrives.
                    if (delay > 0) {
                        paused = true;
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, delay);
                    }
                }

                invalidate();
            }
        });
    }

    /**
     * Returns the available width when the text is narrower, otherwise the text width; for
     * available 300 and desired 400 it returns 400.
     */
    private int computeLayoutWidth(float availableWidth, int desireWidth) {
        if (desireWidth < availableWidth) {
            return (int) availableWidth;
        } else {
            return desireWidth;
        }
    }

    /**
     * Last text passed to showText, or the empty string set in the constructor.
     */
    public CharSequence getmContent() {
        return text;
    }

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextColor(Color.WHITE);
        text = "";
        // The gradient paints exist from the start, so a provider set later only needs a shader
        // when the next showText runs.
        topPaint = new Paint();
        topPaint.setStyle(Paint.Style.FILL);
        bottomPaint = new Paint();
        bottomPaint.setStyle(Paint.Style.FILL);
        marqueePercent = 1.0f;
        startFromRight = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed every queued message, so a pending delayed start is sent again at once
        // here, and the view is marked running.
        marqueeRunning = true;
        if (paused) {
            handler.sendEmptyMessage(0);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        marqueeRunning = false;
        if (this.handler != null) {
            // A finish notice about to be dropped is marked as not posted, so onDraw can queue it
            // again after reattach.
            if (this.handler.hasMessages(1)) {
                finishPosted = false;
            }
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
        }
        if (layout != null) {
            canvas.save();
            // Centres the text block vertically; for a 60 px view and a 40 px text height the copy
            // is drawn at y = 10.
            canvas.translate(layoutX, (getHeight() - textHeight)/2);
            this.layout.draw(canvas);
            canvas.restore();

            if (sequenceLayout != null && marqueeRunning) {
                canvas.save();
                canvas.translate(sequenceLayoutX, (getHeight() - textHeight)/2);
                this.sequenceLayout.draw(canvas);
                canvas.restore();
            }

            // The gradient strips are drawn after both copies, so they cover the text beneath
            // them.
            if (topGradientRect != null && topPaint != null) {
                canvas.save();
                canvas.drawRect(topGradientRect, topPaint);
                canvas.restore();
            }

            if (bottomGradientRect != null && bottomPaint != null) {
                canvas.save();
                canvas.drawRect(bottomGradientRect, bottomPaint);
                canvas.restore();
            }

            if (marqueeRunning) {
                if (paused) {
                    return;
                }

                // Both stop rules run before this frame's step, so the text still moves once more
                // on the frame that stops it; finishPosted keeps the else branch from posting a
                // second notice.
                if (timesMode && marqueeTimesLeft <= 0) {
                    marqueeRunning = false;
                    if (marqueeListener != null) {
                        finishPosted = true;
                        handler.sendEmptyMessage(1);
                    }
                } else if (percentMode) {
                    // Measures travel by the first copy's offset; with textWidth 400 and
                    // marqueePercent 0.5, scrolling stops once the offset reaches -200.
                    float percent = Math.abs(layoutX) * 1f / textWidth;
                    if (percent >= marqueePercent) {
                        marqueeRunning = false;
                        if (marqueeListener != null) {
                            finishPosted = true;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }

                layoutX -= scrollSpeed;
                sequenceLayoutX -= scrollSpeed;
                invalidate();

                // Once a copy's right edge reaches x = 0 it is fully off screen, so it jumps
                // behind the other copy, one divider after it. Each jump of a drawn copy counts as
                // one pass for times mode.
                if (layoutX <= -textWidth) {
                    layoutX = sequenceLayoutX + textWidth + divider;
                    marqueeTimesLeft--;
                }

                if (sequenceLayoutX <= -textWidth) {
                    sequenceLayoutX = layoutX + textWidth + divider;
                    if (sequenceTextAnim) {
                        marqueeTimesLeft--;
                    }
                }
            } else {
                // Reached when the text fits or a stop rule has ended the scroll; the notice waits
                // autoFinishDelay and is posted once.
                if (marqueeListener != null && !finishPosted) {
                    finishPosted = true;
                    handler.sendEmptyMessageDelayed(1, autoFinishDelay);
                }
            }

            long now = System.currentTimeMillis();
            if (autoSpeed) {
                // Longer gaps between frames give bigger steps: under 25 ms 1 px, under 50 ms 2
                // px, under 100 ms 4 px, otherwise 8 px; a 30 ms gap gives 2 px.
                int gap = (int) (now - lastFrameTime);
                if (gap < 25) {
                    scrollSpeed = 1;
                } else if (gap < 50) {
                    scrollSpeed = 2;
                } else if (gap < 100) {
                    scrollSpeed = 4;
                } else {
                    scrollSpeed = 8;
                }
            }

            lastFrameTime = now;
        } else {
            // With no layout, before the first showText layout or after clearLayouts, the view
            // draws as a plain text view.
            super.onDraw(canvas);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int widthPadding = getPaddingLeft() + getPaddingRight();
        float width = getDesireWidth();
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // Height comes from the font metrics alone and ignores vertical padding.
        textHeight = fm.bottom - fm.top;
        // Wrap-content dimensions use the measured text, so width is the clamped text width plus
        // horizontal padding and height is textHeight; exact or unspecified specs use the given
        // size.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) width + widthPadding, textHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) width + widthPadding, heightSize);
        }else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, textHeight);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A visible window restarts the frame loop if it was running when hidden. Otherwise the
        // text stops advancing.
        if (visibility == VISIBLE) {
            marqueeRunning = resumeOnVisible;
            resumeOnVisible = false;
            this.invalidate();
        } else {
            // The OR keeps the remembered state when a second non-visible change arrives after
            // marqueeRunning was already cleared.
            resumeOnVisible = resumeOnVisible || marqueeRunning;
            marqueeRunning = false;
        }
    }

    /**
     * 监听滚动开始与结束
     */
    public interface MarqueeListener {
        void startMarqueeShow();

        void finish();
    }

    /**
     * Number of copy wraps allowed in times mode; with the second copy enabled each copy's wrap
     * counts, and 0 or less stops scrolling on the first frame.
     */
    public void setMarqueeTextTimes(int marqueeTimes) {
        this.marqueeTimesLeft = marqueeTimes;
    }

    /**
     * Fraction of textWidth used by percent mode; it is compared against the first copy's
     * travelled distance on every frame.
     */
    public void setMarqueeTextPercent(float marqueePercent) {
        this.marqueePercent = marqueePercent;
    }

    /**
     * 设置滚动速度
     */
    public void setSpeed(int dp) {
        // The value is used directly as pixels per frame, without conversion.
        this.scrollSpeed = dp;
    }

    /**
     * 设置分隔距离
     */
    public void setDivider(int divider) {
        // Gap in pixels between the copies; read when the listener positions them and on every
        // wrap.
        this.divider = divider;
    }

    /**
     * 是否显示动画
     */
    public void setSequenceTextAnim(boolean isPlayAnim) {
        // Decides at the next showText whether the second copy is built, and on each wrap whether
        // its wrap counts as a pass.
        this.sequenceTextAnim = isPlayAnim;
    }

    public void setLooper(boolean isLooper) {
    }

    public void setAutoSpeed(boolean autoSpeed) {
        this.autoSpeed = autoSpeed;
    }

    /**
     * Read only when onDraw queues the finish notice for text that is not scrolling.
     */
    public void setAutoFinishDelay(long delayMillis) {
        this.autoFinishDelay = delayMillis;
    }

    /**
     * Takes effect at the next showText, when the listener places the first copy.
     */
    public void setStartFromRight(boolean startFromRight) {
        this.startFromRight = startFromRight;
    }

    /**
     * Always_Marquee scrolls forever, Marquee_While_Incomplete_Display scrolls forever only when
     * the text is too wide, Marquee_Times stops after the set pass count, and
     * Marquee_Once_And_Dismiss_In_Percent stops after the set fraction.
     */
    public enum MarqueeAction {
        Always_Marquee,
        Marquee_While_Incomplete_Display,
        Marquee_Times,
        Marquee_Once_And_Dismiss_In_Percent,
    }

    /**
     * Supplies a strip drawn over the text; createRect gets the width between compound paddings
     * and the measured height, and a null rect means no strip.
     */
    public abstract static class GradientProvider {
        public abstract int getStartColor();

        public abstract int getEndColor();

        public abstract RectF createRect(int width, int height);
    }

    @Override
    public void setTextColor(int argb) {
        super.setTextColor(argb);
        // The layouts here draw with getPaint() directly, so the paint must carry the color for it
        // to show.
        getPaint().setColor(argb);
    }
}
