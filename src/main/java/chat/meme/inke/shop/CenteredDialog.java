/*
 * Centers a Dialog's window and sizes it through a few preset layouts, each reading the window's
 * current attributes, changing width, dim and gravity, and writing them back. The setters are
 * protected, so subclasses pick the layout they need. show and dismiss are wrapped so that a
 * failure in either is printed rather than thrown to the caller.
 */
package chat.meme.inke.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import chat.meme.inke.utils.DisplayUtils;

public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is the screen's short side minus dpToPxDefault(60), so it does not depend on
     * orientation. The attributes are changed on the object from getAttributes, and only
     * setAttributes applies them.
     */
    protected void setFullWidthLayout() {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = 0.6f;

        windowParams.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(60);
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    protected void setFixedWidthLayout(int width) {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = 0.6f;

        windowParams.width = width;
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Unlike setGravityLayout, margin here is in dp and is taken off the width once, not per side:
     * with margin 40 and a centered window, 20 dp of space is left on each side. A height of zero
     * or less leaves the window's current height as it is.
     */
    protected void setMarginLayout(int margin, int height) {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = 0.6f;

        windowParams.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(margin);
        if (height > 0) {
            windowParams.height = DisplayUtils.dpToPxDefault(height);
        }

        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    protected void setWidthAndDim(int width, float dim) {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = dim;

        windowParams.width = width;
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    protected void setGravityLayout(int width, float dim, int gravity, int margin) {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = dim;

        windowParams.width = width;
        windowParams.gravity = gravity;
        // margin is in pixels and offsets the window from each edge named by gravity.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
            windowParams.x = margin;
        }
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
            windowParams.y = margin;
        }
        getWindow().setAttributes(windowParams);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

}
