/*
 * Wraps a RedEventData under the key data alongside JavaBaseResponse's fields; toString renders
 * the whole reply as JSON through JsonUtils.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.bean.RedEventData;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRedEnvelope2Response extends JavaBaseResponse {

   @Expose
   @SerializedName("data")
   private RedEventData data;

   public RedEventData getData() {
      return data;
   }

   public void setData(RedEventData data) {
      this.data = data;
   }

   @Override
   public String toString() {
      return JsonUtils.toJson(this);
   }
}
