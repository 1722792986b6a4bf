/*
 * DBFlow model for a fight gift's resource: its id, win image address and a per-language name map,
 * where getOperationName returns the name for the app's current language. FightNameConverter
 * stores the name map as a JSON object string in the database column and parses it back.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class FightRes extends BaseModel {

  /**
   * Transient, so Gson skips it; the owning gift's id has to be set through setGiftId.
   */
  transient long giftId;

  long fightId;

  String fightWinUrl;

  LinkedTreeMap<String,String> fightName;


  public String getOperationName(){
    if (fightName != null){
      String language = getLanguage();
      return fightName.get(language);
    }
    return null;
  }

  /**
   * Any language other than the four listed keys falls back to en, e.g. a current language of ko
   * looks up the en entry.
   */
  private String getLanguage() {
    String lang = "en";
    switch (LocaleUtils.getCurrentLanguage()) {
      case "en": lang = "en";break;
      case "ja-jp": lang = "ja-jp";break;
      case "zh-cn": lang = "zh-cn";break;
      case "zh-tw": lang = "zh-tw";break;
    }
    return lang;
  }

  public long getFightId() {
    return fightId;
  }

  public String getFightUrl() {
    return fightWinUrl;
  }

  public long getGiftId() {
    return giftId;
  }

  public void setGiftId(long giftId) {
    this.giftId = giftId;
  }

  static class FightNameConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String,LinkedTreeMap<String, String>> {

    @Override
    public String getDBValue(LinkedTreeMap<String, String> model) {
      // A null map is stored as {}; an entry that JSONObject rejects is skipped after its stack
      // trace is printed.
      JSONObject jsonObject = new JSONObject();
      if (model != null) {
        Iterator<Entry<String, String>> iterator = model.entrySet().iterator();
        while (iterator.hasNext()){
          Entry<String, String> next = iterator.next();
          try {
            jsonObject.put(next.getKey(),next.getValue());
          }catch (JSONException exception){
            exception.printStackTrace();
          }
        }
      }
      return jsonObject.toString();
    }

    public LinkedTreeMap<String, String> getModelValue(String data) {
      Type type = new TypeToken<LinkedTreeMap<String, String>>() {
      }.getType();
      return JsonUtils.fromJsonType(data, type);
    }
  }

}
