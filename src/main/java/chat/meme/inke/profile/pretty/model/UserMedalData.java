package chat.meme.inke.profile.pretty.model;

/**
 * One medal shown on a user card: its icon URL, empty when the medal is unknown.
 */
public class UserMedalData {
    private final String iconUrl;

    public UserMedalData(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
