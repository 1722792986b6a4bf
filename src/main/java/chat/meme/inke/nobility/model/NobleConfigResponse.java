/*
 * Holds the Gson-mapped reply that lists noble tiers and the rights that go with them. Each JSON
 * key is bound by @SerializedName to a private field that is read only through getters.
 * NobleConfig describes one tier: its level, name, two amounts and an int array of right ids.
 * NobleItem describes one right: its name, description, type, portrait list and a nested IconBean
 * with two image URLs. The three nested types implement Parcelable so they can travel in Intents
 * or Bundles; each writes its fields in writeToParcel, reads them back in the same order in a
 * Parcel constructor, and exposes a CREATOR that calls that constructor.
 */
package chat.meme.inke.nobility.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NobleConfigResponse {
  /**
   * Either list stays null when its key is absent from the JSON, because the field has no
   * initializer for Gson to keep; callers must check before iterating.
   */
  @SerializedName("nobleConfig") private ArrayList<NobleConfig> nobleConfig;
  @SerializedName("nobleItem") private ArrayList<NobleItem> nobleItem;

  public ArrayList<NobleConfig> getNobleConfig() {
    return nobleConfig;
  }

  public ArrayList<NobleItem> getNobleItem() {
    return nobleItem;
  }

  public static class NobleConfig implements Parcelable, Comparable<NobleConfig> {
    /**
     * Orders tiers ascending by nobleLevel through plain subtraction, so sorting puts level 1
     * before level 3 (1 - 3 = -2, a negative result).
     */
    @Override
    public int compareTo(NobleConfig o) {
      return nobleLevel - o.nobleLevel;
    }

    @SerializedName("upAmount") private long upAmount;
    @SerializedName("nobleName") private String nobleName;
    @SerializedName("id") private int id;
    @SerializedName("keepAmount") private long keepAmount;
    @SerializedName("nobleLevel") private int nobleLevel;
    /**
     * Ids of the rights this tier grants; writeIntArray and createIntArray carry a null array
     * through a parcel as null.
     */
    @SerializedName("nobleRights") private int[] nobleRights;

    public int[] getNobleRights() {
      return nobleRights;
    }

    public int getId() {
      return id;
    }

    public int getNobleLevel() {
      return nobleLevel;
    }

    public long getUpAmount() {
      return upAmount;
    }

    public long getKeepAmount() {
      return keepAmount;
    }

    public String getNobleName() {
      return nobleName;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.upAmount);
      dest.writeString(this.nobleName);
      dest.writeInt(this.id);
      dest.writeLong(this.keepAmount);
      dest.writeInt(this.nobleLevel);
      dest.writeIntArray(this.nobleRights);
    }

    public NobleConfig() {
    }

    protected NobleConfig(Parcel in) {
      this.upAmount = in.readLong();
      this.nobleName = in.readString();
      this.id = in.readInt();
      this.keepAmount = in.readLong();
      this.nobleLevel = in.readInt();
      this.nobleRights = in.createIntArray();
    }

    /**
     * Android rebuilds instances from a parcel through this public static field, which the
     * Parcelable contract requires to be named CREATOR.
     */
    public static final Parcelable.Creator<NobleConfig> CREATOR =
        new Parcelable.Creator<NobleConfig>() {
          @Override
          public NobleConfig createFromParcel(Parcel source) {
            return new NobleConfig(source);
          }

          @Override
          public NobleConfig[] newArray(int size) {
            return new NobleConfig[size];
          }
        };
  }

  /**
   * One right; rightType is parcelled but has no getter, so only this class reads it.
   */
  public static class NobleItem implements Parcelable {
    @SerializedName("rightName") private String rightName;
    @SerializedName("icon") private IconBean icon;
    @SerializedName("id") private int id;
    @SerializedName("portrait") private List<String> portrait;
    @SerializedName("rightType") private int rightType;
    @SerializedName("rightDesc") private String rightDesc;

    public IconBean getIcon() {
      return icon;
    }

    public int getId() {
      return id;
    }

    public List<String> getPortrait() {
      return portrait;
    }

    public String getRightDesc() {
      return rightDesc;
    }

    public String getRightName() {
      return rightName;
    }

    public static class IconBean implements Parcelable {
      @SerializedName("lowLight") private String lowLight;
      @SerializedName("highLight") private String highLight;

      public String getHighLight() {
        return highLight;
      }

      public String getLowLight() {
        return lowLight;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lowLight);
        dest.writeString(this.highLight);
      }

      public IconBean() {
      }

      protected IconBean(Parcel in) {
        this.lowLight = in.readString();
        this.highLight = in.readString();
      }

      public static final Parcelable.Creator<IconBean> CREATOR =
          new Parcelable.Creator<IconBean>() {
            @Override
            public IconBean createFromParcel(Parcel source) {
              return new IconBean(source);
            }

            @Override
            public IconBean[] newArray(int size) {
              return new IconBean[size];
            }
          };
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.rightName);
      // writeParcelable records the icon's class name, so readParcelable below can restore it with
      // IconBean's class loader; a null icon comes back as null.
      dest.writeParcelable(this.icon, flags);
      dest.writeInt(this.id);
      dest.writeString(this.rightDesc);
      dest.writeInt(this.rightType);
      // createStringArrayList on the reading side always rebuilds portrait as an ArrayList,
      // whatever List type Gson produced.
      dest.writeStringList(this.portrait);
    }

    public NobleItem() {
    }

    protected NobleItem(Parcel in) {
      this.rightName = in.readString();
      this.icon = in.readParcelable(IconBean.class.getClassLoader());
      this.id = in.readInt();
      this.rightDesc = in.readString();
      this.rightType = in.readInt();
      this.portrait = in.createStringArrayList();
    }

    public static final Parcelable.Creator<NobleItem> CREATOR =
        new Parcelable.Creator<NobleItem>() {
          @Override
          public NobleItem createFromParcel(Parcel source) {
            return new NobleItem(source);
          }

          @Override
          public NobleItem[] newArray(int size) {
            return new NobleItem[size];
          }
        };
  }
}
