/*
 * Shows a bottom sheet that, when the display is rotated by 90 or 270 degrees, reports itself as
 * full screen to the base class and is laid out as a square panel docked to the right edge.
 * onStart sizes the content view from the display height, then waits for one layout pass to size
 * the dialog window from the view's on-screen position. onStop writes back the navigation bar
 * color recorded during that pass. Failures are only printed.
 */
package chat.meme.inke.foundation;

import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

public class BaseLandscapeAbleBottomSheet extends BaseBottomSheet {

    /**
     * Navigation bar color captured in the layout callback; -1 means none was captured, and onStop
     * then leaves the bar alone.
     */
    private int navigationBarColor = -1;

    @Override
    protected boolean isFullScreen() {
        return isLandscape();
    }

    protected boolean isLandscape() {
        // Starts at ROTATION_0, so a failed lookup, such as a fragment with no activity, counts as
        // portrait.
        int rotation = 0;
        try {
            rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isLandscape()) {
            try {
                final Window window = getDialog().getWindow();
                final BottomSheetBehavior behavior = getBehavior();
                final DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Peek height becomes the full display height, for example 1080 on a 2340x1080
                // landscape display, so the collapsed sheet already spans the whole height.
                behavior.setPeekHeight(dm.heightPixels);

                final int peekHeight = behavior.getPeekHeight();
                final View view = getView();
                // The content view becomes a square whose sides equal the peek height, anchored to
                // the right; the cast needs a FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = peekHeight;
                layoutParams.width = peekHeight;
                layoutParams.gravity = Gravity.RIGHT;
                view.setBackgroundColor(Color.WHITE);

                // Window sizing waits for layout because the view's screen position is known only
                // after it has been laid out.
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // The listener is removed first so that the window is resized once,
                            // not on every later layout.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            WindowManager.LayoutParams params = window.getAttributes();
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                            // Window width runs from the view's left edge to the screen's right
                            // edge: with a real width of 2340 and the view at x=1260, the window
                            // is 1080 wide.
                            params.width = dm.widthPixels - location[0];
                            params.height = peekHeight;
                            params.gravity = Gravity.RIGHT;
                            window.setAttributes(params);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                navigationBarColor = getActivity().getWindow().getNavigationBarColor();
                                getActivity().getWindow().setNavigationBarColor(navigationBarColor);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isLandscape()) {
            if (navigationBarColor != -1) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().setNavigationBarColor(navigationBarColor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
