/*
 * Mutable selection state for one dress entry: type, subtype, dress id, a count and an add flag.
 * It is shared between fragments through MePetSelectVM.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

/**
 * me pet 列表选择model
 */
@Keep
public class MePetDressBuySelectModel {
  private int type;
  private int subType;
  private int dressId;
  /**
   * num defaults to 1, so a new selection counts one item until setNum changes it.
   */
  private int num = 1;
  private boolean add;

  public int getDressId() {
    return dressId;
  }

  public void setDressId(int dressId) {
    this.dressId = dressId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getSubType() {
    return subType;
  }

  public void setSubType(int subType) {
    this.subType = subType;
  }

  public int getNum() {
    return num;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public boolean isAdd() {
    return add;
  }

  public void setAdd(boolean add) {
    this.add = add;
  }
}
