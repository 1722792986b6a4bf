/*
 * Process-wide queue of gift animation nodes, linked through queueNext from head to tail and
 * guarded by one ReentrantLock. Producers append at the tail, insert urgently near the head,
 * splice after a matcher-chosen anchor, or hang a node on a match's insertNext. The player reads
 * the head with peekHead and advances with pollNext, which plays a head's insertNext chain before
 * the rest. After enqueueNode or insertMatched, the single watcher is told through onNodeJoin
 * outside the lock.
 */
package chat.meme.inke.gift.show;

import android.util.Log;

import chat.meme.inke.utils.logagent.LogBuilder;

import java.util.concurrent.locks.ReentrantLock;

public class NodeManager {
    private ChainNodeWatcher watcher;
    /**
     * The node being played or next to play; isEmpty, currentNode and getCurrentExtension read it
     * without taking the lock.
     */
    private volatile ChainNode<NodeExtension> head;
    private volatile ChainNode<NodeExtension> tail;
    /**
     * Set by peekHead once a head has been handed out and reset only by clear, so it stays true
     * across pollNext.
     */
    private volatile boolean peeked = false;
    private final ReentrantLock lock = new ReentrantLock();

    private static NodeManager instance;

    private NodeManager() {
    }

    /**
     * Recursive walk to the end of p's queueNext chain; a null p, such as the tail of an empty
     * queue, appends nothing.
     */
    private void appendToQueue(ChainNode<NodeExtension> p, ChainNode<NodeExtension> newNode) {
        if (p == null) {
            return;
        }
        if (p.queueNext != null) {
            appendToQueue(p.queueNext, newNode);
        } else {
            p.queueNext = newNode;
        }
    }

    private ChainNode<NodeExtension> lastByInsertNext(ChainNode<NodeExtension> p) {
        if (p == null) {
            return null;
        }
        ChainNode<NodeExtension> next;
        while ((next = p.insertNext) != null) {
            p = next;
        }
        return p;
    }

    private ChainNode<NodeExtension> lastInQueue(ChainNode<NodeExtension> p) {
        if (p == null) {
            return null;
        }
        ChainNode<NodeExtension> next;
        while ((next = p.queueNext) != null) {
            p = next;
        }
        return p;
    }

    public static NodeManager getInstance() {
        if (instance == null) {
            synchronized (NodeManager.class) {
                if (instance == null) {
                    instance = new NodeManager();
                }
            }
        }
        return instance;
    }

    private void logEnqueue(ChainNode<NodeExtension> node, boolean urgent) {
        LogBuilder builder = LogBuilder.create("gift-anim-seq");
        builder.putTag("sub-flow", "node-enqueue");
        builder.putDetail("header-node", urgent);
        builder.putDetail("node-dump", node == null ? null : node.toJson());

        builder.send();
    }

    private void logDequeue(ChainNode<NodeExtension> node) {
        LogBuilder builder = LogBuilder.create("gift-anim-seq");
        builder.putTag("sub-flow", "node-dequeue");
        builder.putDetail("node-dump", node == null ? null : node.toJson());

        builder.send();
    }

    private void insertAsHead(ChainNode<NodeExtension> node) {
        ChainNode<NodeExtension> tmp;
        if (node == null) {
            return;
        }
        tmp = head;
        // Example: head A→B, urgent X→Y. Before any peek the result is X→Y→A→B. Once peeked, A
        // stays in front and the result is A→X→Y→B. The tail field is left as it was.
        ChainNode<NodeExtension> last = lastInQueue(node);
        if (!peeked) {
            head = node;
            last.queueNext = tmp;
        } else {
            // the head is already playing, so insert right behind it
            last.queueNext = tmp.queueNext;
            head.queueNext = node;
        }
    }

