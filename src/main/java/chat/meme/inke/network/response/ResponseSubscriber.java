/*
 * Subscriber for responses that wrap a single model object. On success, processResponseSucceed
 * takes ResponseWrapper.data out of the wrapper, so onResponseSucceed receives only the model.
 */
package chat.meme.inke.network.response;

/**
 * For Java HTTP service
 */

public class ResponseSubscriber<MODEL> extends
        BaseSubscriber<ResponseWrapper<MODEL>, MODEL> {


    @SuppressWarnings("WeakerAccess")
    public ResponseSubscriber() {
    }

    @SuppressWarnings("WeakerAccess")
    public ResponseSubscriber(String methodName) {
        super(methodName);
    }

    @Override
    public void onResponseFailed(int code, String msg) {
        super.onResponseFailed(code, msg);
    }

    @Override
    public void onResponseSucceed(MODEL data) {
        super.onResponseSucceed(data);
    }

    @Override
    void processResponseSucceed(ResponseWrapper<MODEL> response) {
        // The data field is passed on without a check, so a successful body with no data reaches
        // onResponseSucceed as null.
        onResponseSucceed(response.data);
    }
}
