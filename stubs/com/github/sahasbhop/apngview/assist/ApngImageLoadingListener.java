// Stand-in for apng-view (com.github.sahasbhop.apngview), not served: told when an ApngImageLoader load
// ends. By default a loaded animation is set to play numPlays times and started.
package com.github.sahasbhop.apngview.assist;

import android.content.Context;

import com.github.sahasbhop.apngview.ApngDrawable;

public class ApngImageLoadingListener {
    protected final Context context;
    protected final int numPlays;

    public ApngImageLoadingListener(Context context, int numPlays) {
        this.context = context;
        this.numPlays = numPlays;
    }

    /** Called on the main thread once the drawable is on the view. */
    protected void onApngLoaded(ApngDrawable drawable) {
        if (drawable != null) {
            drawable.setNumPlays(numPlays);
            drawable.start();
        }
    }

    /** Called on the main thread when a loaded animation stops, by stop() or after its last play. */
    protected void onAnimationEnd() {
    }

    /** Called on the main thread when the file can't be read or decoded. */
    protected void onApngError(Throwable throwable) {
    }

    /** Hands on the loader's result. */
    public final void dispatch(ApngDrawable drawable, Throwable error) {
        if (error != null) {
            onApngError(error);
        } else {
            if (drawable != null) {
                drawable.setOnEndAction(this::onAnimationEnd);
            }
            onApngLoaded(drawable);
        }
    }
}
