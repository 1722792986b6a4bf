/*
 * A modal spinner with optional text, shown without a title and created only through create. The
 * spinner starts invisible and is revealed by startLoading, which both setMessage and show call.
 * So by the time show returns, the spinner is visible. The message line appears only when
 * setMessage gets text.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with an optional message under it, on a dark panel.
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    /**
     * Private: instances come from create, which sets the cancel rules.
     */
    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the spinner's space, so the panel does not change size
        // when the spinner appears.
        progressBar.setVisibility(View.INVISIBLE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // GONE, so with no message the panel holds only the spinner.
        messageView.setVisibility(View.GONE);
        content.addView(progressBar);
        content.addView(messageView);
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static LoadingDialog create(Context context, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        // One flag governs both Back and outside touches.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * An empty message hides the text and leaves the spinner turning.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // A null or zero-length message hides the text line.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Setting a message also starts the spinner, even before show.
        startLoading();
    }

    @Override
    public void show() {
        // Reveals the spinner when nothing has been made visible yet, so a bare show() does not
        // present an empty panel.
        if (progressBar.getVisibility() != View.VISIBLE && messageView.getVisibility() != View.VISIBLE) {
            startLoading();
        }
        super.show();
    }
}
