/*
 * Mutable holder for a fight's start time, stage, timeout in milliseconds and optional text, which
 * is null by default.
 */
package chat.meme.inke.gift.show;

public class GiftFightInfo {

    public long startTime;
    public int stage;
    public long timeoutMs;
    public String fightText = null;
}
