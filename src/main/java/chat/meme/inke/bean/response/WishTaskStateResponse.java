/*
 * Short wish-task status reply. Gson binds a count of available tasks and a plain list of integers
 * to the keys of the same names.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WishTaskStateResponse extends FpnnResponse implements Serializable {

    @Expose
    @SerializedName("availableTasks")
    public int availableTasks;

    @Expose
    @SerializedName("list")
    public List<Integer> list;

}
