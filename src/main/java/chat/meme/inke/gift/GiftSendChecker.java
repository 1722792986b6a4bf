/*
 * Judges from one GiftSendMessage whether a gift may be sent: no message allows it, a count above
 * 1 blocks it, and otherwise its number must pass a threshold.
 */
package chat.meme.inke.gift;

import chat.meme.inke.rtm.GiftSendMessage;

public class GiftSendChecker {
    /**
     * 检查当前礼物是否允许发送
     *
     * @param topMessage         要比较的礼物消息，为空时直接允许
     * @param allowMindMinLength 为 true 时数量阈值为3，否则为7
     */
    public boolean checkGiftAllowed(GiftSendMessage topMessage, boolean allowMindMinLength) {
        if (topMessage == null) {
            return true;
        }

        if (topMessage.count > 1) {
            return false;
        }

        final int minAllowNumber = allowMindMinLength ? 3 : 7;

        // The comparison is strict: with the threshold 3, a number of 4 passes and 3 is refused.
        return topMessage.getNumber() > minAllowNumber;
    }

}
