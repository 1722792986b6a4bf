/*
 * Runs one background selector thread that takes a nonblocking client connection through its
 * handshake and then carries request/reply and push traffic. In dispatch mode it first connects to
 * a dispatch server, sends a "which" call and connects to the host:port that comes back; otherwise
 * it connects straight to the given host. Once the gate socket is writable it sends auth, and a
 * successful auth starts the ping cycle. Outgoing frames come from the shared sendQueue, whose
 * monitor also guards the seqId-to-callback map; replies are matched to callbacks by seqId,
 * incoming calls go to the push processor, and callback results are delivered on Rx io threads.
 * Callers build the manager, call start() once and end with stop().
 */
package com.obterex.duplex;

import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.THeaderProtocol;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TMessageType;
import com.facebook.thrift.transport.THeaderTransport;
import com.facebook.thrift.transport.TTransportException;
import com.obterex.DispatchServiceClient;
import com.obterex.NoOpPushHandler;
import com.obterex.RTMClient;
import com.obterex.RtmGatedClient;
import com.obterex.rtmGatedException;
import com.obterex.rtmGatedPushService$Processor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.spi.SelectorProvider;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.LoggerFactory;

import rx.Observable;

@SuppressWarnings("unchecked")
public class DuplexClientManager {

    static {
        LoggerFactory.getLogger(DuplexClientManager.class.getName());
    }

    /**
     * Static and shared by every manager instance; it gates most of the console output below, and
     * setDebugEnabled changes it for all instances at once.
     */
    public static boolean debugEnabled = true;

    /**
     * Created in the SelectThread constructor over the two header protocols, so it is non-null
     * once the manager constructor has finished.
     */
    private RtmGatedClient rtmGatedClient;

    private String authToken;
    private int appId;
    private long userId;
    private RequestCallback authCallback;
    private OnCaughtExceptionListener caughtExceptionListener;

    /**
     * Maps a request seqId to the callback waiting for its reply. Within this class every put,
     * remove and clear on it happens while holding the sendQueue monitor, and getCallbacks() hands
     * this same map to other code.
     */
    private ConcurrentHashMap<Long, RequestCallback> callbacks = new ConcurrentHashMap<Long, RequestCallback>();

    /**
     * Holds encoded outgoing frames in responseQueue and also serves as the lock for callbacks and
     * pendingSeqId. It must exist before the SelectThread is built, because that constructor wraps
     * it in a header transport, and init() creates it first.
     */
    private HeaderFrameTransport sendQueue;
    /**
     * Per-request timeout in milliseconds. Zero turns off reply timers in handleWrite and makes
     * connectDispatch fall back to 5000 ms.
     */
    private long requestTimeout = 0;
    private RTMClient.RTMConnectionBrokenNotification brokenNotification;

    private SelectThread selectThread;
    /**
     * Decodes incoming CALL and ONEWAY frames and hands them to the push handler; initProcessor()
     * replaces it.
     */
    private rtmGatedPushService$Processor pushProcessor;

    /**
     * Orders pending requests by deadline, and by seqId when the deadlines are equal, so
     * pendingRequests.first() is the one that expires next. For example, deadlines 1200 and 1500
     * compare as 1200 - 1500 = -300, which puts the 1200 entry first. TreeSet uses this comparator
     * for equality, so two requests with the same deadline and the same seqId take up one entry.
     */
    private static class RequestTimeoutComparator implements Comparator<PendingRequest> {

        @Override
        public int compare(PendingRequest o1, PendingRequest o2) {
            long r1;
            long r2;
            if (o1.getDeadline() == o2.getDeadline()) {
                r1 = o1.getSeq();
                r2 = o2.getSeq();
            } else {
                r1 = o1.getDeadline();
                r2 = o2.getDeadline();
            }
            return (int) (r1 - r2);
        }
    }

    /**
     * Receives failures that end the selector thread. They come both from the catch blocks in
     * run() and from the uncaught-exception handler installed on that thread.
     */
    public interface OnCaughtExceptionListener {
        public void onCaughtException(Thread t, Throwable e);
    }

    /**
     * Handshake and connection stages of the selector thread. ERROR and AUTH_FAILED end the run
     * loop after the current batch of keys, and the other values decide which handler
     * processSelectedKeys and readMessage pick.
     */
    public enum RTMState {
        NOT_CONNECTED,
        CONNECTING_DISPATCH,
        DISPATCH_CONNECTED,
        WHICH_SENT,
        WHICH_RECEIVED,
        NO_NEED_WHICH,
        CONNECTING_GATE,
        GATE_CONNECTED,
        AUTH_SENT,
        AUTH_SUCCESS,
        AUTH_FAILED,
        PING_STARTED,
        ERROR
    }

    /**
     * Owns the selector, the sockets and all frame parsing, and does all socket I/O of this class.
     * Other threads only queue interest changes, put frames on sendQueue, wake the selector or ask
     * it to shut down.
     */
    private class SelectThread extends Thread {
        private Selector selector;

        /**
         * Volatile because shutdown() clears it from another thread, and the run loop must see the
         * change after the selector wakes up.
         */
        private volatile boolean running;

        /**
         * Current handshake stage, which decides what a ready key triggers.
         */
        private RTMState state;

        private com.facebook.thrift.transport.TNonblockingSocket gateTransport;
        private com.facebook.thrift.transport.TNonblockingSocket dispatchTransport;

        private String gateHost;
        private int gatePort;

        private String dispatchHost;
        private int dispatchPort;
        private boolean connectToDispatch;

        private THeaderProtocol sendProtocol;
        private THeaderProtocol receiveProtocol;

        /**
         * Holds one complete frame, length prefix included, for the protocols to decode from.
         */
        private BufferTransport receiveBuffer;
        /**
         * Bytes of the frame being sent, which may be left partly written; handleWrite finishes it
         * before taking the next frame. It starts empty, so the first write goes straight to the
         * queue.
         */
        private ByteBuffer writeBuffer;

        private DuplexFrame currentMessage;

        /**
         * Collects the 4-byte frame length. Once it has no space left, the length is complete and
         * the body phase starts.
         */
        private ByteBuffer readHeaderBuffer =  ByteBuffer.allocate(4);
        /**
         * Sized to the frame length on first use and reset to null once the frame is complete, so
         * partial reads of one body keep filling the same buffer.
         */
        private ByteBuffer readBodyBuffer = null;

        DispatchServiceClient dispatchClient;

        /**
         * Requests with a deadline, earliest first. Only methods running on this thread touch it,
         * so it has no lock, and its first entry sets how long select() may block.
         */
        private final TreeSet<PendingRequest> pendingRequests = new TreeSet<PendingRequest>(
                new RequestTimeoutComparator());
        /**
         * SeqId of the dispatch connect timer; 0 means no connect attempt is being timed.
         */
        private long connectSeqId = 0L;

