package chat.meme.inke.community.model;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The guide tip card (item type 600); its text comes per locale tag.
 */
@Keep
public class GuideTipPlugin extends BaseCmtyPlugin {

    private Map<String, String> tips;

    /**
     * Returns the tip for the locale tag, or null when there is none.
     */
    public String getTips(String localeTag) {
        return tips == null ? null : tips.get(localeTag);
    }

    @Override
    public int getItemType() {
        return 600;
    }
}
