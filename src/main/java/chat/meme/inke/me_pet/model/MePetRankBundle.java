/*
 * Display data for one ranking entry, set in a single constructor call from rank, nick, level,
 * suit list, dress ids and follow state.
 */
package chat.meme.inke.me_pet.model;

import java.util.List;

public class MePetRankBundle {
  public int rank;
  public String nick;
  public int level;
  public List<MePetOtherDressModel.MePetOtherSuitInfo> suitList;
  public List<Integer> dressIds;
  public boolean followed;

  public MePetRankBundle(int rank, String nick, int level,
                         List<MePetOtherDressModel.MePetOtherSuitInfo> suitList, List<Integer> dressIds, boolean followed) {
    this.rank = rank;
    this.nick = nick;
    this.level = level;
    this.suitList = suitList;
    this.dressIds = dressIds;
    this.followed = followed;
  }
}
