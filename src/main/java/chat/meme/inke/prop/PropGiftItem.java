/*
 * Presents a PropConfig, together with a per-item count, end time, code, level and prop type,
 * through the GiftItemDefaultsKt interface, and always reports itself as a prop. The id and the
 * show URL come straight from the wrapped config, so that config must be non-null.
 */
package chat.meme.inke.prop;

import chat.meme.inke.gift.GiftItemDefaultsKt;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.internal.LinkedTreeMap;

public class PropGiftItem implements GiftItemDefaultsKt {

    private int count;
    private final PropConfig config;
    private final long endTime;
    private String code;
    private int level;
    private int propType;

    /**
     * endTime and config are fixed here, while count, code, level and prop type can change later
     * through setters.
     */
    public PropGiftItem(int count, long endTime, PropConfig config) {
        this.count = count;
        this.endTime = endTime;
        this.config = config;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    @Override
    public boolean isProp() {
        return true;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getId() {
        return config.getId();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getPropType() {
        return propType;
    }

    @Override
    public String getShowUrl() {
        return config.getShowUrl();
    }

    @Override
    public String getTitle() {
        String title = null;
        // Looks up the description for the current supported locale tag and falls back to the "en"
        // entry. A title is read only when that entry is a Gson LinkedTreeMap, so a missing entry
        // or any other shape yields null.
        if (config.getDesc() != null && config.getDesc().size() > 0) {
            Object o = config.getDesc().get(LocaleUtils.getSupportedLocaleTag());
            if (o == null) {
                o = config.getDesc().get("en");
            }
            if (o instanceof LinkedTreeMap) {
                title = (String) ((LinkedTreeMap) o).get("title");
            }
        }
        return title;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }
}
