package chat.meme.inke.netty.codec;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public class ActionParser {
  /**
   * Returns the string value of the first top-level "action" member. Returns null when that member
   * is absent, is not a string, or parsing fails.
   */
  public static String parseAction(String data) {
    String action = null;
    JsonReader jsonReader = new JsonReader(new StringReader(data));
    try {
      jsonReader.beginObject();
      jsonReader.setLenient(true);
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // A non-string "action" value is skipped, and the search goes on with later members. The
        // members after the first "action" are skipped too, so the object can be closed.
        if (action == null && jsonReader.peek() == JsonToken.STRING && "action".equals(name)) {
          action = jsonReader.nextString();
        } else {
          jsonReader.skipValue();
        }
      }
    } catch (IOException | IllegalStateException ex) {
      ex.printStackTrace();
    } finally {
      try {
        jsonReader.endObject();
      } catch (IOException | IllegalStateException e) {
        e.printStackTrace();
      }
      try {
        jsonReader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return action;
  }
}
