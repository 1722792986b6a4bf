/*
 * Shows a live audience count as up to eleven rolling digit views plus three group separators,
 * looked up inside the activity's user number container. bindViews looks the views up and redraws,
 * showNumber records the key and value and then updates the views, and release drops the activity
 * and view references. The last key and number survive a rebind, so calling bindViews with the
 * same key redraws the stored count while any other key resets the display to 0.
 */
package chat.meme.inke.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.view.TigerMachineView;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

/**
 * 直播人数显示类
 */
public class AudienceCounter {

    /**
     * Held weakly so this counter does not keep the activity alive; after release it is null, so
     * bindViews then binds nothing and showNumber only records values.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Ordered tv_dot3, tv_dot2, tv_dot1, so index 2 is the separator that appears first as the
     * count grows.
     */
    TextView[] dotViews;

    /**
     * Stored in reverse: index 0 is live_audience11 and index 10 is live_audience1, because
     * showNumber fills from index 10 backward with the last digit first.
     */
    TigerMachineView[] audienceViews;

    /**
     * lastKey and number hold the last values passed to showNumber, even while no views are bound,
     * so bindViews can redraw them.
     */
    private long lastKey;

    private long number;

    public AudienceCounter(LiveShowActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        bindViews(0);
    }

    public void bindViews(long key) {
        View container = null;
        if (activityRef != null && activityRef.get() != null) {
            container = activityRef.get().findViewById(R.id.user_number_container);
        }
        if (container != null) {
            audienceViews = new TigerMachineView[11];
            audienceViews[0] = container.findViewById(R.id.live_audience11);
            audienceViews[1] = container.findViewById(R.id.live_audience10);
            audienceViews[2] = container.findViewById(R.id.live_audience9);
            audienceViews[3] = container.findViewById(R.id.live_audience8);
            audienceViews[4] = container.findViewById(R.id.live_audience7);
            audienceViews[5] = container.findViewById(R.id.live_audience6);
            audienceViews[6] = container.findViewById(R.id.live_audience5);
            audienceViews[7] = container.findViewById(R.id.live_audience4);
            audienceViews[8] = container.findViewById(R.id.live_audience3);
            audienceViews[9] = container.findViewById(R.id.live_audience2);
            audienceViews[10] = container.findViewById(R.id.live_audience1);

            dotViews = new TextView[3];
            dotViews[0] = container.findViewById(R.id.tv_dot3);
            dotViews[1] = container.findViewById(R.id.tv_dot2);
            dotViews[2] = container.findViewById(R.id.tv_dot1);
        }
        // The constructor passes 0, which matches the initial lastKey, and the initial number is
        // also 0, so a fresh counter draws 0.
        if (key == lastKey) {
            showNumber(lastKey, number);
        } else {
            showNumber(0, 0);
        }
    }

    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (dotViews != null) {
            dotViews = null;
        }
        if (audienceViews != null) {
            audienceViews = null;
        }
    }

    public void showNumber(long key, long num) {
        lastKey = key;
        number = num;

        TigerMachineView[] numViews = this.audienceViews;
        if (numViews == null || numViews.length <= 0) {
            return;
        }
        TextView[] dotsViews = this.dotViews;
        if (dotsViews == null || dotsViews.length <= 0) {
            return;
        }
        String numText = String.valueOf(num);
        int numLen = numText.length();
        // More than eleven digits do not fit, so every view rolls to 9 and the first separator
        // shows the text Fever instead of a dot.
        if (numLen > numViews.length) {
            for (TigerMachineView numView : numViews) {
                numView.setVisibility(View.VISIBLE);
                numView.scrollToIndex(9, true,0);
            }
            dotViews[0].setText("Fever");
            dotViews[1].setVisibility(View.GONE);
            dotViews[2].setVisibility(View.GONE);
            return;
        }
        int numSize = numViews.length - 1;
        int digitIndex = numText.length() - 1;
        // digitIndex is the digit count minus one. 1000..999999 shows one dot, 7 to 9 digits show
        // two, and 10 or 11 digits show three.
        if (digitIndex >= 9) {
            dotsViews[0].setVisibility(View.VISIBLE);
            dotsViews[1].setVisibility(View.VISIBLE);
            dotsViews[2].setVisibility(View.VISIBLE);
        } else if (digitIndex >= 6) {
            dotsViews[0].setVisibility(View.GONE);
            dotsViews[1].setVisibility(View.VISIBLE);
            dotsViews[2].setVisibility(View.VISIBLE);
        } else if (digitIndex >= 3) {
            dotsViews[0].setVisibility(View.GONE);
            dotsViews[1].setVisibility(View.GONE);
            dotsViews[2].setVisibility(View.VISIBLE);
        } else {
            dotsViews[0].setVisibility(View.GONE);
            dotsViews[1].setVisibility(View.GONE);
            dotsViews[2].setVisibility(View.GONE);
        }
        // Walks the views from the right: for 12345 digitIndex starts at 4, views 10 down to 6 get
        // 5, 4, 3, 2, 1, and views 5 down to 0 are hidden once digitIndex is negative.
        for (int i = numSize; i >= 0; i--) {
            TigerMachineView numView = numViews[i];
            if (digitIndex < 0) {
                numView.setVisibility(View.GONE);
            } else {
                int digit = numText.charAt(digitIndex) - '0';
                // Only hidden views or views showing another digit are scrolled, so digits that
                // did not change keep still.
                if (numView.getVisibility() != View.VISIBLE || numView.getCurIdx() != digit) {
                    numView.scrollToIndex(digit,true, 500);
                }
                numView.setVisibility(View.VISIBLE);
            }
            digitIndex--;
        }
    }
}
