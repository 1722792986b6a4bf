package chat.meme.inke.click;

import android.view.View;

/**
 * Wrap a click listener, ensuring only one call every interval (default 1000 ms).
 */
public class ClickThrottleListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long intervalMs = 1000;
    private View.OnClickListener delegate;

    public ClickThrottleListener(View.OnClickListener listener) {
        delegate = listener;
    }

    @Override
    public void onClick(View v) {
        // The first click passes because lastClickTime starts at 0. The time is taken after the
        // delegate returns, so a slow handler lengthens the blocked window.
        if (System.currentTimeMillis() - lastClickTime >= intervalMs) {
            delegate.onClick(v);
            lastClickTime = System.currentTimeMillis();
        }
    }
}
