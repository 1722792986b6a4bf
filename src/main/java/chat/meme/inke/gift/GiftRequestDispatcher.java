/*
 * Routes gift, bag, VIP, coupon, lucky-draw, vote, guard, speaker, prop and share requests to one
 * of two clients. Most methods look up a path for their call in the backendApi block of the
 * SettingsHandler system config. When that path is non-empty, the request goes through
 * ConfigClient to a base URL plus that path; otherwise it goes through FpnnClient with no URL. The
 * two batch senders always use ConfigClient. Every request is wrapped in an FpnnSecureRequest, and
 * every method except getGiftInBag2 subscribes on the io scheduler and delivers on the main
 * thread. The dispatcher keeps no state and reads the config again on each call.
 */
package chat.meme.inke.gift;

import android.text.TextUtils;

import chat.meme.inke.bean.parameter.BatchUidGiftParams;
import chat.meme.inke.bean.parameter.GiftParams;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.BaseSendGiftInBagReq;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.SendGiftInBagBatchReq;
import chat.meme.inke.bean.request.SendPropRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.GiftInBagReq;
import chat.meme.inke.bean.response.GiftInBagResp;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.gift.level.model.LevelGiftRequest;
import chat.meme.inke.gift.level.model.LevelGiftResponse;
import chat.meme.inke.gift.random.model.RandomGiftReq;
import chat.meme.inke.gift.random.model.RandomGiftResp;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.knight.GuardCodeFpnnResponse;
import chat.meme.inke.knight.UserGuardReq;
import chat.meme.inke.live.share.model.ShareAwardRequest;
import chat.meme.inke.live.share.model.ShareAwardResult;
import chat.meme.inke.manager.wheel.GetCouponResp;
import chat.meme.inke.manager.wheel.GetLuckDrawInfoResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistoryResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistroyReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawInfoReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawMsgResp;
import chat.meme.inke.manager.wheel.LuckyDrawReq;
import chat.meme.inke.manager.wheel.LuckyDrawResp;
import chat.meme.inke.moments.gift.model.MomentGift;
import chat.meme.inke.moments.gift.model.MomentGiftRequest;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.vote.GetVoteReq;
import chat.meme.inke.operate_activity.vote.GetVoteResp1;
import chat.meme.inke.prop.model.SendPropMsgReq;
import chat.meme.inke.svip.bean.SVipState;
import chat.meme.inke.svip.bean.VipInfoResp;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class GiftRequestDispatcher {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns this
     * one object.
     */
    private static GiftRequestDispatcher instance = new GiftRequestDispatcher();

    private GiftRequestDispatcher() {
    }

    public static GiftRequestDispatcher getInstance() {
        return instance;
    }

    /**
     * Prefixes a slash to a non-empty path that lacks one, so the path can be appended directly to
     * a base whose trailing slash was removed. For example, "v1/send" becomes "/v1/send". Null,
     * empty and already-slashed input comes back unchanged.
     */
    private String ensureLeadingSlash(String path) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
            try {
                return "/" + path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Removes exactly one trailing slash from a non-empty base, so "abc/" becomes "abc" and
     * "abc//" becomes "abc/"; null, empty or slash-free input is returned as is. Paired with
     * ensureLeadingSlash, this leaves one slash at the join: "abc/" and "v1/send" give
     * "abc/v1/send".
     */
    private String stripTrailingSlash(String base) {
        if (!TextUtils.isEmpty(base) && base.endsWith("/")) {
            try {
                return base.substring(0, base.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base;
    }

    /**
     * Sends a VIP purchase and returns the Subscription so the caller can cancel it. The route is
     * chosen in three steps. A missing system config, config data or backendApi block falls back
     * to FpnnClient. A backendApi whose buyVip path is null or empty also falls back. Only a
     * non-empty path reaches ConfigClient. The later methods repeat this pattern, each with its
     * own path field.
     */
    public Subscription buyVip2(SecureParams params, final SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> buyVipSubscriber) {
        // The || chain is tested left to right and stops at the first null, so configData is read
        // only on a non-null config and backendApi only on non-null configData.
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            // In the fallback, FpnnClient picks its own target, so no URL is passed. The work runs
            // on the io scheduler and the subscriber is called on the main thread.
            return FpnnClient.getInstance().buyVip(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(buyVipSubscriber);
        }
        // Read once into a local so the path test, isJava() and the URL build below all use the
        // same block.
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.buyVip)) {
            return FpnnClient.getInstance().buyVip(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(buyVipSubscriber);
        }

        // isJava() selects FlavorConfig.getConfigServer() as the base, otherwise
        // FpnnClient.getBaseUrl(). With base "abc/" and buyVip "pay/vip", the target is "abc" +
        // "/pay/vip" = "abc/pay/vip".
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // Here observeOn is written before subscribeOn, the reverse of the fallbacks. In RxJava,
        // subscribeOn sets where the upstream subscription runs wherever it sits in the chain, so
        // both branches still run on io and deliver on the main thread.
        return ConfigClient.getInstance().buyVip(baseUrl+ensureLeadingSlash(backendApi.buyVip), new FpnnSecureRequest<>(params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(buyVipSubscriber);
    }

    /**
     * Unlike the other methods, this returns the bag request's Observable with no scheduler or
     * subscriber attached, so the caller chooses the threads and when to subscribe. Routing uses
     * the same config checks, keyed on the getGiftInBag path.
     */
    public Observable<ObjectReturn<GiftInBagResp>> getGiftInBag2(GiftInBagReq request) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            // The explicit type argument here and the diamond in the next fallback build the same
            // FpnnSecureRequest<GiftInBagReq>.
            return FpnnClient.getInstance().getGiftInBag(new FpnnSecureRequest<GiftInBagReq>(request));
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getGiftInBag)) {
            return FpnnClient.getInstance().getGiftInBag(new FpnnSecureRequest<>(request));
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // Only the URL is computed here; no schedulers are applied, matching both fallbacks, so
        // the caller must add them in every case.
        return ConfigClient.getInstance().getGiftInBag(baseUrl+ensureLeadingSlash(backendApi.getGiftInBag), new FpnnSecureRequest<>(request));
    }

    /**
     * Requests a coupon through the same three-step routing, keyed on the getCoupon path, and
     * returns the Subscription for cancelling.
     */
    public Subscription getCoupon2(SecureParams params, final SimpleSubscriber<ObjectReturn<GetCouponResp>> coupleSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            // Subscribing triggers the request, and the method returns the Subscription without
            // waiting; the result reaches coupleSubscriber later on the main thread.
            return FpnnClient.getInstance().getCoupon(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(coupleSubscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getCoupon)) {
            return FpnnClient.getInstance().getCoupon(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(coupleSubscriber);
        }
        // With base "abc" (no trailing slash) and getCoupon "/coupon", neither helper changes
        // anything, and the target is "abc/coupon".
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().getCoupon(baseUrl+ensureLeadingSlash(backendApi.getCoupon), new FpnnSecureRequest<>(params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(coupleSubscriber);
    }


    /**
     * Fetches gift level data, routed on the getGiftLevelInfo path, and returns the Subscription.
     */
    public Subscription getGiftLevelInfo2(LevelGiftRequest request, final SimpleSubscriber<ObjectReturn<LevelGiftResponse>> levelGiftCallback) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getGiftLevelInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(levelGiftCallback);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getGiftLevelInfo)) {
            return FpnnClient.getInstance().getGiftLevelInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(levelGiftCallback);
        }
        // Every method reads isJava() from the same backendApi block, so that one flag moves all
        // configured calls between the two bases at once.
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // The full URL is rebuilt on each call from the current config, so a changed path or base
        // applies to the next request.
        return ConfigClient.getInstance().getGiftLevelInfo(baseUrl+ensureLeadingSlash(backendApi.getGiftLevelInfo), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(levelGiftCallback);
    }

    /**
     * Fetches the last random-gift hit info; the config path field is getLastRandomGiftHitInfo,
     * and both clients use a method of the same name.
     */
    public Subscription getLastRandomGiftHitInfo2(RandomGiftReq request, final SimpleSubscriber<ObjectReturn<RandomGiftResp>> randomGiftCallback) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getLastRandomGiftHitInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(randomGiftCallback);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getLastRandomGiftHitInfo)) {
            return FpnnClient.getInstance().getLastRandomGiftHitInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(randomGiftCallback);
        }
        // With base "abc//" and path "last/hit", one slash is removed and one added, giving "abc/"
        // + "/last/hit" = "abc//last/hit"; only a single trailing slash is handled.
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().getLastRandomGiftHitInfo(baseUrl+ensureLeadingSlash(backendApi.getLastRandomGiftHitInfo), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(randomGiftCallback);
    }

    /**
     * Fetches lucky-draw history but returns void, so the Subscription from each branch is dropped
     * and results reach the caller only through resSubscriber.
     */
    public void getLuckyDrawHistory2(GetLuckyDrawHistroyReq request, final SimpleSubscriber<ObjectReturn<GetLuckyDrawHistoryResp>> resSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            FpnnClient.getInstance().getLuckyDrawHistory(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resSubscriber);
            // Needed because the method is void: without this return, the missing-config case
            // would go on to dereference that config below.
            return;
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getLuckyDrawHistory)) {
            FpnnClient.getInstance().getLuckyDrawHistory(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resSubscriber);
            // Stops an empty path from also sending a second request through ConfigClient, whose
            // URL would then be the bare base.
            return;
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // As in the fallbacks, the Subscription is discarded here; once started, this request can
        // be stopped only from inside resSubscriber.
        ConfigClient.getInstance().getLuckyDrawHistory(baseUrl+ensureLeadingSlash(backendApi.getLuckyDrawHistory), new FpnnSecureRequest<GetLuckyDrawHistroyReq>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resSubscriber);
    }

    /**
     * Fetches lucky-draw info and, unlike the history and message calls, returns its Subscription.
     */
    public Subscription getLuckyDrawInfo2(GetLuckyDrawInfoReq request, final SimpleSubscriber<ObjectReturn<GetLuckDrawInfoResp>> resultSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getLuckyDrawInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getLuckyDrawInfo)) {
            return FpnnClient.getInstance().getLuckyDrawInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        // When isJava() is false, the base comes from FpnnClient.getBaseUrl(), so even the
        // ConfigClient route targets FpnnClient's base.
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().getLuckyDrawInfo(baseUrl+ensureLeadingSlash(backendApi.getLuckyDrawInfo), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultSubscriber);
    }

    /**
     * Takes the same GetLuckyDrawInfoReq as getLuckyDrawInfo2 but asks for draw messages, routed
     * on getLuckyDrawMsg. Because the method is void, the early returns below keep each branch
     * from running into the next.
     */
    public void getLuckyDrawMsg2(GetLuckyDrawInfoReq request, final SimpleSubscriber<ObjectReturn<GetLuckyDrawMsgResp>> resultSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            FpnnClient.getInstance().getLuckyDrawMsg(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
            // Stops before the config is dereferenced below.
            return;
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getLuckyDrawMsg)) {
            FpnnClient.getInstance().getLuckyDrawMsg(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
            // Keeps the call from also going out through ConfigClient after FpnnClient has been
            // used.
            return;
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        ConfigClient.getInstance().getLuckyDrawMsg(baseUrl+ensureLeadingSlash(backendApi.getLuckyDrawMsg), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultSubscriber);
    }

    /**
     * Fetches a moment's gift list as an FpnnListResponse of MomentGift, routed on
     * getMomentGiftList, and returns the Subscription.
     */
    public Subscription getMomentGiftList2(MomentGiftRequest request, final SimpleSubscriber<ObjectReturn<FpnnListResponse<MomentGift>>> callback) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getMomentGiftList(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getMomentGiftList)) {
            return FpnnClient.getInstance().getMomentGiftList(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // The generic response type is the same in both branches, so callback handles either
        // client's result without checking which route was taken.
        return ConfigClient.getInstance().getMomentGiftList(baseUrl+ensureLeadingSlash(backendApi.getMomentGiftList), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }


    /**
     * Fetches the VIP list with the same routing, keyed on getVipList.
     */
    public Subscription getVipList2(SecureParams params, final SimpleSubscriber<ObjectReturn<VipInfoResp>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getVipList(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getVipList)) {
            return FpnnClient.getInstance().getVipList(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        // The base is resolved per call from FlavorConfig or FpnnClient; this class caches neither
        // value.
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().getVipList(baseUrl+ensureLeadingSlash(backendApi.getVipList), new FpnnSecureRequest<>(params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Fetches the SVIP state, keyed on getVipState; the SecureParams are wrapped unchanged for
     * either client.
     */
    public Subscription getVipState2(SecureParams params, final SimpleSubscriber<ObjectReturn<SVipState>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getVipState(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getVipState)) {
            return FpnnClient.getInstance().getVipState(new FpnnSecureRequest<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().getVipState(baseUrl+ensureLeadingSlash(backendApi.getVipState), new FpnnSecureRequest<>(params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Fetches vote info into GetVoteResp1, keyed on getVoteInfo.
     */
    public Subscription getVoteInfo2(GetVoteReq request, final SimpleSubscriber<ObjectReturn<GetVoteResp1>> getVoteSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().getVoteInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getVoteSubscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.getVoteInfo)) {
            return FpnnClient.getInstance().getVoteInfo(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getVoteSubscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // With base "abc/" and getVoteInfo "/vote", the target is "abc" + "/vote" = "abc/vote",
        // since an already-slashed path is left alone.
        return ConfigClient.getInstance().getVoteInfo(baseUrl+ensureLeadingSlash(backendApi.getVoteInfo), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getVoteSubscriber);
    }


    /**
     * Performs a draw. The config key is luckyDraw, while both clients name the call luckDraw.
     * Like the history call, it returns void, so the early returns are what keep it to one request
     * per call.
     */
    public void luckyDraw(LuckyDrawReq request, final SimpleSubscriber<ObjectReturn<LuckyDrawResp>> resultSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            FpnnClient.getInstance().luckDraw(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
            // Without this return, a missing config would be dereferenced on the next statement.
            return;
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.luckyDraw)) {
            FpnnClient.getInstance().luckDraw(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
            // Ends the FpnnClient route so the draw is not also sent through ConfigClient.
            return;
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        ConfigClient.getInstance().luckDraw(baseUrl+ensureLeadingSlash(backendApi.luckyDraw), new FpnnSecureRequest<LuckyDrawReq>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultSubscriber);
    }

    /**
     * Sends a full-room speaker message built from SendPropMsgReq, keyed on sendFullRoomSpeaker,
     * and returns the Subscription.
     */
    public Subscription sendFullRoomSpeaker2(SendPropMsgReq request, final SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().sendFullRoomSpeaker(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.sendFullRoomSpeaker)) {
            return FpnnClient.getInstance().sendFullRoomSpeaker(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().sendFullRoomSpeaker(baseUrl+ensureLeadingSlash(backendApi.sendFullRoomSpeaker), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Skips the config lookup entirely: the batch gift always goes through ConfigClient, which
     * gets no URL here, so backendApi paths and isJava() have no effect on it and a missing config
     * does not change its route.
     */
    public Subscription sendBatchUidGift2(BatchUidGiftParams params, final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber) {
        return ConfigClient.getInstance().sendBatchUidGift(new FpnnSecureRequest<>(params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends a single gift with the same routing, keyed on sendGift; the ConfigClient branch is
     * taken only when the config supplies a non-empty sendGift path.
     */
    public Subscription sendGift3(GiftParams giftParams, final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().sendGift(new FpnnSecureRequest<>(giftParams))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.sendGift)) {
            return FpnnClient.getInstance().sendGift(new FpnnSecureRequest<>(giftParams))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // With base "abc/" and sendGift "gift/send", the target is "abc/gift/send"; the subscriber
        // gets SentGiftInfo from either route.
        return ConfigClient.getInstance().sendGift(baseUrl+ensureLeadingSlash(backendApi.sendGift), new FpnnSecureRequest<>(giftParams))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends a gift from the bag, keyed on sendGiftInBag. The BaseSendGiftInBagReq is wrapped in an
     * FpnnSecureRequest and passed to whichever client is chosen.
     */
    public Subscription sendGiftInBag2(BaseSendGiftInBagReq request, final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().sendGiftInBag(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.sendGiftInBag)) {
            return FpnnClient.getInstance().sendGiftInBag(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().sendGiftInBag(baseUrl+ensureLeadingSlash(backendApi.sendGiftInBag), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Like sendBatchUidGift2, this always uses ConfigClient with no URL and no config check. Here
     * subscribeOn is written before observeOn, which gives the same threads.
     */
    public Subscription sendBatchUidBagGift2(SendGiftInBagBatchReq request, final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber) {
        return ConfigClient.getInstance().sendBatchUidBagGift(new FpnnSecureRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a prop, keyed on sendProp, answering with a CodeFpnnResponse.
     */
    public Subscription sendProp2(SendPropRequest request, final SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().sendProp(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.sendProp)) {
            return FpnnClient.getInstance().sendProp(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().sendProp(baseUrl+ensureLeadingSlash(backendApi.sendProp), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends a guard request answered with GuardCodeFpnnResponse, keyed on userGuard.
     */
    public Subscription userGuard2(UserGuardReq request, final SimpleSubscriber<ObjectReturn<GuardCodeFpnnResponse>> resultSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().userGuard(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.userGuard)) {
            return FpnnClient.getInstance().userGuard(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        return ConfigClient.getInstance().userGuard(baseUrl+ensureLeadingSlash(backendApi.userGuard), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultSubscriber);
    }

    /**
     * Claims a share award. The FpnnClient call is named requestShareAward, while the config key
     * and the ConfigClient call use userShareForAward, so renaming one leaves the others as they
     * are.
     */
    public Subscription userShareForAward2(ShareAwardRequest request, final SimpleSubscriber<ObjectReturn<ShareAwardResult>> resultSubscriber) {
        if (SettingsHandler.getSystemConfig() == null
                || SettingsHandler.getSystemConfig().configData == null
                || SettingsHandler.getSystemConfig().configData.backendApi == null) {
            return FpnnClient.getInstance().requestShareAward(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        SystemConfig.BackendApi backendApi = SettingsHandler.getSystemConfig().configData.backendApi;
        if (backendApi == null
                || TextUtils.isEmpty(backendApi.userShareForAward)) {
            return FpnnClient.getInstance().requestShareAward(new FpnnSecureRequest<>(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);
        }
        String baseUrl = stripTrailingSlash(backendApi.isJava() ? FlavorConfig.getConfigServer() : FpnnClient.getBaseUrl());
        // Last of the configurable routes; the URL is joined by the same helpers, so a path such
        // as "share/award" under base "abc/" becomes "abc/share/award".
        return ConfigClient.getInstance().userShareForAward(baseUrl+ensureLeadingSlash(backendApi.userShareForAward), new FpnnSecureRequest<>(request))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultSubscriber);
    }
}
