/*
 * Callback contract reporting a fetch's cancellation, failure, or typed success result.
 */
package chat.meme.inke.image;

public interface FrescoImageFetcher<T> {
	void onCancel();

	void onFailure(Throwable throwable);

	void onSuccess(T result);
}
