/*
 * Shows a one-line banner that drops in at the top of an activity's content, stays two seconds,
 * slides back out and then removes itself. getOrAttach finds or creates the banner by view id
 * inside android.R.id.content. The fluent setters fill in background, text, color and callback,
 * and show() runs the animation. ToastCallback reports a tap on the banner and the end of the
 * slide-out, after the view has been detached.
 */
package chat.meme.inke.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class ProfileToastView extends FrameLayout {
    private TextView messageView;
    /**
     * Fixed banner height, used by onMeasure and as the slide distance, so the banner moves
     * exactly one banner height up from where it rests.
     */
    private int toastHeight = DisplayUtils.dpToPxDefault(44);
    private ToastCallback callback;

    public interface ToastCallback {
        void onToastClick();
        void onToastFinished();
    }

    public ProfileToastView(Context context) {
        this(context, null);
    }

    public ProfileToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        messageView.setTextColor(Color.parseColor("#664a16"));
        messageView.setPadding(DisplayUtils.dpToPxDefault(14), 0, 0, 0);
        // The text fills the banner and is centred vertically.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        messageView.setLayoutParams(params);
        addView(messageView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sits on the whole banner, so a tap anywhere on it, text included,
                // reaches onToastClick.
                if(callback != null) callback.onToastClick();
            }
        });
    }

    public static ProfileToastView getOrAttach(Activity activity) {
        // Reusing a banner found by id keeps repeated calls from stacking new views; an attached
        // banner comes back with whatever message and callback it already had.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View toast = content.findViewById(R.id.profile_floating_toast);
        if(toast instanceof ProfileToastView) return (ProfileToastView) toast;
        toast = new ProfileToastView(activity);
        toast.setId(R.id.profile_floating_toast);
        // These are FrameLayout params: the width wraps, but onMeasure takes the full width the
        // parent offers, so the 8 dp side margins set the banner's edges, 25 dp below the top.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
        params.topMargin = DisplayUtils.dpToPxDefault(25);
        params.leftMargin = params.rightMargin = DisplayUtils.dpToPxDefault(8);
        toast.setLayoutParams(params);
        content.addView(toast);
        return (ProfileToastView) toast;
    }

    public ProfileToastView setToastBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    public ProfileToastView setMessage(CharSequence msg) {
        messageView.setText(msg);
        return this;
    }

    public ProfileToastView setMessageColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    public ProfileToastView setCallback(ToastCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        // Slide-in runs from one banner height above the resting spot down to it, and slide-out
        // reverses that.
        final ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -toastHeight, 0);
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -toastHeight);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The 2000 ms pause is posted on this view and starts only after the slide-in
                // ends.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideOut.start();
                    }
                }, 2000);
            }
        });
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The banner removes itself, so the next getOrAttach builds a new one; the
                // finished callback runs after removal.
                ViewParent parent = getParent();
                if(parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(ProfileToastView.this);
                }
                if(callback != null) callback.onToastFinished();
            }
        });
        slideIn.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width from the spec but forces the height to 44 dp whatever the text or height
        // spec; super still measures the child text view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), toastHeight);
    }
}
