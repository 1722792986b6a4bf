package chat.meme.inke.pk.model;

public final class PkStatusDefaults {
    /**
     * Takes an IPkStatus receiver and a portrait string; the body is empty, so a call changes
     * nothing.
     */
    public static void setPortrait(IPkStatus $this, String portrait) { }
}
