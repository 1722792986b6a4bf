/*
 * Single-worker queue base class: enqueue stores a message through the subclass's add under a
 * shared lock and wakes a background thread. That thread calls poll under the same lock and passes
 * each non-null batch to consume outside it. The thread starts lazily on enqueue and ends once
 * stopped is set or another worker has replaced it. Subclasses supply the storage, the batching
 * and the idle wait.
 */
package chat.meme.inke.cache;

/**
 * 异步缓存队列
 * <br/>
 * 将添加到缓存队列中的消息和消息的消费相分离
 */
public abstract class AsyncWorkerCache<T, V> {

    private Thread worker;

    protected boolean stopped = false;
    private final Object lock = new Object();

    AsyncWorkerCache() {
    }

    private void startWorker() {
        worker = new Thread() {
            @Override
            public void run() {
                while (!stopped) {
                    // A newer worker started by enqueue replaces this one in the field, so the
                    // older thread quits instead of both draining the queue.
                    if (worker != this) {
                        break;
                    }

                    V msg = null;
                    synchronized (lock) {
                        msg = poll();
                        if (msg == null) {
                            try {
                                // The wait is timed, so the loop rechecks stopped even when no
                                // notify arrives.
                                lock.wait(getWaitMillis());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (msg != null) {
                        consume(msg);
                    }
                }
            }
        };
        worker.setName(getClass().getSimpleName());
        worker.start();
    }

    public abstract int getWaitMillis();

    void wakeWorker() {
        synchronized (lock) {
            lock.notify();
        }
    }

    void enqueue(T msg) {
        if (stopped) {
            return;
        }
        synchronized (lock) {
            add(msg);
            lock.notify();
        }

        // Starts the worker on the first message, and again whenever the previous thread has
        // ended.
        if (worker == null || !worker.isAlive()) {
            startWorker();
        }
    }

    public void stop() {
        stopped = true;
        wakeWorker();
    }

    public abstract void add(T msg);

    public abstract V poll();

    public abstract void consume(V list);

    void markStopped() {
        stopped = true;
    }
}