    /**
     * The queueNext walk always ends at the last node of the chain. The tail field becomes the end
     * of that node's insertNext chain, or the node itself. Example: X→Y with Y.insertNext = Z sets
     * tail to Z.
     */
    private void updateTail(ChainNode<NodeExtension> tail) {
        ChainNode<NodeExtension> lastInQueue;

        while (true) {
            if (tail.queueNext == null) {
                lastInQueue = null;
                break;
            }

            ChainNode<NodeExtension> next = tail.queueNext;
            if (next == null) {
                lastInQueue = tail;
                break;
            }

            tail = next;
        }

        if (lastInQueue == null) {
            ChainNode<NodeExtension> lastInInsert = lastByInsertNext(tail);
            if (lastInInsert != null) {
                this.tail = lastInInsert;
            } else {
                this.tail = tail;
            }
        } else {
            this.tail = lastInQueue;
        }
    }

    private void appendAtTail(ChainNode<NodeExtension> node) {
        // On the first enqueue tail is null, so nothing is linked and updateTail(node) alone makes
        // node the tail; later calls hang node after the old tail.
        appendToQueue(tail, node);
        updateTail(node);
    }

    /**
     * Points insertNext of the first node from head whose extension matches at node, replacing any
     * chain already there. With no match, an empty queue or a null argument, nothing changes. Tail
     * is not moved and the watcher is not notified.
     */
    public void attachAfterMatch(ChainNode<NodeExtension> node,
                                 NodeMatcher<NodeExtension> matcher) {
        try {
            lock.lock();
            if (head == null || node == null || matcher == null) {
                return;
            }

            ChainNode<NodeExtension> tmp = head;
            do {
                if (tmp != null) {
                    if (matcher.isMatch(tmp.extension)) {
                        tmp.insertNext = node;
                        break;
                    }
                } else {
                    break;
                }
            } while ((tmp = tmp.queueNext) != null);
        } finally {
            lock.unlock();
        }
    }

    public void enqueue(ChainNode<NodeExtension> node) {
        enqueueNode(node, false);
    }

    public void enqueueNode(ChainNode<NodeExtension> node, boolean urgent) {
        try {
            lock.lock();
            // An empty queue ignores urgent: node becomes both head and tail.
            if (head == null) {
                head = node;
                appendAtTail(node);
            } else {
                if (urgent) {
                    insertAsHead(node);
                } else {
                    appendAtTail(node);
                }
            }

            logEnqueue(node, urgent);
        } finally {
            lock.unlock();
        }

        // Notified after the lock is released; an absent or unavailable watcher is only logged and
        // the node stays queued.
        ChainNodeWatcher watchers = this.watcher;
        if (watchers == null) {
            LogBuilder builder = LogBuilder.create("gift-anim-seq");
            builder.putTag("sub-flow", "node-watchers");
            builder.putDetail("flow-result", "watchers empty");
            builder.putDetail("node-dump", node == null ? null : node.toJson());
            builder.send();
            return;
        }

        if (watchers.isAvailable()) {
            watchers.onNodeJoin();
        } else {
            LogBuilder builder = LogBuilder.create("gift-anim-seq");
            builder.putTag("sub-flow", "node-watchers");
            builder.putDetail("flow-result", watchers.toString());
            builder.putDetail("result-msg", "watcher unavailable");
            builder.putDetail("node-dump", node == null ? null : node.toJson());
            builder.send();
        }
    }

