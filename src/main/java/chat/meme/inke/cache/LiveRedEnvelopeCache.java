/*
 * Delivers red-envelope messages one at a time to a weakly held consumer on its own thread,
 * waiting 20 seconds after each delivery and up to 20 seconds when idle. It mirrors the base
 * worker cache without extending it: addEnvelope appends to pending, takeBatch swaps pending and
 * ready, and dispatch removes one message per loop pass. The cache stops itself when no consumer
 * is left.
 */
package chat.meme.inke.cache;

import chat.meme.inke.rtm.RtmActivityMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRedEnvelopeCache {
    public interface MessageConsumer {
        void processMessages(RtmActivityMessage msg);
    }
    private WeakReference<MessageConsumer> consumerRef;
    private List<RtmActivityMessage> pending = new ArrayList<>();
    private List<RtmActivityMessage> ready = new ArrayList<>();

    protected boolean stopped = false;
    private final Object lock = new Object();
    private Thread thread;

    private void startThread() {
        thread = new Thread() {
            @Override
            public void run() {
                while (!stopped) {
                    // A thread started later by enqueue replaces this one in the field, so this
                    // one exits.
                    if (thread != this) {
                        break;
                    }

                    List<RtmActivityMessage> r = null;
                    synchronized (lock) {
                        r = takeBatch();
                        if (r == null) {
                            try {
                                lock.wait(getWaitMillis());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (r != null) {
                        dispatch(r);
                        try {
                            // This pause follows every delivery, and the interrupt from wake cuts
                            // it short.
                            Thread.sleep(getWaitMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        thread.setName(LiveRedEnvelopeCache.class.getSimpleName());
        thread.start();
    }

    private void enqueue(RtmActivityMessage msg) {
        if (stopped) {
            return;
        }
        synchronized (lock) {
            // New envelopes are dropped while pending holds more than 200, so it peaks at 201.
            if (pending.size() > 200) {
                return;
            }

            pending.add(msg);
            lock.notify();
        }

        if (thread == null || !thread.isAlive()) {
            startThread();
        }
    }

    public void clear() {
        synchronized (lock) {
            if (pending != null && !pending.isEmpty()) {
                pending.clear();
            }

            if (ready != null && !ready.isEmpty()) {
                ready.clear();
            }
            // Once the consumer is dropped, the next dispatch finds none and stops the cache for
            // good, since stopped is never reset.
            if (consumerRef != null ) {
                consumerRef = null;
            }
        }
    }

    /**
     * Drops the waiting envelopes but keeps the consumer, so later envelopes are still delivered.
     */
    public void clearPending() {
        synchronized (lock) {
            pending.clear();
            ready.clear();
        }
    }

    public void dispatch(List<RtmActivityMessage> list) {
        LiveRedEnvelopeCache.MessageConsumer consumer = consumerRef == null ? null : consumerRef.get();
        if (consumer == null) {
            // stop runs on this same thread, so wake interrupts it, and the following sleep throws
            // at once before the loop sees stopped.
            stop();
        } else if (list != null) {
          RtmActivityMessage msg = null;
          // The removal is done under the lock because clear and clearPending can empty the same
          // list concurrently.
          synchronized (lock) {
              if (!list.isEmpty()) {
                  msg = list.remove(0);
              }
          }
          if (msg != null) {
             consumer.processMessages(msg);
          }

        }
    }

    public void addEnvelope(RtmActivityMessage msg) {
        if (msg == null) {
            return;
        }
        enqueue(msg);
    }

    public List<RtmActivityMessage> takeBatch() {
        // The swap runs whenever pending is non-empty, even if ready still holds undelivered
        // envelopes: with ready [A, B], after A is sent and C arrives, the next call gives ready
        // [C] and pending [B], so C goes out before B.
        if (pending.size() > 0) {
            List<RtmActivityMessage> temp = ready;
            ready = pending;
            pending = temp;
        }

        return ready.isEmpty() ? null : ready;
    }

    public void wake() {
        synchronized (lock) {
            lock.notify();
            if (thread != null ) {
                thread.interrupt();
            }
        }
    }


    public void stop() {
        stopped = true;
        wake();
    }

    public void setConsumer(LiveRedEnvelopeCache.MessageConsumer consumer) {
        // A consumer that is still reachable is kept; a new one is accepted only after clear, or
        // once the old one has been collected.
        if (consumerRef != null && consumerRef.get() != null ) {
            return;
        }
        consumerRef = new WeakReference<MessageConsumer>(consumer);
    }

    private int getWaitMillis() {
        return 20000;
    }

}
