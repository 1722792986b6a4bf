/*
 * Product entry that extends DressInfo with a preloaded resource record and an optional suit
 * record, both set through setters after construction.
 */
package chat.meme.inke.me_pet.model;

import android.os.Parcel;

import androidx.annotation.Keep;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

/**
 * me pet 商品model
 */
@Keep
public class MePetProductModel extends MePetDressInfoModel.DressInfo {
  PrettyPreLoadData.MePetDressInfo dressResourceInfo;
  MePetDressInfoModel.SuitListInfo suitListInfo;

  public MePetProductModel() {
    super();
  }

  public PrettyPreLoadData.MePetDressInfo getDressResourceInfo() {
    return dressResourceInfo;
  }

  public MePetDressInfoModel.SuitListInfo getSuitListInfo() {
    return suitListInfo;
  }

  public void setDressResourceInfo(PrettyPreLoadData.MePetDressInfo dressResourceInfo) {
    this.dressResourceInfo = dressResourceInfo;
  }

  public void setSuitListInfo(MePetDressInfoModel.SuitListInfo suitListInfo) {
    this.suitListInfo = suitListInfo;
  }

  /**
   * Reads only the DressInfo fields from the Parcel, so dressResourceInfo and suitListInfo stay
   * null after unparceling.
   */
  protected MePetProductModel(Parcel in) {
    super(in);
  }
}
