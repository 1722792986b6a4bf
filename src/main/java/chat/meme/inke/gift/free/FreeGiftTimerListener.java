package chat.meme.inke.gift.free;

/**
 * Follows the countdown of one free gift: its start, each tick, and its end with the count earned.
 */
public interface FreeGiftTimerListener {
    void onStart(int time);

    void onTick(long time);

    void onFinish(int time, int total);
}
