/*
 * Runs a monster-fight activity overlay. It fetches a config, makes sure the animation archive for
 * the configured version is downloaded and unpacked into the cache, and maps the frame files by
 * name. It then asks the server for the monster's current status. Each status, whether it comes
 * from that request, from a fight request or from a real-time group push, passes through
 * applyScore, which compares it with the previous status and queues hit, death, gift-box and
 * blood-change animations for the view. The push listener drops messages until the first status
 * has been applied and ready is set.
 */
package chat.meme.inke.operate_activity.monster_v2;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.monster_v2.model.FightReq;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterConfig;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterRtm;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterStatus;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import rx.Subscription;

public class MonsterPresenter extends BaseLifecyclePresenter implements MonsterContract.Presenter {

    /**
     * Preference key holding the version of the archive that was last unpacked; -1 when none has
     * been.
     */
    private static final String KEY_MONSTER_V2_ANIM_VERSION = "monster_v2_animation_version";
    /**
     * Preference key holding the id of a running archive download, so a new presenter can reattach
     * to it instead of starting another; reset to -1 when the download ends.
     */
    private static final String KEY_MONSTER_V2_TASK_ID = "monster_v2_download_task_id";

    /**
     * Maps a frame name, with the version prefix and extension stripped, to its cached file path;
     * config names such as getFight(), getStatus() and getFlashDie() are looked up here.
     */
    private final HashMap<String, String> pages = new HashMap<>();
    /**
     * Config task infos keyed by task id; the tid of a status or push selects its entry.
     */
    private final HashMap<Integer, MonsterConfig.TaskInfo> taskInfos = new HashMap<>();
    /**
     * One-shot animations queued for the view, which receives this same list; copy-on-write lets
     * the view iterate it while the presenter inserts at the front.
     */
    private final CopyOnWriteArrayList<PendingAnim> pendingAnimations = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PendingAnim> giftBoxAnimations = new CopyOnWriteArrayList<>();
    /**
     * One entry per status applied after the first; the view is handed the whole list each time.
     */
    private final CopyOnWriteArrayList<BloodChange> bloodChanges = new CopyOnWriteArrayList<>();
    private final MonsterContract.MonsterView<Void> view;
    private final String activityId;
    private final NoOpPushHandler pushListener;
    /**
     * Holds only the config fetch, so a repeated fetchConfig cancels the earlier one; fight and
     * status requests are not kept.
     */
    private Subscription subscription;
    /**
     * Last applied status; applyScore compares the new status against it to get the blood drop and
     * to detect a kill.
     */
    private volatile MonsterStatus status;
    /**
     * False until getStatus first succeeds; the push listener ignores messages before then.
     */
    private volatile boolean ready;
    private MonsterConfig config;
    /**
     * Path of the looping frame set for the current blood level, read through
     * getCurrentStatusAnimation.
     */
    private volatile String statusAnimation;

    /**
     * Registers the push listener at once, so onDestroy must run to unregister it; a null view
     * passes a null lifecycle to the base class.
     */
    public MonsterPresenter(MonsterContract.MonsterView<Void> view, String activityId) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        this.activityId = activityId;

