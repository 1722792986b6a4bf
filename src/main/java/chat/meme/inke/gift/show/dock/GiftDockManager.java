/*
 * Sits between the producers of gift messages and the dock views for the whole process. addDock
 * offers each message to the registered dock listeners in registration order. The first listener
 * that returns true consumes it; otherwise the message joins a FIFO queue that views drain with
 * pollDock when a row frees up. A ReentrantLock guards the queue so addDock, pollDock and clear do
 * not interleave. Ticket messages that carry alert content are forwarded to every ticket listener.
 */
package chat.meme.inke.gift.show.dock;

import chat.meme.inke.gift.rtmmessage.CustomTicketRtm;
import chat.meme.inke.rtm.GiftSendMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class GiftDockManager {

    /**
     * Created lazily by getInstance.
     */
    private static GiftDockManager instance;



    private final ReentrantLock lock = new ReentrantLock();

    private final ArrayList<OnDockChangeListener> dockListeners = new ArrayList<>();

    private final ArrayList<OnTicketChangeListener> ticketListeners = new ArrayList<>();
    /**
     * Messages that no listener accepted, oldest first.
     */
    private final LinkedList<GiftSendMessage> pendingQueue = new LinkedList<>();

    private GiftDockManager() {

    }

    public static GiftDockManager getInstance() {
        if(instance == null) {
            synchronized (GiftDockManager.class) {
                if(instance == null) {
                    instance = new GiftDockManager();
                }
            }
        }
        return instance;
    }

    public void addDock(GiftSendMessage data) {
        if (data == null) {
            return;
        }
        try {
            lock.lock();
            // Listener calls run while the lock is held, so a listener that calls pollDock
            // re-enters the same ReentrantLock on that thread.
            for (OnDockChangeListener listener : dockListeners) {
                if (listener.onDockJoin(data)) {
                    return;
                }
            }
            pendingQueue.add(data);
        } finally {
            lock.unlock();
        }

    }

    interface OnTicketChangeListener {
        void onTicketJoin(CustomTicketRtm data);
    }

    @Deprecated
    public void dispatchTicket(CustomTicketRtm data){
        // A ticket is dispatched only when it carries a non-empty alertContent map.
        if(data != null && data.actData != null && data.actData.alertContent != null && !data.actData.alertContent.isEmpty()){
            for(OnTicketChangeListener listener : ticketListeners){
                listener.onTicketJoin(data);
            }
        }
    }

    public void clear() {
        try {
            lock.lock();
            pendingQueue.clear();
        } finally {
            lock.unlock();
        }
    }

    public GiftSendMessage pollDock() {
        try {
            lock.lock();
            // Returns null on an empty queue instead of throwing.
            return pendingQueue.isEmpty() ? null : pendingQueue.removeFirst();
        } finally {
            lock.unlock();
        }

    }

    /**
     * 添加监听器, 若重复add 监听器，仅上次add 有效
     */
    public void addDockListener(OnDockChangeListener l) {
        // Removing before adding keeps each listener in the list at most once and moves a re-added
        // listener to the end of the dispatch order.
        dockListeners.remove(l);
        dockListeners.add(l);
    }

    public void addTicketListener(OnTicketChangeListener l){
        ticketListeners.remove(l);
        ticketListeners.add(l);
    }

    public void removeDockListener(OnDockChangeListener l) {
        dockListeners.remove(l);
    }

    public void removeTicketListener(OnTicketChangeListener l){
        ticketListeners.remove(l);
    }

    public interface OnDockChangeListener {
        boolean onDockJoin(GiftSendMessage data);
    }
}
