/*
 * A Toast that builds its own TextView: every public constructor and factory ends in the private
 * constructor, which styles the text, sets a rounded translucent black background, sets the
 * duration and installs the view. The setters restyle that same TextView afterwards, so they take
 * effect when called before the toast is shown. The factories differ only in taking text or a
 * string resource and in the duration; all but makeText with a duration use LENGTH_SHORT.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: a Toast whose view is a text on a rounded dark background.
 * The constructors and makeShortText show briefly; makeText takes the Toast duration.
 */
public class CustomToast extends Toast {

    /**
     * The view passed to setView; the setters below change it.
     */
    private final TextView textView;

    public CustomToast(Context context, String text) {
        this(context, text, Toast.LENGTH_SHORT);
    }

    public CustomToast(Context context, int resId) {
        // The string is resolved with the caller's context before the app context is taken.
        this(context, context.getString(resId));
    }

    /** Shown at gravity with the given offsets. */
    public CustomToast(Context context, String text, int gravity, int xOffset, int yOffset) {
        this(context, text, Toast.LENGTH_SHORT);
        setGravity(gravity, xOffset, yOffset);
    }

    private CustomToast(Context context, String text, int duration) {
        super(context);
        // The view is built on the application context when there is one, falling back to the
        // given context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;
        textView = new TextView(app);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // dp to pixels: at density 3 this is 48 px across and 30 px up and down.
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        // Takes a Toast duration such as LENGTH_SHORT or LENGTH_LONG.
        setDuration(duration);
        setView(textView);
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        return new CustomToast(context, text, duration);
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return new CustomToast(context, context.getString(resId), duration);
    }

    public static CustomToast makeText(Context context, int resId) {
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static CustomToast makeTextFromResource(Context context, int resId) {
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static CustomToast makeShortText(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static CustomToast create(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static CustomToast create(Context context, int resId) {
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static CustomToast createToast(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Replaces the rounded background drawable entirely.
     */
    public void setViewBackgroundRes(int resId) {
        textView.setBackgroundResource(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Size in sp. */
    public void setTextSize(int size) {
        // Uses the sp unit, so the size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
