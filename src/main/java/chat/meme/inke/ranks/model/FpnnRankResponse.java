/*
 * Gson response with a list of user cards and an accumulated ticket count; @Keep stops code
 * shrinking from removing or renaming it.
 */
package chat.meme.inke.ranks.model;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.UserCard;

import java.util.List;

@Keep
public class FpnnRankResponse extends FpnnResponse {
    public List<UserCard> list;
    public int accumulatedTickets;

}
