/*
 * Reply to a tool purchase carrying a code and a secondRemain value.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

@Keep
public class MePetToolBuyResp{
  public int code;
  public long secondRemain;
}
