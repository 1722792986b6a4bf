/*
 * Carries one room background change: the cover image URL, whether it needs audit, and its kind,
 * which the code expects to be one of the three TYPE_ constants.
 */
package chat.meme.inke.party.live.model;

import androidx.annotation.Keep;

@Keep
public class PartyLiveChangeBgData {

  public static final int TYPE_NONE = 0;
  public static final int TYPE_UPLOAD = 1;
  public static final int TYPE_IMAGE = 2;

  public String coverUrl;
  public boolean needAudit;
  // 0=无，1=自己上传，2=图片
  public int type;

  public PartyLiveChangeBgData(String coverUrl, boolean needAudit, int type){
    this.coverUrl = coverUrl;
    this.needAudit = needAudit;
    this.type = type;
  }
}
