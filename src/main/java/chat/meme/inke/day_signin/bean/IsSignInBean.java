/*
 * Reply to a sign-in request. Besides the base error code and message, data holds the user's place
 * in the cycle after signing in, the sign-in time and the wish-limit state. The cycle position is
 * Parcelable, so it can be put into an Intent or Bundle. Its parcel read and write orders must
 * match.
 */
package chat.meme.inke.day_signin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to signing in: the user's sign-in state afterwards.
 */
@Keep
public class IsSignInBean extends JavaBaseResponse {

    @SerializedName("data")
    public DataBean data;

    @Keep
    public static class DataBean {
        @SerializedName("currentSignIn")
        public CurrentSignInBean currentSignIn;

        /** Server time of the sign-in. */
        @SerializedName("signInTime")
        public long signInTime;

        @SerializedName("enabled")
        public boolean enabled;

        /** The limit of wishes that was reached; 0 when none was. */
        @SerializedName("wishLimit")
        public long wishLimit;

        /**
         * True only for a positive limit. A missing key leaves the field at 0, which means no
         * limit was reached; a value of 3 gives true.
         */
        public boolean reachedWishLimit() {
            return wishLimit > 0;
        }
    }

    /**
     * Where the user stands in the sign-in cycle.
     */
    @Keep
    public static class CurrentSignInBean implements Parcelable {
        @SerializedName("day")
        public int day;

        @SerializedName("signInDay")
        public int signInDay;

        @SerializedName("signInDays")
        public int signInDays;

        @SerializedName("signCount")
        public int signCount;

        @SerializedName("canSignIn")
        public boolean canSignIn;

        @SerializedName("canReceiveGift")
        public boolean canReceiveGift;

        /** Whether the user has signed in today. */
        @SerializedName("isSignedIn")
        public boolean isSignedIn;

        @SerializedName("showRedPoint")
        public boolean showRedPoint;

        @SerializedName("confirmNormal")
        public boolean confirmNormal;

        @SerializedName("confirmSpecial")
        public boolean confirmSpecial;

        /**
         * No-argument constructor for direct creation. The parcel constructor is protected and is
         * reached through CREATOR.
         */
        public CurrentSignInBean() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: four ints, then six
         * booleans stored as one byte each. Any nonzero byte reads as true. A new field must go at
         * the same place in both methods, or every later value shifts.
         */
        protected CurrentSignInBean(Parcel in) {
            day = in.readInt();
            signInDay = in.readInt();
            signInDays = in.readInt();
            signCount = in.readInt();
            canSignIn = in.readByte() != 0;
            canReceiveGift = in.readByte() != 0;
            isSignedIn = in.readByte() != 0;
            showRedPoint = in.readByte() != 0;
            confirmNormal = in.readByte() != 0;
            confirmSpecial = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(day);
            dest.writeInt(signInDay);
            dest.writeInt(signInDays);
            dest.writeInt(signCount);
            // Each boolean is written as byte 1 or 0, matching the byte reads in the parcel
            // constructor.
            dest.writeByte((byte) (canSignIn ? 1 : 0));
            dest.writeByte((byte) (canReceiveGift ? 1 : 0));
            dest.writeByte((byte) (isSignedIn ? 1 : 0));
            dest.writeByte((byte) (showRedPoint ? 1 : 0));
            dest.writeByte((byte) (confirmNormal ? 1 : 0));
            dest.writeByte((byte) (confirmSpecial ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild the object from a Parcel. newArray
         * only allocates an array of the given size filled with nulls.
         */
        public static final Creator<CurrentSignInBean> CREATOR = new Creator<CurrentSignInBean>() {
            @Override
            public CurrentSignInBean createFromParcel(Parcel in) {
                return new CurrentSignInBean(in);
            }

            @Override
            public CurrentSignInBean[] newArray(int size) {
                return new CurrentSignInBean[size];
            }
        };
    }
}
