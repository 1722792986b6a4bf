/*
 * Base for live-room sub-modules; here only the music show uses it. Each instance holds a weak
 * activity reference, a per-module files directory, and two Handlers: one on the main looper and
 * one on the application's background looper. Both forward messages to subclass hooks. getOrCreate
 * caches one instance per operation key in the activity and binds and enters it once the activity
 * is ready. prepareGift installs versioned resource packages as "res_<version>" directories
 * stamped with a manifest timestamp and prunes the others. cleanStaleResources wipes a module
 * directory when any package in it looks stale.
 */
package chat.meme.inke.musicshow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.monster.protocol.MonsterConfigResp;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.NetworkUtils;

import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播间各个子模块的复用方法
 * @see MusicShowModule
 */
public abstract class RoomOperation {
    /**
     * 活动
     * <p>
     * 用弱引用来存放，可以避免跟{@link LiveShowActivity}生命周期产生相同的生命周期/注意此类处理时务必考虑活动结束对异步消息的影响。
     */
    protected WeakReference<LiveShowActivity> activityRef;

    /**
     * 活动容器视图
     * <p>
     * 为null时{@link #getActivity()}返回null。
     */
    protected View rootView;

    /**
     * 直播间活动数据
     */
    protected LiveRoomActBean roomBean;

    /**
     * Always ends with "/", so resource names are appended directly. getDirName runs from this
     * constructor, before a subclass's own fields are initialized, so an override should return a
     * constant.
     */
    protected final String dirPath;
    protected final Handler workHandler;
    protected final Handler mainHandler;

