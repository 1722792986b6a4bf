/*
 * Callback for an APNG animation: receives the loaded ApngDrawable, a failure, or a stop notice.
 */
package chat.meme.inke.utils;

import com.github.sahasbhop.apngview.ApngDrawable;

public interface ApngUtil$ApngAnimListener {
    void onGotApngDrawable(ApngDrawable drawable);

    void onError(Throwable throwable);

    void onStop();
}
