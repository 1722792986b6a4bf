/*
 * Gson model of a Java service list response. getList and isValidList read the items so callers
 * need no null check on data.
 */
package chat.meme.inke.network.response;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Java service response whose "data" holds a "list".
 */
public class ListResponseWrapper<T> extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public DataList<T> data;

    public DataList<T> getData() {
        return data;
    }

    public List<T> getList() {
        return data == null ? null : data.list;
    }

    /**
     * False when data is missing, when its list is missing, or when the list is empty.
     */
    public boolean isValidList() {
        List<T> list = getList();
        return list != null && !list.isEmpty();
    }
}