        pushListener = new NoOpPushHandler() {
            @Override
            public void push_group_msg(long tag, long fid, byte m_type, String content, long ts, int attr) throws TException {
                super.push_group_msg(tag, fid, m_type, content, ts, attr);

                if (!ready) {
                    return;
                }

                // Only messages with this type byte and the action "action_activity_monster" are
                // handled; their actData object is parsed into a MonsterRtm.
                if (m_type == 106) {
                    try {
                        JSONObject jSONObject = new JSONObject(content);
                        if ("action_activity_monster".equals(jSONObject.optString("action"))) {
                            final MonsterRtm rtmMsg =
                                    JsonUtils.fromJson(jSONObject.optJSONObject("actData").toString(), MonsterRtm.class);
                            // Handling moves to the main executor, so the view callbacks and
                            // applyScore run there.
                            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    boolean hit = false;
                                    if (rtmMsg != null) {
                                        MonsterRtm.WinUser winUser = rtmMsg.getUser();
                                        String winnerName;
                                        if (winUser != null) {
                                            // The displayed winner name comes from NobleUtils when
                                            // isBaron matches the user's invisible value, and is
                                            // the nickname otherwise.
                                            if (!NobleUtils.isBaron(winUser.getInvisible())) {
                                                winnerName = winUser.getNick();
                                            } else {
                                                winnerName = NobleUtils.getNicknameText(
                                                        StreamingApplication.getInstance(),
                                                        winUser.getUid());
                                            }

                                            // The gift bubble names the task of the current status
                                            // rather than the task of the push; the name is empty
                                            // when that task is unknown.
                                            if (rtmMsg.hasBagGift() && status != null) {
                                                MonsterConfig.TaskInfo taskInfo = taskInfos.get(status.getTid());
                                                String task = taskInfo != null ? taskInfo.getName() : "";
                                                if (view != null && config != null) {
                                                    view.onBroadcast(String.format(config.getMonsterBubble(), winnerName, task));
                                                }
                                            }

                                            // A kill broadcast goes out when the pushed score
                                            // equals the pushed task's total score.
                                            MonsterConfig.TaskInfo taskInfo = taskInfos.get(rtmMsg.getTid());
                                            if (status != null
                                                    && taskInfo != null
                                                    && rtmMsg.getScore() == taskInfo.getTotalScore()) {
                                                if (view != null && config != null) {
                                                    view.onBroadcast(String.format(config.getMonsterKill(),
                                                            view.getCasterName(), winnerName));
                                                }
                                            }
                                            // hit is true when the local user is the winner, so
                                            // applyScore gets addAnim false and queues no second
                                            // hit animation, because fight() already queued one
                                            // before sending.
                                            hit = LoginSessionManager.getUid() == winUser.getUid();
                                        }
                                        // removeAll is false, so the new status frame is stored
                                        // but not sent to the view right away.
                                        applyScore(!hit, false, rtmMsg);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A message that fails to parse is printed and dropped.
                        e.printStackTrace();
                    }
                }
            }
        };
        RtmConnectionManager.getPushDispatcher().addListener(pushListener);
    }

    /**
     * With high priority, the animation is inserted at index, or appended when index is -1; every
     * call shown passes 0, which puts the newest animation first. Otherwise it is appended only if
     * no equal entry is already queued.
     */
    private void addPendingAnimation(PendingAnim animation, boolean highPriority, int index) {
        if (highPriority) {
            if (index == -1) {
                pendingAnimations.add(animation);

            } else {
                pendingAnimations.add(index, animation);
            }

        } else {
            pendingAnimations.addIfAbsent(animation);
        }
    }

    /**
     * Keys each webp file by the part of its name before the first dot, with the leading
     * "version_" removed; for version 3, "3_hit.webp" gives the key "hit".
     */
    private synchronized void loadPages(int version, File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles((dir1, name) -> name.endsWith("webp"));

        if (files != null) {
            try {
                for (File f : files) {
                    String[] name = f.getName().split("\\.");
                    pages.put(name[0].replaceFirst(version + "_", ""), f.getPath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null-safe; a finished subscription is left alone.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Downloads the archive when the stored version differs from the config version or when the
     * cache folder is missing or empty. Otherwise it rebuilds pages from the cache. Either way
     * getStatus is called only once the frames are in place, so a failed download leaves ready
     * false.
     */
    private void ensureAnimations(MonsterConfig.MonsterZip monsterZip) {
        if (monsterZip == null) {
            return;
        }
        final int version = monsterZip.getVersion();
        final int currentVersion = PrefsManager.getInstance().getInt(KEY_MONSTER_V2_ANIM_VERSION, -1);

        // Frames are unpacked into cache/operate/monster_v2/, and the zip sits beside that folder
        // as cache/operate/monster_v2.zip.
        final String _extendDir = BaseApplication.getContext().getCacheDir().getAbsolutePath() + "/operate/";
        final String extendDir = _extendDir + "monster_v2/";
        final File monsterFolder = new File(extendDir);
        // Counts as empty when the path is not a directory, cannot be listed, or has no entries.
        boolean empty = !monsterFolder.isDirectory()
                || !monsterFolder.exists()
                || monsterFolder.listFiles() == null
                || monsterFolder.listFiles().length <= 0;

        if (version != currentVersion || empty) {
            final String url = monsterZip.getUrl();
            // Old frames and any leftover zip are deleted before downloading, so different
            // versions are never mixed.
            FileUtils.deleteRecursively(monsterFolder);
            final String zipPath = _extendDir + "monster_v2.zip";
            FileUtils.deleteRecursively(new File(zipPath));

            long taskId = PrefsManager.getInstance().getLong(KEY_MONSTER_V2_TASK_ID, -1L);

            FileDownloadCallback<File> callback = new FileDownloadCallback<File>() {
                @Override
                public void onSuccess(DownloadResult<File> result) {
                    // Unpacking runs on the single executor, off the download callback's thread.
                    StreamingApplication.getInstance().getAppExecutors().getSingleExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                unzipTo(extendDir, zipPath);

                                File[] files = monsterFolder.listFiles((dir1, name) -> name.endsWith("webp"));
                                if (files != null) {
                                    for (File f : files) {
                                        // Prefixes each frame with the version, so "hit.webp"
                                        // becomes "3_hit.webp" for version 3; loadPages strips the
                                        // same prefix.
                                        f.renameTo(new File(f.getParent() + "/" + version + "_" + f.getName()));
                                    }
                                }

                                // The version is stored only after unpacking and renaming, so a
                                // failure leaves the old value and the next config check downloads
                                // again.
                                PrefsManager.getInstance().putInt(KEY_MONSTER_V2_ANIM_VERSION, version);

                                loadPages(version, monsterFolder);

                                getStatus();

                            } catch (Exception e) {
                                NetRequestRecord.asJava().methodName("resource_download")
                                        .methodName("monster")
                                        .requestInfo(url)
                                        .responseError(e)
                                        .send();

                                e.printStackTrace();
                                // The zip and folder are deleted on failure, so the next check
                                // sees an empty folder and downloads again.
                                FileUtils.deleteRecursively(new File(zipPath));
                                FileUtils.deleteRecursively(monsterFolder);

                            } finally {
                                // The stored task id is cleared whether or not unpacking
                                // succeeded.
                                PrefsManager.getInstance().putLong(KEY_MONSTER_V2_TASK_ID, -1L);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    // The task id is cleared so the next attempt starts a new download; getStatus
                    // is not called here.
                    PrefsManager.getInstance().putLong(KEY_MONSTER_V2_TASK_ID, -1L);
                    NetRequestRecord.asJava().methodName("resource_download")
                            .methodName("monster")
                            .requestInfo(url)
                            .responseError(exception)
                            .send();
                }

            };

            // Reattaches the new callback when the stored task is still active. Otherwise a fresh
            // id is saved before the download starts, so a later presenter can find that task.
            if (taskId >= 0L && DownloadManager2.getInstance().isTaskActive(taskId)) {
                DownloadManager2.getInstance().setTaskCallback(taskId, callback);

            } else {
                taskId = DownloadManager2.getInstance().generateTaskId();
                PrefsManager.getInstance().putLong(KEY_MONSTER_V2_TASK_ID, taskId);
                DownloadManager2.getInstance().download(taskId, url, zipPath, callback);
            }

        } else {
            loadPages(version, monsterFolder);
            getStatus();
        }
    }

    /**
     * Returns the first entry whose getBlood() is at or below statusScore, or the last entry if
     * none is. The list is read from the top down: with thresholds [80, 40, 0], a score of 50
     * picks index 1, and a score of 10 picks index 2.
     */
    private MonsterConfig.TaskInfo.ExtensionBean.StatusAnimation findStatusAnimation(int statusScore, MonsterConfig.TaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }
        MonsterConfig.TaskInfo.ExtensionBean extension = taskInfo.getExtension();
        if (extension == null) {
            return null;
        }
        ArrayList<MonsterConfig.TaskInfo.ExtensionBean.StatusAnimation> statusAnimations = extension.getStatusFlash();
        if (statusAnimations == null) {
            return null;
        }
        int index = statusAnimations.size() - 1;
        for (int i = 0, count = statusAnimations.size(); i < count; i++) {
            if (statusScore >= statusAnimations.get(i).getBlood()) {
                index = i;
                break;
            }
        }
        return statusAnimations.get(index);

    }

    /**
     * Replaces the whole map; a null list keeps the previous entries, and with duplicate ids the
     * later one wins.
     */
    private void cacheTaskInfos(ArrayList<MonsterConfig.TaskInfo> taskInfos) {
        if (taskInfos == null) {
            return;
        }
        this.taskInfos.clear();
        for (MonsterConfig.TaskInfo i : taskInfos) {
            this.taskInfos.put(i.getId(), i);
        }
    }

    /**
     * Does nothing when the zip is absent; after extraction the zip is deleted.
     */
    private void unzipTo(String folderPath, String zipPath) throws Exception {
        File file = new File(zipPath);
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            FileUtils.unzipToDir(fis, folderPath);
            file.delete();
        }
    }

    @Override
    public synchronized void applyScore(boolean addAnim, boolean removeAll, MonsterStatus newStatus) {
        if (newStatus == null || isDestroy()) {
            return;
        }
        boolean monsterDied;

        int newScore = newStatus.getScore();
        // 查看新血量是否击杀当前怪兽
        MonsterConfig.TaskInfo newTaskInfo = taskInfos.get(newStatus.getTid());
        // A kill is inferred when the new status is a different task at full score, meaning the
        // old monster died and a new one appeared; for example, old tid 1 at 20 and new tid 2 at
        // 100 of 100.
        monsterDied = newTaskInfo != null
                && newScore == newTaskInfo.getTotalScore()
                && status != null
                && status.getTid() != newStatus.getTid();

        MonsterConfig.TaskInfo oldTaskInfo = null;

        if (status != null) {

            // 为当前怪兽添加受击动画
            oldTaskInfo = taskInfos.get(status.getTid());
            // The hit animation uses the old status's score band and goes to the front of the
            // queue.
            if (oldTaskInfo != null && addAnim) {
                MonsterConfig.TaskInfo.ExtensionBean.StatusAnimation statusAnimation =
                        findStatusAnimation(status.getScore(), oldTaskInfo);
                if (statusAnimation != null) {
                    addPendingAnimation(
                            new PendingAnim(oldTaskInfo.getId(), pages.get(statusAnimation.getFight()), false, false), true, 0);
                    if (view != null) view.onPendingAnimationChanged(pendingAnimations);
                }
            }

            // 添加血量变化动画
            bloodChanges.add(new BloodChange(monsterDied ? 0 : (status.getScore() - newStatus.getScore())));
        }

        // 如果是击杀判定，额外添加一段动画
        if (monsterDied && oldTaskInfo != null && oldTaskInfo.getExtension() != null) {
            String animationPath = pages.get(oldTaskInfo.getExtension().getFlashDie());
            addPendingAnimation(
                    new PendingAnim(oldTaskInfo.getId(), animationPath, false, true), true, 0);
            if (view != null) view.onPendingAnimationChanged(pendingAnimations);
        }

        // 如果是发送礼物的判定，额外添加一段动画
        if (newStatus.hasBagGift() && oldTaskInfo != null && oldTaskInfo.getExtension() != null) {
            String animationPath = pages.get(oldTaskInfo.getExtension().getBubbleFlash());
            giftBoxAnimations.add(new PendingAnim(oldTaskInfo.getId(), animationPath, false, false));
            if (view != null) {
                view.onGiftBoxAnimation(giftBoxAnimations);
            }
        }
        // 查询当前血量状态的动画
        MonsterConfig.TaskInfo.ExtensionBean.StatusAnimation statusAnimation =
                findStatusAnimation(newScore, newTaskInfo);
        // A non-null result implies newTaskInfo is non-null, so the division below is reached only
        // with a known task; a score of 55 of 100 sends 0.55.
        if (statusAnimation != null) {
            // 设置当前血量进度
            if (view != null) {
                view.onBloodChanged((float) newStatus.getScore() / newTaskInfo.getTotalScore());
            }
            this.statusAnimation = pages.get(statusAnimation.getStatus());

            // 立即更新怪兽状态
            if (view != null && removeAll) view.onStatusAnimationChanged(this.statusAnimation);
        }

        if (view != null) {
            if (removeAll) view.onPendingAnimationChanged(pendingAnimations);

            view.onBloodChangeAnimation(bloodChanges);
        }

        // The status is replaced last, so every comparison above uses the previous value.
        status = newStatus;
    }

    @Override
    public void fetchConfig(String configAddress) {
        unsubscribe(subscription);
        subscription = ConfigClient.getInstance().fetchMonsterConfigV2(configAddress)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MonsterConfig>() {
                    @Override
                    public void onResponseSucceed(MonsterConfig config) {
                        super.onResponseSucceed(config);
                        if (isDestroy() || config == null) {
                            return;
                        }
                        MonsterPresenter.this.config = config;
                        MonsterPresenter.this.cacheTaskInfos(config.getTaskInfos());
                        MonsterConfig.MonsterZip monsterZip = config.getMonsterZip();
                        ensureAnimations(monsterZip);
                    }

                });
    }

    @Override
    public void fight(long count, long coin, String password) {
        int tid = 0;
        String batchId = null;

        if (status != null) {
            tid = status.getTid();
            batchId = status.getBatchId();

            MonsterConfig.TaskInfo taskInfo = taskInfos.get(tid);
            MonsterConfig.TaskInfo.ExtensionBean.StatusAnimation statusAnimation =
                    findStatusAnimation(status.getScore(), taskInfo);
            if (statusAnimation != null) {
                addPendingAnimation(
                        new PendingAnim(taskInfo.getId(), pages.get(statusAnimation.getFight()), false, false), true, 0);
                this.statusAnimation = pages.get(statusAnimation.getStatus());

                if (view != null) {
                    view.onPendingAnimationChanged(pendingAnimations);
                }
            }
        }

        ConfigClient.getInstance().monsterFightV2(FightReq.create(tid, count, coin, password, batchId))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MonsterStatus>() {
                    @Override
                    public void onResponseSucceed(MonsterStatus monsterStatus) {
                        super.onResponseSucceed(monsterStatus);
                        if (isDestroy()) {
                            return;
                        }
                        // addAnim is false because the hit animation was already queued above.
                        applyScore(false, false, monsterStatus);
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMsg) {
                        super.onResponseFailed(errorCode, errorMsg);
                        if (isDestroy()) {
                            return;
                        }
                        // Only this error code reaches the view, through onChargeNeeded; other
                        // failures are ignored here.
                        if (errorCode == 200601) {
                            if (view != null) view.onChargeNeeded();
                        }
                    }

                });
    }

    @Override
    public String getCurrentStatusAnimation() {
        return statusAnimation;
    }

    @Override
    public void getStatus() {
        ConfigClient.getInstance().getMonsterStatus(activityId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MonsterStatus>() {
                    @Override
                    public void onResponseSucceed(MonsterStatus status) {
                        super.onResponseSucceed(status);
                        if (isDestroy() || status == null) {
                            return;
                        }
                        applyScore(true, true, status);
                        if (view != null) view.onBusinessSuccess(null);
                        ready = true;
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(subscription);
        RtmConnectionManager.getPushDispatcher().removeListener(pushListener);
    }

    /**
     * One blood drop between two consecutive statuses; it is 0 when the step was a kill.
     */
    public static class BloodChange {
        private final int bloodChanged;

        public BloodChange(int bloodChanged) {
            this.bloodChanged = bloodChanged;
        }

        public int getBloodChanged() {
            return bloodChanged;
        }

        @Override
        public String toString() {
            return "BloodChange{" +
                    "bloodChanged=" + bloodChanged +
                    '}';
        }
    }

    /**
     * One queued animation; die marks the death sequence, and tid is the task it belongs to.
     */
    public static class PendingAnim {
        private final String path;
        private final boolean repeat;
        private final boolean die;
        private final int tid;

        public PendingAnim(int tid, String path, boolean repeat, boolean die) {
            this.tid = tid;
            this.path = path;
            this.repeat = repeat;
            this.die = die;
        }

        public String getPath() {
            return path;
        }

        public boolean isDie() {
            return die;
        }

        public boolean isRepeat() {
            return repeat;
        }

        /**
         * Entries are equal when path and tid match and this entry's repeat is true; anything that
         * is not a PendingAnim falls back to identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof PendingAnim) {
                PendingAnim another = (PendingAnim) o;
                return path.equals(another.path)
                        && tid == another.tid
                        && repeat;
            }
            return super.equals(o);
        }

        @Override
        public String toString() {
            return "\nPendingAnim{\r\n" +
                    "tid=" + tid +
                    "\n, path='" + path +
                    "'\n, repeat=" + repeat +
                    "}\n\r";
        }
    }
}
