/*
 * Parses a reply whose "list" key holds numeric ids.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IdList extends FpnnResponse {
    /**
     * Starts empty so getUids gives an empty list, not null, when the reply lacks "list".
     */
    @SerializedName("list")
    @Expose
    private List<Long> ids = new ArrayList<>();


    public List<Long> getUids() {
        return ids;
    }

}
