package chat.meme.inke.network.response;

/**
 * Callbacks of a Java HTTP service response: the data on success, else the error code and message.
 */
public interface IResponse<M> {

    void onResponseSucceed(M data);

    void onResponseFailed(int code, String msg);
}
