package chat.meme.inke.schema;

/**
 * Image formats of uploads; the extension is the "format" the server gets.
 */
public enum BitmapFormat {

    FORMAT_JPEG("jpg");

    private final String extension;

    BitmapFormat(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
