/*
 * Gson reply holding a list of UserCard entries plus accumulated totals; the JSON key
 * accumulatedTickets lands in the accumulatedBeans field, and cards starts as an empty list when
 * built through the no-argument constructor.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserCardList extends FpnnResponse {

    @Expose
    @SerializedName("list")
    private List<UserCard> cards = new ArrayList<>();

    @Expose
    @SerializedName("accumulatedTickets")
    private long accumulatedBeans;

    @Expose
    @SerializedName("accumulatedVDiamonds")
    public long accumulatedVDiamonds;

    public long getAccumulatedBeans() {
        return accumulatedBeans;
    }

    public List<UserCard> getCards() {
        return cards;
    }
}
