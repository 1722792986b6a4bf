/*
 * A FrameLayout that inflates a background image, a title and an animated image, then sizes those
 * inner views from its own layout params. onMeasure gives the background the full fixed size and
 * the title and animated image 120/140 of it. A side that is exactly 140 dp, or that is not a
 * fixed size, is left alone. setScaleAnimation bolds the title and shrinks the animated image, and
 * the title text comes from the first styled attribute or from setText.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.StyleableAttrs;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class CastButton extends FrameLayout {

    private TextView titleView;
    private ImageView animView;
    private ImageView backgroundView;
    /**
     * Kept for the dp and px conversions in scaleDimen and onMeasure.
     */
    private Context context;


    public CastButton(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public CastButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public CastButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context pContext, AttributeSet attrs) {
        // Attaches the inflated children directly under this FrameLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(pContext).inflate(R.layout.botton_cast, this, true);
        backgroundView = (ImageView) findViewById(R.id.botton_cast_bg);
        titleView = (TextView) findViewById(R.id.botton_cast_title);
        animView = (ImageView) findViewById(R.id.botton_cast_anim);
        // Draws this view and its children in a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = pContext.obtainStyledAttributes(attrs, StyleableAttrs.CastButton);
        try {
            // Index 0 of the styled attributes is the title; if it is absent, getString returns
            // null. The finally block recycles the array even if setText throws.
            setText(a.getString(0));
        } finally {
            a.recycle();
        }
    }

    /**
     * Converts to dp, scales by 120/140 and converts back; for example, a 100 dp side gives the
     * inner views about 86 dp.
     */
    private int scaleDimen(int measureDimen) {
        return DisplayUtils.dpToPx(context, DisplayUtils.pxToDp(context, measureDimen) * 120 / 140);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        ViewGroup.LayoutParams animParams = animView.getLayoutParams();
        // Negative heights mean match_parent or wrap_content, so only fixed sizes are copied; at
        // exactly 140 dp the inner views keep whatever sizes the inflated layout gave them.
        if (params.height >= 0 && DisplayUtils.pxToDp(context, params.height) != 140){
            backgroundParams.height = params.height;
            titleParams.height = scaleDimen(params.height);
            animParams.height = scaleDimen(params.height);
        }
        if (params.width >= 0 && DisplayUtils.pxToDp(context, params.width) != 140){
            backgroundParams.width = params.width;
            titleParams.width = scaleDimen(params.width);
            animParams.width = scaleDimen(params.width);
        }
        // The params were changed in place; setting them again makes each child take up the new
        // size.
        backgroundView.setLayoutParams(backgroundParams);
        titleView.setLayoutParams(titleParams);
        animView.setLayoutParams(animParams);
    }

    public void setAnimViewBackground(int bgId) {
        animView.setBackgroundResource(bgId);
    }

    public void setImageViewBackground(int bgId) {
        backgroundView.setBackgroundResource(bgId);
    }

    public void setScaleAnimation(int animationDuration) {
        setTextBold(true);

        // Scales from 100% down to 70% around the view's own centre (pivot 0.5 on each axis).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animationDuration);//设置动画持续时间
        scaleAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        scaleAnimation.setFillBefore(false);
        // Only the animated image is scaled; the title and background keep their size.
        animView.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextBold(boolean bold) {
        titleView.getPaint().setFakeBoldText(bold);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    public void setTextSize(float textSize) {
        titleView.setTextSize(textSize);
    }
}
