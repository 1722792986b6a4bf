/*
 * Shows an upload's progress in a modal dialog with no title. The constructor builds a vertical
 * dark panel holding a 0–100 horizontal bar and a percent label under it. setProgress updates both
 * together. A touch outside the dialog never closes it; whether Back closes it is set by the
 * constructor's flag.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal upload progress: a horizontal bar and the percent under it, on a dark panel.
 */
public class FileUploadDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentView;

    public FileUploadDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used both as the panel padding and as the unit for the bar width.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // Black at about 80% alpha.
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentView = new TextView(context);
        percentView.setTextColor(Color.WHITE);
        percentView.setGravity(Gravity.CENTER);
        // The bar is 12 × 16 dp = 192 dp wide.
        content.addView(progressBar, new LinearLayout.LayoutParams(padding * 12,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(percentView);
        setContentView(content);
        if (getWindow() != null) {
            // A transparent window background, so only the dark panel shows instead of the
            // dialog's default frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // Starts the label at 0% instead of leaving it empty.
        setProgress(0);
    }

    /** Upload progress in percent, 0..100. */
    public void setProgress(int percent) {
        // Clamps the input: 130 shows 100% and -5 shows 0%.
        int value = Math.max(0, Math.min(100, percent));
        progressBar.setProgress(value);
        percentView.setText(value + "%");
    }
}
