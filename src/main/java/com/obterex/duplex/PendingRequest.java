/*
 * Records an outstanding call by method name, sequence number and callback. It stamps the creation
 * time in milliseconds, so getDeadline returns that time plus timeout.
 */
package com.obterex.duplex;

public class PendingRequest {
    private RequestCallback callback;
    private String methodName;
    private long seq;
    private long createdAt;
    private long timeout;

    protected PendingRequest(long timeout, String methodName, long seq, RequestCallback callback) {
        this.createdAt = System.currentTimeMillis();
        this.methodName = methodName;
        this.seq = seq;
        this.callback = callback;
        this.timeout = timeout;
    }

    public RequestCallback getCallback() {
        return this.callback;
    }

    public String getMethodName() {
        return methodName;
    }

    public long getSeq() {
        return seq;
    }

    /**
     * Example: a request created at 1000 ms with a timeout of 500 has a deadline of 1500.
     */
    public long  getDeadline(){
        return timeout + createdAt;
    }

    @Override
    public String toString() {
        return "<method:" + methodName + " seq:" + seq + ">";
    }
}
