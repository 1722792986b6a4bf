/*
 * Holds one media folder's path, display title, short name and photo count, with setters that can
 * be chained. Equality and hashing go by path, so two folder objects with the same path match in
 * lists and hashed collections.
 */
package chat.meme.inke.moments.photo;

public class PhotoFolder {
    private String path;
    private String title;
    private String name;
    private int count;


    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public PhotoFolder setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Two folders are equal when this one has a path and the other's path matches it. With a
        // null path it falls back to identity, so a folder without a path only equals itself.
        if (obj instanceof PhotoFolder && path != null) {
            return path.equals(((PhotoFolder) obj).getPath());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: by path when set, otherwise by instance.
        return path != null ? path.hashCode() : super.hashCode();
    }

    /**
     * Sets name to the text after the last slash, e.g. "/sdcard/DCIM/Camera" gives "Camera". A
     * path with no slash leaves name unchanged, and a null path throws NullPointerException.
     */
    public PhotoFolder setPath(String path) {
        this.path = path;
        int lastSlashIndex = path.lastIndexOf("/");
        if (lastSlashIndex >= 0) {
            name = path.substring(lastSlashIndex + 1);
        }
        return this;
    }

    public PhotoFolder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PhotoFolder setName(String name) {
        this.name = name;
        return this;
    }
}
