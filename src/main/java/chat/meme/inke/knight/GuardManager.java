/*
 * Runs the guard feature of a live show: it keeps the guard animation and achievement files in the
 * app's userGuard directory, fetches the current guard of a room, reacts to live guard messages
 * and plays the guard entry animation. Resource work runs on a background looper: each load reads
 * the saved manifests, finds the files already on disk, then asks the server and downloads zips
 * whose version changed. The found files and the achievement flag are static. guardInfo, listener
 * and the weak activity reference are filled by attach and loadGuardInfo and by the two subscriber
 * classes. guardInfo must be set before handleGuardMessage will act.
 */
package chat.meme.inke.knight;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.request.ResourceResp;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.ZipUtils;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import ludoking.chat.R;

import org.json.JSONObject;

public class GuardManager {


    /**
     * Becomes true only once all four achievement image files exist in the guard directory, and
     * from then on achievements are downloaded again only when their version changes.
     */
    public static boolean achievementReady = false;
    /**
     * Created on the first getInstance call, and its constructor queues the first resource load.
     */
    public static GuardManager instance = null;
    /**
     * Set only when the "Dynamic" file named in a manifest exists on disk, and used as the payload
     * of each guard node queued by handleGuardMessage.
     */
    public static File dynamicFile;
    /**
     * Bound to the application's background looper, and it stays null if the application or that
     * looper is missing, in which case scheduleGuardLoad does nothing.
     */
    private Handler handler;
    /**
     * Set only when the "Enter" file named in a manifest exists on disk; while it is null,
     * showEntryAnimation skips the animation.
     */
    public static File enterFile;
    /**
     * Null until GuardInfoSubscriber stores a reply; it is cleared by detach, by loadGuardInfo
     * with cleanInfo set, and when the user's region is not enabled.
     */
    GetCurGuardInfoResp guardInfo;
    GuardListener listener;
    // 活动加载所在的Activity
    WeakReference<LiveShowActivity> activityRef;


    public static GuardManager getInstance(){
        if (instance == null) {
            instance = new GuardManager();
        }
        return instance;
    }

    /**
     * The handler must exist before scheduleGuardLoad runs, or the first load is never queued.
     */
    private GuardManager() {
        initHandler();
        scheduleGuardLoad();
    }

    /**
     * Holds region codes in lower case, so that the lookups in isRegionEnabled ignore case.
     */
    private static final Set<String> enabledRegions = new HashSet<>();

    /**
     * Replaces the whole set: "IN,,ID" gives {"in", "id"}, because empty pieces are skipped, and
     * an empty or null string leaves the set empty, which turns every region off.
     */
    public static void setEnabledRegions(String regions){
        enabledRegions.clear();

        if(!TextUtils.isEmpty(regions) )
        {
            String[] regionsArr = regions.split(",");
            for(String region: regionsArr)
            {
                if(!TextUtils.isEmpty(region) )
                {
                    enabledRegions.add(region.toLowerCase());
                }
            }
        }
    }

    private boolean fileExists(String dir, String filename){
        File res = new File(dir+"/"+filename);
        return res.exists();
    }

    /**
     * Points dynamicFile or enterFile at the file named by the manifest entry, but only if that
     * file is on disk. A missing entry, a missing file or any other type name leaves both fields
     * as they were.
     */
    private void resolveResourceFile(ResourceResp.ResourceRespData resource, String resType, String activityDir) {
        ResourceResp.ResourceRespInfo resInfo = resource.getResInfo(resType);
        if (resInfo != null) {
            File res = new File(activityDir + "/" + resInfo.resourceName);
            if(res.exists()) {
                if (TextUtils.equals(resType, "Dynamic")) {
                    dynamicFile = res;
                } else if (TextUtils.equals(resType, "Enter")) {
                    enterFile = res;
                }
            }
        }
    }

