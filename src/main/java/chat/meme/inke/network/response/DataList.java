package chat.meme.inke.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of a list response: its "list" array.
 */
public class DataList<T> {

    @Expose
    @SerializedName("list")
    public List<T> list;
}
