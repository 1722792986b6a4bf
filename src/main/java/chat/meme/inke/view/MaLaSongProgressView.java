/*
 * Draws an animated horizontal progress bar in four layers: a background sized to the progress
 * fraction, moving stripes clipped to a pill-shaped path, a highlight at the leading edge, and a
 * frame on top. setProgress clamps the value and requests a redraw. onSizeChanged rebuilds the
 * pill path from the view size. onDraw paints the layers in order, advances the stripe offset by 5
 * px and schedules itself again after 200 ms, so the stripes keep moving while progress is above
 * 3.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class MaLaSongProgressView extends View {

    private Paint paint;
    private Drawable frameDrawable;
    private Drawable progressBackground;
    private Drawable stripeDrawable;
    private Drawable lightDrawable;
    private Path clipPath;
    private int progress = 0;
    int stripeWidth;
    int lightWidth;
    /**
     * Stripe phase in pixels, raised by 5 on each draw. Only its remainder modulo stripeWidth
     * changes where the stripes start.
     */
    private int offset = 0;

    public MaLaSongProgressView(Context context) {
        super(context);
        initView();
    }

    public MaLaSongProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaLaSongProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        Resources resources = getResources();
        paint = new Paint();
        paint.setAntiAlias(true);

        frameDrawable = resources.getDrawable(R.drawable.mls_aaa);
        progressBackground = resources.getDrawable(R.drawable.mls_progress_main_bg2);
        stripeDrawable = resources.getDrawable(R.drawable.mls_rectangle_8_copy_7);
        lightDrawable =resources.getDrawable(R.drawable.mls_bg_light);

        lightWidth = DisplayUtils.dpToPx(getContext(), 70f);
        clipPath = new Path();

        stripeWidth = DisplayUtils.dpToPx(getContext(), 9f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }
        // Returning here also skips postInvalidateDelayed, so the animation loop stops until
        // setProgress invalidates again.
        if (progress <=3 ){//进度不大于3时,不画矩形框
            return;
        }
        // Multiplying before dividing keeps integer precision: width 300 at progress 40 gives
        // 12000 / 100 = 120 px.
        int progressWidth = progress * width / 100;


        //画第一个圆角矩形背景
        progressBackground.setBounds(0, 0, progressWidth, height);
        progressBackground.draw(canvas);

        //画第二个条纹矩形
        canvas.save();
        // The pill path spans the whole view width, so the right end of the stripes is limited by
        // the loop bound, not by the clip.
        canvas.clipPath(clipPath);
        int space = stripeWidth/2;
        // With a 27 px stripe, space is 13 and gap is 19, so neighbouring stripes overlap by 8 px.
        int gap = space *3 /2;//步长
        //起点x坐标从左边遮挡一个stripeWidth宽度,随offset变化
        for (int left = offset % stripeWidth - stripeWidth; left < progressWidth -stripeWidth; left = left + gap) {
            stripeDrawable.setBounds(left, 0, left + stripeWidth, height);
            stripeDrawable.draw(canvas);
        }
        canvas.restore();

        //画第三个高光矩形块
        int lightWidthActual = lightWidth;
        // Narrows the highlight so its left edge never goes below 0 on a short bar.
        if(progressWidth <= lightWidth){
            lightWidthActual = progressWidth;
        }
        lightDrawable.setBounds(progressWidth - lightWidthActual, 0, progressWidth, height);
        lightDrawable.draw(canvas);

        //画第四个边框
        frameDrawable.setBounds(0, 0, progressWidth, height);
        frameDrawable.draw(canvas);


        //条纹矩形偏移量递增
        if (offset >= Integer.MAX_VALUE - 5) {
            offset = 0;
        } else {
            offset = offset + 5;// 每次递增5个像素
        }

        postInvalidateDelayed(200);//200毫秒后重绘

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w <= 0 || h <= 0) {
            return;
        }
        //初始化矩形块边缘为圆角的路径
        clipPath.reset();
        // Half the height is the end-cap radius. The path runs along the top edge, sweeps 180°
        // from the top around the right cap, returns along the bottom, then sweeps the left cap.
        int radius = h/2;
        clipPath.moveTo(radius, 0);
        clipPath.lineTo(w - radius, 0);
        RectF rectF = new RectF();
        rectF.set(w - radius - radius, 0, w, h);
        clipPath.arcTo(rectF, -90, 180);
        clipPath.lineTo(radius, h);
        rectF.set(0, 0, radius * 2, h);
        clipPath.arcTo(rectF, 90, 180);
        clipPath.close();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if(this.progress < 0){//确保进度在0-100
            this.progress = 0;
        }else if(this.progress > 100){
            this.progress = 100;
        }
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();
    }
}
