/*
 * Mutable holder for an entry's enabled flag, image URL and badge text; reset clears all three.
 */
package chat.meme.inke.nobility.entry;

public class NobleEntryInfo {
    public boolean enabled = false;
    public String imageUrl;
    public String badgeText;

    public void reset() {
        enabled = false;
        imageUrl = null;
        badgeText = null;
    }
}