        /**
         * Interest-op requests from other threads, guarded by its own monitor. Because it is a
         * set, the same ops requested twice before the next flush are recorded once.
         */
        private TreeSet<Integer> pendingInterests = new TreeSet<Integer>();

        /**
         * Kept only to be quoted in the decode error message for the next frame.
         */
        private int lastMessageLength = 0;

        private DuplexMonitor tracer = new DuplexMonitor();
        /**
         * Stack traces and messages joined with " |-| ". notifyBroken puts this text into the
         * status passed to the broken-connection listener.
         */
        private String errorLog;
        /**
         * Makes cleanup() run once, even though run() can reach it both from a connect failure and
         * from its finally block.
         */
        private boolean cleanedUp = false;

        /**
         * Only the dispatch or the gate address pair is filled in, chosen by isDispatch. The
         * protocol over receiveBuffer is the side incoming frames are decoded from, and the one
         * over sendQueue is where outgoing frames are encoded; the client and the push processor
         * receive them in that order. The thread is a daemon, so it does not keep the JVM alive.
         */
        public SelectThread(String host, int port, boolean isDispatch) throws IOException {

            this.connectToDispatch = isDispatch;
            if (isDispatch) {
                this.dispatchHost = host;
                this.dispatchPort = port;
            } else {
                this.gateHost = host;
                this.gatePort = port;
            }

            this.selector = SelectorProvider.provider().openSelector();
            running = true;

            state = RTMState.NOT_CONNECTED;
            if (debugEnabled) {
                System.out.println("[rtm][select thread status change] ==== " + state);
            }

            receiveBuffer = new BufferTransport();
            writeBuffer = ByteBuffer.wrap(new byte[0]);

            THeaderTransport transport;
            transport = new THeaderTransport(receiveBuffer);

            sendProtocol = new THeaderProtocol(transport);
            transport = new THeaderTransport(sendQueue);
            receiveProtocol = new THeaderProtocol(transport);

            rtmGatedClient = new RtmGatedClient.RtmGatedClientFactory(DuplexClientManager.this, sendProtocol,
                    receiveProtocol).create();
            rtmGatedClient.setRequestTracker(tracer);

            setName("DuplexClientManager#SelectorThread " + getId());
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                DuplexMonitor.resetCounters();
                // The first connection step runs here, on the thread itself. A failure is cleaned
                // up at once and rethrown to the outer catch blocks, and the cleanup() call in the
                // finally block then returns immediately because cleanedUp is already set.
                if (connectToDispatch) {
                    try {
                        connectDispatch(dispatchHost, dispatchPort);
                    } catch (IOException e) {
                        System.out.println("[rtm] startConnect = " + e);
                        e.printStackTrace();
                        cleanup();
                        throw e;
                    }
                } else {
                    try {
                        connectGate(gateHost, gatePort, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println("[rtm] connectGateService = " + e);
                        cleanup();
                        throw e;
                    }
                }

                while (running) {

                    // Interest changes queued by other threads are applied here, on this thread,
                    // before the selector blocks.
                    flushInterests();
                    // With no timers pending, the select blocks until a key is ready or wakeup()
                    // is called; otherwise it waits only until the earliest deadline. For
                    // instance, a first deadline 800 ms away gives select(800), and a deadline
                    // already passed gives selectNow().
                    if (pendingRequests.size() == 0) {
                        Set<SelectionKey> keys = selector.keys();
                        // Diagnostic pass: invalid keys are cancelled so they drop out of the key
                        // set at the next select.
                        for (SelectionKey key : keys) {
                            if (key.isValid()) {
                                if (debugEnabled) {
                                    System.out.println("[rtm] " + key.toString() + ", interested ops:"
                                            + key.interestOps());
                                }
                            } else {
                                key.cancel();
                                if (debugEnabled) {
                                    System.out.println("[rtm] canceling key :" + key.toString());
                                }
                            }
                        }

                        tracer.startSelector(-1L);
                        selector.select();
                        tracer.finishSelector();
                    } else {
                        long millis = pendingRequests.first().getDeadline() - System.currentTimeMillis();
                        if (millis > 0) {
                            tracer.startSelector(millis);
                            selector.select(millis);
                            tracer.finishSelector();
                        } else {
                            tracer.startSelector(0);
                            selector.selectNow();
                            tracer.finishSelector();
                        }
                    }

                    // Timeouts are checked before keys are handled, so an expired connect timer
                    // can stop the loop before a late connect event is processed; checkTimeouts
                    // clears running in that case.
                    checkTimeouts();
                    if (!running) {
                        break;
                    }
                    processSelectedKeys();
                    // The handlers set ERROR and AUTH_FAILED instead of throwing. The loop ends
                    // here, and the finally block tears the connection down.
                    if (state == RTMState.ERROR || state == RTMState.AUTH_FAILED) {
                        running = false;
                        break;
                    }
                }
            } catch (IOException e) {
                // Failure path: the loop stops and the stack trace is kept for the broken notice
                // before the listener is told. With no listener the exception is rethrown wrapped,
                // and it reaches the thread's uncaught-exception handler.
                System.out.println("[rtm] IOException = " + e);
                running = false;
                e.printStackTrace();
                if (debugEnabled) {
                    System.out.println(e.getMessage());
                }
                recordException(e);
                try {
                    interrupt();
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
                if (caughtExceptionListener != null) {
                    caughtExceptionListener.onCaughtException(this, e);
                } else {
                    throw new RuntimeException(e);
                }
            } catch (Exception e) {
                // Same handling as the IOException branch. The RuntimeException thrown by
                // processSelectedKeys arrives here.
                System.out.println("[rtm] Exception = " + e);
                running = false;
                e.printStackTrace();
                if (debugEnabled) {
                    System.out.println(e.getMessage());
                }
                recordException(e);
                try {
                    interrupt();
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
                if (caughtExceptionListener != null) {
                    caughtExceptionListener.onCaughtException(this, e);
                } else {
                    throw new RuntimeException(e);
                }
            } finally {
                if (debugEnabled) {
                    System.out.println("[rtm]=====[begin clean]");
                }
                // Runs on every exit from run(), normal or not, so the sockets close and pending
                // callbacks fail exactly once.
                cleanup();
                if (debugEnabled) {
                    System.out.println("[rtm]=====[finished clean]");
                }

            }
        }


        /**
         * Closes the selector and both sockets, fails every outstanding callback, empties the
         * timer set and then reports the break. The callback errors are scheduled before the
         * broken notice is.
         */
        private void cleanup() {
            if (cleanedUp) {
                return;
            }
            cleanedUp = true;
            try {
                selector.close();
            } catch (IOException e) {
                e.printStackTrace();
                recordErrorWithMessage("[Cleaning] close selector error.", e);
            }

            if (dispatchTransport != null) {
                dispatchTransport.close();
            }
            if (gateTransport != null) {
                gateTransport.close();
            }

            failPendingCallbacks();
            synchronized (sendQueue) {
                callbacks.clear();
            }
            pendingRequests.clear();

            tracer.checkBroken();
            notifyBroken();
        }

        /**
         * Called from other threads. Clearing running and waking the selector makes a blocked
         * select() return, the loop then sees running is false and exits, and cleanup runs on the
         * selector thread. A second call returns early because running is already false.
         */
        public void shutdown() {
            if (!running) {
                return;
            }
            tracer.beginActionWithTimeout("close", -2L, 500);
            running = false;
            try {
                selector.wakeup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Selector getSelector() {
            return selector;
        }

        /**
         * Can be called from any thread because the change is only queued. wakeup() makes the
         * selector thread apply it in flushInterests before it blocks again.
         */
        public void requestInterest(int interest) {

            synchronized (pendingInterests) {
                pendingInterests.add(interest);
            }
            selector.wakeup();
        }

        /**
         * Applies each queued op set to the gate socket's registration in ascending numeric order,
         * then forgets them. It runs before every select, so the gate socket must exist by the
         * time anything is queued.
         */
        private void flushInterests() throws IOException {
            synchronized (pendingInterests) {
                for (Integer i : pendingInterests) {
                    gateTransport.registerSelector(selector, i);
                }
                pendingInterests.clear();
            }
        }

        /**
         * Walks the timers from the earliest deadline and stops at the first one still in the
         * future, because the set is sorted. Each expired entry loses its callback under the
         * sendQueue lock, so a reply that arrives later finds nothing to call.
         */
        private void checkTimeouts() {
            Iterator itr = pendingRequests.iterator();
            long now = System.currentTimeMillis();
            while (itr.hasNext()) {
                PendingRequest request = (PendingRequest) itr.next();
                if (now < request.getDeadline()) {
                    break;
                }
                // "p" is the ping; its timeouts are routine and are not logged.
                if (debugEnabled && !request.getMethodName().equals("p")) {
                    System.out.println("[rtm][timeout] req " + request + " is timed out!");
                }

                itr.remove();

                synchronized (sendQueue) {
                    callbacks.remove(request.getSeq());
                    Long seqId = request.getSeq();
                    // An expired ping is not treated as an error. A new ping is sent and the scan
                    // stops, which leaves any later timers for the next pass.
                    if (request.getMethodName().equals("p")) {
                        callbacks.remove(seqId);
                        removePending(seqId);

                        tracer.endAction(seqId, false, false);
                        sendPing();
                        return;
                    }
                    if (request.getMethodName().equals("auth")) {
                        tracer.endAction(seqId, false, true);
                    } else if (request.getMethodName().equals("bye")) {
                        tracer.endAction(seqId, false, true);
                    } else {
                        tracer.endAction(seqId, false, false);
                    }
                    // When the dispatch connect timer expires, the thread ends: running is
                    // cleared, and run() breaks right after this method returns.
                    if (connectSeqId != 0 && connectSeqId == request.getSeq()) {
                        callbacks.remove(connectSeqId);
                        removePending(connectSeqId);
                        connectSeqId = 0;
                        if (debugEnabled) {
                            System.out.println("[rtm][timeout] connection to dispatch server timeout.");
                        }
                        running = false;
                        return;
                    }
                }
                // Ordinary requests get onError on an Rx io thread. onNext ignores the single
                // item, and onCompleted, which follows it, runs the callback.
                final RequestCallback callback = request.getCallback();
                tracer.addIoEvent("rxTimeoutCallback");
                Observable.just(0).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        callback.onError();
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        callback.onError();
                    }

                    @Override
                    public void onNext(Object arg0) {
                    }
                });
                tracer.finishLastIoEvent();
            }
        }

        /**
         * Copies the listener and the tracer into locals for the io-thread task and clears
         * authCallback. The task closes the RTMClient singleton if one exists, then gives the
         * listener a status string of the form "[Error] <log> [Status] <tracer json>"; the error
         * part is left out when nothing was recorded, and the listener step is skipped when no
         * listener was given.
         */
        private void notifyBroken() {
            final RTMClient.RTMConnectionBrokenNotification notification = brokenNotification;
            authCallback = null;
            String status = "";
            if (errorLog != null) {
                status = "[Error] " + errorLog + " ";
            }
            final DuplexMonitor tracer = this.tracer;
            final String message = status;
            Observable.just(0).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber<Object>() {

                @Override
                public void onCompleted() {
                    RTMClient client = RTMClient.getInstance();
                    if (client != null) {
                        try {
                            client.close();
                        } catch (RTMClient.RTMException e) {
                            e.printStackTrace();
                            if (debugEnabled) {
                                System.out.println("[rtm] RTM close() exception in DuplexClientManager clean().");
                            }
                        }
                    }
                    if (notification != null) {
                        tracer.endAction(-2L, true, true);
                        String status =  message + "[Status] " + tracer.toJson();
                        notification.onBroken(status);
                    }
                }

                @Override
                public void onError(Throwable arg0) {
                }

                @Override
                public void onNext(Object arg0) {
                }
            });
        }

