/*
 * Holder with one public MotionEvent field, null until assigned.
 */
package chat.meme.inke.event;

import android.view.MotionEvent;

public class MotionEventHolder {
    public MotionEvent motionEvent;
}
