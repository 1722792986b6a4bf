/*
 * Carries the gateway key and up to two gateway packages, built by
 * FirstChargeManager.buildPaymentModel, across a Parcel, for example in intent extras. Reading
 * must follow the write order: key, then gatewaysPackage, then gatewaysPackage1.
 */
package chat.meme.inke.pay.firstcharge;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.GetProductResponse;

@Keep
public class FirstPayPaymentModel implements Parcelable {
    public String key;
    public GetProductResponse.GatewaysPackage gatewaysPackage;
    /**
     * Second gateway option; only alpha builds fill it (alipay), otherwise it stays null.
     */
    public GetProductResponse.GatewaysPackage gatewaysPackage1;

    public static final Creator<FirstPayPaymentModel> CREATOR = new Creator<FirstPayPaymentModel>() {
        @Override
        public FirstPayPaymentModel createFromParcel(Parcel in) {
            return new FirstPayPaymentModel(in);
        }

        @Override
        public FirstPayPaymentModel[] newArray(int size) {
            return new FirstPayPaymentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // writeParcelable accepts null, so the null packages from a missing product body survive
        // the round trip.
        dest.writeParcelable(gatewaysPackage, flags);
        dest.writeParcelable(gatewaysPackage1, flags);
    }

    public FirstPayPaymentModel() {
    }

    protected FirstPayPaymentModel(Parcel in) {
        key = in.readString();
        // The class's own class loader is passed so the nested package type can be recreated on
        // reading.
        gatewaysPackage = in.readParcelable(GetProductResponse.GatewaysPackage.class.getClassLoader());
        gatewaysPackage1 = in.readParcelable(GetProductResponse.GatewaysPackage.class.getClassLoader());
    }
}
