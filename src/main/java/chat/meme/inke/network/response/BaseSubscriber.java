/*
 * Adapts an RxJava Subscriber into a success and failure callback pair for Java service responses
 * that carry a success flag, an error code and a message. onNext sends a successful body to the
 * subclass hook processResponseSucceed, which decides what to pass to onResponseSucceed. It sends
 * a failed body, or a null body by way of onError, to onResponseFailed. onError turns an
 * HttpException into its HTTP status code and turns any other throwable into code -1. Each failure
 * is also logged through the NetRequestRecord built in the constructor, and the two kick-out codes
 * log the user out, so overrides of onResponseFailed must call super to keep that.
 */
package chat.meme.inke.network.response;

import android.util.Log;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.Response;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Java HTTP service response subscriber
 */

public abstract class BaseSubscriber<T extends JavaBaseResponse, M> extends Subscriber<T>
        implements IResponse<M> {

    /**
     * The same record object is used for every failure this subscriber logs, so the method name
     * set once stays on all of them.
     */
    private NetRequestRecord netRequestRecord;

    @SuppressWarnings("WeakerAccess")
    public BaseSubscriber() {
        netRequestRecord = NetRequestRecord.asJava();
    }

    @SuppressWarnings("WeakerAccess")
    public BaseSubscriber(String methodName) {
        netRequestRecord = NetRequestRecord.asJava().methodName(methodName);
    }

    /**
     * Implement this method to process response succeed data with extra business
     */
    abstract void processResponseSucceed(T response);

    /**
     * Override this method to do your response succeed business
     */
    @Override
    public void onResponseSucceed(M data) {
    }

    /**
     * Returns true for every code except the two kick-out codes; for example, 100002 gives false
     * and 404 gives true.
     */
    @Deprecated
    protected boolean isUndefinedErrorCode(int code) {
        return code != STATUS_INVALID_TOKEN && code != STATUS_USER_BANNED;
    }

    @Override
    public void onResponseFailed(int code, String msg) {
        switch (code) {
            // Sends a "KickOut" log event before ending the session; codes other than these two
            // fall out of the switch with no action and are left to subclasses.
            case STATUS_INVALID_TOKEN: {
                LogBuilder logBuilder = LogBuilder.create("KickOut");
                logBuilder.putDetail("flow-msg", "Server error: STATUS_INVALID_TOKEN");
                logBuilder.send();
                LoginSessionManager.logout(null);
                break;
            }
            case STATUS_USER_BANNED: {
                LogBuilder logBuilder = LogBuilder.create("KickOut");
                logBuilder.putDetail("flow-msg", "Server error: STATUS_USER_BANNED");
                logBuilder.send();
                LoginSessionManager.logout(null);
                break;
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onNext(T t) {

        if (t == null) {
            onError(new NullPointerException("Response data is null"));
            return;
        }

        if (t.isSuccess()) {
            processResponseSucceed(t);
        } else {
            // The callback runs first, then the failure is logged with the body's code and message
            // but no throwable.
            onResponseFailed(t.getErrorCode(), t.getMessage());
            if (null != netRequestRecord) {
                netRequestRecord.responseFailed(t.getErrorCode(), t.getMessage()).send();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {

        // The HTTP status, for example 404, becomes the code given to onResponseFailed, so it
        // shares one code parameter with the server's own error codes.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int errorCode = httpException.code();
            String message = httpException.getMessage();
            onResponseFailed(errorCode, message);

            // The logging is guarded so that an exception while reading the raw response cannot
            // stop the Crashlytics report at the end.
            try {
                if (null != netRequestRecord && null != httpException.response()) {
                    Response rawResponse = httpException.response().raw();
                    // An HTTP failure is logged only when the raw response and its request are
                    // present, because the log entry is tagged with the request URL.
                    if (rawResponse != null && rawResponse.request() != null) {
                        netRequestRecord
                                .requestInfo(rawResponse.request().url().toString())
                                .responseFailed(errorCode, httpException.message(), e)
                                .send();
                    }
                }
            } catch (Exception exception) {
                Log.w(TAG, "onError: ", exception);
            }
        } else {
            // Errors that are not HTTP errors get code -1, and a null throwable gets an empty
            // message.
            onResponseFailed(-1, null == e ? "" : e.getMessage());
            if (null != netRequestRecord) {
                netRequestRecord
                        .responseFailed(-1, null == e ? "" : e.getMessage(), e)
                        .send();
            }
        }

        if (e != null) {
            Log.w(TAG, "onError: ", e);
        }
        // Every error that reaches here, HTTP or not, is recorded with Crashlytics after the
        // callbacks have run.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Configurate current subscriber name for network request debug
     * Invoke this method to reset default name
     */
    public void setMethodName(String methodName) {
        // This replaces any method name given to the constructor on the log record.
        if (null != netRequestRecord) {
            netRequestRecord.methodName(methodName);
        }
    }

    private static final String TAG = "BaseSubscriber";
    /**
     * These are error codes taken from the response body, not HTTP statuses, and either one forces
     * a logout.
     */
    private static final int STATUS_INVALID_TOKEN = 100002;
    private static final int STATUS_USER_BANNED = 100021;
}
