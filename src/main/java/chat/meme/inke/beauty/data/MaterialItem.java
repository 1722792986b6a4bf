/*
 * Immutable description of one adjustable material: its id, name and type, and a slider range
 * given by min, max, default and step.
 */
package chat.meme.inke.beauty.data;

public class MaterialItem {

    public final int id;
    public final String name;
    public final int type;
    public final String thumbnailUrl;
    public final int minValue;
    public final int maxValue;
    public final int defaultValue;
    public final int step;

    public MaterialItem(int id, String name, int type, int minValue, int maxValue, int defaultValue, int step) {
        this.id = id;
        this.name = name;
        this.type = type;
        // This constructor takes no thumbnail, so thumbnailUrl is always null.
        this.thumbnailUrl = null;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.step = step;
    }
}
