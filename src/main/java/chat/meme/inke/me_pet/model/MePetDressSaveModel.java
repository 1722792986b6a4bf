/*
 * Parcelable payload of dresses to save: bought dress ids, per-type lists of saved dress ids, and
 * expiring dresses with counts. writeToParcel and the Parcel constructor must keep the same field
 * order, since fields are read back in sequence. The two nested classes carry their own CREATORs,
 * which the outer Parcel constructor uses to rebuild its typed lists.
 */
package chat.meme.inke.me_pet.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MePetDressSaveModel implements Parcelable {
    public List<Integer> buy_dress_ids; //买了的dressIds
    public List<MePetSaveModel> save_dress_list;
    public List<MePetExpireDressModel> buy_expire_dress;

    /**
     * True only for a non-null list with at least one id, so null and empty are treated alike.
     */
    public boolean isHasBuyModel() {
        return this.buy_dress_ids != null && !buy_dress_ids.isEmpty();
    }

    public boolean isHasExpireModel() {
        return this.buy_expire_dress != null && !buy_expire_dress.isEmpty();
    }

  @Keep
  public static class MePetExpireDressModel implements Parcelable {
    public int dress_id;
    public int num;

      /**
       * Public constructor for building an entry by hand; the protected Parcel constructor below
       * is used only by CREATOR.
       */
      public MePetExpireDressModel(int dressId, int num) {
          this.dress_id = dressId;
          this.num = num;
      }

      @Override
      public int describeContents() {
          return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
          // Two ints in the order dress_id, num, read back in that same order by the Parcel
          // constructor.
          dest.writeInt(this.dress_id);
          dest.writeInt(this.num);
      }

      protected MePetExpireDressModel(Parcel in) {
          this.dress_id = in.readInt();
          this.num = in.readInt();
      }

      public static final Parcelable.Creator<MePetExpireDressModel> CREATOR = new Parcelable.Creator<MePetExpireDressModel>() {
          @Override
          public MePetExpireDressModel createFromParcel(Parcel source) {
              return new MePetExpireDressModel(source);
          }

          @Override
          public MePetExpireDressModel[] newArray(int size) {
              return new MePetExpireDressModel[size];
          }
      };
    }

    @Keep
    public static class MePetSaveModel implements Parcelable {
        public int type;
        public int sub_type;
        public List<Integer> dress_ids;
        public MePetSaveModel() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.sub_type);
            // writeList writes each Integer with a type tag, which readArrayList in the Parcel
            // constructor decodes.
            dest.writeList(this.dress_ids);
        }

        protected MePetSaveModel(Parcel in) {
            this.type = in.readInt();
            this.sub_type = in.readInt();
            // readArrayList rebuilds the written Integers as an ArrayList; a list written as null
            // comes back as null.
            this.dress_ids = in.readArrayList(ArrayList.class.getClassLoader());
        }

        public static final Parcelable.Creator<MePetSaveModel> CREATOR = new Parcelable.Creator<MePetSaveModel>() {
            @Override
            public MePetSaveModel createFromParcel(Parcel source) {
                return new MePetSaveModel(source);
            }

            @Override
            public MePetSaveModel[] newArray(int size) {
                return new MePetSaveModel[size];
            }
        };
    }

    /**
     * The no-arg constructor leaves all three lists null, so isHasBuyModel and isHasExpireModel
     * return false until the lists are set.
     */
    public MePetDressSaveModel() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is buy_dress_ids, save_dress_list, buy_expire_dress, and the Parcel constructor
        // reads them in this order. Adding a field means changing both places at the same
        // position.
        dest.writeList(this.buy_dress_ids);
        // writeTypedList calls each element's writeToParcel, so the nested classes' field order
        // becomes part of this layout too.
        dest.writeTypedList(this.save_dress_list);
        dest.writeTypedList(this.buy_expire_dress);
    }

    public MePetDressSaveModel(Parcel in) {
        this.buy_dress_ids = in.readArrayList(ArrayList.class.getClassLoader());
        // createTypedArrayList needs the element CREATOR to rebuild each entry; a list written as
        // null by writeTypedList is read back as null.
        this.save_dress_list = in.createTypedArrayList(MePetSaveModel.CREATOR);
        this.buy_expire_dress = in.createTypedArrayList(MePetExpireDressModel.CREATOR);
    }

    public static final Parcelable.Creator<MePetDressSaveModel> CREATOR = new Parcelable.Creator<MePetDressSaveModel>() {
        @Override
        public MePetDressSaveModel createFromParcel(Parcel source) {
            return new MePetDressSaveModel(source);
        }

        @Override
        public MePetDressSaveModel[] newArray(int size) {
            return new MePetDressSaveModel[size];
        }
    };
}
