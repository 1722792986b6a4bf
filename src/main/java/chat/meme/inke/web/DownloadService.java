/*
 * Downloads files through the system DownloadManager and, for APKs, opens the package installer
 * when done. Each start command enqueues the intent's data URI into the public Downloads directory
 * under its last path segment and records the returned id. A receiver registered in onCreate
 * handles each download-complete broadcast: it inspects the finished download, removes its id, and
 * stops the service once no recorded ids remain.
 */
package chat.meme.inke.web;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import org.apache.commons.io.FilenameUtils;

import java.util.HashSet;
import java.util.Set;

public class DownloadService extends Service {

    private BroadcastReceiver receiver;
    private DownloadManager downloadManager;
    /**
     * Ids enqueued by this service. It is changed only in onStartCommand and onReceive, which both
     * run on the main thread.
     */
    private final Set<Long> pendingIds = new HashSet<Long>();

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // The system passes a null intent when it restarts a sticky service with no pending
        // command, so there is nothing to enqueue.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        Uri uri = intent.getData();
        // Example: the path /files/app-release.apk gives app-release.apk, used both as the saved
        // file name and for the .apk test.
        String filePath = FilenameUtils.getName(uri.getPath());

        // Non-APK files get the generic binary MIME type; APKs get the package-archive type so the
        // installer can handle them.
        String type = "application/octet-stream";
        if (filePath.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(type);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath);

        pendingIds.add(downloadManager.enqueue(request));
        // Sticky, so the service is restarted if killed while downloads are still pending.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the download's row by id. A successful download whose local file ends in .apk opens an
     * install view intent. Any exception is printed, and the cursor is always closed.
     */
    private void handleDownloadComplete(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);

        Cursor c = downloadManager.query(query);
        try {
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Uri uri = Uri.parse(uriString);
                    String filePath = FilenameUtils.getName(uri.getPath());

                    if (filePath.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = downloadManager.getUriForDownloadedFile(id);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                } else {
                    c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // The id is 0 when the extra is absent. Completion is handled for whatever id
                // arrives, and removing an id that was never recorded changes nothing.
                long referenceId = i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                handleDownloadComplete(referenceId);
                pendingIds.remove(referenceId);
                // Stops only after every recorded download has reported. Example: with two
                // enqueued, the first completion leaves one id and the service keeps running.
                if (pendingIds.isEmpty()) {
                    stopSelf();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered, so it is not left registered after
        // the service ends.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

}
