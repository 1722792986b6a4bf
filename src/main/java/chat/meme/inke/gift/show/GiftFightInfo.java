package chat.meme.inke.gift.show;

public class GiftFightInfo {

    /**
     * Plain data holder. No logic reads or writes these fields here.
     */
    public long startTime;
    public int stage;
    public long timeoutMs;
    public String fightText = null;
    /** The fight's target user, fight id and this gift's place in it; unset outside a fight. */
    public long targetId;
    public long fightId = -1L;
    public int fightIndex = -1;
}
