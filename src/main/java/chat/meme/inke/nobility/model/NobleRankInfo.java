/*
 * Gson-mapped holder for a user's noble rank standing: current and displayed rank, points now and
 * last month, and a point gap to display.
 */
package chat.meme.inke.nobility.model;

import com.google.gson.annotations.SerializedName;

public class NobleRankInfo {
  @SerializedName("curNobleRank")
  public int curNobleRank;
  @SerializedName("points")
  public int points;
  @SerializedName("pointsLastMonth")
  public int pointsLastMonth;
  @SerializedName("displayPointsGap")
  public int displayPointsGap;
  @SerializedName("displayNobleRank")
  public int displayNobleRank;
}
