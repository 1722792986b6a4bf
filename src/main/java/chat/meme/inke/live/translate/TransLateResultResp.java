/*
 * Gson maps the nested JSON into Data and TransLateResult. Each level stays null when its key is
 * missing, so readers check data, translations and each text before use.
 */
package chat.meme.inke.live.translate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Translation service answer: data.translations[].translatedText.
 */
public class TransLateResultResp {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("translations")
        private List<TransLateResult> translations;

        public List<TransLateResult> getTranslations() {
            return translations;
        }
    }

    /**
     * One entry of the translations list, holding just the translated text.
     */
    public static class TransLateResult {
        @SerializedName("translatedText")
        private String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }
    }
}
