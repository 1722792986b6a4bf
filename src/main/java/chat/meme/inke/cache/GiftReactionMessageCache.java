/*
 * Queues gift messages and plays them back one at a time, 200 ms apart, through a weakly held
 * consumer on the base worker thread. Repeated combo sends from the same sender and gift are
 * folded into one pending entry, and poll swaps pending with ready so one list drains while the
 * other fills. Once the consumer has been collected, the cache stops itself.
 */
package chat.meme.inke.cache;

import chat.meme.inke.rtm.GiftSendMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftReactionMessageCache extends AsyncWorkerCache<GiftSendMessage, List<GiftSendMessage>> {

    public interface MessageConsumer {
        void processMessages(GiftSendMessage msg);
    }

    private WeakReference<MessageConsumer> consumerRef;
    private List<GiftSendMessage> pending = new ArrayList<>();
    private List<GiftSendMessage> ready = new ArrayList<>();

    public GiftReactionMessageCache(MessageConsumer consumer) {
        consumerRef = new WeakReference<>(consumer);
    }

    @Override
    public void consume(List<GiftSendMessage> list) {
        MessageConsumer consumer = consumerRef.get();
        if (consumer == null) {
            // markStopped does not wake anyone, but the worker loop ends right after this return,
            // and enqueue ignores any later messages.
            markStopped();
            return;
        } else {
            for (GiftSendMessage msg : list) {
                if (stopped) {
                    break;
                }

                consumer.processMessages(msg);

                try {
                    TimeUnit.MILLISECONDS.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            list.clear();
        }
    }

    public void addMessage(GiftSendMessage msg) {
        if (msg != null && msg.getGiftItem() != null) {
            enqueue(msg);
        }
    }

    @Override
    public List<GiftSendMessage> poll() {
        // Only the worker calls poll, and it does so after consume returns, so a list is never
        // swapped back while it is still being consumed.
        if (pending.size() > 0) {
            List<GiftSendMessage> temp = ready;
            ready = pending;
            pending = temp;
        }

        return ready.isEmpty() ? null : ready;
    }

    @Override
    public void add(GiftSendMessage giftSendMessage) {
        // Messages are dropped once pending holds more than 100, so it peaks at 101.
        if (pending.size() > 100) {
            return;
        }

        // merge combo
        if (giftSendMessage.getGiftItem().isCombo() && giftSendMessage.getNumber() != 1) {
            GiftSendMessage combo = null;
            for (int i = pending.size() - 1; i >= 0; --i) {
                GiftSendMessage message = pending.get(i);
                if ((message.getSenderUid() == giftSendMessage.getSenderUid()) && (message.getGiftId() == giftSendMessage.getGiftId())) {
                    combo = message;
                    break;
                }
            }

            // Example: pending has sender 7, gift 3, number 5; a combo with number 8 raises that
            // entry to 8, while one with number 4 is appended as a new entry.
            if (combo != null && (combo.getNumber() < giftSendMessage.getNumber())) {
                combo.setNumber(giftSendMessage.getNumber());
            } else {
                pending.add(giftSendMessage);
            }
        } else {
            pending.add(giftSendMessage);
        }
    }

    @Override
    public int getWaitMillis() {
        return 5000;
    }
}
