/*
 * Walks a chain of context wrappers down to the activity or lifecycle owner behind it. The several
 * activity methods all give the same result through findActivity. getLifecycleOwner accepts the
 * context itself when it is an owner before searching for the activity.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Finds the activity behind a (wrapped) context.
 */
public class ContextUtils {

    /** The activity that the context is or wraps, or null when there is none. */
    public static FragmentActivity findActivity(Context context) {
        // Each step moves to the wrapped base context until an activity is found or the chain
        // ends.
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper that returns itself as its base would loop forever, so the walk stops
            // there.
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    public static FragmentActivity getActivity(Context context) {
        return findActivity(context);
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        return findActivity(context);
    }

    public static FragmentActivity scanForActivity(Context context) {
        return findActivity(context);
    }

    public static FragmentActivity unwrapActivity(Context context) {
        return findActivity(context);
    }

    /** The lifecycle owner that the context is or wraps (its activity), or null. */
    public static LifecycleOwner getLifecycleOwner(Context context) {
        // Checked before unwrapping, so a context that is itself an owner is returned even when it
        // is not an activity.
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }
        return findActivity(context);
    }

    public static LifecycleOwner asLifecycleOwner(Context context) {
        return getLifecycleOwner(context);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
