/*
 * Shows a horizontal bar split into a left and a right segment, each with its own label. The
 * segment widths are complementary percentages inside a ConstraintLayout. Every constructor ends
 * in the three-argument one, which inflates the layout and looks up the four child views that the
 * setters use.
 */
package chat.meme.inke.pk.air_pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ludoking.chat.R;

public class ColorfulProgressView extends FrameLayout {

    private View leftView;
    private View rightView;
    private TextView leftText;
    private TextView rightText;

    public ColorfulProgressView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Splits the width so the two shares sum to 1: with progress 0.7, the left view gets 70% of
     * the parent width and the right view gets 30%. Both children must carry ConstraintLayout
     * params, or the casts fail.
     */
    public void setLeftProgress(float progress) {
        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftView.getLayoutParams();
        leftParams.matchConstraintPercentWidth = progress;
        // Setting the params again requests a new layout, so the changed percentage takes effect.
        leftView.setLayoutParams(leftParams);

        ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightView.getLayoutParams();
        rightParams.matchConstraintPercentWidth = 1 - progress;
        rightView.setLayoutParams(rightParams);
    }

    public void setLeftText(String text){
        leftText.setText(text);
    }

    public void setRightText(String text){
        rightText.setText(text);
    }

    public ColorfulProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public ColorfulProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot true places the inflated children under this FrameLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.colorful_progress_view, this, true);
        leftView = findViewById(R.id.colorful_left);
        rightView = findViewById(R.id.colorful_right);
        leftText=findViewById(R.id.colorful_pb_left_tv);
        rightText=findViewById(R.id.colorful_pb_right_tv);
    }
}
