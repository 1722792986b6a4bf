/*
 * Process-wide entry point to a messaging connection: static configure stores the connection
 * settings, getInstance lazily builds one shared RTMClient whose DuplexClientManager holds the
 * connection, and the instance methods forward requests to that manager. Calls go configure, then
 * getInstance, then setExceptionListener to start the manager, and the send methods queue anything
 * only while the manager reports AUTH_SUCCESS. close drops the manager and the shared instance, so
 * a later getInstance builds a fresh client from the stored settings.
 */
package com.obterex;

import com.facebook.thrift.TException;
import com.obterex.duplex.DuplexClientManager;
import com.obterex.duplex.RequestCallback;

import java.io.IOException;
import java.util.Map;

public class RTMClient {
    /**
     * Settings filled by configure and read when getInstance constructs a client; configuring
     * again affects only clients built afterwards.
     */
    private static long appId;
    private static int port;
    private static String appKey;
    private static String host;
    private static NoOpPushHandler gateConfig;
    private static long timeout;
    private static RTMClient.RTMConnectionBrokenNotification brokenNotification;
    private static boolean debugEnabled;
    private DuplexClientManager duplexManager;
    /**
     * volatile so the unlocked first check in getInstance sees a fully constructed client.
     */
    private static volatile RTMClient instance;

