package chat.meme.inke.bean.request;

/**
 * Bag gift with an end time sent to one user other than the current one.
 */
public class SendGiftInBag2Req extends SendGiftInBagReq {

    public SendGiftInBag2Req(long giftId, long count, long endTime, long toUid, String words) {
        super(giftId, count, endTime, words);
        setToUid(toUid);
    }
}
