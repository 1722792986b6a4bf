/*
 * Pings a single host on a pool thread and sends one "ping-cast-inke" log event with the result.
 * checkCDN drops an empty host and returns quietly when the application or its executors are not
 * available. Otherwise it queues a CdnPingTask, whose run pings the host, parses the output and
 * hands the parsed result to processDestResult; an exception in these steps is logged and no event
 * is sent.
 */
package chat.meme.inke.network;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

public class CastInkeChecker {
  private static final String TAG = "CastInkeChecker";

  private static final int WAITING_MS = 5000;

  public void checkCDN(String cdnShift) {
    if (TextUtils.isEmpty(cdnShift)) {
      return;
    }
    if (StreamingApplication.getInstance() == null
        || StreamingApplication.getInstance().getAppExecutors() == null) {
      return;
    }
    // 用后台任务管理器来发起一个 CDN 节点的 ping 测试
    StreamingApplication.getInstance().getAppExecutors().getPoolExecutor()
        .execute(new CdnPingTask(cdnShift));
  }

  static class CdnPingTask extends PingTask {
    final String mCdnShift;

    CdnPingTask(String cdnShift) {
      mCdnShift = cdnShift;
    }

    private void pingResultToKibana(LogBuilder log, PingResult result) {
      log.putDetail("cast-inke-ping-min", result.min + " ms");
      log.putDetail("cast-inke-ping-avg", result.avg + " ms");
      log.putDetail("cast-inke-ping-max", result.max + " ms");

      log.putDetail("cast-inke-ping-ip", result.ip);
      log.putDetail("cast-inke-ping-host", result.targetHost);
      log.putDetail("cast-inke-ping-text", result.originOutput);
    }

    /**
     * A null result, or one with no ip, counts as failed: the event then carries the connectivity
     * tag and, when a result exists, its raw ping text. A success carries min, avg and max with an
     * " ms" suffix, plus the ip, the host and the raw text.
     */
    private void processDestResult(PingResult result) {
      LogBuilder log = LogBuilder.create("ping-cast-inke");
      log.putDetail("sub-flow", "dest-backup-check");
      if (result == null || result.ip == null) {
        log.putDetail("flow-result", "failed");
        log.putTag("cast-inke-ping-connected", NetworkUtils.isNetworkConnected());
        if (result != null) {
          log.putDetail("cast-inke-ping-text", result.originOutput);
        }
      } else {
        log.putDetail("flow-result", "success");
        pingResultToKibana(log, result);
      }
      log.send();
    }

    @Override
    public void run() {
      try {
        String output2 = doPing(this.mCdnShift, 4, WAITING_MS);
        PingResult result2 = readPingResult(output2, mCdnShift);
        processDestResult(result2);
      } catch (Exception ex) {
        Log.e(PingTask.TAG, "ping: ", ex);
      }
    }
  }
}
