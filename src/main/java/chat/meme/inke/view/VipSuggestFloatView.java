/*
 * A floating VIP suggestion card holding a user portrait, an animated WebP and two text lines. The
 * setters only store values, and refreshContent applies them all: it loads the portrait, loads the
 * animation with a listener that captures the running AnimatedDrawable2, and sets the texts.
 * startWebpAnimation and stopWebpAnimation act on that captured drawable, so they do nothing until
 * the animation has produced a frame.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import ludoking.chat.R;

public class VipSuggestFloatView extends ConstraintLayout {
    private SimpleDraweeView animView;
    private SimpleDraweeView iconView;
    private TextView nameTextView;
    private TextView fixedTextView;
    /**
     * Set from the animation frame callback; null until the first frame arrives.
     */
    private AnimatedDrawable2 animatedDrawable;

    /**
     * Drawable resource id for the animation; the value -1 makes refreshContent skip loading it.
     */
    private int animationWebpRes;

    /**
     * String resource ids for the two text lines; -1 keeps the text from the layout.
     */
    private int titleTop = -1;
    private int titleBottom = -1;
    private String userPortraitUrl;


    public VipSuggestFloatView(Context context) {
        this(context, null);
    }

    public VipSuggestFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipSuggestFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.vip_suggest_float, this, true);
        // The default animation can be replaced through setAnimationWebp before refreshContent
        // runs.
        this.animationWebpRes = R.drawable.vip_suggest_float_animation;
    }

    /**
     * The child lookups happen here, so refreshContent depends on this having run first; the four
     * view fields are null before it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.animView = (SimpleDraweeView) this.findViewById(R.id.vip_float_anim);
        this.iconView = (SimpleDraweeView) this.findViewById(R.id.vip_float_iv);
        this.nameTextView = (TextView) this.findViewById(R.id.vip_float_name_tv);
        this.fixedTextView = (TextView) this.findViewById(R.id.vip_float_fixed_tv);
    }

    public void startWebpAnimation() {
        // The null check covers calls made before any frame has been shown.
        if (this.animatedDrawable != null) {
            this.animatedDrawable.start();
        }
    }

    public void setAnimationWebp(int webpRes) {
        this.animationWebpRes = webpRes;
    }

    public void setTitleBottom(int bottom) {
        this.titleBottom = bottom;
    }

    public void setTitleTop(int top) {
        this.titleTop = top;
    }

    public void setUserPortraitUrl(String url) {
        this.userPortraitUrl = url;
    }

    public void refreshContent() {
        ImageLoader imageLoader = ImageLoader.with(this.iconView);
        // The round default-head placeholder is set before the portrait URL is loaded.
        imageLoader.setPlaceholder(R.drawable.default_head_round);
        imageLoader.loadUrl(this.userPortraitUrl);
        if (this.animationWebpRes != -1) {
            FrescoControllerListener listener = new FrescoControllerListener(null);
            listener.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationFrame(
                    AnimatedDrawable2 drawable,
                    int frameNumber) {
                    super.onAnimationFrame(drawable, frameNumber);
                    // keep the drawable so the animation can be started and stopped later
                    VipSuggestFloatView.this.animatedDrawable = drawable;
                }
            });
            ImageLoader loader = ImageLoader.with(this.animView);
            // The listener is attached before loadResource so the frame callback is in place when
            // the animation plays.
            loader.setControllerListener(listener);
            loader.loadResource(this.animationWebpRes);
        }
        if (this.titleTop != -1) {
            // setText(int) treats titleTop as a string resource id, and likewise titleBottom
            // below.
            this.nameTextView.setText(this.titleTop);
        }
        if (this.titleBottom != -1) {
            this.fixedTextView.setText(this.titleBottom);
        }
    }

    public void stopWebpAnimation() {
        if (this.animatedDrawable != null) {
            this.animatedDrawable.stop();
        }
    }
}
