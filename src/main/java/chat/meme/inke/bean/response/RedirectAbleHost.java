/*
 * HostInfo plus a hostSrc string with no setter; @Keep stops code shrinking from removing the
 * class.
 */
package chat.meme.inke.bean.response;

import androidx.annotation.Keep;

@Keep
public class RedirectAbleHost extends HostInfo {

   private String hostSrc;
   public RedirectAbleHost() {
   }

   public String getHostSrc() {
      return hostSrc;
   }
}
