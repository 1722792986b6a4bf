/*
 * Immutable snapshot of one free gift's remaining countdown, its current interval and how many
 * free sends are left.
 */
package chat.meme.inke.gift.free;

/***
 * 免费礼物,可免费送出的次数信息对象
 */
public class FreeGiftInfo {
    public final int countdownSec;           //倒计时
    public final int limitTime;              //时间间隔
    public final int remainingCount;         //剩余送出次数

    public FreeGiftInfo(int countdownSec, int limitTime, int remainingCount) {
        this.countdownSec = countdownSec;
        this.limitTime = limitTime;
        this.remainingCount = remainingCount;
    }
}
