/* Stand-in for the CDN video-quality SDK cncvideoquality (proprietary, not served): there is no detection service, so no server is ever found. */
package cnc.cad.cncvideoquality;

public final class VideoSdk {
    /** Error code: the detection service is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    private VideoSdk() {
    }

    /** Starts a lookup of the best servers for url; it fails at once, as no service can answer. */
    public static void GetBestIps(String url, int count, DetectTaskListener listener) {
        listener.onStartTask();
        listener.onFailed(ERROR_UNAVAILABLE, "no video-quality detection service");
    }
}
