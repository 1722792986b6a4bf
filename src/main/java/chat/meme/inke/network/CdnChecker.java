/*
 * Pings a CDN's main and backup URLs on a pool thread and sends two "ping-cdn" log events, one for
 * each URL. checkCDN ignores a null CdnShift or a missing application or executor; otherwise it
 * queues a CdnPingTask that holds the caller's CdnShift object. The task pings both URLs first,
 * then reports the main result and after it the backup result. When the main ping fails, the task
 * also changes that shared object's destUrl.
 */
package chat.meme.inke.network;

import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.CdnShift;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

@SuppressWarnings("Unused")
public class CdnChecker {
  private static final String TAG = "CdnChecker";

  private static final int WAITING_MS = 5000;

  public void checkCDN(CdnShift cdnShift) {
    if (cdnShift == null) {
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
    final CdnShift mCdnShift;

    CdnPingTask(CdnShift cdnShift) {
      mCdnShift = cdnShift;
    }

    private void pingResultToKibana(LogBuilder log, PingResult result) {
      log.putDetail("cdn-ping-min", result.min + " ms");
      log.putDetail("cdn-ping-avg", result.avg + " ms");
      log.putDetail("cdn-ping-max", result.max + " ms");

      log.putDetail("cdn-ping-ip", result.ip);
      log.putDetail("cdn-ping-host", result.targetHost);
      log.putDetail("cdn-ping-text", result.originOutput);
    }

    private void processDestBackupResult(PingResult backupResult) {
      LogBuilder backupLog = LogBuilder.create("ping-cdn");
      backupLog.putDetail("sub-flow", "dest-backup-check");

      if (backupResult == null || backupResult.ip == null) {
        backupLog.putDetail("flow-result", "failed");
        backupLog.putTag("cdn-ping-connected", NetworkUtils.isNetworkConnected());
        if (backupResult != null) {
          backupLog.putDetail("cdn-ping-text", backupResult.originOutput);
        }
      } else {
        backupLog.putDetail("flow-result", "success");
        pingResultToKibana(backupLog, backupResult);
      }

      backupLog.send();
    }

    /**
     * A main result that is null or has no ip is logged as failed, with the connectivity tag and
     * any raw ping text; a success gets the full timing and address details.
     */
    private void processDestResult(PingResult mainResult, PingResult backupResult) {
      LogBuilder log = LogBuilder.create("ping-cdn");
      log.putDetail("sub-flow", "dest-check");
      if (mainResult == null || mainResult.ip == null) {
        log.putDetail("flow-result", "failed");
        log.putTag("cdn-ping-connected", NetworkUtils.isNetworkConnected());
        if (mainResult != null) {
          log.putDetail("cdn-ping-text", mainResult.originOutput);
        }
        // 尝试采用 BackupUrl 来替换 destUrl
        if (backupResult != null) {
          // Switches the shared CdnShift to its backup URL whenever the backup result is non-null,
          // even if that result has no ip. Both pings for this run are already done, so only later
          // readers of destUrl see the change.
          mCdnShift.destUrl = mCdnShift.destBakUrl;
          log.putDetail("flow-msg", "use backup url");
        }
      } else {
        log.putDetail("flow-result", "success");
        pingResultToKibana(log, mainResult);
      }
      log.send();
    }

    @Override
    public void run() {
      try {
        String output = doPing(mCdnShift.destUrl, 4, WAITING_MS);
        String output2 = doPing(mCdnShift.destBakUrl, 4, WAITING_MS);
        // Both URLs are read before processDestResult can overwrite destUrl, so each result is
        // parsed against the URL that was actually pinged.
        PingResult result = readPingResult(output, mCdnShift.destUrl);
        PingResult result2 = readPingResult(output2, mCdnShift.destBakUrl);

        processDestResult(result, result2);
        processDestBackupResult(result2);
      } catch (Exception ex) {
        Log.e(PingTask.TAG, "ping: ", ex);
      }
    }
  }
}
