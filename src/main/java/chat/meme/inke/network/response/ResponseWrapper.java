package chat.meme.inke.network.response;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java service response that carries one "data" object.
 */
public class ResponseWrapper<T> extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }
}
