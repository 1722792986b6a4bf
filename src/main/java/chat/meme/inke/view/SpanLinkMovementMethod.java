/*
 * Routes taps on NoUnderlineClickableSpan text in a TextView. The touch point is turned into a
 * character offset. A press time is stored on ACTION_DOWN, and on ACTION_UP the span under the
 * finger gets onClick if under 500 ms have passed, otherwise onSpanClick. Touches that miss such a
 * span clear the selection and go to the platform link handling.
 */
package chat.meme.inke.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily by shared(), so every widget using shared() also shares lastClickTime.
     */
    private static SpanLinkMovementMethod instance;

    public static SpanLinkMovementMethod shared() {
        if (instance == null)
            instance = new SpanLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing the padding and adding
            // the scroll offset, so the line and offset lookups match the text under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns every span that covers the character at off.
            NoUnderlineClickableSpan[] link = buffer.getSpans(off, off, NoUnderlineClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A short press counts as a normal click, a longer one is handled separately.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    } else {
                        link[0].onSpanClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    lastClickTime = System.currentTimeMillis();
                }
                // Returns false without calling super, so the event is not consumed here.
                return false;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Written on ACTION_DOWN and read on ACTION_UP; it stays 0 until the first down over a span.
     */
    private long lastClickTime;

}
