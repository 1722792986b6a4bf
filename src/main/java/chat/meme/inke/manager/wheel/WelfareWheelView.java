/*
 * Draws a prize wheel in three layers: a fixed outer ring, a rotating inner disc with one icon per
 * prize, and a ring of twelve alternating lights. spinTo records the previous and new target slots
 * and starts two ProgressTimers, one for the spin and a shorter decelerating one. onDraw derives
 * the disc angle from those timers and keeps redrawing itself while the spin timer runs. When a
 * callback is set, it hears start as a spin begins and end on the first frame after deceleration
 * stops.
 */
package chat.meme.inke.manager.wheel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import chat.meme.inke.shop.bean.WelfareInfo;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ProgressTimer;

import com.quavatro.glrender.util.BitmapUtil;

import util.log.Logger;

import java.util.List;
import java.util.Map;

import ludoking.chat.R;

public class WelfareWheelView extends View {


    // ===========================================================
    // Fields
    // ===========================================================
    String tag = WelfareWheelView.class.getName();
    /**
     * spinAnim times the whole spin and the light effect. decelAnim uses a DecelerateInterpolator
     * and eases the disc angle. spinTo creates both on the first spin and reuses them after that.
     */
    private ProgressTimer spinAnim;
    private ProgressTimer decelAnim;

    private Paint basePaint;
    private Paint textPaint;

    /**
     * spinTo sets this flag, and onDraw clears it when it fires AnimCallBack.end; the flag stays
     * set while no callback is registered.
     */
    public boolean animating = false;
    private Bitmap outerBitmap;
    private Bitmap innerBitmap;


    //当前
    private int prevIndex = 0;
    //目标
    private int targetIndex = 0;
    private AnimCallBack callBack;
    /**
     * Item i is drawn at 45*i + 22.5 degrees on the disc, so a ninth entry would land on the first
     * slot.
     */
    private List<WelfareInfo.ListDTO.WekfareDTO> welfareList;
    /**
     * Keyed by each item's image field, with a missing entry falling back to a built-in box icon.
     * The map itself must be non-null whenever the list is non-null.
     */
    private Map<String, Drawable> imageMap;
    // ===========================================================
    // Constructors
    // ===========================================================

    public WelfareWheelView(final Context context) {
        super(context);
        init();
    }

