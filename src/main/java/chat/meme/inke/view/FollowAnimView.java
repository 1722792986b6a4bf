/*
 * Image view that shows a follow button from one of two drawable pairs, picked once in the
 * constructor by a boolean styled attribute. updateImage chooses the selected or unselected
 * drawable. updateImageAnimated does the same, then calls the listener's onAnimationEnd with a
 * null animator, so anyone waiting on it is notified at once. setImageForState takes both drawable
 * ids from the caller.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import chat.meme.inke.StyleableAttrs;

import ludoking.chat.R;

public class FollowAnimView extends AppCompatImageView {

    private boolean selectedStyle = false;
    private Animator.AnimatorListener listener;

    public FollowAnimView(Context context) {
        this(context, null);
    }

    public FollowAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.FollowAnimView);
        // Reads index 0 of the attribute set, defaulting to false. The TypedArray is recycled
        // right after.
        selectedStyle = ta.getBoolean(0, false);
        ta.recycle();

        // Starts in the unselected image.
        updateImage(false);
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void updateImageAnimated(boolean selected) {
        if (selectedStyle) {
            setImageResource(selected ? R.drawable.btn_sel_s_s : R.drawable.btn_sel_n_s);
        } else {
            setImageResource(selected ? R.drawable.btn_follow_pre : R.drawable.btn_follow);
        }

        if (listener != null) {
            // The listener receives null as the animator, so it must not dereference its argument.
            listener.onAnimationEnd(null);
        }
    }

    public void updateImage(boolean selected) {
        if (selectedStyle) {
            setImageResource(selected ? R.drawable.btn_sel_s_s : R.drawable.btn_sel_n_s);
        } else {
            setImageResource(selected ? R.drawable.btn_follow_pre : R.drawable.btn_follow);
        }
    }

    public void setImageForState(boolean state, int notSelect, int selectedResId) {
        if (state) {
            setImageResource(selectedResId);
        } else {
            setImageResource(notSelect);
        }
    }
}
