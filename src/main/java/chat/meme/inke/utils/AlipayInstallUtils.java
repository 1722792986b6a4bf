/*
 * Checks for installed apps and the running build, and drives the in-app update flow.
 * checkForUpdate reads the server SystemConfig and compares the running version code with the
 * advertised release build. It also tests a per-channel build range, and only for a forced update
 * shows a dialog that cannot be cancelled. The dialog's button starts downloadUpdate on alpha
 * builds and opens the store listing on other builds. downloadUpdate runs on its own thread: it
 * streams the APK into a cache file while posting a progress notification, checks the MD5 checksum
 * and package name, then hands the file to installApk. The static downloading flag is shared
 * between the two, so a check made during a download shows at most a toast.
 */
package chat.meme.inke.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.response.ForceUpdate;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UpdateInfo;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;

import timber.log.Timber;

import ludoking.chat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class AlipayInstallUtils {
    /**
     * Resolves a view intent for the fixed custom-scheme URI and returns true when any installed
     * activity claims it; no package name is looked up.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(String channelId, String channelName, int importance) {
        // Needs API 26 or later, where NotificationChannel exists. Creating a channel whose id
        // already exists does not override an importance the user has changed, so the download
        // loop can call this on every progress step and still detect a channel the user switched
        // off.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) StreamingApplication.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);
        StreamingApplication.getInstance();
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Reads the manifest of an APK file on disk without installing it. Any failure, including a
     * truncated or non-APK file, yields null, which both callers treat as a mismatch.
     */
    private static PackageInfo getApkPackageInfo(File apkFile) {
        try {
            return StreamingApplication.getInstance().getPackageManager().getPackageArchiveInfo(
                    apkFile.getAbsolutePath(), 0);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns 0 when the package lookup fails; both update checks treat 0 as unknown and skip the
     * update.
     */
    public static long getAppVersionCode(Context context) {
        long ver = 0;
        try {
            PackageInfo info =
                    context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 added the 64-bit long version code; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                ver = info.getLongVersionCode();
            } else {
                ver = info.versionCode;
            }

        } catch (PackageManager.NameNotFoundException ex) {
            Timber.e("getAppVersionCode:" + ex.getMessage());
        }
        return ver;
    }

    /**
     * Tries the market: scheme first so that a store app handles it, then falls back to the web
     * store page. If neither resolves, nothing happens and no error is shown.
     */
    public static void openStoreListing(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Set when a download starts and cleared in the worker's finally block. checkForUpdate reads
     * it so that it does not start a second download or show the dialog again.
     */
    private static boolean downloading = false;

    /**
     * 下载新版本
     */
    private static void downloadUpdate(
            final UpdateInfo updateInfo, final ForceUpdate forceUpdate) {

        // Set before the thread starts, so a check made right after this call already sees the
        // download in progress.
        downloading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = StreamingApplication.getInstance();

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String checkSum = updateInfo.getChecksum();

                    boolean isForceUpdate = false;
                    if (forceUpdate != null) {
                        isForceUpdate = forceUpdate.isAvailable();
                    }

                    String urlStr = ImageLoader.getFullUrl(updateInfo.getDownload());
                    URL url = new URL(urlStr);
                    URLConnection conn = url.openConnection();

                    // 先下载到临时文件
                    File cacheDir;
                    // External cache is used only when storage is mounted and the directory
                    // exists; otherwise the internal cache directory is used.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                            context.getExternalCacheDir() != null) {
                        cacheDir = context.getExternalCacheDir();
                    } else {
                        cacheDir = context.getCacheDir();
                    }

                    // The name is fixed per package, so a later attempt finds the file left by the
                    // previous one.
                    File file = new File(cacheDir.getAbsolutePath() + "/" + context.getPackageName() +
                            ".new.apk");
                    Timber.e("download file path--->" + file.getAbsolutePath());
                    // A leftover file is reused only when a checksum is given, its MD5 matches
                    // ignoring case, and its manifest shows this package with exactly the
                    // advertised release build and a version code above the fixed threshold. Any
                    // other leftover file is deleted and downloaded again.
                    if (file.exists()) {

                        if (!TextUtils.isEmpty(checkSum)) {
                            if (checkSum.equalsIgnoreCase(FileUtils.getFileMd5Mapped(file))) {
                                PackageInfo info = getApkPackageInfo(file);
                                if (info != null &&
                                        info.versionCode > 100002 &&
                                        info.versionCode == updateInfo.getReleaseBuild() &&
                                        TextUtils.equals(info.packageName, context.getPackageName())) {

                                    Timber.d("已经下载了，不用再重复下了");
                                    installApk(file);
                                    // Returning here still runs the finally block, which clears
                                    // downloading.
                                    return;
                                }
                            }
                        }

                        file.delete();
                    }


                    // createNewFile returns false if the file still exists after a failed delete,
                    // and the download is then abandoned.
                    boolean result = file.createNewFile();
                    if (!result) {
                        Timber.e("无法craeteaFile" + file.getAbsolutePath());
                        return;
                    } else if (!file.exists()) {
                        Timber.e("tmpFile不存在" + file.getAbsolutePath());
                    } else {
                        Timber.d("下载临时文件：" + file.getAbsolutePath());
                    }
                    is = conn.getInputStream();

                    fos = new FileOutputStream(file);

                    byte[] bs = new byte[16 * 1024];

                    int len = 0;
                    int cur = 0;
                    int max_len = 0;
                    long now = -1;
                    long pre_now = -1;
                    boolean channelSettingsOpened = false;
                    // getContentLength is -1 when the server sends no length. max_len is clamped
                    // to 1 so the percentage never divides by zero, and max_len == 1 then marks an
                    // unknown size, for which the notification text leaves out the percentage.
                    if (conn instanceof HttpURLConnection) {
                        max_len = ((HttpURLConnection) conn).getContentLength();
                        if (max_len <= 0)
                            max_len = 1;
                    }
                    if (max_len <= 0) {
                        max_len = 1;
                    }

                    // 配置 Intent
                    String title = context.getString(R.string.app_name);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    if (isForceUpdate) {
                        intent.setData(Uri.parse("https://www.streaming.example"));
                    } else {
                        intent.setClass(context, MainActivity.class);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    Bitmap bmp = BitmapFactory.decodeResource(
                            context.getResources(),
                            ludoking.chat.R.mipmap.ic_launcher
                    );

                    while ((len = is.read(bs)) > 0) {
                        cur += len;
                        fos.write(bs, 0, len);
                        // The percentage is computed in long so large files cannot overflow int.
                        // For example, cur = 5,242,880 bytes of max_len = 20,971,520 gives 25.
                        long tmp = cur * 100L / max_len;

                        // With a known size, a notification is posted only when the whole
                        // percentage has grown by at least one since the last post. A 20 MB file
                        // therefore gives about 100 updates instead of one for each of its roughly
                        // 1,280 chunks of 16 KB. With an unknown size, every chunk posts.
                        if (max_len > 1 && pre_now >= 0 && tmp - pre_now < 1) {
                            continue;
                        }
                        now = tmp;

                        // Status bar notification
                        Timber.d("下载中... %d%% -> %s  tid: %d", now, urlStr, Thread.currentThread().getId());
                        String text = context.getString(ludoking.chat.R.string.update_button);

                        if (max_len > 1 && now >= 0) {
                            text += " : " + String.valueOf(now) + "%";
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel("ForceUpdate", "ForceUpdate", NotificationManager.IMPORTANCE_HIGH);
                            NotificationChannel channel = mNotifyManager.getNotificationChannel("ForceUpdate");
                            // 检查通知是否开启
                            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE && !channelSettingsOpened) {
                                // 未打开通知,跳转到通知设置
                                Intent intentNotification = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                                intentNotification.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                                intentNotification.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                                intentNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                channelSettingsOpened = true;
                                context.startActivity(intentNotification);
                            }

                        }

                        // The notification is ongoing and not auto-cancelled, so it stays visible
                        // while the download runs. Posting with the same fixed id replaces the
                        // previous progress notification instead of adding a new one.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ForceUpdate").setContentTitle(title).setContentText(
                                text).setWhen(
                                System.currentTimeMillis()).setLargeIcon(bmp).setOngoing(true).setAutoCancel(false);

                        // From Lollipop on, the status bar draws small icons from their alpha
                        // channel only, so the white logo is used there.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            builder.setSmallIcon(ludoking.chat.R.drawable.ic_notifaction_logo);
                        } else {
                            builder.setSmallIcon(ludoking.chat.R.drawable.ic_logo_white);
                        }

                        Notification notification = builder.build();
                        mNotifyManager.notify(238334, notification);
                        pre_now = now;
                    }

                    // The same fixed id is cancelled here and in the catch block, so the ongoing
                    // notification is removed whether the loop ends normally or throws.
                    mNotifyManager.cancel(238334);

                    fos.flush();

                    // The checksum is verified only when one was supplied; an empty checksum goes
                    // straight to the package check. Either failure deletes the file, so the next
                    // attempt starts fresh.
                    if (!TextUtils.isEmpty(checkSum) &&
                            !checkSum.equalsIgnoreCase(FileUtils.getFileMd5Mapped(file))) {
                        Timber.e("checksum mismatch " + file.getAbsolutePath());
                        file.delete();
                        return;
                    }
                    // Unlike the reuse check above, this one compares only the package name, not
                    // the version code.
                    PackageInfo downloadedInfo = getApkPackageInfo(file);
                    if (downloadedInfo == null ||
                            !TextUtils.equals(downloadedInfo.packageName, context.getPackageName())) {
                        Timber.e("package mismatch " + file.getAbsolutePath());
                        file.delete();
                        return;
                    }

                    // 安装应用
                    installApk(file);

                    // Disconnecting happens after the installer has been launched; any failure
                    // here is logged and ignored.
                    try {
                        if (conn instanceof HttpURLConnection) {
                            ((HttpURLConnection) conn).disconnect();
                        }
                    } catch (Throwable ignored) {
                        Timber.e("skip exception ......");
                    }

                } catch (Throwable th) {
                    // Network and I/O errors both end here. The partial file stays on disk until
                    // the next attempt, which deletes it unless it passes the checksum and
                    // manifest checks.
                    Timber.e(th, "");
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(238334);
                } finally {
                    // Both streams are closed and the flag cleared on every exit path, including
                    // the early returns.
                    CommonUtils.closeQuietly(is);
                    CommonUtils.closeQuietly(fos);
                    downloading = false;
                }

                downloading = false;
            }
        }).start();
    }

    /**
     * From API 24, a file: URI may not be passed to another app. The file is therefore wrapped in
     * a content URI from the app's FileProvider authority with read and write grants, while
     * earlier releases use a plain file URI. The activity is started from the application context,
     * which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    private static void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(StreamingApplication.getInstance(), "ludoking.chat.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        StreamingApplication.getInstance().startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context falls back to the application instance. Any failure in the lookup, not
        // only NameNotFoundException, counts as not installed.
        if (context == null) context = StreamingApplication.getInstance();
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (Throwable ignored) {
        }
        return installed;
    }

    /**
     * Makes the same decision as checkForUpdate but is stricter about the config: a range string
     * that does not split into two parts, or whose parts are not integers, returns false. The
     * range is chosen by build channel: alpha uses getAndroid2, beta uses getAndroid1, and all
     * other builds use getAndroid0.
     */
    public static boolean isForceUpdateRequired(Activity activity) {
        SystemConfig config = SettingsHandler.getSystemConfig();
        if (config != null && config.configData != null) {
            UpdateInfo updateInfo = config.getUpdateInfo();
            ForceUpdate forceUpdate = config.configData.getForceUpdate();
            if (updateInfo == null) return false;
            long appVersionCode = getAppVersionCode(activity.getApplicationContext());
            // A version code of 0 means the lookup failed, so no update is required.
            if (appVersionCode != 0 && appVersionCode < updateInfo.getReleaseBuild()) {

                int fromBuildNO = 0;
                int toBuildNO = 0;
                if (forceUpdate != null) {
                    String configStr;
                    if (AppHelper.isAlphaBuild()) {
                        configStr = forceUpdate.getAndroid2();
                    } else if (AppHelper.isBetaBuild()) {
                        configStr = forceUpdate.getAndroid1();
                    } else {
                        configStr = forceUpdate.getAndroid0();
                    }
                    try {
                        // The range has the form from-to. For example, "100000-100005" gives from
                        // 100000 and to 100005; that range contains 100002, so the update is
                        // forced when the config marks it available.
                        String[] builds = configStr.split("-");
                        if (builds != null && builds.length > 1) {
                            fromBuildNO = Integer.valueOf(builds[0]);
                            toBuildNO = Integer.valueOf(builds[1]);
                        } else {
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                // The fixed build number must lie inside the inclusive range. When forceUpdate is
                // null, both bounds stay 0, so this is false.
                if (fromBuildNO <= 100002 &&
                        toBuildNO >= 100002 &&
                        forceUpdate != null &&
                        forceUpdate.isAvailable()) {
                    return true;
                } else {
                    return false;
                }

            }
        }
        return false;
    }

    /**
     * Shows the dialog only when a forced update applies; a newer release without a matching
     * forced range shows nothing. A malformed range string is ignored here, which leaves both
     * bounds at 0, so the update is not forced.
     */
    public static void checkForUpdate(final Activity activity) {
        if (activity == null) return;

        SystemConfig config = SettingsHandler.getSystemConfig();
        if (config == null) {
            return;
        }

        SystemConfig.ConfigData configData = config.configData;
        if (configData == null) {
            return;
        }

        final ForceUpdate forceUpdate = configData.getForceUpdate();
        final UpdateInfo updateInfo = config.getUpdateInfo();
        if (updateInfo == null) return;
        int fromBuildNO = 0;
        int toBuildNO = 0;
        if (forceUpdate != null) {
            String configStr;
            if (AppHelper.isAlphaBuild()) {
                configStr = forceUpdate.getAndroid2();
            } else if (AppHelper.isBetaBuild()) {
                configStr = forceUpdate.getAndroid1();
            } else {
                configStr = forceUpdate.getAndroid0();
            }
            try {
                String[] builds = configStr.split("-");
                if (builds != null && builds.length > 1) {
                    fromBuildNO = Integer.valueOf(builds[0]);
                    toBuildNO = Integer.valueOf(builds[1]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        final boolean isForceUpdate;
        boolean update = true;
        long appVersionCode = getAppVersionCode(activity.getApplicationContext());
        if (appVersionCode != 0 && appVersionCode < updateInfo.getReleaseBuild()) {

        } else {
            update = false;
        }

        if (update && fromBuildNO <= 100002 &&
                toBuildNO >= 100002 &&
                forceUpdate != null &&
                forceUpdate.isAvailable()) {
            isForceUpdate = true;
        } else {
            isForceUpdate = false;
        }

        // While a download runs, no dialog is shown; a forced update only gets a toast reminder.
        if (downloading) {
            if (isForceUpdate) {
                Toast.makeText(StreamingApplication.getInstance(), ludoking.chat.R.string.update_message, Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (isForceUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(ludoking.chat.R.string.update_title));
            String desc = updateInfo.getDesc();
            builder.setMessage(
                    TextUtils.isEmpty(desc) ?
                            activity.getString(ludoking.chat.R.string.update_message) : desc
            );

            // The dialog is not cancelable, so neither the back key nor a tap outside can dismiss
            // it.
            builder.setCancelable(false);

            builder.setPositiveButton(ludoking.chat.R.string.update_button, null);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create();

            final AlertDialog dialog = builder.create();
            dialog.show();

            // The listeners are set on the buttons after show() rather than through the builder,
            // because builder-set listeners dismiss the dialog after the click. Setting them here
            // keeps the dialog open for a forced update while it downloads or after the user
            // returns from the store.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isForceUpdate) {
                        dialog.dismiss();
                    }

                    // 下载
                    if (AppHelper.isAlphaBuild()) {
                        // Only alpha builds download and install the APK themselves; all other
                        // channels go to the store listing.
                        downloadUpdate(updateInfo, forceUpdate);
                    } else {
                        AlipayInstallUtils.openStoreListing(activity);
                    }
                }
            });

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isForceUpdate) {
                        dialog.dismiss();
                    } else {
                        // Declining a forced update ends the whole process.
                        System.exit(0);
                    }
                }
            });
            // Reached only when the dialog was actually shown.
            SettingsHandler.saveLastUpdatePopupTime();
        }
    }
}
