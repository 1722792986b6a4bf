/* Stand-in for the CDN video-quality SDK cncvideoquality (proprietary, not served): there is no detection service, so no server is ever found. */
package cnc.cad.cncvideoquality;

import java.util.List;

public interface DetectTaskListener {
    void onStartTask();

    /** The servers found, best first (IP strings). */
    void onSuccess(List serverlist);

    void onFailed(int code, String message);
}
