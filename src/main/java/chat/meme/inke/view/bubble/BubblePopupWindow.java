/*
 * Shows a bubble-shaped popup window, built either from a supplied view or by inflating a
 * BubbleLayout resource and configuring its text and arrow. Builder collects the options; build
 * creates the window and pushes those options into the layout and its text view; showAtLocation2
 * builds and shows in one call, applying the configured offsets. A positive auto-dismiss delay
 * makes showAtLocation register a main-thread timer with TimerManager under a key derived from the
 * window's hashCode, and dismiss takes the timer under that same key, so both calls depend on the
 * key staying the same.
 */
package chat.meme.inke.view.bubble;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.timer.TimerManager;

import ludoking.chat.R;

public class BubblePopupWindow extends PopupWindow {
    /**
     * Stays null for windows built from a custom view, so the text setters check it and do nothing
     * in that case.
     */
    private TextView textView;
    private BubbleLayout bubbleLayout;
    /**
     * Zero or negative means that showing schedules no auto-dismiss.
     */
    private long autoDismissMillis = 0;

    /**
     * A custom-view window gets no background drawable and no text view lookup.
     */
    public BubblePopupWindow(Context context, View customView) {
        super(context);

        setContentView(customView);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public BubblePopupWindow(Context context, BubbleLayout bubbleLayout) {
        super(context);

        setContentView(bubbleLayout);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        // Context.getDrawable exists only from Lollipop on; older versions go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(context.getDrawable(R.drawable.bubble_popup_background));
        } else {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_popup_background));
        }

        // If the layout has no view with this id, textView stays null and the text setters do
        // nothing.
        textView = (TextView) bubbleLayout.findViewById(R.id.bubble_txt);
        this.bubbleLayout = bubbleLayout;
    }

    /**
     * Produces the same string on every call for this instance, which links scheduleAutoDismiss to
     * dismiss.
     */
    private String createTimerKey() {
        return "bubble_" + hashCode();
    }

    public BubbleLayout getBubbleLayout() {
        return bubbleLayout;
    }

    /**
     * The callback checks isShowing, so a timer that fires after the window was already closed
     * does nothing. The main-thread scheduler runs the dismiss on the UI thread.
     */
    public void scheduleAutoDismiss(long delayMillis) {
        String key = createTimerKey();
        final ManagedTimer timer = new ManagedTimer(null, key, () -> {
            if (isShowing()) {
                dismiss();
            }
        });
        timer.setDelayMillis(delayMillis);
        timer.setTransformer(rx.android.schedulers.AndroidSchedulers.mainThread());
        TimerManager.getInstance().replaceTimer(timer, true);
    }

    /**
     * After closing, asks TimerManager to take the timer registered under this window's key.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        TimerManager.getInstance().takeTimer(createTimerKey());
    }

    public void setAutoDismissMillis(long autoDismissMillis) {
        this.autoDismissMillis = autoDismissMillis;
    }

    public void setBubbleText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Padding is applied to the left and right only, keeping the top and bottom. Zero or negative
     * padding or maxWidth leaves the current value unchanged.
     */
    public void setBubbleTextLayout(int padding, int maxWidth) {
        if (textView != null) {
            if (padding > 0) {
                textView.setPadding(padding, textView.getPaddingTop(), padding, textView.getPaddingBottom());
            }
            if (maxWidth > 0) {
                textView.setMaxWidth(maxWidth);
            }
        }
    }

    public void setBubbleGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any exception from showing goes to Timber.e and is not rethrown. Auto-dismiss is
        // scheduled only after a show that returned normally, and only for a positive delay.
        try {
            super.showAtLocation(parent, gravity, x, y);

            if (autoDismissMillis > 0) {
                scheduleAutoDismiss(autoDismissMillis);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Unset numbers leave the layout's defaults. Arrow position, corner radius and arrow height
     * are passed on only when positive, so their starting values of 0, 0 and -1 have no effect.
     */
    public static class Builder {
        private Context context;
        private int layoutResId;
        private View customView;

        private float arrowPosition = 0.0f;
        private float cornerRadius = 0.0f;
        private float arrowHeight = -1f;
        private int minHeight = 0;
        private int minWidth = 0;
        private long autoDismissMillis = 0;
        private ArrowDirection arrowDirection;
        private View.OnClickListener clickListener;
        private String text;
        private int textPadding;
        private int maxWidth;
        /**
         * Applied to the text inside the bubble, not to where the window is placed.
         */
        private int gravity = Gravity.CENTER;
        private boolean arrowCentered = false;
        /**
         * Pixels added to the x and y that showAtLocation2 is given.
         */
        private int horizontalOffset;
        private int verticalOffset;

        public Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutResId = layoutId;
        }

        /**
         * With a custom view, only the window is created, and the text, arrow, size, auto-dismiss
         * and click settings are not applied. Otherwise the layout is inflated without a parent
         * and configured, and the window is returned without being shown.
         */
        public BubblePopupWindow build() {
            BubblePopupWindow bubblePopupWindow;
            if (customView != null) {
                bubblePopupWindow = new BubblePopupWindow(context, customView);
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                BubbleLayout bubbleLayout = (BubbleLayout) inflater.inflate(layoutResId, null);
                bubblePopupWindow = new BubblePopupWindow(context, bubbleLayout);
                // Null or empty text keeps whatever text the layout defines.
                if (!TextUtils.isEmpty(text)) {
                    bubblePopupWindow.setBubbleText(text);
                }
                bubblePopupWindow.setBubbleGravity(gravity);
                bubblePopupWindow.setBubbleTextLayout(textPadding, maxWidth);
                // setup the bubble layout for some of the properties
                if (arrowDirection != null) {
                    bubbleLayout.setArrowDirection(arrowDirection);
                    if (arrowPosition > 0)
                        bubbleLayout.setArrowPosition(arrowPosition);
                    if (cornerRadius > 0)
                        bubbleLayout.setCornerRadius(cornerRadius);
                    if (arrowHeight > 0)
                        bubbleLayout.setArrowHeight(arrowHeight);
                    bubbleLayout.setArrowCentered(arrowCentered);
                }
                if (minHeight > 0) {
                    bubbleLayout.setMinimumHeight(minHeight);
                }
                if (minWidth > 0) {
                    bubbleLayout.setMinimumWidth(minWidth);
                }
                bubblePopupWindow.setAutoDismissMillis(autoDismissMillis);
                if (clickListener != null) {
                    bubbleLayout.setOnClickListener(clickListener);
                }
            }
            return bubblePopupWindow;
        }

        public Builder setArrowCentered(boolean centered) {
            this.arrowCentered = centered;
            return this;
        }

        public Builder setArrowDirection(ArrowDirection arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public Builder setCornerRadius(float corner) {
            this.cornerRadius = corner;
            return this;
        }

        public Builder setArrowHeight(float height) {
            this.arrowHeight = height;
            return this;
        }

        public Builder setArrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setAutoDismissMillis(long autoDismissMillis) {
            this.autoDismissMillis = autoDismissMillis;
            return this;
        }

        public Builder setTextPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHorizontalOffset(int horizontalOffset) {
            this.horizontalOffset = horizontalOffset;
            return this;
        }

        public Builder setVerticalOffset(int verticalOffset) {
            this.verticalOffset = verticalOffset;
            return this;
        }

        /**
         * Builds a new window on every call, so two calls yield two separate windows. The offsets
         * are added to the given position; for example, x 100 with a horizontal offset of -10
         * shows the window at x 90.
         */
        public BubblePopupWindow showAtLocation2(View view, int gravity, int x, int y) {
            BubblePopupWindow popupWindow = build();
            popupWindow.showAtLocation(view, gravity, x + horizontalOffset, y + verticalOffset);
            return popupWindow;
        }
    }
}
