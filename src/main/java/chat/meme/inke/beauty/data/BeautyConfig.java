/*
 * Gson-mapped effect catalogue holding two lists of effects, "magic" and "decoration", plus a
 * version number; only the two lists have getters.
 */
package chat.meme.inke.beauty.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeautyConfig {
    @SerializedName("magic")
    private List<BeautyEffect> magic;
    @SerializedName("decoration")
    private List<BeautyEffect> decoration;
    @SerializedName("version")
    private int version;

    public List<BeautyEffect> getDecoration() {
        return decoration;
    }

    public List<BeautyEffect> getMagic() {
        return magic;
    }
}
