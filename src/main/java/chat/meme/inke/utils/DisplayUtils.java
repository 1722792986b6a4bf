/*
 * Converts between dp, sp and pixels, reads screen sizes and the status bar height, and sets
 * window flags for full-screen and immersive modes. Most screen queries go through
 * getDisplayMetrics. It fills one shared static DisplayMetrics with the display's real metrics and
 * returns that same object, so any holder of it sees the values change on the next call. Most
 * failures are caught and turned into 0, -1 or the unscaled input instead of an exception.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import chat.meme.inke.StreamingApplication;

import com.fenvonor.meme.common.BaseApplication;

public class DisplayUtils {
    /**
     * Shared by getDisplayMetrics and dpToPxDefault. It stays null until a first read creates it,
     * and it keeps its last values when a later read throws.
     */
    private static DisplayMetrics cachedMetrics;

    /**
     * Returns 0 instead of throwing when the resource id is unknown.
     */
    public static int getDimenPixelSize(Context context, int resId) {
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int dpToPxDefault(float dp) {
        try {
            // The multi-language context is tried only if metrics were never created. If anything
            // throws, dp comes back truncated but unscaled. For example, 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28.
            cachedMetrics = getDisplayMetrics(BaseApplication.getContext());
            if (cachedMetrics == null) {
                cachedMetrics = getDisplayMetrics(StreamingApplication.getMultiLangContext());
            }
            dp = (cachedMetrics.density * dp) + 0.5f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dp;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) ((dp * getDisplayMetrics(context).density) + 0.5f);
    }

    public static int calculateSpacing(int itemSize, int count) {
        if (getScreenShortSide() != 0) {
            // Splits the short side's leftover space into count + 1 equal gaps: before, between
            // and after the items. For example, 1080 px with 3 items of 300 gives (1080 - 900) / 4
            // = 45. A negative result means the items do not fit.
            return (getScreenShortSide() - (itemSize * count)) / (count + 1);
        }
        return 0;
    }

    public static int getScreenLongSide() {
        DisplayMetrics displayMetrics = getDisplayMetrics(StreamingApplication.getInstance());
        if (displayMetrics != null) {
            // The larger of width and height is returned, so the result does not depend on the
            // orientation.
            return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return 0;
    }

    public static int getScreenDimension(boolean isWidth) {
        DisplayMetrics displayMetrics = getDisplayMetrics(StreamingApplication.getInstance());
        if (displayMetrics != null) {
            if (isWidth) {
                return displayMetrics.widthPixels;
            }
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    public static int getScreenShortSide() {
        DisplayMetrics displayMetrics = getDisplayMetrics(StreamingApplication.getInstance());
        if (displayMetrics != null) {
            return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return 0;
    }

    public static int getStatusBarHeight() {
        // -1 is returned when the platform dimen is missing or reading it fails.
        int height = -1;
        try {
            int identifier = StreamingApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                height = StreamingApplication.getInstance().getResources().getDimensionPixelSize(identifier);
            }
            return height;
        } catch (Exception ignored) {
            return height;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Read again on each call, so the sizes follow a rotation.
        try {
            // A null context or a failed read is only logged. The shared object is then returned
            // with its previous values, or null if it was never created.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (cachedMetrics == null) {
                cachedMetrics = new DisplayMetrics();
            }
            windowManager.getDefaultDisplay().getRealMetrics(cachedMetrics);
        } catch (Exception e) {
            Log.w("DisplayUtil", "getSystemMetrics: ", e);
        }
        return cachedMetrics;
    }

    public static void setFullScreen(boolean fullScreen, Activity activity) {
        if (!fullScreen) {
            // Window.setFlags changes only the bits in the mask, so both branches affect just the
            // 1024 bit: true sets it and false clears it.
            activity.getWindow().setFlags(2048, 1024);
        } else {
            activity.getWindow().setFlags(1024, 1024);
        }
    }

    public static boolean hasNavigationBar(Resources resources) {
        if (resources == null) {
            return false;
        }
        try {
            // The platform's boolean is looked up by name; a missing resource counts as having no
            // navigation bar.
            int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasBar = false;
            if (identifier > 0 && resources.getBoolean(identifier)) {
                hasBar = true;
            }
            return hasBar;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setImmersiveMode(Activity activity) {
        // Finishing activities are left untouched.
        if (activity != null && !activity.isFinishing()) {
            applyImmersiveWindow(activity.getWindow());
        }
    }

    public static void applyImmersiveWindow(Window window) {
        if (window != null) {
            // SDK levels 12 to 18 get a single visibility flag. Level 19 and above get a flag
            // combination plus an extra window flag. Level 11 and below are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                window.getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {

                window.getDecorView().setSystemUiVisibility(4610);
                window.addFlags(134217728);
            }
        }
    }

    public static void setImmersiveSticky(Window window) {
        if (window != null) {
            try {
                window.getDecorView().setSystemUiVisibility(5894);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int pxToDp(Context context, float px) {
        // Divides by density and rounds half up, the reverse of dpToPx.
        return (int) ((px / getDisplayMetrics(context).density) + 0.5f);
    }

    /**
     * Starts at textSize sp and steps down 1 sp at a time until the measured width is at most
     * maxWidth. For example, text that is 220 px wide at 16 sp with maxWidth 200 is tried again at
     * 15 sp, then 14 sp, and so on.
     */
    public static void shrinkTextToFit(TextView textView, float maxWidth, int textSize) {
        String charSequence = textView.getText().toString();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        float measureText = textView.getPaint().measureText(charSequence);
        while (true) {
            float currentWidth = measureText;
            if (currentWidth > maxWidth) {
                textSize--;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
                measureText = textView.getPaint().measureText(charSequence);
            } else {
                textView.setTextSize((float) textSize);
                return;
            }
        }
    }

    public static int spToPx(Context context, float sp) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        // Unit 2 is TypedValue's sp unit, so the result follows the user's font scale. A null
        // context falls back to the base application context.
        return (int) TypedValue.applyDimension(2, sp, context.getResources().getDisplayMetrics());
    }
}
