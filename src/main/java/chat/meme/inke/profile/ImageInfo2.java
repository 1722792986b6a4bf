/*
 * Holds one image entry for a profile. Only the source and thumbnail URLs carry Gson `@Expose` and
 * `@SerializedName` annotations. Width, height, key, local path and index are `transient`, so Gson
 * skips them and they only live in memory. Constructors that are not given a key draw one from a
 * fresh random UUID's hash and default the local path to an empty string. The no-argument
 * constructor also defaults both URLs to empty strings.
 */
package chat.meme.inke.profile;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ImageInfo2 {
    // 图片原始url
    @Expose
    @SerializedName("srcUrl")
    private String srcUrl;

    // 缩略图url
    @Expose
    @SerializedName("littleUrl")
    private String littleUrl;

    private transient int width;

    private transient int height;

    /**
     * Per-instance int key; the two shorter constructors take it from
     * `UUID.randomUUID().hashCode()`, so each such entry gets a new random value.
     */
    private transient int hashKey;

    private transient String localPath;

    private transient int index;

    public ImageInfo2() {
        this("", "", UUID.randomUUID().hashCode(), "");
    }

    // "add" in both urls marks the add-image placeholder entry
    public static ImageInfo2 addPlaceholder() {
        // Both URLs set to "add", which is exactly what `isPlaceholder` tests for.
        return new ImageInfo2("add", "add");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public int getHashKey() {
        return hashKey;
    }

    public String getLittleUrl() {
        return littleUrl;
    }

    public int getIndex() {
        return index;
    }

    public boolean isPlaceholder() {
        // Either URL equal to "add" is enough. `TextUtils.equals` handles a null URL without
        // throwing, and that case yields false.
        return TextUtils.equals(srcUrl, "add") || TextUtils.equals(littleUrl, "add");
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public void setLittleUrl(String littleUrl) {
        this.littleUrl = littleUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ImageInfo2(String srcUrl, String littleUrl) {
        this(srcUrl, littleUrl, UUID.randomUUID().hashCode(), "");
    }

    /**
     * All other constructors funnel into this one; width, height and index keep their default of 0
     * until set.
     */
    public ImageInfo2(String srcUrl, String littleUrl, int hashKey, String localPath) {
        this.srcUrl = srcUrl;
        this.littleUrl = littleUrl;
        this.hashKey = hashKey;
        this.localPath = localPath;
    }
}
