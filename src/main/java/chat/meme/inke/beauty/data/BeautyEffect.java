/*
 * Describes one selectable effect in one of two forms. It is either parsed by Gson from a remote
 * catalogue (id, localized descriptions, thumbnail and resource URLs) or built through the
 * constructor as a built-in item with only index, level and cover path. An empty thumbnail URL
 * marks the built-in kind, and the adapter then shows level as an icon resource and index as a
 * label resource. The local download path is not in the JSON and is filled in through
 * setLocalPath.
 */
package chat.meme.inke.beauty.data;

import android.text.TextUtils;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeautyEffect {
    @SerializedName("id")
    private int itemId;
    @SerializedName("desc")
    private List<DescItem> descriptions;
    @SerializedName("type")
    private String type;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("resourceUrl")
    private String resourceUrl;
    @SerializedName("version")
    private int version;
    private int index;
    private int level;
    private String coverPath;
    private String localizedName;
    private String localPath;

    /**
     * Sets only the built-in fields; the Gson fields stay null or zero, so hasNoThumbnail is true
     * for items made here.
     */
    public BeautyEffect(int index, int level, String coverPath) {
        this.index = index;
        this.level = level;
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Each mismatch writes an empty string, so the result is the value whose key equals the
     * language tag, or "" if none matches; e.g. tag "fr" against keys "en","ar" gives "". An empty
     * list skips the loop and returns the last cached value, null on the first call.
     */
    public String getLocalizedName() {
        String tag = LocaleUtils.getLanguageTag();
        for (DescItem desc : descriptions) {
            if (TextUtils.equals(tag, desc.key)) {
                localizedName = desc.value;
                break;
            }
            localizedName = "";
        }
        return localizedName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasNoThumbnail() {
        return TextUtils.isEmpty(thumbnailUrl);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public static class DescItem {
        private String key;
        private String value;
    }
}