    public WelfareWheelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelfareWheelView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        Resources res = getResources();
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Both ring bitmaps are decoded once, sampled against the screen's short side and half its
        // long side.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(res, R.drawable.turntable_bg_outer, DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide() / 2);
        Bitmap bitmap1 = BitmapUtil.decodeSampledBitmapFromResource(res, R.drawable.turntable_bg_inside, DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide() / 2);
        Matrix m = new Matrix();
        Log.d(tag, "onDraw: width=" + bitmap.getWidth() + " height=" + bitmap.getHeight());
        m.postScale(1f, 1f);
        outerBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        innerBitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), m, true);

        basePaint = new Paint();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setShader(null);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(30);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);

        basePaint.setAntiAlias(true);
    }

    /**
     * 抽奖转盘
     *
     * @param gotoIndex 目标位置从 1-8
     * @return 上一次的目标位置,目标无效时返回 gotoIndex
     */
    public int spinTo(int gotoIndex) {
        // A slot outside 1..8 is logged and returned unchanged, without touching state or the
        // callback.
        if (gotoIndex > 0 && gotoIndex <= 8) {
            if (callBack != null) callBack.start();
            animating = true;
            // The old target becomes the start angle, so each spin continues from where the
            // previous one stopped.
            prevIndex = targetIndex;
            targetIndex = gotoIndex;
            // Calling spinTo in the middle of a spin restarts both timers from the current angles.
            if (spinAnim == null)
                spinAnim = new ProgressTimer(8000L);
            if (decelAnim == null)
                decelAnim = new ProgressTimer(800L * 8, new DecelerateInterpolator());
            spinAnim.start();
            decelAnim.start();
            postInvalidate();
            return prevIndex;
        } else {
            Logger.tag(tag).d("bad target: " + gotoIndex);
            return gotoIndex;
        }
    }


    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    protected void onSizeChanged(final int pNewWidth, final int pNewHeight, final int pOldWidth, final int pOldHeight) {
        super.onSizeChanged(pNewWidth, pNewHeight, pOldWidth, pOldHeight);

        new SweepGradient(pNewWidth / 2, pNewHeight / 2, new int[]{16728921, 16752056, 16752056}, null);
        new SweepGradient(pNewWidth / 2, pNewHeight / 2, new int[]{16740764, 15735891}, null);

        new SweepGradient(pNewWidth / 2, pNewHeight / 2, new int[]{16762244, 16752056, 16770489}, null);
        new SweepGradient(pNewWidth / 2, pNewHeight / 2, new int[]{16754688, 16762624, 16762624}, null);
    }


    @Override
    protected void onDraw(final Canvas pCanvas) {
        int totalWidth = (int) this.getWidth();
        int totalHeight = (int) this.getHeight();
        int x = totalWidth / 2;
        int y = totalHeight / 2;

        // size of chart:
        int r = (int) (Math.min(x, y) * 85 / 100);
        int wei = r / 7;
        // Slot n's centre sits at -45*(n-1) - 22.5 degrees; for example, slot 3 starts from
        // -112.5.
        float start = prevIndex <= 0 ? 0 : -45 * (prevIndex - 1) - 22.5f;
        // Adds 1800 degrees, which is five full turns, before the slot angle; targeting slot 3
        // gives 1800 - 90 - 22.5 = 1687.5.
        float target = targetIndex <= 0 ? 0 : 1800 - 45 * (targetIndex - 1) - 22.5f;

        boolean isSpining = spinAnim != null && spinAnim.isRunning();
        boolean isDecoming = decelAnim != null && decelAnim.isRunning();

        //减速动画执行的结果就是真正的指针指向,故只需增加一下速度即可
        if (isSpining && isDecoming) {
            // Eases from start to target by decelAnim's progress. Going from slot 1 (-22.5) to
            // slot 3 (1687.5), half progress gives -22.5 + 1710*0.5 = 832.5 degrees. Once
            // decelAnim stops, the raw target is used, which is the same final angle.
            target = start + (target - start) * decelAnim.getProgress();
        }

        // decelAnim is built as 800*8 against spinAnim's 8000, so end fires while the lights are
        // still animating.
        if (animating && !isDecoming) {
            if (callBack != null) {
                animating = false;
                callBack.end();
            }
        }
        //画背景
        pCanvas.drawBitmap(outerBitmap, x - outerBitmap.getWidth() / 2, x - outerBitmap.getWidth() / 2, null);


        pCanvas.save();
        //画内框
        pCanvas.rotate(target, x, y);
        pCanvas.drawBitmap(innerBitmap, x - outerBitmap.getWidth() / 2 + DisplayUtils.dpToPxDefault(22f), x - outerBitmap.getWidth() / 2 + DisplayUtils.dpToPxDefault(22f), null);

        pCanvas.save();

        //画图标
        pCanvas.rotate(target, x, y);

        if (welfareList != null) {
            float currentAngel = -target;
            int imageSize = r * 10 / 35;//图标大小
            // For r = 350, the icon is 350*10/35 = 100 px and its bottom edge sits 165 px above
            // the centre.
            int top = y - (imageSize * 33 / 20);//图标下端位置

            for (WelfareInfo.ListDTO.WekfareDTO wekfareDTO : welfareList) {
                Drawable drawable = imageMap.get(wekfareDTO.image);
                if (drawable == null) {
                    drawable = getResources().getDrawable(R.drawable.ac_new_ic_giftbox_green_bb);
                }
                int count = pCanvas.save();
                pCanvas.rotate(currentAngel + 22.5f, x, y);
                drawable.setBounds(x - imageSize / 2, top - imageSize, x + imageSize / 2, top);
                drawable.draw(pCanvas);
                // The drawables come from the caller's map, so their bounds are put back to
                // intrinsic size after each draw.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                pCanvas.restoreToCount(count);
                currentAngel += 45;
            }
        }

        pCanvas.restore();
        pCanvas.restore();
        // Frames continue only while spinAnim runs; after that, the wheel redraws only when it is
        // invalidated again.
        if (isSpining) {
            postInvalidate();
        }

        //灯光
        //绘制一周的光带
        float offTime = spinAnim != null ? spinAnim.getProgress() : 0;
        Drawable[] dd;
        float progress;
        // In the last fifth of spinAnim, the lights alternate with the yellow dot, and progress
        // restarts from 0 across that fifth. Otherwise they alternate with the white dot over the
        // first 80%.
        if (spinAnim != null && isSpining && offTime > 0.8F) {
            dd = new Drawable[2];
            dd[0] = getContext().getResources().getDrawable(R.drawable.yellow_light);
            dd[1] = getContext().getResources().getDrawable(R.drawable.invalid_name_yellow);//背景黄色的亮点
            progress = (offTime - 0.8F) / (1 - 0.8F);
        } else {
            dd = new Drawable[2];
            dd[0] = getContext().getResources().getDrawable(R.drawable.yellow_light);
            dd[1] = getContext().getResources().getDrawable(R.drawable.ic_wheel_light_white);//背景白色的亮点
            progress = spinAnim != null && offTime >= 0 ? offTime / 0.8F : 0;//光效变化只是在 spinAnim 时间范围内.
        }
        //100 progress/per
        int keyiframe = (int) (progress * 100);
        //注意tempIndex 需要循环使用.
        //总共12灯 每隔1个消失
        int tempIndex = keyiframe % 2;
        int lSize = DisplayUtils.dpToPxDefault(12f);
        float f = 30;
        // Light i uses dd[(keyiframe + i) % 2], so every other light swaps drawable each time
        // progress crosses another 1%. The lights are rotated into place in 30 degree steps, from
        // 30 to 360.
        for (int i = 0; i < 12; i++) {
            pCanvas.save();
            pCanvas.rotate(f, x, y);
            Drawable d = dd[tempIndex % dd.length];
            d.setBounds(x - lSize / 3 * 2, (int) (0.053f * x - lSize / 3 * 2 - 5), x + lSize / 3 * 2, (int) (0.053f * x + lSize / 3 * 2 - 5));
            d.draw(pCanvas);
            pCanvas.restore();
            f += 30;
            tempIndex++;
        }
    }


    public void setCallBack(AnimCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both references are stored as given, and onDraw reads the map for every list item.
     */
    public void setWelfareList(List<WelfareInfo.ListDTO.WekfareDTO> welfareList, Map<String, Drawable> imageMap) {
        this.welfareList = welfareList;
        this.imageMap = imageMap;
        invalidate();
    }

    /**
     * spinTo calls start before the timers run, and onDraw calls end on the UI thread after
     * deceleration finishes.
     */
    public interface AnimCallBack {
        void start();

        void end();
    }
}
