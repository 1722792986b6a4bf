/*
 * Shows a reward as "+" followed by the count, in large black text on a white dialog with no title
 * that closes on an outside touch.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Tells the viewer how many mcoins a share reward brought; a touch outside closes it.
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Context context, long mcoin) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        TextView content = new TextView(context);
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.WHITE);
        // The size is in sp, so it follows the user's font scale.
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Example: an mcoin of 50 shows "+50", and zero shows "+0".
        content.setText("+" + mcoin);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }
}
