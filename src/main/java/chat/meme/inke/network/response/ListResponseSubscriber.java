/*
 * Subscriber for responses whose whole body is a list wrapper. The wrapper is both the response
 * type and the data type, so on success the full wrapper goes to onResponseSucceed unchanged.
 */
package chat.meme.inke.network.response;

/**
 * For Java HTTP service return list wrapper object
 */

public abstract class ListResponseSubscriber<MODEL> extends
        BaseSubscriber<ListResponseWrapper<MODEL>, ListResponseWrapper<MODEL>> {


    @SuppressWarnings("WeakerAccess")
    public ListResponseSubscriber() {
    }

    @SuppressWarnings("WeakerAccess")
    public ListResponseSubscriber(String methodName) {
        super(methodName);
    }

    @Override
    public void onResponseFailed(int code, String msg) {
        super.onResponseFailed(code, msg);
    }

    @Override
    public void onResponseSucceed(ListResponseWrapper<MODEL> data) {
        super.onResponseSucceed(data);
    }

    @Override
    void processResponseSucceed(ListResponseWrapper<MODEL> response) {
        // No unwrapping happens here, unlike ResponseSubscriber, which passes only the wrapper's
        // data field.
        onResponseSucceed(response);
    }
}
