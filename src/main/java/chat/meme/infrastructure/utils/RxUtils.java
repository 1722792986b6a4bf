package chat.meme.infrastructure.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click helpers: a click listener that drops repeated taps.
 */
public class RxUtils {

    /** Taps closer than this to the last accepted one are dropped. */
    public static final long CLICK_INTERVAL_MS = 500;

    public interface ClickListener {
        void onClick(View view);
    }

    public static void setOnClickListener(View view, final ClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -CLICK_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < CLICK_INTERVAL_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}
