package chat.meme.inke.im.base;

/**
 * Result of an IM send: onSuccess with the SDK's answer (may be null), or onFailed with the cause
 * (may be null) and a code.
 */
public interface ImCallback<T> {

    void onSuccess(T data);

    void onFailed(Throwable throwable, int code);
}
