/*
 * Routes incoming datagrams to receivers registered under a message type and an action string.
 * Receivers are kept in a two-level map from type to action to a set; register and unregister
 * change it under a fair lock. onReceiveMsg looks up the type, parses the action from the body,
 * copies the receivers for that action and for "ANY_ACTION", and calls them outside the lock. Each
 * receiver gets the body either decoded by Gson into its TypeToken type or as plain text.
 */
package chat.meme.inke.netty;

import android.util.ArrayMap;
import android.util.Log;

import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.receiver.NettyReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class ReceiverRegistry implements NettyMessageListener {

    /**
     * A fair lock, so waiting threads acquire it in the order they arrived.
     */
    private final ReentrantLock lock;
    private final Gson gson;
    /**
     * Type maps to action, which maps to a receiver set; removeFromMap deletes empty sets and
     * empty type entries.
     */
    private final ArrayMap<Integer, ArrayMap<String, Set<NettyReceiver<?>>>> receivers;
    private static ReceiverRegistry instance;

    private ReceiverRegistry() {

        this.receivers = new ArrayMap<>();
        this.lock = new ReentrantLock(true);
        this.gson = new Gson();
    }

    /**
     * Creates any missing level; the HashSet stores a receiver only once per type and action,
     * though the same receiver can sit under many keys. Callers hold the lock.
     */
    private void addToMap(int mType, String action, NettyReceiver<?> receiver, ArrayMap<Integer, ArrayMap<String, Set<NettyReceiver<?>>>> map) {

        ArrayMap<String, Set<NettyReceiver<?>>> typeAnySet = map.get(mType);
        if (typeAnySet == null) {
            typeAnySet = new ArrayMap<>();
            map.put(mType, typeAnySet);
        }
        Set<NettyReceiver<?>> nettyReceiverSet = typeAnySet.get(action);
        if (nettyReceiverSet == null) {
            nettyReceiverSet = new HashSet<>();
            typeAnySet.put(action, nettyReceiverSet);
        }
        nettyReceiverSet.add(receiver);
    }


    /**
     * Runs without the lock on a copied list; each receiver's exception, including a Gson parse
     * failure, is caught and logged, so the remaining receivers are still called.
     */
    private void dispatch(Collection<NettyReceiver<?>> nettyReceivers, String body, String action, int mType, long groupId) {


        if (nettyReceivers != null && nettyReceivers.size() > 0) {

            for (NettyReceiver<?> nettyReceiver : nettyReceivers) {


                try {
                    TypeToken<?> typeToken = nettyReceiver.getTypeToken();

                    if (typeToken != null) {
                        // A receiver with a TypeToken gets the parsed object; one without it gets
                        // the raw body text.
                        Object data = gson.fromJson(body, typeToken.getType());
                        ((NettyReceiver<Object>) nettyReceiver).onReceiveNettyObj(data, action, mType, groupId);
                    } else {
                        ((NettyReceiver<String>) nettyReceiver).onReceiveNettyText(body, action, mType, groupId);
                    }

                } catch (Exception e) {
                    Log.w("TextRTMManager", "dispatchMsg: ", e);
                }
            }
        }
    }


    /**
     * Copies the set under the lock so a register or unregister during dispatch cannot change what
     * is being iterated; returns null when the action has no receivers.
     */
    private Collection<NettyReceiver<?>> snapshot(ArrayMap<String, Set<NettyReceiver<?>>> typeAnySet, String action) {
        lock.lock();
        try {
            Set<NettyReceiver<?>> set = typeAnySet.get(action);
            return set == null ? null : new ArrayList<NettyReceiver<?>>(set);
        } finally {
            lock.unlock();
        }
    }


    /**
     * Created lazily on the first call; the single instance is then shared by all callers.
     */
    public static ReceiverRegistry getInstance() {

        if (instance == null) {
            synchronized (ReceiverRegistry.class) {
                if (instance == null) {
                    instance = new ReceiverRegistry();
                }
            }
        }
        return instance;
    }


    /**
     * Removes the receiver from every action of every type: if it was only under type 3, action
     * "gift", that set empties, "gift" is dropped, then type 3 is dropped.
     */
    private void removeFromMap(NettyReceiver<?> nettyReceiver, ArrayMap<Integer, ArrayMap<String, Set<NettyReceiver<?>>>> map) {

        Iterator<ArrayMap<String, Set<NettyReceiver<?>>>> iterator = map.values().iterator();

        while (iterator.hasNext()) {

            ArrayMap<String, Set<NettyReceiver<?>>> mapTypeAnySet = iterator.next();

            if (mapTypeAnySet == null) {
                continue;
            }

            Iterator<Set<NettyReceiver<?>>> nettyReceiverIterator = mapTypeAnySet.values().iterator();

            while (nettyReceiverIterator.hasNext()) {

                Set<NettyReceiver<?>> nettyReceiverSet = nettyReceiverIterator.next();
                if (nettyReceiverSet == null) {
                    continue;
                }
                nettyReceiverSet.remove(nettyReceiver);

                if (nettyReceiverSet.isEmpty()) {
                    nettyReceiverIterator.remove();
                }

            }


            if (mapTypeAnySet.isEmpty()) {
                iterator.remove();
            }

        }


    }


    /**
     * Registering under "ANY_ACTION" makes the receiver get every message of this type, whatever
     * its action.
     */
    public void register(int mType, String action, NettyReceiver<?> nettyReceiver) {

        try {
            lock.lock();
            addToMap(mType, action, nettyReceiver, this.receivers);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the receiver from every type and action it was registered under.
     */
    public void unregister(NettyReceiver<?> nettyReceiver) {

        try {
            lock.lock();
            removeFromMap(nettyReceiver, receivers);
        } finally {
            lock.unlock();
        }

    }

    /**
     * The type lookup is done under the lock; parsing and dispatch happen after it is released.
     */
    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {


        int mType = datagram.getMType();

        ArrayMap<String, Set<NettyReceiver<?>>> typeAnySet;

        lock.lock();
        try {
            typeAnySet = receivers.get(mType);

            // Returns before parsing the body when no receiver exists for the type; the finally
            // block still unlocks.
            if (typeAnySet == null || typeAnySet.size() < 1) {
                return;
            }
        } finally {
            lock.unlock();
        }

        try {
            String body = datagram.getBodyString();

            String action = ActionParser.parseAction(body);

            Collection<NettyReceiver<?>> typeSet = snapshot(typeAnySet, action);
            // A receiver registered both under the parsed action and under "ANY_ACTION" is called
            // twice for one message.
            Collection<NettyReceiver<?>> anySet = snapshot(typeAnySet, "ANY_ACTION");

            // Receivers for the specific action run first, then the "ANY_ACTION" receivers, each
            // with the same body and group id.
            dispatch(typeSet, body, action, mType, datagram.getGroupId());
            dispatch(anySet, body, action, mType, datagram.getGroupId());

        } catch (Exception e) {
            Log.w("TextRTMManager", "onReceiveMsg: ", e);
        }
    }

}