    /**
     * 下载成就资源
     */
    private void downloadAchievement(String activityDir, final ResourceResp.ResourceAchievementRespData resource) {
        // Without a zip description there is nothing to fetch, and achievementReady keeps its
        // value.
        if (resource == null || resource.zipResourceInfo == null ) {
            return;
        }

        // 后台更新成功再使用
        final File tmpFile = new File(activityDir + "/tmp_achieve");
        tmpFile.deleteOnExit();

        String url = resource.zipResourceInfo.url;
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // The zip goes to a temporary file first, so files already in use are replaced only after
        // a download succeeds.
        downloadManager.download(downloadManager.generateTaskId(), url, tmpFile.getAbsolutePath(),
                new FileDownloadCallback<File>() {
                    @Override
                    public void onFailure(HttpException e, String errMsg) {
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                    }

                    @Override
                    public void onSuccess(DownloadResult<File> result) {

                        ZipUtils.unzipFile(tmpFile.getAbsolutePath(),activityDir,0L);
                        // The manifest is saved before the file check. While achievementReady
                        // stays false, the next load downloads again anyway, because that branch
                        // does not compare versions.
                        FileUtils.saveObject(achievementManifestPath(activityDir), resource);

                        ResourceResp.ResourceAchievementRespInfo res = resource.resouceInfo;
                        if (fileExists(activityDir, res.achievementBigUrl)
                            && fileExists(activityDir, res.achievementNormalUrl)
                            && fileExists(activityDir, res.achievementSmallUrl)
                            && fileExists(activityDir, res.achievementStarUrl)
                        ) {
                            achievementReady = true;
                        }

                        if (tmpFile != null){
                            tmpFile.delete();
                        }
                    }
                });
    }

    /**
     * 下载资源
     */
    private void downloadZipResource(final String activityDir, final String manifestPath,
                                     final ResourceResp.ResourceRespData remoteResource){
        // 后台更新成功再使用
        final File tmpFile = new File(activityDir + "/tmp");
        tmpFile.deleteOnExit();

        // The temporary file path is built before this check, but nothing is downloaded or deleted
        // when the remote description or its zip is missing.
        if (remoteResource == null || remoteResource.zipResourceInfo == null) {
            return;
        }

        String url = remoteResource.zipResourceInfo.url;
        // On success the zip is unpacked over the directory and the manifest is saved, then both
        // files are resolved again, so the new names replace the old references.
        NetworkUtils.downloadFile(url, tmpFile.getAbsolutePath(), new NetworkUtils.ProgressListener() {
            @Override
            public void onProgress(int percent, int downSize) {
            }

            @Override
            public void onFinish(int size) {
                ZipUtils.unzipFile(tmpFile.getAbsolutePath(), activityDir, 0L);
                FileUtils.saveObject(manifestPath, remoteResource);
                resolveResourceFile(remoteResource, "Dynamic", activityDir);
                resolveResourceFile(remoteResource, "Enter", activityDir);

                if (tmpFile != null){
                    tmpFile.delete();
                }
            }

            @Override
            public void onFail(int code) {
                // A failed download removes only the partial zip, and dynamicFile and enterFile
                // keep pointing at the previous files.
                if (tmpFile != null){
                    tmpFile.delete();
                    timber.log.Timber.tag("").w("下载大动画 "+url+" failed");
                }
            }
        });
    }


    /**
     * Both the current user's region and the given region must be in the set. With {"in", "id"},
     * user region "IN" and argument "id", the result is true; if the user has no region, the
     * result is false whatever the argument.
     */
    public static boolean isRegionEnabled(String region ){
        if(TextUtils.isEmpty(region)) return false;

        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        if(info != null && !TextUtils.isEmpty(info.region))
        {
            if(enabledRegions.contains(info.region.toLowerCase())){
                boolean isEnabled = enabledRegions.contains(region.toLowerCase());
                timber.log.Timber.tag("").d(region+" enabled: "+ isEnabled);
                return isEnabled;
            }
        }

        timber.log.Timber.tag("").d(( info != null ? info.region:"")+" not enabled2" );
        return false;
    }

