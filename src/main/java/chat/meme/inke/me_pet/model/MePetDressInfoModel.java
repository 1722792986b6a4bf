/*
 * Response for a user's pet dress data: dress, suit and tool lists, a total fashion value and a
 * status flag. getMyDressList filters dressList down to owned items. DressInfo can be written to
 * and read from a Parcel, and SuitListInfo and MePetProductModel extend it, so they share that
 * layout for the base fields.
 */
package chat.meme.inke.me_pet.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.CodeFpnnResponse;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MePetDressInfoModel extends CodeFpnnResponse {
  public int total_fashion_val;
  public int status;
  public List<DressInfo> dressList;
  public List<SuitListInfo> suitList;
  public List<ToolListInfo> toolList;
  public List<Integer> dress_ids;

  /**
   * 属于我拥有（包括时长与永久）的列表
   */
  public List<DressInfo> getMyDressList() {
    // Always returns a new list, which is empty when dressList is null, so callers can iterate
    // without a null check.
    final List<DressInfo> list = new ArrayList<>();
    if (dressList == null) return list;

    for (DressInfo dressInfo : dressList) {
      // An item counts as owned if it was bought, or if it is an enter product (eid > 0) with
      // expireTime above 0. For example, buy=false, eid=3, expireTime=0 is left out.
      if (dressInfo.buy) {
        list.add(dressInfo);
      } else if (dressInfo.isEnterProduct() && dressInfo.expireTime > 0) {
        list.add(dressInfo);
      }

    }
    return list;
  }

  @Keep
  public static class DressInfo implements Parcelable {
    public int dress_id;
    public boolean use = false;
    public boolean buy = false;
    public int eid;
    public int sale_show;
    public long expireTime;

    public DressInfo() {
    }

    public boolean isEnterProduct() {
      return eid > 0;
    }

    public boolean isSaleShow() {
      return sale_show == 1;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Field order here must match the Parcel constructor exactly; each boolean goes as one byte,
      // 1 or 0.
      dest.writeInt(this.dress_id);
      dest.writeByte(this.use ? (byte) 1 : (byte) 0);
      dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
      dest.writeInt(this.eid);
      dest.writeInt(this.sale_show);
      dest.writeLong(this.expireTime);
    }

    protected DressInfo(Parcel in) {
      this.dress_id = in.readInt();
      this.use = in.readByte() != 0;
      this.buy = in.readByte() != 0;
      this.eid = in.readInt();
      this.sale_show = in.readInt();
      this.expireTime = in.readLong();
    }

    public static final Creator<DressInfo> CREATOR = new Creator<DressInfo>() {
      @Override
      public DressInfo createFromParcel(Parcel source) {
        return new DressInfo(source);
      }

      @Override
      public DressInfo[] newArray(int size) {
        return new DressInfo[size];
      }
    };
  }

  @Keep
  public static class SuitListInfo extends DressInfo {
    public int num;
    public long fashionVal;
  }

  @Keep
  public static class ToolListInfo {
    public int type;
    public int sub_type;
    public int dress_id;
    public int days;
    public int price;
    public int totalFashionVal;
    public long secondRemain;
  }

  /**
   * Only status 0 returns true; any other value, negative ones included, returns false.
   */
  public boolean isStatusClose() {
    return status == 0;
  }
}
