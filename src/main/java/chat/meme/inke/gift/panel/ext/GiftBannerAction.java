package chat.meme.inke.gift.panel.ext;

/**
 * A banner the room asks the gift panel to show in place of the gift's own: an image or a text,
 * what a tap runs, and whether a tap hides the banner.
 */
public class GiftBannerAction {

    private final String image;
    private final String text;
    private final String url;
    private final Runnable onClick;
    private final boolean hideOnClick;

    public GiftBannerAction(String image, String text, String url, Runnable onClick, boolean hideOnClick) {
        this.image = image;
        this.text = text;
        this.url = url;
        this.onClick = onClick;
        this.hideOnClick = hideOnClick;
    }

    /** The banner image; it wins over the text. */
    public String getImage() {
        return image;
    }

    /** The banner text. */
    public String getText() {
        return text;
    }

    /** Run on a tap; may be null. */
    public Runnable getOnClick() {
        return onClick;
    }

    /** Whether a tap hides the banner. */
    public boolean isHideOnClick() {
        return hideOnClick;
    }
}
