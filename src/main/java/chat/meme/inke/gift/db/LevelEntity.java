package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One level of a level gift in the gift config: its resources and the count that reaches it.
 */
@Keep
public class LevelEntity {

  @SerializedName("resource")
  private GiftLevel resource;

  @SerializedName("number")
  private int number;

  public GiftLevel getResource() {
    return resource;
  }

  public int getNumber() {
    return number;
  }
}