    private void initHandler(){
        StreamingApplication app = StreamingApplication.getInstance();
        if (app == null ) return;
        Looper looper = app.getBackThreadLooper();
        if (looper == null) return;

        // An anonymous Handler on the background looper, so that file access and manifest parsing
        // stay off the UI thread.
        handler = new Handler(looper) {
            // Creates the guard directory, resolves the files listed in the local manifests, then
            // asks the server for newer resources and downloads them when needed.
            void loadGuardResources(){
                final String guardDir = getGuardDir();
                final String manifestPath = guardDir+"manifest";

                File dir = new File(guardDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Fills only fields that are still null, so files already resolved in this process
                // are kept.
                ResourceResp.ResourceRespData resource = (ResourceResp.ResourceRespData) FileUtils.loadObject(manifestPath, ResourceResp.ResourceRespData.class);
                try{
                    if (resource != null) {
                        if (dynamicFile == null) {
                            resolveResourceFile(resource, "Dynamic", guardDir);
                        }
                        if (enterFile == null) {
                            resolveResourceFile(resource, "Enter", guardDir);
                        }
                    }
                }catch (Exception e){
                    timber.log.Timber.tag("").e(e);
                }

                ResourceResp.ResourceAchievementRespData achievement = readAchievementManifest(guardDir);
                try {
                    if (achievement != null) {
                        if (!achievementReady) {
                            ResourceResp.ResourceAchievementRespInfo res = achievement.resouceInfo;
                            // Marks the achievements ready only when all four files named in the
                            // saved manifest exist.
                            if (fileExists(guardDir, res.achievementBigUrl)
                                    && fileExists(guardDir, res.achievementNormalUrl)
                                    && fileExists(guardDir, res.achievementSmallUrl)
                                    && fileExists(guardDir, res.achievementStarUrl)
                            ) {
                                achievementReady = true;
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Copies the local manifests into final variables so that the server callback can
                // compare their versions.
                final ResourceResp.ResourceRespData curResource = resource;
                final ResourceResp.ResourceAchievementRespData curAchievement = achievement;
                long currentUserId = LoginSessionManager.getUid();
                // The preload request is made only for a logged-in user with a positive uid.
                if (currentUserId > 0) {
                    ConfigClient.getInstance()
                            .getPreLoadResource()
                            .subscribe(new OldResponseSubscriber<ResourceResp>("activity/preload") {
                                @Override
                                public void onResponseSucceed(ResourceResp respData) {
                                    super.onResponseSucceed(respData);

                                    if (respData == null || respData.data == null) {
                                        timber.log.Timber.tag("").e("下载：null data");
                                        return;
                                    }else{
                                        ResourceResp.ResourceRespData remoteResource = respData.data.protector;
                                        ResourceResp.ResourceAchievementRespData remoteAchievement = respData.data.achievement;

                                        if (remoteResource != null){
                                            // 大动画资源
                                            if (dynamicFile == null || enterFile == null) {
                                                downloadZipResource(guardDir, manifestPath, remoteResource);
                                            }else if (curResource == null
                                                    || curResource.zipResourceInfo.version == remoteResource.zipResourceInfo.version){
                                                timber.log.Timber.tag("").d("版本一致，无需下载");
                                            }else{
                                                downloadZipResource(guardDir, manifestPath, remoteResource);
                                            }
                                        }

                                        // 成就资源
                                        if (remoteAchievement != null){
                                            // Until the achievements are ready they are always
                                            // downloaded. After that, a local manifest with a zip
                                            // is needed, and its version must differ from the
                                            // remote one.
                                            if (achievementReady){
                                                if (curAchievement == null){
                                                    timber.log.Timber.tag("").d("成就版本一致，无需下载");
                                                } else if (curAchievement.zipResourceInfo == null) {
                                                    timber.log.Timber.tag("").d("成就版本一致，无需下载");
                                                }
                                                else if (remoteAchievement.zipResourceInfo == null ||
                                                        curAchievement.zipResourceInfo.version == remoteAchievement.zipResourceInfo.version){
                                                    timber.log.Timber.tag("").d("成就版本一致，无需下载");
                                                }else {
                                                    downloadAchievement(guardDir, remoteAchievement);
                                                }
                                            }else {
                                                // 第一次下载
                                                downloadAchievement(guardDir, remoteAchievement);
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
            @Override
            public void handleMessage(Message msg) {
                // Message code 100 is the only message handled, and it runs one resource load.
                if ( msg.what == 100) {
                    try{
                        loadGuardResources();

                        if (handler != null) {
                            // Drops any code-100 messages queued while the load ran, so that one
                            // run covers all of them.
                            handler.removeMessages(100);
                        }
                    }catch (Exception e) {
                        timber.log.Timber.tag("").e(e);
                    }
                }
            }
        };
    }

    /**
     * Acts only for the attached activity, and only once guardInfo is set. A message with a
     * missing required JSON key throws from the getters before guardInfo changes.
     */
    public void handleGuardMessage(LiveShowActivity activity, String type, String data) throws Exception {
        if (getActivity() != activity || activity == null || guardInfo == null ){
            timber.log.Timber.tag("").e("bad activity or not ready");
            return;
        }

        if ("userGuard".equals(type)) {
            JSONObject jb = new JSONObject(data);
            long uid = jb.getLong("perform");
            // The message must be for the room whose RTM uid is current, or it is ignored.
            if ( uid != RtmConnectionManager.getCurrentUid()) {
                timber.log.Timber.tag("").e("rtm with bad room");
                return;
            }

            String portriat = jb.getString("guardPortrait");
            String nick = jb.getString("nick");
            long guardDiamond = jb.getLong("guardDiamond");
            long guardUid = jb.getLong("guardUid");
            // optInt gives 0 when "invisible" is absent, and the other keys are required.
            int invisible = jb.optInt("invisible");

            guardInfo.guardDiamond =  guardDiamond;
            guardInfo.guardUid = guardUid;
            guardInfo.nick = nick;
            guardInfo.portriat = portriat;
            guardInfo.invisible = invisible;

            // The listener and the animation queue run on the UI thread, and the activity is
            // checked again because it may finish in between.
            activity.runOnUiThread(()->{
                Activity currentAct = getActivity();
                if ( currentAct == null || currentAct.isFinishing() ){
                    return;
                }

                if ( listener != null ){
                    listener.onGuardInfoUpdate(guardInfo);
                }

                if(!TextUtils.isEmpty(guardInfo.portriat)) {
                    String portriat1 = guardInfo.portriat;
                    // An invisible noble of baron rank is shown with the shared invisible avatar
                    // in place of the guard's portrait.
                    String url = NobleUtils.isBaron(guardInfo.invisible) ? NobleUtils.getInvisibleAvatarUrl() : portriat1;
                    ChainNode node = new ChainNode<>();
                    node.extension = new GuardNodeExtension ( url);
                    // If the "Dynamic" file has not been resolved yet, the node is queued with no
                    // payload.
                    node.payload = dynamicFile == null ? null : dynamicFile.getAbsolutePath();
                    node.scaleBy = "width";
                    node.dockVertical = "center";
                    node.dockHorizontal = "center";

                    NodeManager.getInstance().enqueueNode(node , true);
                }
            });
        }
    }


    /**
     * Each early return runs the callback, so a caller that waits for the animation to end always
     * continues.
     */
    public void showEntryAnimation(final RTMSingleViewer viewer, final Runnable callback){
        final boolean guard = (viewer!=null)? viewer.isGuard: false;
        // 非守护用户或没有入场文件时直接回调
        if ( !guard || enterFile == null){
            timber.log.Timber.tag("").w("入场动画，没有文件或用户不对！");
            if (callback!= null ){
                callback.run();
            }
            return;
        }

        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        LiveShowActivity activity = getActivity();
        if (activity == null || userInfo == null || !isRegionEnabled(userInfo.region) ){
            if (callback!= null ){
                callback.run();
            }
            return;
        }

        final BigGiftAnimView iv_guide_entry = (BigGiftAnimView) activity.findViewById(R.id.iv_guide_entry);
        if ( iv_guide_entry == null ){
            if (callback!= null ){
                callback.run();
            }
            return;
        }

        activity.runOnUiThread(()->{
            iv_guide_entry.setVisibility( View.VISIBLE);
            String broadcastContent = viewer.getNick();
            if ( broadcastContent == null ){
                broadcastContent = "";
            }

            // Names longer than 7 characters are cut to 5 characters plus "...": "Alexander"
            // becomes "Alexa...", while a 7-character name is kept whole.
            final int maxContentLength = 7;
            if (broadcastContent.length() > maxContentLength ){
                broadcastContent = broadcastContent.substring(0, 5) + "..." ;
            }

            String[] greetings = activity.getResources().getStringArray(R.array.come_into);
            // The current time in milliseconds, taken modulo the array length, picks a greeting:
            // with 3 greetings, a time ending in ...1004 gives index 2.
            long seed = System.currentTimeMillis() % greetings.length;
            broadcastContent += greetings[(int) seed];

            GuardGiftRenderer renderer = new GuardGiftRenderer(viewer.portrait,broadcastContent, viewer.getSeq());

            iv_guide_entry.setDrawHandler(renderer);

            ImageLoader builder = ImageLoader.with(iv_guide_entry);
            // The listener receives the callback, so it runs when the animation ends.
            GiftAnimEndListener listener = new GiftAnimEndListener(this, iv_guide_entry, renderer, iv_guide_entry, callback);
            builder.listener(listener);
            builder.load(enterFile.getAbsolutePath());
        });

    }

    protected LiveShowActivity getActivity(){
        return activityRef == null ? null : activityRef.get() ;
    }

    /**
     * A null activity clears guardInfo and the activity reference, and the listener is replaced in
     * every case, even with null.
     */
    public void attach(LiveShowActivity activity, GuardListener listener) {
        if(activity == null){
            guardInfo = null;
            activityRef = null;
        }else{
            activityRef = new WeakReference<>(activity);
        }
        this.listener = listener;
    }


    /**
     * Removing the pending message before sending it again folds repeated calls into one queued
     * load.
     */
    public void scheduleGuardLoad(){
        if (handler != null){
            handler.removeMessages(100);
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Rebinds the activity reference when it differs or speakUid is not positive, then starts the
     * chain: UserLiteInfoSubscriber checks the region and calls requestGuardInfo, and
     * GuardInfoSubscriber stores the result. A resource load is queued as well.
     */
    public void loadGuardInfo(final LiveShowActivity activity, final long speakUid, boolean cleanInfo){
        if ( activity != getActivity()  || speakUid<=0 ){
            activityRef = new WeakReference<LiveShowActivity>(activity);
        }
        if(cleanInfo) {
            guardInfo = null;
        }

        UserInfoParams userInfoParams = new UserInfoParams(speakUid);
        // The request is tied to the activity's ON_DESTROY event, and the subscriber keeps this
        // activity so that it can compare it with the one attached when the reply arrives.
        FpnnClient.getUserLiteInfo(activity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),null,userInfoParams, new UserLiteInfoSubscriber(this, activity, speakUid ,activity));
        scheduleGuardLoad();
    }


    public void notifyCloseGuardDialog() {
        if (listener != null) {
            listener.onCloseGuardDialog();
        }
    }

    public void detach(){
        attach(null,null);
    }

    public interface GuardListener {
        void onGuardInfoUpdate(GetCurGuardInfoResp guardInfo);
        void onGuardEntryShow(boolean show);
        void onCloseGuardDialog();
    }

    /**
     * The guard directory ends with "/", so the file name is appended directly.
     */
    public String achievementManifestPath(String guardDir){
        return guardDir+"manifest_achieve";
    }
    public ResourceResp.ResourceAchievementRespData readAchievementManifest(String guardDir){
        return (ResourceResp.ResourceAchievementRespData) FileUtils.loadObject(achievementManifestPath(guardDir), ResourceResp.ResourceAchievementRespData.class);
    }

    /**
     * Built from the app's private files directory, and it ends with a slash that the manifest
     * paths rely on.
     */
    public String getGuardDir( ){
        return BaseApplication
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + "/userGuard/";
    }

    /**
     * Rebinds the activity reference to the given activity when it differs, then makes the entry
     * view INVISIBLE, which keeps its layout space.
     */
    public void hideEntry(LiveShowActivity activity) {
        AppCompatActivity currentAct = getActivity();
        if (activity != currentAct) {
            activityRef = new WeakReference<LiveShowActivity>(activity);
        } else {
            activity = (LiveShowActivity) currentAct;
        }

        View iv_guide_entry = activity.findViewById(R.id.iv_guide_entry);
        if (iv_guide_entry != null) {
            iv_guide_entry.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only with an attached activity, an enabled region for the current user, curUid equal to
     * the current RTM uid, and a stored guard whose guardUid equals uid.
     */
    public boolean isCurrentUserGuard(long uid,long curUid) {
        LiveShowActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        String region = userInfo==null?null:userInfo.region;
        if (isRegionEnabled(region) && curUid == RtmConnectionManager.getCurrentUid()) {
            if (null != guardInfo && guardInfo.guardUid == uid) {
                return true;
            }
        }
        return false;
    }
}
