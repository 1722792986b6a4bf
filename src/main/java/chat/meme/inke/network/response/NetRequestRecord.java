/*
 * Fluent builder over a LogBuilder that describes one network call. The factory method picks the
 * service type, which fixes the log name as "fpnn-service" or "java-service". Chained calls then
 * add tags and details, each returning this, and send emits the entry, for example
 * responseFailed(code, msg).send().
 */
package chat.meme.inke.network.response;

import chat.meme.inke.utils.logagent.LogBuilder;

public class NetRequestRecord {

    /**
     * Private, so records are created only through asFpnn or asJava.
     */
    private NetRequestRecord(int serviceType) {
        this.mServiceType = serviceType;
        mKibana = LogBuilder.create((serviceType == ServiceType.Fpnn) ? "fpnn-service" : "java-service");
    }

    /**
     * Fpnn service
     */
    public static NetRequestRecord asFpnn() {
        return new NetRequestRecord(ServiceType.Fpnn);
    }

    /**
     * Java service
     */
    public static NetRequestRecord asJava() {
        return new NetRequestRecord(ServiceType.Java);
    }

    public boolean isFpnn() {
        return mServiceType == ServiceType.Fpnn;
    }

    public boolean isJava() {
        return mServiceType == ServiceType.Java;
    }

    public NetRequestRecord methodName(String methodName) {
        mKibana.putTag("httpServiceName", methodName);
        return this;
    }

    public NetRequestRecord requestInfo(String url) {
        mKibana.putTag("HttpUrl", url);
        return this;
    }


    public NetRequestRecord responseError(Throwable throwable) {
        mKibana.putTag("httpStatus", "error");
        mKibana.putException(throwable);
        return this;
    }

    /**
     * This is the two-argument overload that BaseSubscriber.onNext uses for body failures; it
     * marks the status as failed and attaches no throwable.
     */
    public NetRequestRecord responseFailed(long code, String msg) {
        mKibana.putTag("httpStatus", "failed");
        // For code 404 and message "Not Found", this stores "code :404, msg:Not Found".
        mKibana.putDetail("response", "code :" + code + ", msg:" + msg);
        return this;
    }

    public NetRequestRecord responseFailed(int code, String msg, Throwable e) {
        mKibana.putTag("httpStatus", "failed");
        mKibana.putDetail("response", "code :" + code + ", msg:" + msg);
        mKibana.putException(e);
        return this;
    }

    public void send() {
        mKibana.send();
    }

    public interface ServiceType {
        int Fpnn = 1;
        int Java = 2;
    }

    private int mServiceType;

    /**
     * Package-private, so classes in this package can add to the log entry directly.
     */
    LogBuilder mKibana;
}
