/*
 * Forwards a click only when the interval has passed since the time stored in preferences under
 * the given key, then stores the new time; a blocked click shows a short toast. The time lives in
 * preferences rather than in the object. So every listener built with the same key shares one
 * throttle, and it still holds when a new instance is created.
 */
package chat.meme.inke.click;

import android.view.View;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

/**
 * Wrap a click listener, ensuring only one call every given interval; the last click time is persisted under a key.
 */
public class PersistentClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long intervalMs = 1000;
    private View.OnClickListener delegate;
    private String clickKey;

    public PersistentClickListener(View.OnClickListener listener, String onClickKey, long clickIntervalMs) {
        delegate = listener;
        intervalMs = clickIntervalMs;
        clickKey = onClickKey;

    }

    @Override
    public void onClick(View v) {
        // 获得上次保存的事件，判断是否处于间隔时间内
        long preLastClickTime =  PrefsManager.getInstance().getLong(clickKey, 0L);
        // Example: with a 60000 ms interval and a stored time 30 s ago, the click is blocked. A
        // key that was never saved reads as 0, so its first click always passes.
        if (System.currentTimeMillis() - preLastClickTime >= intervalMs) {
            delegate.onClick(v);
            lastClickTime = System.currentTimeMillis();
            //保存此次事件
            PrefsManager.getInstance().putLong(clickKey, lastClickTime);
        } else {
            //操作过于频繁
            CustomToast.makeText(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.Operate_too_frequently),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
