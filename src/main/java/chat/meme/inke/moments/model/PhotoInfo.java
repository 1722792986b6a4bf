/*
 * Plain holder that pairs one photo URL with its access flag, photo id and price for display.
 */
package chat.meme.inke.moments.model;

public class PhotoInfo {
    public String url;
    public int access;
    public int photoId;
    public int price;

    public PhotoInfo(String url, int access, int photoId, int price) {
        this.url = url;
        this.access = access;
        this.photoId = photoId;
        this.price = price;
    }
}
