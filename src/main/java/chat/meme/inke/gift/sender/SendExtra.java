/*
 * Optional extras for one send: text words and two cow6 counts, which NormalGiftSenderPresenter
 * copies into its single-target request.
 */
package chat.meme.inke.gift.sender;

public class SendExtra {
    public int cow6SessionNum;
    public int cow6SetNum;
    public String words;
}
