/*
 * Provides two share links read from JSON: one under shareUrlWechat and a general one under
 * shareUrl, returned by getSharedUrl. There are no setters, so only deserialization sets them.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareInfo extends FpnnResponse {

   @Expose
   @SerializedName("shareUrlWechat")
   private String shareUrlWechat;
   @Expose
   @SerializedName("shareUrl")
   private String sharedUrl;

   public ShareInfo() {
   }

   public String getShareUrlWechat() {
      return shareUrlWechat;
   }

   public String getSharedUrl() {
      return sharedUrl;
   }
}
