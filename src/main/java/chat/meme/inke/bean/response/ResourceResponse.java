/*
 * Gives a resource package URL, read from the key packageUrl, and a timestamp; no setters exist,
 * so both come only from deserialization.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceResponse extends FpnnResponse {
   @Expose
   @SerializedName("packageUrl")
   private String resourceUrl;
   @Expose
   @SerializedName("timestamp")
   private long timestamp;
   public String getResourceUrl() {
      return resourceUrl;
   }

   public long getTimestamp() {
      return timestamp;
   }
}
