package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One group-send choice of a batch gift ("number" pieces, with its title and message), stored in
 * the `Batch` table by BatchTable under the gift's id and lang.
 */
@Keep
public class Batch extends BaseModel {

  long id;

  long giftId;

  String lang;

  @SerializedName("number")
  int number;

  @SerializedName("title")
  String title;

  @SerializedName("message")
  String message;

  public Batch() {
  }

  public int getNumber() {
    return number;
  }

  public String getTitle() {
    return title;
  }
}
