/*
 * Image view that runs a frame animation as its background while it is attached. Attaching sets
 * the fire drawable and starts it, and detaching stops it. Inflation clears the background and
 * image, so only the attach-time drawable is shown.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ludoking.chat.R;

public class FireAnimView extends ImageView {
    public FireAnimView(Context context) {
        super(context);
    }

    public FireAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FireAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The background is set again on every attach, so a view that is attached again starts a
        // fresh animation.
        setBackgroundResource(R.drawable.live_fire_white);
        ((AnimationDrawable)getBackground()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The catch swallows a background that is missing or is not an AnimationDrawable.
        try {
            ((AnimationDrawable)getBackground()).stop();
        }catch (Exception ex){}
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundDrawable(null);
        setImageBitmap(null);
    }
}
