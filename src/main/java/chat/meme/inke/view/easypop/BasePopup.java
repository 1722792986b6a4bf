/*
 * Wraps a PopupWindow whose settings are gathered by fluent setters and applied once, when apply
 * builds the window, either directly or from a show call. Each show method builds the window, then
 * dims the activity's root view through its overlay, then shows. The window's dismiss listener is
 * this object, and it removes the dim. Content, focus, keyboard and clipping settings count only
 * if set before the first apply; width and height also update a built window, and the dim settings
 * are read at each show. Subclasses hook in through onPopupWindowCreated, called once with the
 * content view.
 */
package chat.meme.inke.view.easypop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow with a fluent setup: content, size, focus, an optional dimmed background, and
 * placement against an anchor view. Setters return the concrete popup type.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    /** Vertical placement for {@link #showAtAnchorView}: centred on, above, or below the anchor. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    /** Horizontal placement for {@link #showAtAnchorView}: centred on, left of, or right of the anchor. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;

    protected final Context context;
    /**
     * Null until apply runs; isShowing and dismiss check for that.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    /**
     * WRAP_CONTENT by default; showAtAnchorView treats any value that is not positive as "use the
     * measured size".
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnabled;
    private int dimColor = Color.BLACK;
    /**
     * The default dim is 70%: alpha 255 × 0.7 = 178 after truncation.
     */
    private float dimValue = 0.7f;
    private boolean keyboardAdjustEnabled = true;
    private boolean clippingEnabled = true;
    /**
     * The dim drawable and the view it was added to, kept so clearDim can remove that exact
     * drawable.
     */
    private ColorDrawable dimDrawable;
    private ViewGroup dimParent;

    protected BasePopup(Context context) {
        this.context = context;
    }

    public T setContentView(View contentView) {
        this.contentView = contentView;
        return (T) this;
    }

    public View getContentView() {
        return contentView;
    }

    public T setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    public T setWidth(int width) {
        this.width = width;
        if (popupWindow != null) {
            popupWindow.setWidth(width);
        }
        return (T) this;
    }

    public T setHeight(int height) {
        this.height = height;
        if (popupWindow != null) {
            popupWindow.setHeight(height);
        }
        return (T) this;
    }

    /** Focusable, and dismissed by a touch outside it. */
    public T setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return (T) this;
    }

    public T setBackgroundDimEnabled(boolean enabled) {
        this.backgroundDimEnabled = enabled;
        return (T) this;
    }

    public T setDimColor(int color) {
        this.dimColor = color;
        return (T) this;
    }

    /** Dim amount from 0 (none) to 1 (opaque). */
    public T setDimValue(float value) {
        this.dimValue = value;
        return (T) this;
    }

    /** Whether the popup is moved up when the soft keyboard opens. */
    public T setKeyboardAdjustEnabled(boolean enabled) {
        this.keyboardAdjustEnabled = enabled;
        return (T) this;
    }

    /** Whether the popup is kept inside the screen. */
    public T setClippingEnabled(boolean enabled) {
        this.clippingEnabled = enabled;
        return (T) this;
    }

    /** Builds the window; later show calls build it on demand. */
    public T apply() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, width, height);
            // One flag drives both focus and outside touches, so they cannot be set apart.
            popupWindow.setFocusable(focusAndOutsideEnable);
            popupWindow.setOutsideTouchable(focusAndOutsideEnable);
            // Transparent, so only the content view shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setClippingEnabled(clippingEnabled);
            if (keyboardAdjustEnabled) {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Every dismissal, whether by outside touch, Back or dismiss(), goes through
            // onDismiss, which clears the dim.
            popupWindow.setOnDismissListener(this);
            // Runs only on the first build, because a built window skips this block.
            onPopupWindowCreated(contentView);
        }
        return (T) this;
    }

    /** Called once, when the window has been built around the content view. */
    protected void onPopupWindowCreated(View contentView) {
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // Builds the window on first use, with the settings recorded so far.
        apply();
        showDim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void showAsDropDown() {
        showAsDropDown(anchorView, 0, 0);
    }

    /**
     * Places the popup against the anchor: vertically one of VERTICAL_*, horizontally one of
     * HORIZONTAL_*, then moved by x/y pixels.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        apply();
        // Measured with no limits, so a WRAP_CONTENT popup gets its natural size before the window
        // has laid it out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                // Example: an anchor at x 300 and a 120 px popup give left 180, so the popup's
                // right edge meets the anchor's left edge.
                left = location[0] - popupWidth;
                break;
            case HORIZONTAL_RIGHT:
                left = location[0] + anchor.getWidth();
                break;
            default:
                // Example: an anchor at 300 that is 100 wide and a popup 120 wide give 300 + (100
                // - 120) / 2 = 290.
                left = location[0] + (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        int top;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                top = location[1] - popupHeight;
                break;
            case VERTICAL_BELOW:
                top = location[1] + anchor.getHeight();
                break;
            // Values other than ABOVE or BELOW fall through to centring; the horizontal switch
            // does the same.
            default:
                top = location[1] + (anchor.getHeight() - popupHeight) / 2;
                break;
        }
        showDim();
        // The x and y offsets are added after placement, so a positive y moves the popup down.
        popupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, left + x, top + y);
    }

    public boolean isShowing() {
        // False before the first apply, because no window exists yet.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        clearDim();
    }

    /**
     * Does nothing when dimming is off or the context does not lead to an Activity.
     */
    private void showDim() {
        if (!backgroundDimEnabled) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // Removes any earlier dim first, so showing twice does not stack two layers.
        clearDim();
        // Uses the root of the decor view, so the dim covers the whole activity window.
        dimParent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        dimDrawable = new ColorDrawable(dimColor);
        // The bounds are taken from the root's size at show time.
        dimDrawable.setBounds(0, 0, dimParent.getWidth(), dimParent.getHeight());
        // The dim value is clamped to 0..1 first: 1.5 gives 255 and -0.2 gives 0.
        dimDrawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, dimValue))));
        ViewGroupOverlay overlay = dimParent.getOverlay();
        overlay.add(dimDrawable);
    }

    private void clearDim() {
        if (dimParent != null && dimDrawable != null) {
            dimParent.getOverlay().remove(dimDrawable);
        }
        // The fields are reset even when nothing was added, so a later clear does nothing.
        dimParent = null;
        dimDrawable = null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; an application context ends
        // the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