        /**
         * Wraps the caller's auth callback. It takes authCallback at construction and clears the
         * field, so each callback that is set serves a single auth attempt. A Boolean true result
         * becomes onComplete(null), and false or any error becomes onError().
         */
        class AuthCallback implements RequestCallback {

            private RequestCallback cb;

            AuthCallback() {
                cb =  authCallback;
                authCallback = null;
            }

            public void onError() {
                if (debugEnabled) {
                    System.out.println("[rtm][Auth failed at exceptional location. will call Auth error callback]");
                }
                if (cb != null) {
                    cb.onError();
                }
            }

            public void onComplete(Object obj) {
                boolean auth_ok = (Boolean) obj;
                if (auth_ok) {
                    if (debugEnabled) {
                        System.out.println("[rtm][Auth success! Will call Auth completed callback]");
                    }
                    if (cb != null) {
                        cb.onComplete(null);
                    }
                } else {
                    if (debugEnabled) {
                        System.out.println("[rtm][Auth failed. will call Auth error callback]");
                    }
                    if (cb != null) {
                        cb.onError();
                    }
                }
            }
        }

        /**
         * Placeholder callback for the dispatch connect timer and for pings; its only job is to
         * hold a seqId in callbacks and pendingRequests.
         */
        private class NoOpCallback implements RequestCallback {

            @Override
            public void onError() {
            }

            @Override
            public void onComplete(Object obj) {
            }
        }

