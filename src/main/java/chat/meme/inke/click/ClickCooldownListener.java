/*
 * Forwards a click to the wrapped listener only when at least 3000 ms have passed since the last
 * forwarded click. A click inside that window is dropped, and a short toast is shown instead.
 */
package chat.meme.inke.click;

import android.view.View;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

/**
 * Wrap a click listener, ensuring a cooldown (default 3 s) after clicked.
 */
public class ClickCooldownListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long cooldownMs = 3000;
    private View.OnClickListener delegate;

    public ClickCooldownListener(View.OnClickListener listener) {
        delegate = listener;
    }

    @Override
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click always passes.
        if (System.currentTimeMillis() - lastClickTime >= cooldownMs) {
            delegate.onClick(v);
            // The time is stamped after the delegate returns, so the cooldown runs from the end of
            // the handled click rather than from the tap.
            lastClickTime = System.currentTimeMillis();
        } else {
            //操作过于频繁
            CustomToast.makeText(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.game_operate_too_frequently),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
