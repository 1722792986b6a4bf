/*
 * Makes a view inside a ConstraintLayout take its full height from its vertical constraints by
 * editing its existing layout params in place. A null view, or one whose params are not
 * ConstraintLayout params, is left unchanged.
 */
package chat.meme.inke.radio.live;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

@Deprecated
public class MatchConstraintUtils {

    @Deprecated
    public static void setMatchConstraintSize(ViewGroup viewGroup){
        if (viewGroup != null){
            ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams){
                // a height of 0 lets the constraints size the view
                lp.height = 0;
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams)lp;
                // Percent 1.0 with default mode 0 (spread) makes the view fill the whole space
                // between its top and bottom constraints.
                constraintParams.matchConstraintPercentHeight = 1.0f;
                constraintParams.matchConstraintDefaultHeight = 0;
            }
        }
    }


}
