/*
 * Carries the result of posting a sign-in: an error code, a message and a SignInResponseData
 * holding returnCode, code and a coin count. It does not extend JavaBaseResponse, so it declares
 * its own errorCode and message. toString prints only the data part.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostSignInResponse {

   @Expose
   @SerializedName("data")
   private SignInResponseData data;
   @Expose
   @SerializedName("errorCode")
   private long errorCode;
   @Expose
   @SerializedName("message")
   private String message;

   public PostSignInResponse() {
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

   public void setData(SignInResponseData data) {
      this.data = data;
   }

   public void setErrorCode(long errorCode) {
      this.errorCode = errorCode;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   @Override
   public String toString() {
      // A reply without data prints as an empty string; otherwise SignInResponseData, which has no
      // toString of its own, prints in the default Object form.
      if (data == null) {
         return "";
      }
      return data.toString();
   }

   public static class SignInResponseData {

      @Expose
      @SerializedName("returnCode")
      public String returnCode = "";
      @Expose
      @SerializedName("code")
      public String code = "";
      /**
       * Starts at -1, and Gson keeps this initializer when num_mcoins is absent because the class
       * has a no-arg constructor, so -1 marks a missing count rather than zero coins.
       */
      @Expose
      @SerializedName("num_mcoins")
      public int numMcoins = -1;

      public SignInResponseData() {
      }

      public String getCode() {
         return code;
      }

      public int getNumMcoins() {
         return numMcoins;
      }

      public String getReturnCode() {
         return returnCode;
      }

      public void setCode(String code) {
         this.code = code;
      }

      public void setNumMcoins(int numMcoins) {
         this.numMcoins = numMcoins;
      }

      public void setReturnCode(String returnCode) {
         this.returnCode = returnCode;
      }
   }
}