    public RoomOperation(LiveShowActivity activity) {
        activityRef = new WeakReference<>(activity);
        dirPath = activity.getFilesDir().getAbsolutePath() + "/" + getDirName() + "/";
        // Catching Throwable in both handlers makes a failing subclass handler log the error
        // instead of killing the main or background looper thread.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handleMainMessage(msg);
                } catch (Throwable t) {
                    Logger.tag("").error(t);
                }
            }
        };
        workHandler = new Handler(StreamingApplication.getInstance().getBackThreadLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handleWorkMessage(msg);
                } catch (Throwable t) {
                    Logger.tag("").error(t);
                }
            }
        };
    }

    /**
     * For each module directory, scans only "res_" subdirectories. A package counts as timed out
     * when its manifest is missing, empty, unreadable, unparsable, dated in the future, or older
     * than 100 days. One timed-out package deletes the whole module directory, fresh packages
     * included.
     */
    public static void cleanStaleResources() {
        String[] dirNames = {"activity_musicShow"};
        final Context context = BaseApplication.getContext();
        long now = System.currentTimeMillis();
        // The manifest is read with a single read call into this buffer; prepareGift writes only a
        // millisecond timestamp and a newline, far below 128 bytes.
        byte[] tmp = new byte[128];
        for (String dir : dirNames) {
            String dirPath = context.getFilesDir().getAbsolutePath() + "/" + dir + "/";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) continue;
            File[] fs = dirFile.listFiles();
            boolean timeout = false;
            for (File f : fs) {
                if (!f.isDirectory() || !f.getName().startsWith("res_")) continue;
                try {
                    File mf = new File(f.getAbsolutePath() + "/manifest");
                    String content;
                    if (mf.exists() && mf.isFile()) {
                        try {
                            FileInputStream fis = new FileInputStream(mf);
                            int count = fis.read(tmp);
                            fis.close();
                            if (count > 0) {
                                content = new String(tmp, 0, count).trim();
                                long time = Long.valueOf(content);
                                // The L suffix keeps the arithmetic in long: 100 days is
                                // 8,640,000,000 ms, which would overflow int.
                                if (time <= now
                                        && now - time <= 100L * 24 * 60 * 60 * 1000) continue;
                            } else continue;
                        } catch (Throwable t) {
                            continue;
                        }
                    } else continue;
                } catch (Throwable t) {
                    continue;
                }
                // Reached only when none of the continue paths above fired, i.e. the package
                // failed one of the freshness checks.
                timeout = true;
            }

            if (!timeout) continue;
            FileUtils.deleteRecursively(dirFile);
        }
    }

    /**
     * 获取操作实例/并绑定此操作对应的直播间/触发进入钩子
     * @see #onEnter()
     */
    public static RoomOperation getOrCreate(LiveShowActivity activity, RoomOperateCode code,
                                            LiveRoomActBean bean, boolean isActivityReady) {
        // Only MUSICSHOW maps to an operation key; any other code returns null before the
        // activity's map is touched.
        String op = null;
        if (code == RoomOperateCode.MUSICSHOW) {
            op = "activity_musicShow";
        }

        if (null == op) {
            return null;
        }

        // The directory-name string doubles as the map key, so repeated calls for the same code on
        // one activity reuse a single instance.
        RoomOperation operation = activity.customMessageHandlers.get(op);
        if (operation == null) {
            if (code == RoomOperateCode.MUSICSHOW) {
                operation = new MusicShowModule(activity);
            }

            if (operation == null) {
                Logger.tag("").debug("No activity defined for " + code);
                return null;
            }

            activity.customMessageHandlers.put(op, operation);

        }

        // When the activity is not ready, the instance is still created and cached, but neither
        // bindRoom nor onEnter runs; a later call with isActivityReady true performs both.
        if (isActivityReady) {
            operation.bindRoom(bean);
            operation.onEnter();
        }
        return operation;
    }

    /**
     * 直播间相关
     */
    public abstract void bindRoom(LiveRoomActBean bean);

    /**
     * 进入直播间
     */
    public abstract void onEnter();

    /**
     * 退出直播间
     */
    public abstract void onExit();

    /**
     * 解除其他任何非持有活动引用类型的引用
     */
    public abstract void release();

    /**
     * 消息载体接收
     */
    public abstract void onPayload(JSONObject msgObj, String sequence, LiveShowActivity activity) throws Exception;

    /**
     * 获取文件目录名
     */
    public abstract String getDirName();

    /**
     * IO线程消息处理
     */
    protected abstract void handleWorkMessage(Message msg) throws Throwable;

    /**
     * 主线程消息处理
     */
    protected abstract void handleMainMessage(Message msg) throws Throwable;

    /**
     * Once rootView is seen as null, the weak reference is dropped for good, so later calls return
     * null even if rootView is set again.
     */
    protected LiveShowActivity getActivity() {
        if (rootView == null) {
            activityRef = null;
            return null;
        }
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 网络下载更新资源
     */
    protected void prepareGift(MonsterConfigResp.AnimationzipInfo info) throws Throwable {
        // Example: version 3 with dirPath ".../activity_musicShow/" extracts into
        // ".../activity_musicShow/res_3/" from a temporary ".../activity_musicShow/3.zip".
        int ver = info.version;
        String url = info.url;
        String resName = "res_" + ver;
        String resPath = dirPath + resName + "/";
        File dir = new File(resPath);
        try {
            boolean available = false;
            // A package counts as installed only if its manifest exists; the manifest is written
            // after unzipping, so a directory left half-extracted is downloaded again.
            if (dir.exists() && (new File(dir.getAbsolutePath() + "/manifest").exists())) {
                Logger.tag("").info("\u793c\u7269\u76ee\u5f55\u5b58\u5728\uff0c\u5ffd\u7565 " + resPath);
                available = true;
            }

            if (!dir.exists()) dir.mkdirs();

            // One timestamp serves both as the new manifest stamp and as the reference for the age
            // checks during pruning.
            long now = System.currentTimeMillis();
            if (!available) {
                // download zip
                String filePath = dirPath + ver + ".zip";
                Logger.tag("").info("\u51c6\u5907\u4e0b\u8f7d\u793c\u7269 " + url + " -> " + filePath);
                NetworkUtils.downloadFile(url, filePath, null);
                // Opens the zip right after the download call returns, so the file is expected to
                // be present and complete at that point.
                FileInputStream fis = new FileInputStream(filePath);
                try {
                    FileUtils.unzipToDir(fis, resPath);
                } finally {
                    fis.close();
                }
                File zipFile = new File(filePath);
                zipFile.delete();
                Logger.tag("").info("\u4e0b\u8f7d\u5e76\u89e3\u538b " + filePath + " -> " + dir);

                // flag for timeout manage;
                File flagFile = new File(dir.getAbsolutePath() + "/manifest");
                // A failed manifest write is ignored; the package then lacks a manifest and is
                // downloaded again on the next call.
                try {
                    FileOutputStream fos = new FileOutputStream(flagFile);
                    fos.write(String.valueOf(now).getBytes());
                    fos.write('\n');
                    fos.close();
                } catch (Exception e) {
                }
            }

            // del other dirs
            File dirFile = new File(dirPath);
            File[] fs = dirFile.listFiles();
            List<String> toDel = new LinkedList<>();
            // Pruning skips plain files, non-"res_" entries and the current package. It deletes
            // lower versions and packages without a manifest. It also deletes packages stamped in
            // the future or more than 30 days old (2,592,000,000 ms), and any package whose name
            // or stamp cannot be parsed. Newer, fresh versions are kept.
            for (File f : fs) {
                if (f == null || f.isFile()) continue;
                String fn = f.getName();
                if (!fn.startsWith("res_")) continue;
                String fp = f.getAbsolutePath();
                if (dir.getAbsolutePath().equals(fp))
                    continue;
                try {
                    // substring(4) strips the "res_" prefix; a non-numeric suffix such as "res_x"
                    // throws and falls through to deletion.
                    int dirIndex = Integer.valueOf(fn.substring(4));
                    if (dirIndex < ver) {
                        toDel.add(fp);
                        continue;
                    }
                    File mf = new File(fp + "/manifest");
                    if (!mf.exists()) {
                        toDel.add(fp);
                        continue;
                    }
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mf)));
                        try {
                            long time = Long.valueOf(reader.readLine());
                            if (now < time || now - time > 30L * 24 * 60 * 60 * 1000) {
                                toDel.add(fp);
                            }
                        } finally {
                            reader.close();
                        }
                        // Skips the unconditional deletion below once the manifest was read and
                        // judged; only parse or read failures reach it.
                        continue;
                    } catch (Throwable t) {
                    }
                } catch (Throwable t) {
                }
                toDel.add(fp);
            }

            // Deletion waits until the scan finishes, so the directory listing is not changed
            // while it is being walked.
            for (String fp : toDel) {
                Logger.tag("").info("\u5220\u9664\uff1a " + fp);
                FileUtils.deleteRecursively(new File(fp));
            }
        } catch (Throwable t) {
            Logger.tag("").error(t);
            FileUtils.deleteRecursively(dir);
            throw t;
        }
    }

}
