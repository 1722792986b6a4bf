/*
 * ViewModel holding three LiveData values shared by fragments: the current dress selection, the
 * chosen dress ids and the product list. The getters return the MutableLiveData objects
 * themselves, so any holder can both set and observe them. The values outlive a fragment's view
 * for as long as the ViewModel's owner lives.
 */
package chat.meme.inke.me_pet.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * 写真VM，用于 Fragment 之间传递选中的数据
 */
public class MePetSelectVM extends ViewModel {

  /**
   * 当前选中的服饰
   */
  private final MutableLiveData<MePetDressBuySelectModel> buySelectLiveData = new MutableLiveData<>();
  /**
   * 选中的 dress id 列表
   */
  private final MutableLiveData<List<Integer>> dressIdsLiveData = new MutableLiveData<>();
  /**
   * 商品数据
   */
  private final MutableLiveData<List<MePetProductModel>> productsLiveData = new MutableLiveData<>();

  public MutableLiveData<List<MePetProductModel>> getProductsLiveData() {
    return productsLiveData;
  }

  public MutableLiveData<List<Integer>> getDressIdsLiveData() {
    return dressIdsLiveData;
  }

  public MutableLiveData<MePetDressBuySelectModel> getBuySelectLiveData() {
    return buySelectLiveData;
  }
}
