/*
 * A LinearLayout that adds nothing. Each constructor forwards to its parent, and setVisibility
 * just calls the parent implementation.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeMeLinearLayout extends LinearLayout {
    public MeMeLinearLayout(Context context) {
        super(context);
    }

    public MeMeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeMeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
