/*
 * Models the sign-in status reply: errorCode, message and a SignInResponseData holding a
 * returnCode, the nday counter and a list of per-day SignInData entries. Each entry gives a day, a
 * point amount, an isSingin flag and a type string, which its isType methods test against three
 * fixed literals. It declares its own errorCode and message instead of extending JavaBaseResponse,
 * and toString at each level serializes through JsonUtils.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignInResponse {

   public static final String SIGNIN_TAG = "";
   public static final String SINGIN_DATA = "sign_data";
   public static final String SINGIN_DATA_OK = "OK";
   private static final String TYPE_EXP = "experience";
   private static final String TYPE_MCOIN = "mcoin";
   private static final String TYPE_WISH = "vcurrency";
   @Expose
   @SerializedName("data")
   private SignInResponseData data;
   @Expose
   @SerializedName("errorCode")
   private long errorCode;
   @Expose
   @SerializedName("message")
   private String message;

   public SignInResponse() {
   }

   public SignInResponseData getData() {
      return data;
   }

   public long getErrorCode() {
      return errorCode;
   }

   public String getMessage() {
      return message;
   }

   public void setData(SignInResponseData signInResponseData) {
      data = signInResponseData;
   }

   public void setErrorCode(long errorCode) {
      this.errorCode = errorCode;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   @Override
   public String toString() {
      return JsonUtils.toJson(this);
   }

   public static class SignInData implements Serializable {

      @Expose
      @SerializedName("day")
      public int day;
      @Expose
      @SerializedName("point")
      public int point;
      @Expose
      @SerializedName("isSingin")
      public boolean isSingin;
      /**
       * No setter exists, so type is set only by deserialization; a null or unrecognized value
       * makes all three isType methods return false.
       */
      @Expose
      @SerializedName("type")
      private String type;

      /**
       * Sets day and point to 0, which Java already gives int fields; Gson runs this constructor
       * and then overwrites whichever keys are present.
       */
      public SignInData() {
         day = 0;
         point = 0;
      }

      public int getDay() {
         return day;
      }

      public int getPoint() {
         return point;
      }

      public boolean isSingin() {
         return isSingin;
      }

      /**
       * Each isType test puts the literal first, so a null type yields false instead of a
       * NullPointerException.
       */
      public boolean isTypeExp() {
         return "experience".equals(type);
      }

      public boolean isTypeMCoin() {
         return "mcoin".equals(type);
      }

      public boolean isTypeWish() {
         return "vcurrency".equals(type);
      }

      public void setDay(int day) {
         this.day = day;
      }

      public void setPoint(int point) {
         this.point = point;
      }

      public void setSingin(boolean isSingin) {
         this.isSingin = isSingin;
      }

      @Override
      public String toString() {
         return JsonUtils.toJson(this);
      }
   }

   public static class SignInResponseData {

      @Expose
      @SerializedName("returnCode")
      private String returnCode = "";
      /**
       * -1 is kept when nday is missing because the no-arg constructor lets the initializer run;
       * infos stays null in that case.
       */
      @Expose
      @SerializedName("nday")
      private int nday = -1;
      @Expose
      @SerializedName("infos")
      private List<SignInData> infos;

      public SignInResponseData() {
      }

      public List<SignInData> getInfos() {
         return infos;
      }

      public int getNday() {
         return nday;
      }

      public String getReturnCode() {
         return returnCode;
      }

      public void setInfos(List<SignInData> infos) {
         this.infos = infos;
      }

      public void setNday(int nday) {
         this.nday = nday;
      }

      public void setReturnCode(String returnCode) {
         this.returnCode = returnCode;
      }

      @Override
      public String toString() {
         return JsonUtils.toJson(this);
      }
   }
}
