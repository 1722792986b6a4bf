/*
 * List of positioned entries, each holding a type, a picture url and a target url.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MePetOperationResp {
  public List<PositionInfo> positionInfos;

  @Keep
  public static class PositionInfo {
    public int type;
    public String pic_url;
    public String url;
  }
}
