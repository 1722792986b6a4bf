/*
 * Draws a row of twelve dashed vertical bars whose heights are randomized from a volume level,
 * like a small audio meter. setMaxVolume clamps the level and rerolls every bar through
 * resetPillars, which snaps each height to a multiple of unitHeight via scaleToHeight. onDraw
 * works out bar width, unit height, bar x positions and a vertical gradient from the measured size
 * once, then draws each Pillar as a line rising from the bottom edge. Each Pillar keeps changed
 * and drawn flags so refreshIfChanged invalidates only when a bar moved or was never drawn.
 */
package chat.meme.inke.radio.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;

import java.util.Random;

public class AudioPillarFormView extends View {
    private Pillar[] pillars; //各个柱子
    private int[] barPositions;  //上面每个bar对应的x坐标
    private Random random = new Random();
    /**
     * Set to measured height / 19 in the first onDraw and 0 before that, so heights computed
     * earlier come out as 0.
     */
    private int unitHeight;    //每个bar高度 = unitHeight * n ,n>=1
    private int barWidth;      //每个bar的宽度
    /**
     * Upper bound for random.nextInt, so with the default 10 each bar gets a raw level of 0..9 on
     * the 0..255 scale.
     */
    private int maxVolume = 10; //音频中能量最大值
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] gradientColors; //进度条梯度颜色

    public AudioPillarFormView(Context context) {
        this(context, null);
    }

    public AudioPillarFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPillarFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#ccffffff"));
        paint.setStrokeWidth(barWidth);
        int dp2px = DisplayUtils.dpToPxDefault(2.0F);
        // Dash and gap are both 2dp, so each bar shows as stacked segments.
        paint.setPathEffect(new DashPathEffect(new float[]{dp2px, dp2px}, 0));
        //进度梯度颜色值
        gradientColors = new int[]{Color.parseColor("#77ffba"), Color.parseColor("#ffe01f"), Color.parseColor("#ff6000")};

        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    /**
     * 根据传进来的 最大能量值进行柱子高度的计算,并对柱子高度做模 unitHeight的处理
     *
     * @param height 能量值 0~255
     */
    private int scaleToHeight(int height) {
        //unitHeight是在onDraw中确定
        if (unitHeight == 0) {
            // Guards the modulo below, which would throw ArithmeticException on a zero divisor
            // before the first draw.
            return 0;
        }
        // 模unitHeight
        height = (int) (height * 1.0F / 255.0F * getHeight());
        int reminder = height % unitHeight;
        height = height - reminder;
        return height == 0 ? unitHeight : height;
    }

    /**
     * 随机生成柱子高度
     */
    private void resetPillars() {
        if (pillars == null) {
            // Pillars start at the unitHeight current at creation, which is 0 if this runs before
            // the first draw.
            pillars = new Pillar[12];
            for (int index = 0; index < pillars.length; index++) {
                pillars[index] = new Pillar(unitHeight);
            }
        }

        // Also keeps random.nextInt away from a zero bound, which would throw
        // IllegalArgumentException.
        if (maxVolume == 0) {//maxVolume==0时所有柱子保持最低高度
            for (Pillar pillar : pillars) {
                pillar.setHeight(unitHeight);
            }
            return;
        } else {
            for (Pillar pillar : pillars) {
                pillar.setHeight(scaleToHeight(random.nextInt(maxVolume)));
            }
        }
    }

    /**
     * 柱子高度有变化或尚未绘制时重绘
     */
    public void refreshIfChanged() {
        boolean needRefresh = false;
        for (Pillar pillar : pillars) {
            // The flag is overwritten on every pass but the loop stops at the first true, so the
            // result is whether any pillar changed or was never drawn.
            needRefresh = pillar.changed || !pillar.drawn;
            if (needRefresh) {
                break;
            }
        }
        if (needRefresh) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs only once, so a later size change keeps the first layout.
        if (barPositions == null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Twelve bars plus eleven gaps of one bar width make 23 widths; with width 230,
            // barWidth is 10 and centers sit at 5, 25, 45 up to 225.
            barWidth = width / 23;
            unitHeight = height / 19;
            // 生成线性渐变颜色
            LinearGradient gradient = new LinearGradient(width / 2, 0, width / 2, -height, gradientColors, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            paint.setStrokeWidth(barWidth);

            barPositions = new int[12];
            barPositions[0] = barWidth / 2;
            for (int i = 1; i < barPositions.length; i++) {
                barPositions[i] = barPositions[i - 1] + 2 * barWidth;
            }
        }
        if (pillars == null) {
            resetPillars();
        }
        //原点移到底部
        canvas.translate(0, getMeasuredHeight());
        for (int i = 0; i < pillars.length; i++) {
            pillars[i].drawn = true;
            canvas.drawLine(barPositions[i], 0, barPositions[i], pillars[i].height, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int bitmapWidth = DisplayUtils.dpToPxDefault(152.0F);
        int bitmapHeight = DisplayUtils.dpToPxDefault(38.0F);

        // Wrap-content sides fall back to 152dp by 38dp; exact sizes go through the default
        // measuring.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(bitmapWidth, bitmapHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(bitmapWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, bitmapHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxVolume(int maxVolume) {
        // Clamps into 0..255, so 300 becomes 255 and -5 becomes 0.
        this.maxVolume = Math.max(0, Math.min(maxVolume, 255));
        resetPillars();
    }

    class Pillar {
        /**
         * Flags drawn is set by onDraw; changed is cleared only when setHeight receives the same
         * height again.
         */
        int height;//负值，在将要改变画布坐标系的情况下
        boolean drawn;
        boolean changed;

        Pillar(int height) {
            // Stored negated to match the bottom-origin canvas in onDraw.
            this.height = -height;
            changed = true;
        }

        void setHeight(int height) {
            // Negated first so the comparison is against the stored negative value.
            height = -height;
            if (this.height != height) {
                this.height = height;
                changed = true;
            } else {
                changed = false;
            }
        }
    }
}
