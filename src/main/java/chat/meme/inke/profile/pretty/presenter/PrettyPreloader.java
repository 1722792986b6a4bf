/*
 * Keeps a process-wide singleton cache of the dress-up catalogue fetched by requestPreload. On
 * success, the response's lists are stored as fields and indexed into id-keyed maps, and selected
 * webp and animation assets are queued for download through LiveRoomResourceHelper. The network
 * call subscribes on an io scheduler and observes on the Android main thread, so the callbacks
 * that write every field and map run there. Getters hand out the live lists and maps themselves,
 * not copies. The share URL methods fill placeholders in server-supplied templates with the ids
 * passed in.
 */
package chat.meme.inke.profile.pretty.presenter;

import android.text.TextUtils;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.ReconnectEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.theme.skin.SkinHelper;

import com.fenvonor.meme.common.utils.HashUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrettyPreloader {

    /**
     * Created eagerly; because the constructor is private, getInstance is the only way to reach
     * this object.
     */
    private static PrettyPreloader INSTANCE = new PrettyPreloader();
    private List<PrettyPreLoadData.BigFansEnters> bigFansEnters;
    private List<PrettyPreLoadData.MedalInfo> medalList;
    private List<PrettyPreLoadData.UserBackgrounds> userBackgrounds;
    /**
     * Still filled from the response and cleared on failure like the other lists, and still
     * returned by getShareInfo.
     */
    @Deprecated
    private PrettyPreLoadData.ShareInfo2 shareInfo;
    private List<PrettyPreLoadData.MePetDressInfo> mePetDressList;
    private List<PrettyPreLoadData.PortraitBorderData> headBorderList;
    private List<PrettyPreLoadData.Top3Caster> top3Casters;
    private PrettyPreLoadData.MePetRecommendInfo mePetRecommendInfo;
    private PrettyPreLoadData.FirstDepositeInfo firstDepositeInfo;
    private PrettyPreLoadData.ShareUrlInfo shareUrlInfo;

    /**
     * Lookup maps keyed by each item's own id, built from the list fields after a successful
     * response. put replaces an entry with the same id, and the success path adds to the maps
     * without clearing them first.
     */
    private HashMap<Integer, PrettyPreLoadData.MedalInfo> medalMap = new HashMap<>();
    private HashMap<Integer, PrettyPreLoadData.BigFansEnters> bigFansEnterMap = new HashMap<>();
    private HashMap<Integer, PrettyPreLoadData.UserBackgrounds> userBackgroundMap = new HashMap<>();
    private HashMap<Integer, PrettyPreLoadData.PortraitBorderData> portraitBorderMap = new HashMap<>();
    private HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = new HashMap<>();

    public static PrettyPreloader getInstance() {
        return INSTANCE;
    }

    private PrettyPreloader() {
    }

    /**
     * Indexes every newcomer-list entry by eid, then queues two downloads for entries of type 8 or
     * 9 that carry both a background and a flash-screen animation. It reads the bigFansEnters
     * field, so it must run after onResponseSucceed has assigned it.
     */
    private void cacheNewcomerResources(){
        List<PrettyPreLoadData.BigFansEnters> listNewComer = bigFansEnters;
        if(listNewComer != null){
            for (PrettyPreLoadData.BigFansEnters bigFansEnter : listNewComer) {
                bigFansEnterMap.put(bigFansEnter.eid, bigFansEnter);
                //需要Region的判断，Region不匹配则不预拉取
                if ((bigFansEnter.enterType == 8 || bigFansEnter.enterType == 9)
                        && !TextUtils.isEmpty(bigFansEnter.background)
                        && !TextUtils.isEmpty(bigFansEnter.flashScreenAnim)) {
                    UserLiteInfo user = PersonalInfoHandler.getUserInfo();
                    // Only the download is skipped here; the map entry was already stored above.
                    // With no user, or a user whose region is empty, the download goes ahead for
                    // any region.
                    if (user != null && !TextUtils.isEmpty(user.region) && !user.region.equals(bigFansEnter.region)) {
                        continue;
                    }

                    // Local file names embed the eid: eid 12 gives newcomer_12.webp and
                    // newcomertextbg_12.webp under new_comer_res. The download keys use the
                    // newcomer_big_anim_ prefixes with the same eid.
                    String lotutileLocalpathPic = Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomer_" + bigFansEnter.eid + ".webp";
                    String lotuteLocalpathTextbg = Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomertextbg_" + bigFansEnter.eid + ".webp";

                    //直接缓存到live room resource里面
                    LiveRoomResourceHelper.getInstance().downloadFile(ImageLoader.resolveUrl(bigFansEnter.flashScreenAnim), "newcomer_big_anim_" + bigFansEnter.eid, lotutileLocalpathPic);
                    LiveRoomResourceHelper.getInstance().downloadFile(ImageLoader.resolveUrl(bigFansEnter.background), "newcomer_big_anim_textbg_" + bigFansEnter.eid, lotuteLocalpathTextbg);
                }
            }
        }
    }

    /**
     * Indexes every dress by dress_id, then fetches at most one file per dress: the pic3 entry of
     * its resource map, and only for type 2 with sub_type 1 or 2.
     */
    private void cacheMePetDressResources(){
        List<PrettyPreLoadData.MePetDressInfo> listMePetData = mePetDressList;
        if(listMePetData != null){
            for (PrettyPreLoadData.MePetDressInfo bigFansEnter : listMePetData) {
                mePetDressMap.put(bigFansEnter.dress_id, bigFansEnter);
                //只缓存 pic3 的 webp 资源
                if (bigFansEnter.type == 2 && (bigFansEnter.sub_type == 1 || bigFansEnter.sub_type == 2)) {
                    if (bigFansEnter.resource != null && bigFansEnter.resource.containsKey("pic3")) {
                        String t = bigFansEnter.resource.get("pic3");
                        // A pic3 value that is not webp is not fetched. The file name is
                        // HashUtils.hash of the raw URL plus .webp, and that one path is passed as
                        // both the download key and the destination.
                        if (t.endsWith(".webp")) {
                            String resPath = Dir.getInstance().getCacheSubDir("me_pet_res") + HashUtils.hash(t) + ".webp";
                            LiveRoomResourceHelper.getInstance().downloadFile(ImageLoader.resolveUrl(t), resPath, resPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same fetch as requestPreload, but no ReconnectEvent is posted when it completes.
     */
    public void preload() {
        requestPreload(false);
    }

    /**
     * Returns at once; the result arrives later on the main thread. When needNotify is true, a
     * ReconnectEvent goes to the default EventBus only after all fields, maps and downloads for a
     * non-null response have been handled, so subscribers read the new data.
     */
    public void requestPreload(final boolean needNotify) {
        ConfigClient.getInstance().preloadEntry()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PrettyPreLoadData>() {
                    @Override
                    public void onResponseSucceed(PrettyPreLoadData response) {
                        super.onResponseSucceed(response);
                        // A null body leaves every cached field and map as it was and posts no
                        // event, even when needNotify is true.
                        if (response == null) {
                            return;
                        }
                        // Each field is replaced outright, with null when the response omits that
                        // list. The maps below are then built from these fields: medals, dresses,
                        // backgrounds, newcomer entries, borders.
                        userBackgrounds = response.userBackgrounds;
                        bigFansEnters = response.bigFansEnters;
                        medalList = response.medalList;
                        shareInfo = response.shareInfo;
                        mePetDressList = response.mePetDressList;
                        headBorderList = response.headBorderList;
                        top3Casters = response.mTop3Casters;
                        // Skin resources are passed straight to SkinHelper and are not kept in
                        // this cache.
                        SkinHelper.getInstance().applyRes(response.skinRes);
                        mePetRecommendInfo = response.mepetDressRecommond;
                        firstDepositeInfo = response.firstDepositeInfo;
                        shareUrlInfo = response.shareUrlInfo;

                        if (medalList != null) {
                            for (PrettyPreLoadData.MedalInfo medalInfo : medalList) {
                                medalMap.put(medalInfo.medalId, medalInfo);
                            }
                        }
                        cacheMePetDressResources();

                        if (userBackgrounds != null) {
                            for (PrettyPreLoadData.UserBackgrounds backgrounds : userBackgrounds) {
                                userBackgroundMap.put(backgrounds.id, backgrounds);
                            }
                        }

                        cacheNewcomerResources();

                        if (headBorderList != null) {
                            for (PrettyPreLoadData.PortraitBorderData bder : headBorderList) {
                                portraitBorderMap.put(bder.id, bder);
                            }
                        }

                        //缓存推荐装扮资源
                        if (mePetRecommendInfo != null && !TextUtils.isEmpty(mePetRecommendInfo.res_url)) {
                            // The recommended dress asset goes to the preload webp directory
                            // rather than me_pet_res, named by its URL hash in the same way. A URL
                            // that is not webp is skipped.
                            String t = mePetRecommendInfo.res_url;
                            if (t.endsWith(".webp")) {
                                String resPath = Dir.getInstance().getPreloadWebpDir() + HashUtils.hash(t) + ".webp";
                                LiveRoomResourceHelper.getInstance().downloadFile(ImageLoader.resolveUrl(t), resPath, resPath);
                            }
                        }

                        if (needNotify) {
                            EventBus.getDefault().post(new ReconnectEvent());
                        }
                    }

                    // Resets the newcomer, medal, share and dress data with their maps.
                    // Backgrounds, borders, top casters, recommendation, first-deposit and share
                    // URL info keep whatever an earlier success left.
                    @Override
                    public void onResponseFailed(int responseErrorCode, String msg) {
                        super.onResponseFailed(responseErrorCode, msg);
                        bigFansEnters = null;
                        medalList = null;
                        shareInfo = null;
                        medalMap.clear();
                        bigFansEnterMap.clear();
                        mePetDressList = null;
                        mePetDressMap.clear();
                    }
                });

    }

    public List<PrettyPreLoadData.BigFansEnters> getBigFansEnters() {
        return bigFansEnters;
    }

    public List<PrettyPreLoadData.MedalInfo> getMedalList() {
        return medalList;
    }

    public List<PrettyPreLoadData.UserBackgrounds> getUserBackgrounds() {
        return userBackgrounds;
    }

    public List<PrettyPreLoadData.MePetDressInfo> getMePetDressList() {
        return mePetDressList;
    }

    public HashMap<Integer, PrettyPreLoadData.MedalInfo> getMedalMap() {
        return medalMap;
    }

    public HashMap<Integer, PrettyPreLoadData.BigFansEnters> getBigFansEnterMap() {
        return bigFansEnterMap;
    }

    public HashMap<Integer, PrettyPreLoadData.UserBackgrounds> getUserBackgroundMap() {
        return userBackgroundMap;
    }

    public HashMap<Integer, PrettyPreLoadData.PortraitBorderData> getPortraitBorderMap() {
        return portraitBorderMap;
    }

    public HashMap<Integer, PrettyPreLoadData.MePetDressInfo> getMePetDressMap() {
        return mePetDressMap;
    }

    public PrettyPreLoadData.ShareInfo2 getShareInfo() {
        return shareInfo;
    }

    public List<PrettyPreLoadData.Top3Caster> getTop3Casters() {
        return top3Casters;
    }

    public PrettyPreLoadData.MePetRecommendInfo getMePetRecommendInfo() {
        return mePetRecommendInfo;
    }

    public PrettyPreLoadData.FirstDepositeInfo getFirstDepositeInfo() {
        return firstDepositeInfo;
    }

    /**
     * The braces are escaped because replaceAll takes a regex. Every {aid} becomes uid, so for uid
     * 1001 a template ending ?aid={aid} yields ?aid=1001. Without loaded URL info or template, the
     * result is an empty string rather than null.
     */
    public String getShareLiveUrl(long uid) {
        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.shareLiveUrl)) {
            return shareUrlInfo.shareLiveUrl.replaceAll("\\{aid\\}", String.valueOf(uid));
        } else {
            return "";
        }
    }

    public String getShareLiveUrlWeChat(long uid) {
        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.shareLiveUrlWeChat)) {
            return shareUrlInfo.shareLiveUrlWeChat.replaceAll("\\{aid\\}", String.valueOf(uid));
        } else {
            return "";
        }
    }

    /**
     * The {uid} placeholder here receives the mid argument.
     */
    public String getShareAnswerUrl(long mid) {
        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.shareAnswerUrl)) {
            return shareUrlInfo.shareAnswerUrl.replaceAll("\\{uid\\}", String.valueOf(mid));
        } else {
            return "";
        }
    }

    /**
     * Replaces {aid}, {mid} and {uid} in that order. A substituted number never contains braces,
     * so one replacement cannot create a placeholder for a later step.
     */
    public String getShareDynamicUrl(long aid, long mid, long uid) {
        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.shareDynamicUrl)) {
            return shareUrlInfo.shareDynamicUrl
                    .replaceAll("\\{aid\\}", String.valueOf(aid))
                    .replaceAll("\\{mid\\}", String.valueOf(mid))
                    .replaceAll("\\{uid\\}", String.valueOf(uid));
        } else {
            return "";
        }
    }

    /**
     * Linear scan that stops at the first matching id. A null or empty list gives false without
     * looping.
     */
    public boolean containsUseId(int id, List<PrettyCanUseResponse.PrettyUseData> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (PrettyCanUseResponse.PrettyUseData prettyUseData : list) {
            if (prettyUseData.id == id) {
                return true;
            }
        }
        return false;
    }
}
