/*
 * Gson-mapped description of a gift: its send-button action text, locale, description, title,
 * badge text, remark, fragment name, global tip config, and a list of batch options, each with a
 * title, a message and a number. It is Serializable, so the whole object with its batches can be
 * passed as one value. getAction falls back to a localized string resource when the server leaves
 * the action empty.
 */
package chat.meme.inke.gift;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ludoking.chat.R;

public class GiftDescription implements Serializable {

  @SerializedName("action") @Expose private String action;
  @SerializedName("locale") @Expose private String locale;
  @SerializedName("description") @Expose public String description;
  @SerializedName("batch") @Expose public List<GiftBatch> batch;
  @SerializedName("badge_text") @Expose public String badge_text;
  @SerializedName("remark") @Expose public String remark;
  @SerializedName("fragment_name") @Expose public String fragment_name;
  @SerializedName("title") @Expose private String title;

  // 全站通知的 config
  @SerializedName("global_tips") @Expose public String globalTips;

  // 获取赠送按钮的文案
  public String getAction() {
    // TextUtils.isEmpty treats both null and an empty string as empty, so either case returns the
    // app's send_gift string.
    if (TextUtils.isEmpty(action)) {
      return StreamingApplication.getInstance().getString(R.string.send_gift);
    } else {
      return action;
    }
  }

  public String getLocale() {
    return locale;
  }

  public String getTitle() {
    return title;
  }

  /**
   * One batch option; the constructor lets entries be built locally as well as parsed from JSON.
   */
  public static class GiftBatch implements Serializable {
    @SerializedName("title") @Expose public String title;
    @SerializedName("message") @Expose public String message;
    @SerializedName("number") @Expose public int number;

    public GiftBatch(String title, String message, int number) {
      this.title = title;
      this.message = message;
      this.number = number;
    }
  }
}
