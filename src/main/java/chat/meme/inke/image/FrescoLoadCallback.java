/*
 * Callback contract reporting a load failure, or a typed result together with an Animatable.
 */
package chat.meme.inke.image;

import android.graphics.drawable.Animatable;

public interface FrescoLoadCallback<T> {
	void onFailure(Throwable throwable);

	void onSuccess(T result, Animatable animatable);
}
