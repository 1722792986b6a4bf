/*
 * Response for a pet fashion ranking: the ranked entries plus the current user's own entry. Each
 * entry holds a rank, profile fields, a fashion value, dress ids and follow state.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MePetFashionModel {
  public List<MePetRankModel> list;
  public MePetRankModel myRank;

  @Keep
  public static class MePetRankModel {
    public int rank;
    public long uid;
    public String nick;
    public String avatar;
    public int level;
    public String price;
    public int fashion_val;
    public List<Integer> dress_ids;
    public boolean followed;
  }
}
