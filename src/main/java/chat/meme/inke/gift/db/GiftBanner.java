/*
 * Banner row holding an image, text, link and locale for one gift, filled by Gson under the
 * serialized names shown and persisted through DBFlow.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class GiftBanner extends BaseModel {
  @SerializedName("banner_img")
  private String bannerImg;

  @SerializedName("banner_text")
  private String bannerText;

  @SerializedName("banner_url")
  private String bannerUrl;

  /**
   * No getter or setter exists for id, so only code in this package reads or sets it.
   */
  long id;

  /**
   * Without a serialized name Gson reads this from a giftId key; otherwise it is set through
   * setGiftId.
   */
  private long giftId;

  @SerializedName("locale")
  private String lang;

  public GiftBanner() {
  }

  public String getBannerImg() {
    return bannerImg;
  }

  public String getBannerText() {
    return bannerText;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }

  public long getGiftId() {
    return giftId;
  }

  public String getLang() {
    return lang;
  }

  public void setBannerImg(String bannerImg) {
    this.bannerImg = bannerImg;
  }

  public void setBannerText(String bannerText) {
    this.bannerText = bannerText;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public void setGiftId(long giftId) {
    this.giftId = giftId;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }
}
