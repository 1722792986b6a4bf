package chat.meme.inke.network.response;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.handler.MonitorHelper;

/**
 * Old architecture response for java service
 */
@Deprecated
public class OldResponseSubscriber<T extends JavaBaseResponse> extends BaseSubscriber<T, T> {

    /**
     * The response passes through unchanged because T is both the body type and the data type.
     */
    @Override
    void processResponseSucceed(T object) {
        onResponseSucceed(object);
    }

    @SuppressWarnings("WeakerAccess")
    public OldResponseSubscriber() {
    }

    @SuppressWarnings("WeakerAccess")
    public OldResponseSubscriber(String methodName) {
        super(methodName);
    }

    @Deprecated
    private MonitorHelper.MonitorTrace mRumObject;

    /**
     * Also renames the log tag to the trace's API name. Passing null clears the trace and keeps
     * the old name.
     */
    @Deprecated
    public void setRumObject(MonitorHelper.MonitorTrace rumObject) {
        mRumObject = rumObject;
        if (null != mRumObject) {
            setMethodName(rumObject.getApiName());
        }
    }

    /**
     * Override this method to do your response succeed code
     * Attention : Please invoke super() if you override this method , or else your rum will not work
     */
    @Override
    public void onResponseSucceed(T data) {
        super.onResponseSucceed(data);

        // Add RUM success
        if (mRumObject != null && data != null) {
            // The reported size is the length of toString. A body printing as 120 characters
            // reports 120.
            mRumObject.reportSuccess(data.toString().length());
        }
    }

    /**
     * Override this method to do your response failed code
     * Attention : Please invoke super() if you override this method , or else your rum will not work
     */
    @Override
    public void onResponseFailed(int code, String msg) {
        super.onResponseFailed(code, msg);

        // Add RUM failure
        if (mRumObject != null) {
            // The code is sent as text, for example "100002", or "-1" for non-HTTP errors.
            mRumObject.reportFailure(String.valueOf(code));
        }
    }
}