        /**
         * Opens the dispatch connection. When startConnect() returns true, the state moves straight to
         * DISPATCH_CONNECTED with OP_WRITE registered. Otherwise OP_CONNECT is registered,
         * together with a timed pending request.
         */
        private void connectDispatch(String host, int port) throws IOException {

            boolean hasException = false;
            Exception cause = null;

            try {
                System.out.println("[rtm][startConnect] ==== " + state);
                System.out.println("[rtm] host needWhich(true):" + host + ",port:" + port);
                tracer.beginActionWithTimeout("connectDispatch", 0L, 5000);
                dispatchTransport = new com.facebook.thrift.transport.TNonblockingSocket(host, port);

                if (dispatchTransport.startConnect()) {
                    tracer.endAction(0L, true, true);
                    state = RTMState.DISPATCH_CONNECTED;
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state);
                    }
                    dispatchTransport.registerSelector(selector, SelectionKey.OP_WRITE);
                    tracer.beginActionWithTimeout("waitWhich", 0L, 500);
                } else {
                    state = RTMState.CONNECTING_DISPATCH;
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state);
                    }
                    // Only the deferred case is timed. A connect timer with a NoOpCallback is
                    // registered so checkTimeouts can end the attempt, using requestTimeout, or
                    // 5000 ms when that is 0.
                    connectSeqId = RTMClient.RequestIdGenerator.nextId();
                    NoOpCallback noop = new NoOpCallback();
                    long timeout;
                    if (requestTimeout == 0L){
                        timeout = 5000L;
                    } else {
                        timeout = requestTimeout;
                    }
                    PendingRequest request = new PendingRequest(timeout,"connectDispatch", connectSeqId, noop);
                    synchronized (sendQueue) {
                        callbacks.put(connectSeqId, noop);
                    }
                    pendingRequests.add(request);
                    dispatchTransport.registerSelector(selector, SelectionKey.OP_CONNECT);
                }
            } catch (IOException e1) {
                if (debugEnabled) {
                    e1.printStackTrace();
                    System.out.println("[rtm] can not create connect to dispatch server");
                }
                recordErrorWithMessage("can not create connect to dispatch server.", e1);
                hasException = true;
                cause = e1;
            } catch (TTransportException e2) {
                if (debugEnabled) {
                    e2.printStackTrace();
                    System.out.println("[rtm] can not create socket to dispatch server");
                }
                recordErrorWithMessage("can not create socket to dispatch server.", e2);
                hasException = true;
                cause = e2;
            } catch (UnresolvedAddressException e3) {
                if (debugEnabled) {
                    e3.printStackTrace();
                    System.out.println("[rtm] can not create socket to dispatch server");
                }
                recordErrorWithMessage("can not create socket to dispatch server.", e3);
                hasException = true;
                cause = e3;
            }

            // All three failure kinds end the same way: the socket is closed and dropped, the
            // state becomes ERROR, running is cleared, and a SocketConnectException carrying the
            // host and port is thrown to run().
            if (hasException) {
                if (dispatchTransport != null) {
                    dispatchTransport.close();
                    dispatchTransport = null;
                }
                tracer.endAction(0L, false, true);
                state = RTMState.ERROR;
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                appendError("In startConnect() connect dispatch failed. status change to " + state);
                running = false;

                SocketConnectException ex = new SocketConnectException(cause);
                ex.setHost(host);
                ex.setPort(port);
                throw ex;
            }

            // The dispatch client reads through sendProtocol, the protocol over receiveBuffer, and
            // writes through a protocol over the dispatch socket itself, so the which call does
            // not pass through sendQueue.
            THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(dispatchTransport));
            dispatchClient = new DispatchServiceClient(sendProtocol, protocol);
        }


        /**
         * Moves from dispatch to the gate. The old dispatch key is cancelled and its socket
         * closed, and the header buffer is reset so leftover length bytes from dispatch are not
         * taken as a gate frame length; the key is null when there is no dispatch step. An
         * immediate connect goes to GATE_CONNECTED with OP_WRITE so the next writable event sends
         * auth; otherwise OP_CONNECT waits for finishConnect. Unlike the dispatch connect, no
         * timer is registered here, and failures are rethrown as SocketConnectException with host
         * and port.
         */
        private void connectGate(String host, int port, SelectionKey key) throws IOException {
			
			System.out.println("[rtm] host needWhich(false):" + host + ",port:" + port);

            if (key != null) {
                key.cancel();
            }

            if (dispatchTransport != null) {
                dispatchTransport.close();
            }
            if(readHeaderBuffer !=null){
                ((Buffer) readHeaderBuffer).clear();
            }
            try {

                tracer.endAction(0L, true, true);
                tracer.beginActionWithTimeout("conGate", 0L, 5000);
                gateTransport = new com.facebook.thrift.transport.TNonblockingSocket(host, port, 5000);

                if (gateTransport.startConnect()) {
                    state = RTMState.GATE_CONNECTED;
                    tracer.endAction(0L, true, true);
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state
                                +" [doWhichReceived");
                    }
                    gateTransport.registerSelector(selector, SelectionKey.OP_WRITE);
                    tracer.beginActionWithTimeout("waitAuth", 0L, 500);
                } else {
                    state = RTMState.CONNECTING_GATE;
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state);
                    }
                    gateTransport.registerSelector(selector, SelectionKey.OP_CONNECT);
                }

            } catch (IOException e) {
                e.printStackTrace();
                SocketConnectException ex = new SocketConnectException(e);
                ex.setHost(host);
                ex.setPort(port);
                throw ex;
            } catch (TException |UnresolvedAddressException e) {
                tracer.endAction(0L, false, true);
                e.printStackTrace();
                if (debugEnabled) {
                    System.out.println("------------------[ do which exception ]--------------------");
                }
                SocketConnectException ex = new SocketConnectException(e);
                ex.setHost(host);
                ex.setPort(port);
                throw ex;
            }
        }

        /**
         * Completes a pending OP_CONNECT. A failed connect cancels the key and sets ERROR without
         * throwing, and the run loop ends after this batch. On success, the next state depends on
         * which socket was connecting.
         */
        private void finishConnect(SelectionKey key) throws IOException {
            SocketChannel sc = (SocketChannel) key.channel();
            try {
                tracer.addIoEvent("finishConnect");
                sc.finishConnect();
                tracer.finishLastIoEvent();
            } catch (IOException e) {
                e.printStackTrace();
                recordErrorWithMessage("[finishConnection]" , e);
                key.cancel();
                state = RTMState.ERROR;
                tracer.endAction(0L, false, true);
                if (debugEnabled) {
                    System.out.println("[finishConnection][socketChannel.finishConnect()] failed to connect to rtm");
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                return;
            }

            if (state == RTMState.CONNECTING_DISPATCH) {
                state = RTMState.DISPATCH_CONNECTED;
                tracer.endAction(0L, true, true);
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                // The connect timer is not needed once connected. Dropping it keeps checkTimeouts
                // from stopping the thread.
                if (connectSeqId != 0L) {
                    synchronized (sendQueue) {
                        callbacks.remove(connectSeqId);
                        removePending(connectSeqId);
                        connectSeqId = 0L;
                    }
                }

                tracer.beginActionWithTimeout("waitWhich", 0L, 500);
                // The which call is sent right away, without waiting for a writable event.
                onDispatchConnected(key);

            } else if (state == RTMState.CONNECTING_GATE) {
                tracer.endAction(0L, true, true);
                state = RTMState.GATE_CONNECTED;
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state + " [finishConnection]");
                }
                // Interest switches to write, so on the next processSelectedKeys pass the gate
                // socket is writable in GATE_CONNECTED and auth is sent.
                key.interestOps(SelectionKey.OP_WRITE);
                tracer.beginActionWithTimeout("waitAuth", 0L, 500);
            }
        }

        /**
         * Frames arrive as a 4-byte length followed by the body, and either part may take several
         * reads. While the length is incomplete the key is switched to OP_WRITE; handleWrite sets
         * OP_READ again whenever it returns normally, so reading resumes on a later pass. End of
         * stream closes the channel and throws, which ends the thread.
         */
        private void handleRead(SelectionKey key) throws IOException {
            SocketChannel socketChannel = (SocketChannel) key.channel();
            if (readHeaderBuffer.remaining() > 0) {
                tracer.addIoEvent("read");
                int numRead = -1;
                numRead = socketChannel.read(readHeaderBuffer);
                tracer.finishLastIoEvent();
                if (numRead == -1) {
                    socketChannel.close();
                    key.cancel();
                    throw new IOException("connection to peer is closed");
                }
                if(readHeaderBuffer.remaining() != 0){
                    key.interestOps(SelectionKey.OP_WRITE);
                }else {
                    readMessage(key);
                }
            } else {
                readMessage(key);
            }
        }

        /**
         * Reads the body of a frame whose length is already in readHeaderBuffer. A length of 0 or
         * less, or above 1024 * 1024 bytes, is rejected with an IOException, which ends the
         * connection.
         */
        private void readMessage(SelectionKey key) throws IOException {
            SocketChannel socketChannel = (SocketChannel) key.channel();
            int msize = com.facebook.thrift.transport.TFramedTransport.decodeFrameSize(readHeaderBuffer.array());
            if (msize <= 0) {
                throw new IOException("Decode Error. decode message error. Last msg len: " + lastMessageLength
                        + ". Error Header Len: " + Integer.toHexString(readHeaderBuffer.array()[0]) + " "
                        + Integer.toHexString(readHeaderBuffer.array()[1]) + " "
                        + Integer.toHexString(readHeaderBuffer.array()[2]) + " "
                        + Integer.toHexString(readHeaderBuffer.array()[3]));
            }
            if (msize > 1024 * 1024) {
                if (debugEnabled) {
                    System.out.println("[rtm][WARNING][readMessageBody] ----> msize is large than 1024 * 1024. size is "
                            + msize);
                }
                throw new IOException("Error message size. Connection to peer will be closed.");
            }
            lastMessageLength = msize;
            // Allocated only at the start of a frame. Later calls for the same frame reuse the
            // existing buffer at its current position, so reads continue where they stopped.
            if (readBodyBuffer == null) {
                readBodyBuffer = ByteBuffer.allocate(msize);
            }

            int numRead = -1;
            tracer.addIoEvent("read");
            numRead = socketChannel.read(readBodyBuffer);
            if (numRead < 0) {
                tracer.finishLastIoEvent();
                throw new IOException("connection to peer is closed");
            }
            tracer.finishLastIoEvent();
            
            // A complete frame is rebuilt with its prefix: for msize 20, buf is 24 bytes, with the
            // header at 0..3 and the body at 4..23. Both read buffers are reset for the next frame
            // before this one is handled.
            if (readBodyBuffer.remaining() == 0) {
                int length = msize + 4;
                byte[] buf = new byte[length];
                System.arraycopy(readHeaderBuffer.array(), 0, buf, 0, 4);
                ((Buffer) readHeaderBuffer).clear();

                System.arraycopy(readBodyBuffer.array(), 0, buf, 4, msize);
                ((Buffer) readBodyBuffer).clear();
                readBodyBuffer = null;
                receiveBuffer.setBuffer(buf);

                // During the handshake the frame is the which reply; after that, frames are told
                // apart by their message type.
                if (state == RTMState.WHICH_SENT) {
                    handleWhichResponse(key);
                } else if (state == RTMState.NO_NEED_WHICH) {
                    connectGate(gateHost, gatePort, key);
                } else {
                    try {
                        TMessage msg = HeaderFrameTransport.parseHeader(buf);
                        if (msg.type == TMessageType.CALL || msg.type == TMessageType.ONEWAY) {
                            if (debugEnabled) {
                                System.out.println("[rtm]reading request:" + msg.toString());
                            }
                            com.facebook.thrift.server.TRpcConnectionContext ctx = new com.facebook.thrift.server.TRpcConnectionContext(sendProtocol,
                                    receiveProtocol);
                            // The push seqId is read big-endian from buf[8..11], past the 4-byte
                            // frame length and four more header bytes; bytes 00 00 01 02 give 258.
                            // It is stored on sendQueue before the processor runs.
                            byte[] b = new byte[4];
                            System.arraycopy(buf, 8, b, 0, 4);

                            int pushSeqId = (b[0] & 0xff) << 24;
                            pushSeqId |= (b[1] & 0xff) << 16;
                            pushSeqId |= (b[2] & 0xff) << 8;
                            pushSeqId |= b[3] & 0xff;
                            if (debugEnabled) {
                                System.out.println("[rtm]read push seqid: " + pushSeqId);
                            }
                            synchronized (sendQueue) {
                                sendQueue.pendingSeqId = pushSeqId;
                            }
                            if (msg.name.equals("bye")) {
                                tracer.recordKeyAction("bye(push)");
                            } else if (msg.name.equals("kickout")) {
                                tracer.recordKeyAction("kickout(push)");
                            }
                            tracer.addIoEvent("process");
                            pushProcessor.process(sendProtocol, receiveProtocol, ctx);
                            tracer.finishLastIoEvent();
                            // Both ops are registered so anything the processor put on sendQueue
                            // gets written. The wakeup makes the next select return without
                            // blocking.
                            gateTransport.registerSelector(selector, SelectionKey.OP_WRITE | SelectionKey.OP_READ);
                            wakeupSelector();
                        } else if (msg.type == TMessageType.REPLY || msg.type == TMessageType.EXCEPTION) {
                            if (debugEnabled) {
                                System.out.println("[rtm] reading reply:" + msg.toString());
                            }
                            handleReply(msg);
                        } else {
                            if (debugEnabled) {
                                System.out.println("unexpected message type: " + msg.type);
                            }
                        }
                    } catch (TException e) {
                        if (debugEnabled) {
                            System.out.println("failed to read header:" + e.getMessage());
                        }
                        recordErrorWithMessage("failed to read header", e);
                    }
                }
            } else {
                if (debugEnabled) {
                    System.out.println("[rtm] msize:" + msize + " remaining:" + readBodyBuffer.remaining());
                }
                // The body is still incomplete, so interest goes to OP_WRITE, and handleWrite
                // later restores OP_READ.
                key.interestOps(SelectionKey.OP_WRITE);
            }
        }

        /**
         * Finds and removes the callback for the reply's seqId together with its timer, under the
         * sendQueue lock like every other change to callbacks. Auth replies are closed out in
         * dispatchResult instead. If the callback is gone, because the request timed out or was
         * never tracked, nothing is decoded or called. A decode error marks the call failed, and
         * during AUTH_SENT it also moves the state to AUTH_FAILED.
         */
        private void handleReply(TMessage tm) {
            Long seqId = (long) tm.seqid;
            RequestCallback cb;

            synchronized (sendQueue) {
                cb = callbacks.get(seqId);
                if (cb != null) {
                    callbacks.remove(seqId);
                    removePending(seqId);
                }
                if (!tm.name.equals("auth")) {
                    tracer.endAction(seqId, true, tm.name.equals("bye"));
                }
            }

            boolean isSuccess = true;

            if (cb != null) {
                Object ret = null;
                try {
                    ret = dispatchResult(seqId, tm.name);
                } catch (rtmGatedException e) {
                    e.printStackTrace();
                    recordException(e);
                    isSuccess = false;
                } catch (TException e) {
                    e.printStackTrace();
                    recordException(e);
                    isSuccess = false;
                }
                if (!isSuccess && state == RTMState.AUTH_SENT) {
                    state = RTMState.AUTH_FAILED;
                    tracer.endAction(seqId, false, true);
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state);
                    }
                }
                final Object o = ret;
                final RequestCallback callback = cb;
                final boolean succeeded = isSuccess;
                tracer.addIoEvent("rxCallback");
                // The result or the failure is handed to the callback on an Rx io thread, so the
                // callback does not run on the selector thread.
                Observable.just(0).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        if (succeeded) {
                            callback.onComplete(o);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        callback.onError();
                    }

                    @Override
                    public void onNext(Object arg0) {
                    }
                });
                tracer.finishLastIoEvent();
            } else {
                if (!tm.name.equals("p") && debugEnabled) {
                    System.out.println("[rtm][cannot found callback for " + tm.name + "]");
                }
            }
        }

        /**
         * Each name selects the matching recv method, which decodes the reply frame waiting in
         * receiveBuffer; a name not listed returns null without decoding. Auth success moves to
         * AUTH_SUCCESS and starts the ping cycle, while a false auth moves to AUTH_FAILED, which
         * stops the run loop. The send_msgs and send_group_msg results are widened to long.
         */
        private Object dispatchResult(long seqId, String methodName) throws rtmGatedException, TException {
            if (debugEnabled) {
                System.out.println("[rtm][recvResult] messageName = " + methodName);
            }
            if (methodName.equals("auth")) {
                boolean ok = rtmGatedClient.recvAuth();
                if (ok) {
                    state = RTMState.AUTH_SUCCESS;
                    tracer.endAction(seqId, true, true);
                    sendPing();
                } else {
                    state = RTMState.AUTH_FAILED;
                    tracer.endAction(seqId, false, true);
                }
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                return ok;
            } else if (methodName.equals("add_variable")) {
                rtmGatedClient.recvAddVariable();
                return null;
            } else if (methodName.equals("send_msg")) {
                return rtmGatedClient.recvSendMsg();
            } else if (methodName.equals("send_msgs")) {
                return (long) rtmGatedClient.recvSendMsgs();
            } else if (methodName.equals("send_group_msg")) {
                return (long) rtmGatedClient.recvSendGroupMsg();
            } else if (methodName.equals("p")) {
                rtmGatedClient.recvP();
                tracer.beginActionWithTimeout("p_interval", -1L, 5200L);
                return null;
            } else if (methodName.equals("bye")) {
                rtmGatedClient.recvBye();
                return null;
            } else if (methodName.equals("friend_changed")) {
                rtmGatedClient.recvFriendChanged();
                return null;
            } else if (methodName.equals("create_group")) {
                return rtmGatedClient.recvCreateGroup();
            } else if (methodName.equals("join_group")) {
                return rtmGatedClient.recvJoinGroup();
            } else if (methodName.equals("delete_group")) {
                rtmGatedClient.recvDeleteGroup();
                return null;
            } else if (methodName.equals("group_changed")) {
                rtmGatedClient.recvGroupChanged();
                return null;
            } else if (methodName.equals("check_offline_msg")) {
                return rtmGatedClient.recvCheckOfflineMsg();
            } else if (methodName.equals("get_history_msg")) {
                return rtmGatedClient.recvGetHistoryMsg();
            } else if (methodName.equals("get_history_msg_new")) {
                return rtmGatedClient.recvGetHistoryMsgNew();
            } else if (methodName.equals("get_p2p_history_msg")) {
                return rtmGatedClient.recvGetP2pHistoryMsg();
            } else if (methodName.equals("get_p2p_history_msg_new")) {
                return rtmGatedClient.recvGetP2pHistoryMsgNew();
            } else if (methodName.equals("get_group_history_msg_new")) {
                return rtmGatedClient.recvGetGroupHistoryMsgNew();
            } else if (methodName.equals("get_online_users")) {
                return rtmGatedClient.recvGetOnlineUsers();
            } else if (methodName.equals("get_group_online_users")) {
                return rtmGatedClient.recvGetGroupOnlineUsers();
            } else if (methodName.equals("send_broadcast_group_msg")) {
                rtmGatedClient.recvSendBroadcastGroupMsg();
            }
            return null;
        }

        /**
         * Uses a linear scan because the set is ordered by deadline, not by seqId. It removes at
         * most one entry and only logs when none matches.
         */
        private void removePending(long seqId) {
            Iterator<PendingRequest> itr = pendingRequests.iterator();
            boolean removed = false;
            while (itr.hasNext()) {
                PendingRequest request = itr.next();
                if (request.getSeq() == seqId) {
                    itr.remove();
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                if (debugEnabled) {
                    System.out.println("warning: req for seqId" + seqId + " is not found!");
                }
            }
        }

        /**
         * Sends the which call to dispatch and switches to OP_READ to wait for the answer;
         * readMessage passes that answer to handleWhichResponse while the state is WHICH_SENT. A
         * send failure sets ERROR instead of throwing.
         */
        private void onDispatchConnected(SelectionKey key) {
            try {
                System.out.println("[rtm]=====[doDispatchConnected ]:" + key.toString());
                tracer.endAction(0L, true, true);
                tracer.beginActionWithTimeout("which", 0L, 5000);
                tracer.addIoEvent("sendWhich");
                dispatchClient.sendWhich("rtmGated", "tcp", "1.0");
                tracer.finishLastIoEvent();
                state = RTMState.WHICH_SENT;
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                key.interestOps(SelectionKey.OP_READ);
            } catch (TException e) {
                e.printStackTrace();
                recordException(e);
                state = RTMState.ERROR;
                tracer.endAction(0L, false, true);
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
            }
        }

        /**
         * Sends auth with the current token and an AuthCallback that takes over the caller's auth
         * callback. The encoded call goes to sendQueue, so interest stays on OP_WRITE and it is
         * written on the next pass. From AUTH_SENT on, writable events go to handleWrite.
         */
        private void sendAuth(SelectionKey key) {
            try {
                tracer.endAction(0L, true, true);
                tracer.addIoEvent("auth");
                rtmGatedClient.sendAuth(appId, userId, getAuthToken(), "1.0", null, new AuthCallback());
                tracer.finishLastIoEvent();
                state = RTMState.AUTH_SENT;
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
                key.interestOps(SelectionKey.OP_WRITE);
            } catch (TException e) {
                e.printStackTrace();
                recordException(e);
                state = RTMState.ERROR;
                if (debugEnabled) {
                    System.out.println("[rtm][select thread status change] ==== " + state);
                }
            }
        }

        /**
         * Expects a host:port string from dispatch; for example, "gatehost:9000" gives host
         * "gatehost" and port 9000. It then connects, passing the dispatch key so that key is
         * cancelled. An empty answer throws IOException, and a missing ':' or a non-numeric port
         * makes the split or parse throw before the gate connect.
         */
        private void handleWhichResponse(SelectionKey key) throws IOException {
            try {
                String connection = dispatchClient.recvWhich();
                tracer.endAction(0L, true, true);
                tracer.beginActionWithTimeout("waitConGate", 0L, 5000);
                if (connection.length() == 0) {
                    throw new IOException("dispatch return empty connection string");
                }
                String[] strs = connection.split(":");
                gateHost = strs[0];
                gatePort = Integer.parseInt(strs[1]);
                connectGate(gateHost, gatePort, key);
            } catch (IOException e) {
                tracer.endAction(0L, false, true);
                e.printStackTrace();
                recordException(e);
                throw e;
            } catch (TException e) {
                tracer.endAction(0L, false, true);
                e.printStackTrace();
                recordErrorWithMessage("do which exception", e);
                state = RTMState.ERROR;
                if (debugEnabled) {
                    System.out.println("------------------[ do which exception ]--------------------");
                }
            }
        }

        /**
         * Starts one ping. A 5000 ms timer with a NoOpCallback is registered under a fresh id, the
         * "p" call is encoded, and write and read interest is queued so the call is sent. When
         * that timer expires, checkTimeouts calls this method again. A send error is only
         * recorded.
         */
        private void sendPing() {
            tracer.endAction(-1L, true, false);

            Long pingReqId = RTMClient.RequestIdGenerator.nextId();
            NoOpCallback noop = new NoOpCallback();
            PendingRequest pingRequest = new PendingRequest(5000,"p", pingReqId, noop);
            synchronized (sendQueue) {
                callbacks.put(pingReqId, noop);
            }
            pendingRequests.add(pingRequest);
            try {
                tracer.addIoEvent("p");
                rtmGatedClient.sendP();
                tracer.finishLastIoEvent();
                requestInterest(SelectionKey.OP_WRITE | SelectionKey.OP_READ);
            } catch (TException e1) {
                e1.printStackTrace();
                if (debugEnabled) {
                    System.out.println("pingRoute exception: " + e1.getMessage());
                }
                recordErrorWithMessage("pingRoute exception", e1);
            }
        }

        /**
         * Handles each ready key once, by the first readiness that matches in the order connect,
         * read, write. While the state is GATE_CONNECTED or DISPATCH_CONNECTED, a writable key
         * runs the next handshake step and the method returns early, leaving other selected keys
         * in the selected set. Any exception cancels the key, resets the read buffers, sets ERROR
         * and is rethrown unchecked to run().
         */
        private void processSelectedKeys() {
            Set<SelectionKey> keys = selector.selectedKeys();
            Iterator<SelectionKey> itr = keys.iterator();
            while (itr.hasNext()) {
                SelectionKey key = itr.next();
                try {
                    if (key.isConnectable()) {
                        finishConnect(key);
                    } else if (key.isReadable()) {
                        handleRead(key);
                    } else if (key.isWritable()) {
                        if (state == RTMState.GATE_CONNECTED) {
                            sendAuth(key);
                            itr.remove();
                            return;
                        } else if (state == RTMState.DISPATCH_CONNECTED) {
                            onDispatchConnected(key);
                            itr.remove();
                            return;
                        }

                        handleWrite(key);
                    }
                    itr.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                    key.cancel();
                    ((Buffer) readHeaderBuffer).clear();
                    if (readBodyBuffer != null) {
                        ((Buffer) readBodyBuffer).clear();
                    }
                    state = RTMState.ERROR;
                    if (debugEnabled) {
                        System.out.println("[rtm][select thread status change] ==== " + state);
                        System.out.println(e.getMessage());
                    }
                    throw new RuntimeException(e);
                }
            }

        }

        /**
         * Stores the full stack trace of e in errorLog for the broken-connection status.
         */
        private void recordException(Exception e) {
            StringWriter writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter(8192);
                printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                printWriter.flush();
                String err = writer.toString();
                appendError(err);
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }

        /**
         * Appends to the error log, joining entries with " |-| "; the first entry is stored as it
         * is.
         */
        private void appendError(String err) {
            if (errorLog != null) {
                errorLog += " |-| " + err;
            } else {
                errorLog = err;
            }
        }

        /**
         * Same as recordException, but prefixed with message and " Stack: ".
         */
        private void recordErrorWithMessage(String message, Exception e) {
            StringWriter writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter(8192);
                printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                printWriter.flush();
                String err = writer.toString();
                appendError(message + " Stack: " + err);
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }

        /**
         * First sends what is left of the previous frame; if the socket still cannot take all of
         * it, interest goes to OP_READ and the rest waits. Then frames are taken from sendQueue
         * one at a time and written until the queue is empty or a write is partial. A write error
         * fails all pending callbacks before it propagates.
         */
        private void handleWrite(SelectionKey key) throws IOException {
            SocketChannel socketChannel = (SocketChannel) key.channel();

            if (writeBuffer.remaining() > 0) {
                try {
                    tracer.addIoEvent("write");
                    socketChannel.write(writeBuffer);
                    tracer.finishLastIoEvent();
                } catch (IOException e) {
                    failPendingCallbacks();
                    throw e;
                }

                if (writeBuffer.remaining() > 0) {
                    if (debugEnabled) {
                        System.out.println("blocked, listen for OP_READ");
                    }
                    key.interestOps(SelectionKey.OP_READ);
                    return;
                }
            }

            while (true) {
                synchronized (sendQueue) {
                    // Polling and timer registration happen under the sendQueue lock, so the
                    // callback lookup agrees with the other callback changes made under that lock.
                    currentMessage = sendQueue.responseQueue.poll();
                    if (currentMessage == null) {
                        break;
                    }
                    writeBuffer = currentMessage.getBuffer();
                    TMessage msg = currentMessage.getProtocol();
                    // Reply timers start when a call is taken for writing, not when it was queued.
                    // They are added only while requestTimeout is non-zero and only for calls with
                    // a registered callback; checkTimeouts later compares each deadline with
                    // System.currentTimeMillis().
                    if (msg.type == TMessageType.CALL) {
                        if (requestTimeout != 0L) {
                            RequestCallback cb = callbacks.get((long) msg.seqid);
                            if (cb != null) {
                                PendingRequest request = new PendingRequest(requestTimeout, msg.name, (long) msg.seqid, cb);
                                pendingRequests.add(request);
                            }
                        }
                    }
                }

                try {
                    tracer.addIoEvent("write");
                    socketChannel.write(writeBuffer);
                    tracer.finishLastIoEvent();
                } catch (IOException e) {
                    failPendingCallbacks();
                    appendError(e.getMessage());
                    throw e;
                }
                // A partial write leaves the rest in writeBuffer for the next writable event.
                if (writeBuffer.remaining() > 0) {
                    if (debugEnabled) {
                        System.out.println("queue is not fully written to wire!");
                    }
                    break;
                }
            }

            // Reached when the queue is drained or a write was partial. Either way interest goes
            // back to OP_READ until something requests OP_WRITE again.
            key.interestOps(SelectionKey.OP_READ);
        }


        /**
         * Removes every entry from callbacks and schedules each callback's onError on an Rx io
         * thread, so every in-flight request is reported as failed. The timers in pendingRequests
         * are left unchanged.
         */
        private void failPendingCallbacks() {
            if (debugEnabled) {
                System.out.println("calling error callbacks");
            }
            synchronized (sendQueue) {
                Iterator<Map.Entry<Long, RequestCallback>> itr = callbacks.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<Long,RequestCallback> entry = itr.next();
                    RequestCallback cb = entry.getValue();
                    itr.remove();
                    // call each pending request's error callback
                    final RequestCallback callback = cb;
                    tracer.addIoEvent("rxErrorCallback");
                    Observable.just(0).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            callback.onError();
                        }

                        @Override
                        public void onError(Throwable arg0) {
                            callback.onError();
                        }

                        @Override
                        public void onNext(Object arg0) {
                        }
                    });
                    tracer.finishLastIoEvent();
                }
            }
        }

    }


    /****************************************
     * Public methods
     ****************************************/

    public DuplexClientManager(String serverStr, int appId, long userId, String authToken, NoOpPushHandler handler,
                               RTMClient.RTMConnectionBrokenNotification notification, long timeoutInMillis, boolean connectToDispatch) throws IOException {

        // init must run first: it creates sendQueue, which the SelectThread constructor wraps.
        init(appId, userId, authToken, handler, notification);

        // serverStr is host:port. A string without ':' throws ArrayIndexOutOfBoundsException, and
        // a non-numeric port throws NumberFormatException, both before the selector is opened.
        String[] strs = serverStr.split(":");
        String host = strs[0];
        int port = Integer.parseInt(strs[1]);

        // 0 turns off reply timers and gives connectDispatch its 5000 ms default.
        this.requestTimeout = timeoutInMillis;

        // The thread is only built here; nothing connects until start().
        selectThread = new SelectThread(host, port, connectToDispatch);

        installExceptionHandler();
    }

    /**
     * Exceptions that escape run(), such as the RuntimeException it throws when no listener is
     * set, go to caughtExceptionListener if one exists by then and are otherwise dropped.
     */
    private void installExceptionHandler() {
        Thread.UncaughtExceptionHandler excHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                if (caughtExceptionListener != null) {
                    caughtExceptionListener.onCaughtException(t, e);
                }
            }
        };

        selectThread.setUncaughtExceptionHandler(excHandler);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private void init(int appId,
                      long userId,
                      String token,
                      NoOpPushHandler handler,
                      RTMClient.RTMConnectionBrokenNotification notification) throws IOException {
        sendQueue = new HeaderFrameTransport(1024);
        this.appId = appId;
        this.userId = userId;
        setAuthToken(token);
        initProcessor(handler);
        this.brokenNotification = notification;
    }

    /**
     * Static, so it changes the tracing detail for all managers.
     */
    public static void setTracing(boolean flag) {
        DuplexMonitor.setDetailEnabled(flag);
    }

    /**
     * Static, so it switches logging for every manager at once.
     */
    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }

    /**
     * The thread can be started only once: the first call returns true, and every later call
     * returns false, including after stop().
     */
    public boolean start() {
        if (selectThread == null) {
            return false;
        }
        if (selectThread.getState() == Thread.State.NEW) {
            selectThread.start();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Asks the thread to stop and waits for it to finish, cleanup included. It must not be called
     * on the selector thread itself, since joining the current thread never returns.
     */
    public void stop() throws InterruptedException {
        if (debugEnabled) {
            System.out.println("[rtm]=====[begin stop]");
        }
        selectThread.shutdown();
        if (debugEnabled) {
            System.out.println("[rtm]=====[begin join select thread]");
        }
        selectThread.join();
        // RTMClient.close() lets a fresh client build its manager before this stop ends, so only
        // this manager is cleared. Managers are built under the RTMClient lock, so none is built
        // between the check and the clear.
        synchronized (RTMClient.class) {
            if (RtmGatedClient.RtmGatedClientFactory.getClientManager() == this) {
                RtmGatedClient.RtmGatedClientFactory.clearClientManager();
            }
        }
        if (debugEnabled) {
            System.out.println("[rtm]=====[finished stop]");
        }
    }

    /**
     * Makes a blocked select() return at once, or makes the next select() return at once if none
     * is blocking.
     */
    public void wakeupSelector() {
        selectThread.getSelector().wakeup();
    }

    public RtmGatedClient getRtmGatedClient() {
        return rtmGatedClient;
    }

    /**
     * Returns the live map, not a copy. Within this class it is changed only under the sendQueue
     * monitor.
     */
    public ConcurrentHashMap<Long, RequestCallback> getCallbacks(){
        return callbacks;
    }

    public RTMState getState() {
        return selectThread.state;
    }

    /**
     * Synchronized with setAuthToken, so sendAuth on the selector thread reads the latest token
     * set by any thread.
     */
    public String getAuthToken() {
        synchronized (this) {
            return authToken;
        }
    }

    /**
     * Queues the ops for the gate socket and wakes the selector; they take effect before its next
     * select.
     */
    public void setInterestOps(int interest) throws IOException {
        selectThread.requestInterest(interest);
    }


    public void setOnCaughtExceptionListener(OnCaughtExceptionListener listener) {
        this.caughtExceptionListener = listener;
    }

    /**
     * Must be set before frames arrive, because readMessage passes incoming calls to
     * pushProcessor; init calls it during construction.
     */
    public void initProcessor(NoOpPushHandler handler) {
        pushProcessor = new rtmGatedPushService$Processor(handler);
    }


    public void setAuthToken(String token) {
        synchronized (this) {
            this.authToken = token;
        }
    }

    /**
     * Takes effect only if set before sendAuth builds its AuthCallback, which takes and clears
     * this field. notifyBroken also clears it.
     */
    public void setAuthCallback(RequestCallback cb) {
        authCallback = cb;
    }
}
