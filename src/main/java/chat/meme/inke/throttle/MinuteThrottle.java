/*
 * Lets a call through at most once per elapsed-realtime minute, tracked by one process-wide static
 * timestamp.
 */
package chat.meme.inke.throttle;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class MinuteThrottle {

    private static long lastTime = 0;

    public static boolean tryPass() {
        if(lastTime == 0) {
            lastTime = SystemClock.elapsedRealtime();
            return true;
        }

        long current = SystemClock.elapsedRealtime();
        // After a pass at 10,000 ms, a call at 69,999 ms fails and a call at 70,000 ms passes.
        if(current - lastTime >= TimeUnit.MINUTES.toMillis(1)) {
            lastTime = SystemClock.elapsedRealtime();
            return true;
        }

        return false;
    }
}
