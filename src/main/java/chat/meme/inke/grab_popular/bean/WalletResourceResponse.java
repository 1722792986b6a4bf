/*
 * Gson reads the response into levelLimit and a map from prize id text to prize details; count is
 * neither exposed nor named for JSON, so it is filled in later from the grab result. Prize entries
 * implement Parcelable, so they can travel in an Intent or Bundle.
 */
package chat.meme.inke.grab_popular.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The region's wallet prizes of the grab-popularity game, keyed by prize id, and the lowest user
 * level that may grab.
 */
public class WalletResourceResponse {

    @Expose
    @SerializedName("levelLimit")
    public int levelLimit;

    @Expose
    @SerializedName("prizeInfoList")
    public Map<String, WalletPrizeInfoList> prizeInfoList;

    public static class WalletPrizeInfoList implements Parcelable {

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("iconUrl")
        public String iconUrl;

        @Expose
        @SerializedName("prizeType")
        public int prizeType;

        /** How many were won; set from the grab result, not by the server's list. */
        public int count;

        public WalletPrizeInfoList() {
        }

        /**
         * Reads back in the exact order writeToParcel writes: name, iconUrl, prizeType, count.
         * Adding a field means adding it at the same place in both methods, or every later field
         * reads the wrong bytes.
         */
        protected WalletPrizeInfoList(Parcel in) {
            name = in.readString();
            iconUrl = in.readString();
            prizeType = in.readInt();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(iconUrl);
            dest.writeInt(prizeType);
            dest.writeInt(count);
        }

        /**
         * Zero, because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild entries from a Parcel. newArray
         * only allocates, and every slot starts as null.
         */
        public static final Creator<WalletPrizeInfoList> CREATOR = new Creator<WalletPrizeInfoList>() {
            @Override
            public WalletPrizeInfoList createFromParcel(Parcel in) {
                return new WalletPrizeInfoList(in);
            }

            @Override
            public WalletPrizeInfoList[] newArray(int size) {
                return new WalletPrizeInfoList[size];
            }
        };
    }
}
