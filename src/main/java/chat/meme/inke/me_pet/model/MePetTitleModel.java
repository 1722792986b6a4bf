/*
 * Pairs a type code with an int titleName, both set once in the constructor.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

@Keep
public class MePetTitleModel {
  public int type;
  public int titleName;

  public MePetTitleModel(int type, int titleName) {
    this.type = type;
    this.titleName = titleName;
  }
}
