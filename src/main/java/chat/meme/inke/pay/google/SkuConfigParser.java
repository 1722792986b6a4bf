package chat.meme.inke.pay.google;

import chat.meme.inke.bean.response.FetchConfigAndroidSKUReponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SKU entries of a first charge config content: either {"list": [...]} (the shape
 * FirstChargeManager reads) or a bare array. Content that does not parse gives an empty list.
 */
public class SkuConfigParser {

    public static List<FetchConfigAndroidSKUReponse> parse(String content) {
        List<FetchConfigAndroidSKUReponse> result = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(content);
            JsonElement list = root;
            if (root.isJsonObject()) {
                list = root.getAsJsonObject().get("list");
            }
            if (list == null || !list.isJsonArray()) {
                return result;
            }
            List<FetchConfigAndroidSKUReponse> parsed = new Gson().fromJson(list,
                    new TypeToken<List<FetchConfigAndroidSKUReponse>>() {}.getType());
            if (parsed != null) {
                for (FetchConfigAndroidSKUReponse sku : parsed) {
                    if (sku != null) {
                        result.add(sku);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }
}