    /**
     * An IOException while creating the manager is printed and swallowed, leaving duplexManager
     * null; getInstance checks for that.
     */
    private RTMClient(long appId, int port, String appKey, String host, NoOpPushHandler gateConfig, RTMClient.RTMConnectionBrokenNotification brokenNotification, long timeout, boolean debugEnabled) {
        this.appId = appId;
        this.port = port;
        this.host = host;

        try {
            this.duplexManager = new DuplexClientManager(this.host, this.port, this.appId, appKey, gateConfig, brokenNotification, timeout, debugEnabled);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Double-checked lazy creation under the class lock. If the manager could not be created, the
     * new client is returned without being cached, so each later call tries again; such a client
     * reports NOT_CONNECTED and its send methods throw.
     */
    public static RTMClient getInstance() {
        if (instance == null) {
            synchronized (RTMClient.class) {
                if (instance == null) {
                    RTMClient client = new RTMClient(appId, port, appKey, host, gateConfig, brokenNotification, timeout, debugEnabled);
                    if (client.duplexManager == null) {
                        return client;
                    }
                    instance = client;
                }
            }
        }

        return instance;
    }

    public static void configure(long appId, int port, String appKey, String host, NoOpPushHandler pushHandler, RTMClient.RTMConnectionBrokenNotification notification, long timeout_ms, boolean enableDebugging) {
        RTMClient.appId = appId;
        RTMClient.port = port;
        RTMClient.appKey = appKey;
        RTMClient.host = host;
        gateConfig = pushHandler;
        timeout = timeout_ms;
        brokenNotification = notification;
        debugEnabled = enableDebugging;
    }

    public static void setDuplexTrace(boolean enableVerbose) {
        DuplexClientManager.setTracing(enableVerbose);
    }

    public static void setDuplexVerbose(boolean enable) {
        DuplexClientManager.setDebugEnabled(enable);
    }

    /**
     * The manager is read once into a local, so a concurrent close that nulls the field cannot
     * cause a null dereference midway. Any state other than AUTH_SUCCESS, including having no
     * manager, throws ERR_SYSTEM; Thrift and I/O failures become ERR_GATE_EXCEPTION.
     */
    public void addVariables(Map<String, String> kv, RequestCallback callback) throws RTMException {
        DuplexClientManager dm = this.duplexManager;
        DuplexClientManager.RTMState state = dm != null ? dm.getState() : DuplexClientManager.RTMState.NOT_CONNECTED;
        if (state != DuplexClientManager.RTMState.AUTH_SUCCESS) {
            throw new RTMException(RTMClient.Code.ERR_SYSTEM, "the client is not authorized, current state is " + state);
        } else {
            if (DuplexClientManager.isDebugEnabled()) {
                System.out.println("[rtm][addVariable] ========== kv map: " + kv.toString() + " ===========");
            }

            try {
                // Queues the request through the gated client, then updates the manager's interest
                // ops and wakes its selector, in that order.
                dm.getRtmGatedClient().sendAddVariable(kv, callback);

                try {
                    dm.setInterestOps(4);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RTMException(RTMClient.Code.ERR_GATE_EXCEPTION, e.getMessage());
                }

                // This is reached only when setInterestOps succeeds.
                dm.wakeupSelector();
            } catch (TException e) {
                e.printStackTrace();
                throw new RTMException(RTMClient.Code.ERR_GATE_EXCEPTION, e.getMessage());
            }
        }
    }

    /**
     * Fields are cleared before stopping, so other callers already see NOT_CONNECTED and
     * getInstance can build a new client while stop runs; a second close returns at once. An
     * interrupted stop becomes ERR_GATE_EXCEPTION with the fields already cleared.
     */
    public void close() throws RTMClient.RTMException {
        DuplexClientManager dm = this.duplexManager;
        if (dm == null) {
            return;
        }

        this.duplexManager = null;
        instance = null;

        try {
            dm.stop();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new RTMClient.RTMException(RTMClient.Code.ERR_GATE_EXCEPTION, e.getMessage());
        }

        if (DuplexClientManager.isDebugEnabled()) {
            System.out.println("RTM Client closed");
        }

    }

    public DuplexClientManager.RTMState getState() {
        return this.duplexManager != null ? this.duplexManager.getState() : DuplexClientManager.RTMState.NOT_CONNECTED;
    }

    public DuplexClientManager getDuplexManager() {
        return this.duplexManager;
    }

    public void sendBroadcastGroupMessage(long groupId, long messageId, byte replyType, String msg, RequestCallback handler) throws RTMException {
        DuplexClientManager dm = this.duplexManager;
        DuplexClientManager.RTMState state = dm != null ? dm.getState() : DuplexClientManager.RTMState.NOT_CONNECTED;
        if (state != DuplexClientManager.RTMState.AUTH_SUCCESS) {
            throw new RTMException(RTMClient.Code.ERR_SYSTEM, "the client is not authorized, current state is " + state);
        } else {
            try {
                dm.getRtmGatedClient().sendBroadcastGroupMsg(groupId, messageId, replyType, msg, handler);

                try {
                    if (DuplexClientManager.isDebugEnabled()) {
                        System.out.println("[rtm][sendBroadcastGroupMessage]: group: " + groupId + ", mid: " + messageId + ", message: " + msg);
                    }

                    dm.setInterestOps(4);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RTMException(RTMClient.Code.ERR_GATE_EXCEPTION, e.getMessage());
                }

                dm.wakeupSelector();
            } catch (TException e) {
                e.printStackTrace();
                throw new RTMException(RTMClient.Code.ERR_GATE_EXCEPTION, e.getMessage());
            }
        }
    }

    /**
     * Requires a manager; after close or a failed construction duplexManager is null and this
     * throws NullPointerException.
     */
    public void setDefaultCallback(RequestCallback appHandler) {
        this.duplexManager.setAuthCallback(appHandler);
    }

    /**
     * Registers the listener first, then starts the manager and returns its start result; this
     * also requires a non-null manager.
     */
    public boolean setExceptionListener(DuplexClientManager.OnCaughtExceptionListener exceptionListener) {
        this.duplexManager.setOnCaughtExceptionListener(exceptionListener);
        return this.duplexManager.start();
    }

    public static enum Code {
        ERR_GATE_ADDR,
        ERR_GATE_UNREACHABLE,
        ERR_GATE_EXCEPTION,
        ERR_SYSTEM
    }

    /**
     * This is a non-static inner class, distinct from the top-level com.obterex.RTMException.
     * Inside RTMClient the bare name RTMException refers to this one.
     */
    public class RTMException extends Exception {
        RTMClient.Code mCode;

        RTMException(RTMClient.Code code, String msg) {
            super(msg);
            this.mCode = code;
        }
    }

    public interface RTMConnectionBrokenNotification {
        void onBroken(String message);
    }

    /**
     * Builds ids from the clock plus a counter, under the class lock so two threads never read the
     * same counter value.
     */
    public static class RequestIdGenerator {
        private static int counter = 0;

        // current time in milliseconds followed by a four-digit rolling counter
        public synchronized static long nextId() {
            StringBuilder sb = new StringBuilder();
            // Example: time 1234567890123 ms with counter 42 gives 12345678901230042. The counter
            // runs 0 to 9999 and then wraps to 0, so ids within one millisecond stay distinct for
            // up to 10000 calls.
            sb.append(System.currentTimeMillis()).append(String.format("%04d", counter++));
            if (counter > 9999) {
                counter = 0;
            }

            return Long.valueOf(sb.toString());
        }
    }

}
