/*
 * Progress bar view that inflates monster_progress_view and shows only the left part of a progress
 * image. setLeftProgress sets the right view's constraint percent width to one minus the progress,
 * which triggers a relayout. The resulting layout change of the right view runs a listener that
 * clips the image to its own width minus the right view's width. Together these make the visible
 * image grow as progress rises.
 */
package chat.meme.inke.operate_activity.monster_v2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ludoking.chat.R;

public class MonsterBloodView extends FrameLayout {
    /**
     * One Rect shared by every instance. Each layout callback sets it fresh right before passing
     * it to setClipBounds.
     */
    private static final Rect clipRect = new Rect();
    private ImageView progressDrawable;
    private View rightView;
    /**
     * Last value given to setLeftProgress, capped at 1.
     */
    private float progress;

    public MonsterBloodView(Context context) {
        this(context, null);
    }

    public float getLeftProgress() {
        return progress;
    }

    public void setLeftProgress(float progress) {
        // Capping at 1 keeps the right view's percent width from going below 0.
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        this.progress = progress;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightView.getLayoutParams();
        // The right view's percent width is set to the remaining fraction. For example, progress 0.3 gives
        // 0.7.
        layoutParams.matchConstraintPercentWidth = 1 - progress;
        // Re-applying the params requests a new layout. The right view's size change then fires
        // the listener registered in the constructor, which updates the clip.
        rightView.setLayoutParams(layoutParams);
    }

    public MonsterBloodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonsterBloodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.monster_progress_view, this, true);
        progressDrawable = findViewById(R.id.monster_progress_drawable);
        rightView = findViewById(R.id.monster_pg_right);
        // The clip is recomputed whenever rightView's bounds change. For example, a 300 px image
        // with a 210 px right view (progress 0.3) clips to x 0..90, so the left 30% shows.
        rightView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The clip's bottom edge uses progressDrawable.getBottom(), the image's bottom
                // coordinate within its parent.
                clipRect.set(0, 0, progressDrawable.getWidth() - rightView.getWidth(), progressDrawable.getBottom());
                progressDrawable.setClipBounds(clipRect);
            }
        });
    }
}
