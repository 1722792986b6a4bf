package chat.meme.inke.day_signin.bean;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * The daily sign-in display: the prizes of the cycle and the user's current sign-in state.
 */
@Keep
public class DaySignInBean extends JavaBaseResponse {

    @SerializedName("data")
    public DataInfo data;

    /**
     * Prize types 3, 4 and 5 are confirmed in their own dialog after signing in (5 is paid).
     */
    public static boolean isConfirmType(int type) {
        return type == 3 || type == 4 || type == 5;
    }

    @Keep
    public static class DataInfo {
        /** Whether the user has already signed in today. */
        @SerializedName("checked")
        public boolean checked;

        /** The room the dialog's "go live" button opens; 0 picks one from the hot feed. */
        @SerializedName("roomUid")
        public long roomUid;

        @SerializedName("prizeList")
        public List<SignPrizeInfo> prizeList;

        @SerializedName("currentSignIn")
        public IsSignInBean.CurrentSignInBean currentSignIn;

        @SerializedName("signInState")
        public SignInState signInState;
    }

    @Keep
    public static class SignInState {
        @SerializedName("enterCount")
        public int enterCount;
    }

    /**
     * One day's prize. extra holds type-specific values such as "price", "productId",
     * "priceTitle" and "giftname"; Gson reads its numbers as Double.
     */
    @Keep
    public static class SignPrizeInfo {
        @SerializedName("day")
        public int day;

        @SerializedName("type")
        public int type;

        @SerializedName("name")
        public String name;

        @SerializedName("title")
        public String title;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("tips")
        public String tips;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("count")
        public String count;

        @SerializedName("amount")
        public String amount;

        @SerializedName("rewardNum")
        public int rewardNum;

        @SerializedName("reached")
        public boolean reached;

        @SerializedName("extra")
        public HashMap<String, Object> extra;
    }
}
