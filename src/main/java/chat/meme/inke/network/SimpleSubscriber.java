/*
 * Base RxJava subscriber for API calls that turns errors into an ErrorStatus and acts on certain
 * server status codes. onError derives the status from the HTTP error body or the exception and
 * reports the failure to the optional monitor trace. It logs the user out on banned or
 * invalid-token codes and records the failure on the NetRequestRecord. Last, it passes the status
 * to receiveErrorStatus for subclasses. onNext only reports the response size to the trace.
 */
package chat.meme.inke.network;

import android.content.Context;

import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import timber.log.Timber;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {

    /**
     * Compared against ErrorStatus.getCode in onError; of these, only the banned and invalid-token
     * codes are acted on in this class.
     */
    public static final int STATUS_INVALID_TOKEN = 100002;
    public static final int STATUS_USER_KICKED_OUT = 100014;
    public static final int STATUS_LIVE_FINISHED = 100018;
    public static final int STATUS_KICKED_OUT_BY_PROP = 100024;
    public static final int STATUS_USER_OVER_UPPER = 100025;
    public static final int STATUS_USER_BANNED = 100021;

    private NetRequestRecord netRequestRecord;
    /**
     * A weak reference, so a pending request does not keep a screen's Context alive; logout
     * receives null if the context was collected.
     */
    private WeakReference<Context> contextRef;
    private MonitorHelper.MonitorTrace rumObject;
    /**
     * Set in onError before receiveErrorStatus runs, so subclasses can read it there or later.
     */
    protected ErrorStatus errorStatus;

    public SimpleSubscriber(Context context) {
        this(context, null);
    }

    public SimpleSubscriber(Context context, String methodName) {
        contextRef = new WeakReference<>(context);
        // Every subscriber starts with an FPNN-kind record; setNetRequestRecord can replace it, or
        // clear it with null to skip recording.
        netRequestRecord = NetRequestRecord.asFpnn();
        if (methodName != null) {
            netRequestRecord.methodName(methodName);
        }
    }

    /**
     * Tries three sources in order: the HTTP error body parsed as JSON, then the HTTP code and
     * message, then just the throwable's message. For example, a 500 response with an HTML body
     * fails to parse and yields code 500 with the HTTP message.
     */
    protected ErrorStatus getErrorStatus(Throwable e) {
        ErrorStatus errorStatus = null;
        if (e != null && e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            String errorBody = null;
            try {
                // Reading the error body consumes it, so it can be read only once per response.
                errorBody = exception.response().errorBody().string();
                errorStatus = JsonUtils.fromJson(errorBody, ErrorStatus.class);
            } catch (Throwable throwable) {
                Timber.d("get exception from %s call -> %s", rumObject != null ? rumObject.getApiName() : "", errorBody);
            }
            if (errorStatus == null) {
                // body is not in the expected format, build a status from the HTTP error
                try {
                    errorStatus = new ErrorStatus();
                    errorStatus.setCode(exception.code());
                    errorStatus.setErrorMessage(exception.message());
                } catch (Exception ex) {
                    // ignore
                }
            }
        }

        // Non-HTTP errors such as network I/O failures reach here and keep only the exception
        // message.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus();
            errorStatus.setErrorMessage(e.getMessage());
        }
        Timber.d("getErrorStatus serviceresponse %s ", errorStatus.toString());
        return errorStatus;
    }

    public void receiveErrorStatus(ErrorStatus errorStatus) {
    }

    public String getServiceName() {
        return rumObject != null ? rumObject.getApiName() : "unknow";
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        errorStatus = getErrorStatus(e);
        Timber.e(" onError %s get error %s, status = %s, code = %d",
                rumObject != null ? rumObject.getApiName() : "", e.getMessage(), errorStatus.toString(), errorStatus.getCode());
        if (rumObject != null) {
            rumObject.reportFailure(errorStatus.toString());
        }
        // Both codes log a KickOut event and log the user out; only the banned case also posts an
        // ErrorStatusEvent on the default EventBus for listeners to react to.
        switch (errorStatus.getCode()) {
            case STATUS_USER_BANNED: {
                LogBuilder logBuilder = LogBuilder.create("KickOut");
                logBuilder.putTag("httpServiceName", getServiceName());
                logBuilder.putDetail("flow-msg", "Server error: STATUS_USER_BANNED");
                logBuilder.send();
                LoginSessionManager.logout(contextRef.get());
                EventBus.getDefault().post(new ErrorStatusEvent(errorStatus));
                break;
            }
            case STATUS_INVALID_TOKEN: {
                LogBuilder logBuilder = LogBuilder.create("KickOut");
                logBuilder.putTag("httpServiceName", getServiceName());
                logBuilder.putDetail("flow-msg", "Server error: STATUS_INVALID_TOKEN");
                logBuilder.send();
                LoginSessionManager.logout(contextRef.get());
                break;
            }
        }
        if (netRequestRecord != null) {
            // FPNN records get the server code and message as well as the exception; other kinds
            // get only the exception. The record is sent on every error.
            if (netRequestRecord.isFpnn()) {
                netRequestRecord.responseFailed(errorStatus.getCode(), errorStatus.getErrorMessage(), e);
            } else {
                netRequestRecord.responseError(e);
            }
            netRequestRecord.send();
        }
        receiveErrorStatus(errorStatus);
    }

    @Override
    public void onNext(T t) {
        // The length of the response's toString serves as the reported size.
        if (rumObject != null && t != null) {
            rumObject.reportSuccess(t.toString().length());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setNetRequestRecord(NetRequestRecord netRequestRecord) {
        this.netRequestRecord = netRequestRecord;
    }

    public void setRumObject(MonitorHelper.MonitorTrace rumObject) {
        this.rumObject = rumObject;
    }
}
