/*
 * No-op static versions of the view's success and failure callbacks; both ignore their arguments.
 */
package chat.meme.inke.foundation;

public final class BaseViewDefaults {
    public static void onBusinessSuccess(BaseContract.BaseView view, Object data) {}

    public static void onBusinessFailed(BaseContract.BaseView view, String msg) {}
}
