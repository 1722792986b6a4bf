/*
 * Request item naming a dress id and how many to buy, both set once in the constructor.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

@Keep
public class MePetToolBuyModel {
  public int dress_id;
  public int num;

  public MePetToolBuyModel(int dress_id, int num) {
    this.dress_id = dress_id;
    this.num = num;
  }
}
