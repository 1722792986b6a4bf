/*
 * Gson-mapped noble user entry with public fields; all fields except invisible carry @Expose, so a
 * Gson built with excludeFieldsWithoutExposeAnnotation skips only invisible.
 */
package chat.meme.inke.nobility.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NobleUser {
  @Expose
  @SerializedName("uid")
  public long uid;
  @Expose
  @SerializedName("nick")
  public String nick;
  @Expose
  @SerializedName("nobleRank")
  public int nobleRank;
  @Expose
  @SerializedName("portraitUrl")
  public String portraitUrl;
  @Expose
  @SerializedName("userRole")
  public int userRole;

  @Expose
  @SerializedName("region")
  public String region;
  @SerializedName("invisible")
  public int invisible;
}