    /**
     * Inserts one node right after the anchor from matchLastNode, or after head when that is null.
     * Example: A→B→C with anchor A gives A→N→B→C. Node's own queueNext is overwritten, so any
     * chain it carried is dropped. Unlike enqueueNode, nothing is logged for the enqueue itself.
     */
    public void insertMatched(ChainNode<NodeExtension> node, NodeMatcher matcher) {
        try {
            lock.lock();
            ChainNode<NodeExtension> pair;
            if (head == null) {
                head = node;
                appendAtTail(node);
            } else {
                pair = head;
                ChainNode<NodeExtension> matchLast = matcher.matchLastNode(pair);
                if (matchLast != null) {
                    pair = matchLast;
                }
                if (pair == tail) {
                    appendAtTail(node);
                } else {
                    // When the anchor's insertNext is the tail, the tail is recomputed from node;
                    // otherwise the tail field keeps its value.
                    if (pair.insertNext == tail) {
                        ChainNode<NodeExtension> queued = pair.queueNext;
                        pair.queueNext = node;
                        node.queueNext = queued;
                        updateTail(node);
                    } else {
                        ChainNode<NodeExtension> next = pair.queueNext;
                        pair.queueNext = node;
                        node.queueNext = next;
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        ChainNodeWatcher watchers = this.watcher;
        if (watchers == null) {
            LogBuilder builder = LogBuilder.create("gift-anim-seq");
            builder.putTag("sub-flow", "node-watchers");
            builder.putDetail("flow-result", "watchers empty");
            builder.putDetail("node-dump", node == null ? null : node.toJson());
            builder.send();
            return;
        }

        if (watchers.isAvailable()) {
            watchers.onNodeJoin();
        } else {
            LogBuilder builder = LogBuilder.create("gift-anim-seq");
            builder.putTag("sub-flow", "node-watchers");
            builder.putDetail("flow-result", watchers.toString());
            builder.putDetail("result-msg", "watcher unavailable");
            builder.putDetail("node-dump", node == null ? null : node.toJson());
            builder.send();
        }
    }

    /**
     * Drops every node and the peeked flag; the watcher stays registered.
     */
    public void clear() {
        try {
            lock.lock();
            peeked = false;
            this.head = null;
            this.tail = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the head's extension only after peekHead has marked it, and null on an empty queue.
     */
    @Deprecated
    public NodeExtension getCurrentExtension() {
        if (peeked && head != null) {
            return head.extension;
        } else {
            return null;
        }
    }

    /**
     * Marks the head as handed out without removing it; an empty queue leaves peeked unchanged and
     * returns null.
     */
    ChainNode<NodeExtension> peekHead() {
        try {
            lock.lock();
            if (head != null) {
                peeked = true;
            }
            return head;
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        return head == null;
    }

    /**
     * The node at the head of the queue (the one playing or next to play), or null.
     */
    public ChainNode<NodeExtension> currentNode() {
        return head;
    }

    /**
     * Drops the head and returns the new one. A head's insertNext chain, linked by queueNext,
     * comes next, and its last node is joined to the head's old queueNext. Example: H with insert
     * I1→I2 and queue H→B becomes I1→I2→B, returning I1. The removed head keeps its links.
     */
    public ChainNode<NodeExtension> pollNext() {
        try {
            Log.w("NodeManager", "next(): head == start ");
            lock.lock();
            if (head == null) {
                logDequeue(null);
                return null;
            }
            ChainNode<NodeExtension> statusNode;
            if (head.insertNext != null) {
                statusNode = lastInQueue(head.insertNext);
                if (statusNode == null) {
                    statusNode = head.insertNext;
                }
                statusNode.queueNext = head.queueNext;
                statusNode = head.insertNext;
            } else {
                statusNode = head.queueNext;
            }

            head = statusNode;
            Log.w("NodeManager", "next(): head == null");
            // An emptied queue also clears tail, so the next enqueue starts over from null.
            if (head == null) {
                tail = null;
            }
            logDequeue(statusNode);
            return statusNode;
        } finally {
            lock.unlock();
        }
    }

    public void setWatcher(ChainNodeWatcher watcher) {
        this.watcher = watcher;
        LogBuilder builder = LogBuilder.create("gift-anim-seq");
        builder.putTag("sub-flow", "register-watchers");
        builder.putDetail("flow-result", (
                watcher == null ? "null" : watcher.toString()
        ));
        builder.send();
    }

    public void clearWatcher() {
        this.watcher = null;
    }

    interface ChainNodeWatcher {
        void onNodeJoin();

        boolean isAvailable();
    }

    /**
     * isMatch serves attachAfterMatch; matchLastNode picks the anchor for insertMatched, where
     * null means head.
     */
    public interface NodeMatcher<T extends NodeExtension> {
        boolean isMatch(T t);

        ChainNode<NodeExtension> matchLastNode(ChainNode<NodeExtension> head);
    }
}
