/*
 * Decodes a product catalog response: the inherited code and reason, plus a body holding a user
 * flag, an ordered list of strings and a map from string keys to GatewaysInfo. Each GatewaysInfo
 * lists GatewaysPackage entries. The Parcelable levels nest as GetProductResponse, GetProductBody,
 * GatewaysInfo, GatewaysPackage. Each writeToParcel is paired with a protected Parcel constructor
 * that reads back in the same order. Maps and lists go through Parcel.writeMap and writeList, so
 * their values are rebuilt with the class loader each reader passes in.
 */
package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetProductResponse extends FunbankBaseResponse implements Parcelable{

    public static final String KEY_BUNDLE_DIAMOND = "DIAMOND";

    @SerializedName("body")
    @Expose
    public GetProductBody body;

    public static class GetProductBody implements Parcelable{

        @SerializedName("user")
        @Expose
        public UserInfo user;

        /**
         * A List keeps its element order through both JSON and Parcel. By contrast, gateways is
         * read back from a Parcel as a HashMap, whose iteration order is unspecified.
         */
        @SerializedName("gateways_order")
        @Expose
        public List<String> gateways_order;

        @SerializedName("gateways")
        @Expose
        public Map<String,GatewaysInfo> gateways;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes gateways_order and then gateways; the Parcel constructor reads them back in that
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.gateways_order);
            // writeMap writes each value with Parcel.writeValue, which for a Parcelable records
            // its class name and then its contents. This is why each GatewaysInfo value implements
            // Parcelable.
            dest.writeMap(this.gateways);
        }

        protected GetProductBody(Parcel in) {
            this.gateways_order = in.createStringArrayList();
            // Passing the GatewaysInfo class loader lets readHashMap resolve the recorded class
            // names and rebuild each value through GatewaysInfo.CREATOR.
            this.gateways = in.readHashMap(GatewaysInfo.class.getClassLoader());
        }

        public static final Creator<GetProductBody> CREATOR = new Creator<GetProductBody>() {
            @Override
            public GetProductBody createFromParcel(Parcel source) {
                return new GetProductBody(source);
            }

            @Override
            public GetProductBody[] newArray(int size) {
                return new GetProductBody[size];
            }
        };
    }

    /**
     * A missing "is_first_time_purchase" key leaves the flag false, Java's default for boolean.
     */
    public static class UserInfo {
        @SerializedName("is_first_time_purchase")
        @Expose
        public boolean is_first_time_purchase;
    }

    public static class GatewaysInfo implements Parcelable{

        @SerializedName("packages")
        @Expose
        public List<GatewaysPackage> packages;

        @SerializedName("attributes")
        @Expose
        public Map<String,String> attributes;

        @SerializedName("logo")
        @Expose
        public String logoUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes packages as a list with writeList, then attributes with writeMap, then
            // logoUrl. GatewaysInfo(Parcel) reads the same three values in this order.
            dest.writeList(this.packages);
            dest.writeMap(this.attributes);
            dest.writeString(this.logoUrl);
        }

        protected GatewaysInfo(Parcel in) {
            // Reads back an ArrayList; each element written as a Parcelable is rebuilt using the
            // GatewaysPackage class loader.
            this.packages = in.readArrayList(GatewaysPackage.class.getClassLoader());
            this.attributes = in.readHashMap(HashMap.class.getClassLoader());
            this.logoUrl = in.readString();
        }

        public static final Creator<GatewaysInfo> CREATOR = new Creator<GatewaysInfo>() {
            @Override
            public GatewaysInfo createFromParcel(Parcel source) {
                return new GatewaysInfo(source);
            }

            @Override
            public GatewaysInfo[] newArray(int size) {
                return new GatewaysInfo[size];
            }
        };
    }

    public static class GatewaysPackage implements Parcelable{

        @SerializedName("product_id")
        @Expose
        public String product_id;

        @SerializedName("currency")
        @Expose
        public String currency;

        /**
         * amount is kept as the raw string from the JSON, so a caller doing arithmetic must parse
         * it first.
         */
        @SerializedName("amount")
        @Expose
        public String amount;

        @SerializedName("gateway_name")
        @Expose
        public String gateway_name;

        /**
         * Holds arbitrary JSON values under string keys. Gson decodes them into its default types
         * for Object, such as String, Double, List and Map.
         */
        @SerializedName("bundle")
        @Expose
        public Map<String,Object> bundle;

        /**
         * Each attribute key maps to a list of strings; this map is parcelled with writeMap, like
         * bundle.
         */
        @SerializedName("attributes")
        @Expose
        public Map<String,List<String>> attributes;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.product_id);
            dest.writeString(this.currency);
            dest.writeString(this.amount);
            dest.writeString(this.gateway_name);
            dest.writeMap(this.bundle);
            dest.writeMap(this.attributes);
        }

        /**
         * Lets callers create an empty package and fill its public fields directly.
         */
        public GatewaysPackage() {
        }

        /**
         * Reads product_id, currency, amount, gateway_name, bundle and attributes, the exact order
         * writeToParcel uses. Both maps come back as HashMap instances.
         */
        protected GatewaysPackage(Parcel in) {
            this.product_id = in.readString();
            this.currency = in.readString();
            this.amount = in.readString();
            this.gateway_name = in.readString();
            this.bundle = in.readHashMap(HashMap.class.getClassLoader());
            this.attributes = in.readHashMap(HashMap.class.getClassLoader());
        }

        public static final Creator<GatewaysPackage> CREATOR = new Creator<GatewaysPackage>() {
            @Override
            public GatewaysPackage createFromParcel(Parcel source) {
                return new GatewaysPackage(source);
            }

            @Override
            public GatewaysPackage[] newArray(int size) {
                return new GatewaysPackage[size];
            }
        };
    }

    protected GetProductResponse(Parcel in) {
        // readParcelable uses the GetProductBody class loader to find the class whose name
        // writeParcelable recorded. A null body is written as a null marker and reads back as
        // null.
        this.body = in.readParcelable(GetProductBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.body, flags);
    }

    /**
     * The platform uses this to rebuild a GetProductResponse; it passes the Parcel straight to the
     * protected constructor.
     */
    public static final Creator<GetProductResponse> CREATOR = new Creator<GetProductResponse>() {
        @Override
        public GetProductResponse createFromParcel(Parcel source) {
            return new GetProductResponse(source);
        }

        @Override
        public GetProductResponse[] newArray(int size) {
            return new GetProductResponse[size];
        }
    };
}
