/*
 * Wraps one Retrofit service, built over OkHttp, in static helpers that each send one request and
 * hand the reply to a SimpleSubscriber. Nearly every helper follows the same path. getInstance
 * lazily builds the shared service from the gate address in the system config. A trace may be
 * attached to the subscriber, and checkParamValidation stops the call with onError when the
 * session token is empty. The parameters are then wrapped in a secure request, and doSubscribe
 * applies the two schedulers and subscribes. Finally bindActivity or bindComponent attaches the
 * Subscription to a lifecycle owner. All helpers share the single static instance, and reset drops
 * it so the next call rebuilds the service against a freshly read base URL.
 */
package chat.meme.inke.network;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.BaseActivity.LifeCycleEvent;
import chat.meme.inke.bean.parameter.AgentParams;
import chat.meme.inke.bean.parameter.BanUserParams;
import chat.meme.inke.bean.parameter.ConsumeParams;
import chat.meme.inke.bean.parameter.EventParams;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.GetAgentsParams;
import chat.meme.inke.bean.parameter.GiftParams;
import chat.meme.inke.bean.parameter.HeartBeatParams;
import chat.meme.inke.bean.parameter.LocationSecureParams;
import chat.meme.inke.bean.parameter.ReportParams;
import chat.meme.inke.bean.parameter.ResourceParams;
import chat.meme.inke.bean.parameter.RtmToken;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.parameter.StreamId;
import chat.meme.inke.bean.parameter.UpdateUserParams;
import chat.meme.inke.bean.parameter.UploadPicParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.request.FetchFirstChargeConfigRequest;
import chat.meme.inke.bean.request.FetchSmallChargeConfigRequest;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.GetVersionStatusRequest;
import chat.meme.inke.bean.request.LiveStreamUriRequest;
import chat.meme.inke.bean.request.LocationFpnnSecureRequest;
import chat.meme.inke.bean.request.PhoneBindRequest;
import chat.meme.inke.bean.request.PhoneBindStateRequest;
import chat.meme.inke.bean.request.PhoneLoginRequest;
import chat.meme.inke.bean.request.PhoneVerifyBindRequest;
import chat.meme.inke.bean.request.SearchUserRequest;
import chat.meme.inke.bean.request.SocialLoginRequest;
import chat.meme.inke.bean.request.TickerRankRequestParams;
import chat.meme.inke.bean.request.WishTaskAwardRequest;
import chat.meme.inke.bean.request.WishTaskStateRequest;
import chat.meme.inke.bean.request.WxDepositConfigRequest;
import chat.meme.inke.bean.response.AgentsInfo;
import chat.meme.inke.bean.response.Balance;
import chat.meme.inke.bean.response.BannedList;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.DailyActiveResponse;
import chat.meme.inke.bean.response.DeleteAccountResp;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.bean.response.FollowedLiveResponse;
import chat.meme.inke.bean.response.GetVersionStatusResponse;
import chat.meme.inke.bean.response.IdList;
import chat.meme.inke.bean.response.LatestLiveStreamResponse;
import chat.meme.inke.bean.response.LiveFinishResponse;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PingInfo;
import chat.meme.inke.bean.response.ResourceResponse;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.ShareInfo;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.UserPortResp;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.bean.response.WishTaskAwardResponse;
import chat.meme.inke.bean.response.WxDepositResponse;
import chat.meme.inke.bind.bean.AccountBindRes;
import chat.meme.inke.bind.bean.BindPhoneStateRes;
import chat.meme.inke.groupchat.protocol.AgoraTokenResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.groupchat.protocol.MuteChatReq;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.guard_299.req.GuardTaskRequest;
import chat.meme.inke.guard_299.resp.GuardTaskList;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.network.IMTokenParams;
import chat.meme.inke.im.network.IMTokenResponse;
import chat.meme.inke.im.network.RelationshipQueryResponse;
import chat.meme.inke.live.news.LiveRecordRequestParams;
import chat.meme.inke.live.news.LiveRecordResponse;
import chat.meme.inke.live.share.model.ShareAwardStatus;
import chat.meme.inke.live.viewer.model.ViewerListRequestParams;
import chat.meme.inke.live.viewer.model.ViewerListResponse;
import chat.meme.inke.moments.model.AddCommentParams;
import chat.meme.inke.moments.model.AddCommentResponse;
import chat.meme.inke.moments.model.BlockUserInfoResponse;
import chat.meme.inke.moments.model.BlockUserMomentParams;
import chat.meme.inke.moments.model.BlockUsersParams;
import chat.meme.inke.moments.model.BuyMomentPhotoResponse;
import chat.meme.inke.moments.model.GetCommentsParams;
import chat.meme.inke.moments.model.LikeUsersParams;
import chat.meme.inke.moments.model.LikeUsersResponse;
import chat.meme.inke.moments.model.MomentInfoParams;
import chat.meme.inke.moments.model.MomentPermissionResponse;
import chat.meme.inke.moments.model.MomentsBuyPhotoParams;
import chat.meme.inke.moments.model.MomentsRequestParams;
import chat.meme.inke.moments.model.RemoveCommentParams;
import chat.meme.inke.moments.model.RemoveMomentParams;
import chat.meme.inke.moments.model.ReportMomentParams;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.moments.model.UserCommentsResponse;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.model.UserMomentsParams;
import chat.meme.inke.moments.model.UserMomentsResponse;
import chat.meme.inke.moments.publish.MomentsPublishParams;
import chat.meme.inke.moments.publish.UploadPhotoParams;
import chat.meme.inke.moments.publish.UploadPhotoResponse;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.nobility.model.NobleInfoRequestParams;
import chat.meme.inke.nobility.model.NobleRankInfo;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.p2pchat.model.BalanceCheckRequestParams;
import chat.meme.inke.p2pchat.model.BalanceCheckResponse;
import chat.meme.inke.p2pchat.model.BaseP2PChatResponse;
import chat.meme.inke.p2pchat.model.CancelCallRequestParams;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.model.CertifyRequestParams;
import chat.meme.inke.p2pchat.model.P2PChatListRequestParams;
import chat.meme.inke.p2pchat.model.P2PChatTicketRankRequestParams;
import chat.meme.inke.p2pchat.model.P2pSkipStatusParams;
import chat.meme.inke.p2pchat.model.P2pStatusParams;
import chat.meme.inke.p2pchat.model.SetCommentRequestParams;
import chat.meme.inke.p2pchat.model.SetP2PChatPriceRequestParams;
import chat.meme.inke.p2pchat.model.SetStreamPushVideoRequestParams;
import chat.meme.inke.p2pchat.model.StartCallRequestParams;
import chat.meme.inke.p2pchat.model.TicketRankResponse;
import chat.meme.inke.p2pchat.model.VideoCertifyRequestParams;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.pay.google.preorder.PreOrderRequestParams;
import chat.meme.inke.pay.google.preorder.PreOrderResponse;
import chat.meme.inke.pk.proto.AcceptPKParams;
import chat.meme.inke.pk.proto.AcceptPKResp;
import chat.meme.inke.pk.proto.BlockPKParams;
import chat.meme.inke.pk.proto.ExitPKPrams;
import chat.meme.inke.pk.proto.ExitPKResp;
import chat.meme.inke.pk.proto.GetPKInfoParams;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.pk.proto.PKBlockStateResp;
import chat.meme.inke.pk.proto.RestartPKParams;
import chat.meme.inke.pk.proto.SendMsgParams;
import chat.meme.inke.pk.proto.StartPKParams;
import chat.meme.inke.pk.proto.StartPKResp;
import chat.meme.inke.profile.request.KickoutUserLRequestParams;
import chat.meme.inke.profile.request.RemoveKickoutRequestParams;
import chat.meme.inke.profile.request.UpdatePicParams;
import chat.meme.inke.profile.request.UploadPicResponse;
import chat.meme.inke.profile.request.UserPicParams;
import chat.meme.inke.profile.request.UserPicResponse;
import chat.meme.inke.profile.response.KickoutUserResonse;
import chat.meme.inke.radio.live.model.BulletinUpdateRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomBannedRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.radio.live.model.RoomBkImageUpdateRequestParams;
import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.radio.playback.bean.RadioPBackCheckReq;
import chat.meme.inke.radio.playback.bean.RadioPBackDelReq;
import chat.meme.inke.radio.playback.bean.RadioPBackReq;
import chat.meme.inke.rtm.DeviceReport;
import chat.meme.inke.svip.bean.VipInfoResp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class FpnnClient {
    /**
     * The two scheme prefixes below are what getBaseUrl and getSourceUrl compare against,
     * case-insensitively; a gate address starting with neither gets PROTOCOL_TYPE prepended.
     */
    public static final String HTTPS_PROTOCOL_TYPE = "https://";
    public static final String MYTAG = "";
    public static final String PROTOCOL_TYPE = "http://";
    /**
     * Shared by every helper through getInstance, which creates it on first use; reset clears it
     * so the next getInstance builds a new client from the current base URL.
     */
    private static FpnnClient s_instance;
    /**
     * Stays null when the Retrofit build in the constructor throws, so getInstance treats the
     * instance as missing and tries a fresh build on its next call instead of reusing a broken
     * client.
     */
    private FpnnService fpnnService;

    /**
     * Adds the two interceptors in the order shown to a builder from OkHttp, then builds a
     * Retrofit service with Gson conversion and an RxJava call adapter, so every service method
     * returns an Observable. Retrofit rejects a malformed base URL with IllegalArgumentException.
     * That case reports a failed init trace carrying the URL and returns early with fpnnService
     * still null, while the success path reports the URL in a success trace.
     */
    private FpnnClient(String baseUrl) {
        OkHttpClient.Builder builder = OkHttp.newBuilder();
        builder.addInterceptor(new SpecialRequestTimeoutInterceptor());
        builder.addInterceptor(new PostUrlInterceptor());
        try {
            this.fpnnService = new Retrofit.Builder().client(builder.build()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(baseUrl).build().create(FpnnService.class);
        } catch (IllegalArgumentException e) {
            MonitorHelper.startTraceWithEndpoint("FpnnService init", e.getLocalizedMessage(), 0).reportFailure(baseUrl);
            // Returning here skips the success report, so a failed build is traced once as a
            // failure and never also as a success.
            return;
        }
        MonitorHelper.startTraceWithEndpoint("FpnnService init", baseUrl, 0).reportSuccess(0);
    }

    /**
     * The trace is set before validation, so it is already attached when an empty session token
     * sends the subscriber to onError and no request goes out. The trace size is the length of the
     * parameters' string form.
     */
    public static void uploadPortrait(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UploadPicParams uploadPicParams, SimpleSubscriber<ObjectReturn<UserPortResp>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN uploadPortrait", uploadPicParams.toString().length()));
        if (checkParamValidation(uploadPicParams, simpleSubscriber)) {
            // The imported UploadPicParams from the parameter beans is sent here, while
            // uploadProfilePic uses the profile package class of the same simple name.
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().uploadPortrait(new FpnnSecureRequest(uploadPicParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Wraps the raw stream id in a StreamId and sends it without calling checkParamValidation, so
     * this request is issued even when the session token is empty, unlike stopLiveCast, which
     * validates the same kind of object.
     */
    public static void bannedList(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long liveStreamId, SimpleSubscriber<ObjectReturn<BannedList>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        StreamId streamId = new StreamId(liveStreamId);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN bannedList", streamId.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getBannedList(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Accepts any ComponentLifeCycle rather than a BaseActivity, so fragments or other owners can
     * bind the request; bindActivity turns the LifeCycleEvent into its int value before binding.
     */
    public static void getUserInfo(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UserInfoParams userInfoParams, SimpleSubscriber<ObjectReturn<UserInfo>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getUserInfo", userInfoParams.toString().length()));
        if (checkParamValidation(userInfoParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(getInstance().getUserInfo(new FpnnSecureRequest(userInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Mirrors getUserInfo with the same UserInfoParams and the same trace, validation and binding
     * steps, differing only in the service method called and the UserLiteInfo result type.
     */
    public static void getUserLiteInfo(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UserInfoParams userInfoParams, SimpleSubscriber<ObjectReturn<UserLiteInfo>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getUserLiteInfo", userInfoParams.toString().length()));
        if (checkParamValidation(userInfoParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(getInstance().getUserLiteInfo(new FpnnSecureRequest(userInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Reads the service once into a local rather than calling getInstance twice, and starts no
     * trace or request record; only the token check and the lifecycle binding are applied.
     */
    public static void deleteAccount(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SecureParams secureParams, SimpleSubscriber<ObjectReturn<DeleteAccountResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.deleteAccount(new FpnnSecureRequest(secureParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds its own LocationSecureParams, which selects the LocationSecureParams overload of
     * checkParamValidation, and sends it in a LocationFpnnSecureRequest instead of the plain
     * secure wrapper used by the other helpers.
     */
    public static void dailyActive(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<DailyActiveResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        LocationSecureParams locationSecureParams = new LocationSecureParams();
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN dailyActive", locationSecureParams.toString().length()));
        if (checkParamValidation(locationSecureParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().dailyActive(new LocationFpnnSecureRequest(locationSecureParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Delivers the Balance inside an ObjectReturn. The trace, token check and binding run in the
     * same order as uploadPortrait.
     */
    public static void deposit(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, ConsumeParams consumeParams, SimpleSubscriber<ObjectReturn<Balance>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN deposit", consumeParams.toString().length()));
        if (checkParamValidation(consumeParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().deposit(new FpnnSecureRequest(consumeParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * The subscriber is typed to Object, so the reply is passed on without a typed ObjectReturn;
     * unfollow is the paired call and uses UserInfoParams instead of FollowParams.
     */
    public static void follow(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, FollowParams followParams, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN follow", followParams.toString().length()));
        if (checkParamValidation(followParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().follow(new FpnnSecureRequest(followParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Follows the local-service form of deleteAccount: no trace is started, only validation,
     * subscription and binding.
     */
    public static void getAgents(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, GetAgentsParams getAgentsParams, SimpleSubscriber<ObjectReturn<AgentsInfo>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(getAgentsParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(instance.getAgents(new FpnnSecureRequest(getAgentsParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends UserInfoParams rather than the FollowParams used by follow; trace, validation and
     * binding follow the common order.
     */
    public static void unfollow(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UserInfoParams userInfoParams, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN unfollow", userInfoParams.toString().length()));
        if (checkParamValidation(userInfoParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().unfollow(new FpnnSecureRequest(userInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * The NetRequestRecord named startLiveCast is attached only after the token check passes, so a
     * rejected call leaves no request record, although the trace set just before is still on the
     * subscriber.
     */
    public static void startLiveCast(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, StartCastParams startCastParams, SimpleSubscriber<ObjectReturn<StartCastResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN startLiveCast", startCastParams.toString().length()));
        if (checkParamValidation(startCastParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("startLiveCast"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().startLiveCast(new FpnnSecureRequest(startCastParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Wraps the raw stream id in StreamId and sizes the trace with the fixed value 8 rather than a
     * parameter string length; the request record is attached only once validation succeeds.
     */
    public static void stopLiveCast(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long liveStreamId, SimpleSubscriber<ObjectReturn<LiveFinishResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        StreamId streamId = new StreamId(liveStreamId);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN stopLiveCast", 8));
        if (checkParamValidation(streamId, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("stopLiveCast"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().stopLiveCast(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Returns the Subscription as well as binding it, so the caller can unsubscribe before the
     * lifecycle event fires. The result is null when the service is missing, the token is empty,
     * or subscribing threw inside doSubscribe.
     */
    public static Subscription getStreamInfo(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long liveStreamId, SimpleSubscriber<ObjectReturn<StreamInfo>> simpleSubscriber) {
        if (getInstance() == null) {
            return null;
        }
        StreamId streamId = new StreamId(liveStreamId);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getStreamInfo", 8));
        if (checkParamValidation(streamId, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getStreamInfo"));
            Subscription doSubscribe = doSubscribe(getInstance().getStreamInfo(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber);
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe);
            return doSubscribe;
        }
        return null;
    }

    /**
     * Sends the LiveStreamUriRequest directly, with no secure wrapper and no token check, and the
     * subscriber receives LatestLiveStreamResponse itself rather than an ObjectReturn.
     */
    public static void getLatestStreamId(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long uid, SimpleSubscriber<LatestLiveStreamResponse> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        LiveStreamUriRequest liveStreamUriRequest = new LiveStreamUriRequest(uid);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getLatestStreamId", liveStreamUriRequest.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getLatestStreamId(liveStreamUriRequest), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Same shape as stopLiveCast: StreamId wrapper, fixed trace size 8, and a request record named
     * pauseLiveCast set only after validation passes.
     */
    public static void pauseLiveCast(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long liveStreamId, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        StreamId streamId = new StreamId(liveStreamId);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN pauseLiveCast", 8));
        if (checkParamValidation(streamId, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("pauseLiveCast"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().pauseLiveCast(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Counterpart of pauseLiveCast with the same steps, differing only in the record name and the
     * service method.
     */
    public static void resumeLiveCast(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long liveStreamId, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        StreamId streamId = new StreamId(liveStreamId);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN resumeLiveCast", 8));
        if (checkParamValidation(streamId, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("resumeLiveCast"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().resumeLiveCast(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Result is delivered as a plain Object; trace, validation and binding follow the common
     * order.
     */
    public static void updateUserInfo(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UpdateUserParams updateUserParams, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN updateUserInfo", updateUserParams.toString().length()));
        if (checkParamValidation(updateUserParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().updateUserInfo(new FpnnSecureRequest(updateUserParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fills byCountry before sending, but runs no token check. With no system config loaded, the
     * store flag defaults to true, so byCountry is set. Only a loaded config whose
     * newStoreMethodAvailable returns false leaves the request's byCountry as the caller set it.
     */
    public static void fetchFirstChargeConfig(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, FetchFirstChargeConfigRequest fetchFirstChargeConfigRequest, SimpleSubscriber<ObjectReturn<FetchConfigFirstPayResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN fetchFirstChargeConfig", fetchFirstChargeConfigRequest.toString().length()));
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        boolean newStoreMethodAvailable = true;
        if (systemConfig != null) {
            newStoreMethodAvailable = systemConfig.newStoreMethodAvailable();
        }
        // The null check on the request guards only this field write; the wrapped request below is
        // built either way.
        if (newStoreMethodAvailable && fetchFirstChargeConfigRequest != null) {
            fetchFirstChargeConfigRequest.byCountry = true;
        }
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().fetchFirstChargeConfig(new FpnnSecureRequest(fetchFirstChargeConfigRequest)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Creates a fresh FetchSmallChargeConfigRequest on every call and sends it without a token
     * check, so callers pass no parameters of their own.
     */
    public static void fetchSmallChargeConfig(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<FetchSmallChargeResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        FetchSmallChargeConfigRequest fetchSmallChargeConfigRequest = new FetchSmallChargeConfigRequest();
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN fetchSmallChargeConfig", fetchSmallChargeConfigRequest.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().fetchSmallChargeConfig(new FpnnSecureRequest(fetchSmallChargeConfigRequest)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Sends the FetchConfigRequest to the service without a secure wrapper or token check, and the
     * subscriber receives FetchConfigResponse directly rather than inside an ObjectReturn.
     */
    public static void fetchConfigs(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, FetchConfigRequest fetchConfigRequest, SimpleSubscriber<FetchConfigResponse> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        if (systemConfig != null) {
            systemConfig.newStoreMethodAvailable();
        }
        String kind = fetchConfigRequest.kind;
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN fetchConfigs", fetchConfigRequest.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().fetchConfigs(fetchConfigRequest), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Builds UserInfoParams from the uid and uses the fixed trace size 8; the getUserCard request
     * record is attached only after the token check passes.
     */
    public static void getUserCard(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long uid, SimpleSubscriber<ObjectReturn<UserCard>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        UserInfoParams userInfoParams = new UserInfoParams(uid);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getUserCard", 8));
        if (checkParamValidation(userInfoParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getUserCard"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getUserCard(new FpnnSecureRequest(userInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Runs no token check. Observable.zip subscribes to both service calls and emits one combined
     * value only after each has produced a result. An error from either request reaches the
     * subscriber's onError, and no feed is built.
     */
    public static void getStreamFeedById(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long streamId, long uid, SimpleSubscriber<StreamFeed> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        // Combines the stream info and the owner's user info into one feed item
        Observable observable = Observable.zip(getInstance().getStreamInfo(new FpnnSecureRequest<>(new StreamId(streamId))), getInstance().getUserInfo(new FpnnSecureRequest<>(new UserInfoParams(uid))), (streamReturn, userReturn) -> createStreamFeed(streamReturn, userReturn));
        // The trace size here is the length of the zipped Observable's string form, not of any
        // request parameters.
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getStreamFeedById", observable.toString().length()));
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getStreamFeedById"));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(observable, scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Copies uid, cover, gender, location, nickname, portrait and medal from the user result, and
     * stream id, stream URL, alive flag, guest list, room type and h5url from the stream result.
     * Both getReturnObject calls must yield non-null objects, because their getters are used
     * without checks.
     */
    private static StreamFeed createStreamFeed(ObjectReturn<StreamInfo> streamReturn, ObjectReturn<UserInfo> userReturn) {
        StreamFeed streamFeed = new StreamFeed();
        StreamInfo streamInfo = streamReturn.getReturnObject(StreamInfo.class);
        UserInfo userInfo = userReturn.getReturnObject(UserInfo.class);
        streamFeed.setUid(userInfo.getUid());
        streamFeed.setCoverUrl(userInfo.getCoverUrl());
        streamFeed.setGender(userInfo.getGender());
        streamFeed.setLocation(userInfo.getLocation());
        streamFeed.setNickname(userInfo.getNickName());
        streamFeed.setPortraitUrl(userInfo.getPortraitUrl());
        streamFeed.setStreamId(streamInfo.getStreamId());
        streamFeed.setStreamUrl(streamInfo.getStreamUrl());
        streamFeed.setAlive(streamInfo.isAlive());
        streamFeed.setGuestList16(streamInfo.getGuestList());
        streamFeed.newLiveRoomType = streamInfo.newLiveRoomType;
        streamFeed.h5url = streamInfo.h5url;
        streamFeed.setMedalId(userInfo.getMedalId());
        return streamFeed;
    }

    /**
     * Uses fixed schedulers: the request subscribes on Schedulers.io() and its callbacks run on
     * the Android main thread. bindComponent gets a null owner, which its own check turns into a
     * no-op, so the request runs until it completes.
     */
    public static void getUserPhotos(UserPicParams userPicParams, SimpleSubscriber<ObjectReturn<UserPicResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(userPicParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.getUserPicList(new FpnnSecureRequest(userPicParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Returns the Subscription without binding it to any owner, so the caller alone decides when
     * to unsubscribe. The result is null if the service is missing, the token is empty, or
     * subscribing failed.
     */
    public static Subscription getViewerList(ViewerListRequestParams viewerListRequestParams, SimpleSubscriber<ObjectReturn<ViewerListResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return null;
        }
        if (checkParamValidation(viewerListRequestParams, simpleSubscriber)) {
            return doSubscribe(instance.getViewerList(new FpnnSecureRequest(viewerListRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
        }
        return null;
    }

    /**
     * The parameter type is written fully qualified because the simple name UploadPicParams is
     * already imported from the parameter beans for uploadPortrait.
     */
    public static void uploadProfilePic(chat.meme.inke.profile.request.UploadPicParams uploadPicParams, SimpleSubscriber<ObjectReturn<UploadPicResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(uploadPicParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.uploadProfilePic(new FpnnSecureRequest(uploadPicParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Fixed io and main-thread schedulers, and a null owner, so nothing is bound and the request
     * completes on its own.
     */
    public static void updateProfilePic(UpdatePicParams updatePicParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(updatePicParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.updateProfilePic(new FpnnSecureRequest(updatePicParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Binds to the given owner with the fixed event code 2; if the owner is null the binding is
     * skipped by bindComponent and the request still runs.
     */
    public static void getKickoutUserList(ComponentLifeCycle componentLifeCycle, KickoutUserLRequestParams kickoutUserLRequestParams, SimpleSubscriber<ObjectReturn<KickoutUserResonse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(kickoutUserLRequestParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getKickoutUserList(new FpnnSecureRequest(kickoutUserLRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Passes event code 2 but a null owner, so bindComponent returns without binding; the code has
     * no effect here.
     */
    public static void removeKickoutUser(RemoveKickoutRequestParams removeKickoutRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(removeKickoutRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.removeKickoutUser(new FpnnSecureRequest(removeKickoutRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same shape as removeKickoutUser: validated, run on io with main-thread delivery, and left
     * unbound because the owner is null.
     */
    public static void setComment(SetCommentRequestParams setCommentRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(setCommentRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setComment(new FpnnSecureRequest(setCommentRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Binds to the caller's owner with event code 2, so the subscription is released through that
     * owner's bindingEvent handling.
     */
    public static void getLiveRecord(ComponentLifeCycle componentLifeCycle, LiveRecordRequestParams liveRecordRequestParams, SimpleSubscriber<ObjectReturn<LiveRecordResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(liveRecordRequestParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getLiveRecord(new FpnnSecureRequest(liveRecordRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Takes a ComponentLifeCycle so non-activity owners can bind it; the trace is sized by the
     * SearchParams string form before validation runs.
     */
    public static void getMyFollowerDetailList(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SearchParams searchParams, SimpleSubscriber<ObjectReturn<UserCardList>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getMyFollowerDetailList", searchParams.toString().length()));
        if (checkParamValidation(searchParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(getInstance().getMyFollowerDetailList(new FpnnSecureRequest(searchParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same SearchParams flow as getMyFollowerDetailList, but the result is an IdList and the owner
     * must be a BaseActivity.
     */
    public static void getFollowBriefList(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SearchParams searchParams, SimpleSubscriber<ObjectReturn<IdList>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getFollowBriefList", searchParams.toString().length()));
        if (checkParamValidation(searchParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getFollowBriefList(new FpnnSecureRequest(searchParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same request shape as getMyFollowerDetailList, differing only in the service method called.
     */
    public static void getFollowDetailList(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SearchParams searchParams, SimpleSubscriber<ObjectReturn<UserCardList>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getFollowDetailList", searchParams.toString().length()));
        if (checkParamValidation(searchParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(getInstance().getFollowDetailList(new FpnnSecureRequest(searchParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds BanUserParams with streamId first and uid second, the reverse of this method's own
     * argument order. No token check precedes the request, and the request record is set
     * unconditionally.
     */
    public static void banUser(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long uid, long streamId, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        BanUserParams banUserParams = new BanUserParams(streamId, uid);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN banUser", banUserParams.toString().length()));
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("banUser"));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().banUser(new FpnnSecureRequest(banUserParams)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Shares the BanUserParams construction and ordering of banUser; only the request record name
     * and the service method differ.
     */
    public static void unbanUser(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, long uid, long streamId, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        BanUserParams banUserParams = new BanUserParams(streamId, uid);
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN banUser", banUserParams.toString().length()));
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("unbanUser"));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().unbanUser(new FpnnSecureRequest(banUserParams)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Validates the SearchParams token but sends the parameters inside a SearchUserRequest rather
     * than the FpnnSecureRequest used by the other list queries.
     */
    public static void searchUsers(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SearchParams searchParams, SimpleSubscriber<ObjectReturn<UserCardList>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN searchUsers", searchParams.toString().length()));
        if (checkParamValidation(searchParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().searchUsers(new SearchUserRequest(searchParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Delegates with a null map; the full overload replaces that null with an empty map.
     */
    public static void sendHeartBeat(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, HeartBeatParams heartBeatParams, SimpleSubscriber<ObjectReturn<PingInfo>> simpleSubscriber) {
        sendHeartBeat(baseActivity, lifeCycleEvent, scheduler, scheduler2, heartBeatParams, simpleSubscriber, null);
    }

    public static void sendHeartBeat(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, HeartBeatParams heartBeatParams, SimpleSubscriber<ObjectReturn<PingInfo>> simpleSubscriber, Map<String, String> map) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN sendHeartBeat", heartBeatParams.toString().length()));
        if (checkParamValidation(heartBeatParams, simpleSubscriber)) {
            // Because a null map is replaced by an empty HashMap here, the condition below is
            // always true and the map-taking service method is the one called.
            if (map == null) {
                map = new HashMap();
            }
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(map != null ? getInstance().sendHeartBeat(new FpnnSecureRequest(heartBeatParams), map) : getInstance().sendHeartBeat(new FpnnSecureRequest(heartBeatParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Records the request under the name verifyBindCode. It runs on io with main-thread delivery
     * and is left unbound because the owner is null.
     */
    public static void bindPhone(PhoneVerifyBindRequest phoneVerifyBindRequest, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(phoneVerifyBindRequest, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("verifyBindCode"));
            bindComponent(null, -1, doSubscribe(instance.bindPhone(new FpnnSecureRequest(phoneVerifyBindRequest)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Sets the request record and trace, then subscribes without a token check and without a
     * secure wrapper. It binds to the activity and also returns the Subscription so the caller can
     * cancel it earlier.
     */
    public static Subscription phoneLogin(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, PhoneLoginRequest phoneLoginRequest, SimpleSubscriber<LoginResponse> simpleSubscriber) {
        if (getInstance() == null) {
            return null;
        }
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("phoneLogin"));
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN phoneLogin", phoneLoginRequest.toString().length()));
        Subscription doSubscribe = doSubscribe(getInstance().phoneLogin(phoneLoginRequest), scheduler, scheduler2, simpleSubscriber);
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe);
        return doSubscribe;
    }

    /**
     * Same flow as phoneLogin, with the record set after the trace instead of before; the request
     * goes to the service unwrapped.
     */
    public static Subscription socialLogin(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SocialLoginRequest socialLoginRequest, SimpleSubscriber<LoginResponse> simpleSubscriber) {
        if (getInstance() == null) {
            return null;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN socialLogin", socialLoginRequest.toString().length()));
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("socialLogin"));
        Subscription doSubscribe = doSubscribe(getInstance().socialLogin(socialLoginRequest), scheduler, scheduler2, simpleSubscriber);
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe);
        return doSubscribe;
    }

    /**
     * The trace name includes the watch action, so an action value A yields the trace name "FPNN
     * watchStream A" and each action is traced separately.
     */
    public static void watchStream(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, WatchParams watchParams, SimpleSubscriber<ObjectReturn<ViewLiveReponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN watchStream " + watchParams.getAction(), watchParams.toString().length()));
        if (checkParamValidation(watchParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("watchStream"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().watchStream(new FpnnSecureRequest(watchParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Takes a FragmentActivity and binds only when it also implements ComponentLifeCycle.
     * Otherwise bindActivity receives null and returns at once, leaving the request unbound until
     * it finishes.
     */
    public static void sendGift(FragmentActivity fragmentActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, GiftParams giftParams, SimpleSubscriber<ObjectReturn<SentGiftInfo>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN sendGift", giftParams.toString().length()));
        if (checkParamValidation(giftParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("sendGift"));
            Subscription doSubscribe = doSubscribe(getInstance().sendGift(new FpnnSecureRequest(giftParams)), scheduler, scheduler2, simpleSubscriber);
            if (fragmentActivity instanceof ComponentLifeCycle) {
                bindActivity((ComponentLifeCycle) fragmentActivity, lifeCycleEvent, doSubscribe);
            } else {
                bindActivity(null, lifeCycleEvent, doSubscribe);
            }
        }
    }

    /**
     * Fixed io and main-thread schedulers; event code 2 is passed with a null owner, so nothing is
     * bound.
     */
    public static void getUserCertifyInfo(CertifyRequestParams certifyRequestParams, SimpleSubscriber<ObjectReturn<CertifyInfoResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(certifyRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.getUserCertifyInfo(new FpnnSecureRequest(certifyRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Validated and run like the other call-control helpers; the reply is a CodeFpnnResponse and
     * the subscription is not bound to any owner.
     */
    public static void acceptCall(AcceptCallRequestParams acceptCallRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(acceptCallRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.acceptCall(new FpnnSecureRequest(acceptCallRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same unbound, fixed-scheduler shape as acceptCall, differing only in parameters and service
     * method.
     */
    public static void setP2pStatus(P2pStatusParams p2pStatusParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(p2pStatusParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setP2pStatus(new FpnnSecureRequest(p2pStatusParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Returns the unbound Subscription so the caller can cancel the check; null when the service
     * is missing, the token is empty, or subscribing threw.
     */
    public static Subscription balanceCheck(BalanceCheckRequestParams balanceCheckRequestParams, SimpleSubscriber<ObjectReturn<BalanceCheckResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return null;
        }
        if (checkParamValidation(balanceCheckRequestParams, simpleSubscriber)) {
            return doSubscribe(instance.balanceCheck(new FpnnSecureRequest(balanceCheckRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
        }
        return null;
    }

    /**
     * Follows the acceptCall shape: token check, io subscription, main-thread delivery, and no
     * owner binding.
     */
    public static void cancelCall(CancelCallRequestParams cancelCallRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(cancelCallRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.cancelCall(new FpnnSecureRequest(cancelCallRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Result type is BaseP2PChatResponse rather than the CodeFpnnResponse of the other
     * call-control helpers; the request is not bound to an owner.
     */
    public static void startCall(StartCallRequestParams startCallRequestParams, SimpleSubscriber<ObjectReturn<BaseP2PChatResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(startCallRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.startCall(new FpnnSecureRequest(startCallRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Starts a trace sized by the parameter string before validating and returns the Subscription
     * without binding it, leaving cancellation to the caller.
     */
    public static Subscription ticketRank(P2PChatTicketRankRequestParams p2PChatTicketRankRequestParams, SimpleSubscriber<ObjectReturn<TicketRankResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return null;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN ticketRank", p2PChatTicketRankRequestParams.toString().length()));
        if (checkParamValidation(p2PChatTicketRankRequestParams, simpleSubscriber)) {
            return doSubscribe(getInstance().ticketRank(new FpnnSecureRequest(p2PChatTicketRankRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
        }
        return null;
    }

    /**
     * Validated and sent on io with main-thread delivery; no owner is bound, so the request runs
     * to completion.
     */
    public static void preOrder(PreOrderRequestParams preOrderRequestParams, SimpleSubscriber<ObjectReturn<PreOrderResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(preOrderRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.preOrder(new FpnnSecureRequest(preOrderRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same unbound, fixed-scheduler pattern; the reply is a UserListPage.
     */
    public static void getP2PChatList(P2PChatListRequestParams p2PChatListRequestParams, SimpleSubscriber<ObjectReturn<UserListPage>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(p2PChatListRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.getP2PChatList(new FpnnSecureRequest(p2PChatListRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Binds to the caller's owner with event code 2, unlike the neighbouring radio room setters,
     * which pass a null owner.
     */
    public static void getRadioRoomInfo(ComponentLifeCycle componentLifeCycle, RadioRoomInfoRequestParams radioRoomInfoRequestParams, SimpleSubscriber<ObjectReturn<RadioRoomInfoResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(radioRoomInfoRequestParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getRadioRoomInfo(new FpnnSecureRequest(radioRoomInfoRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Null owner with code 2, so the request is not bound and runs until the server replies or
     * fails.
     */
    public static void setRoomTitleBulletin(BulletinUpdateRequestParams bulletinUpdateRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(bulletinUpdateRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setRoomTitleBulletin(new FpnnSecureRequest(bulletinUpdateRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same shape as setRoomTitleBulletin, differing only in the parameter type and service method.
     */
    public static void setRoomBkImage(RoomBkImageUpdateRequestParams roomBkImageUpdateRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(roomBkImageUpdateRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setRoomBkImage(new FpnnSecureRequest(roomBkImageUpdateRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same shape as setRoomTitleBulletin; the reply is a CodeFpnnResponse.
     */
    public static void setRoomBanned(RadioRoomBannedRequestParams radioRoomBannedRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(radioRoomBannedRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setRoomBanned(new FpnnSecureRequest(radioRoomBannedRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Validated, sent on io and delivered on the main thread, with no owner binding.
     */
    public static void getNobleInfo(NobleInfoRequestParams nobleInfoRequestParams, SimpleSubscriber<ObjectReturn<NobleRankInfo>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(nobleInfoRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.getNobleInfo(new FpnnSecureRequest(nobleInfoRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Unbound fixed-scheduler request returning a CodeFpnnResponse.
     */
    public static void setP2pSkipStatus(P2pSkipStatusParams p2pSkipStatusParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(p2pSkipStatusParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setP2pSkipStatus(new FpnnSecureRequest(p2pSkipStatusParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Unbound fixed-scheduler request returning a CodeFpnnResponse.
     */
    public static void setStreamPushVideo(SetStreamPushVideoRequestParams setStreamPushVideoRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(setStreamPushVideoRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setStreamPushVideo(new FpnnSecureRequest(setStreamPushVideoRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Subscribes without calling bindComponent and without returning the Subscription, so the
     * caller has no handle to cancel this request.
     */
    public static void setUserCertifyInfo(VideoCertifyRequestParams videoCertifyRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(videoCertifyRequestParams, simpleSubscriber)) {
            doSubscribe(instance.setUserCertifyInfo(new FpnnSecureRequest(videoCertifyRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
        }
    }

    /**
     * Sends the parameters to the service method setChatPrice; validation, schedulers and the
     * unbound null owner match the other setters.
     */
    public static void setP2pChatPrice(SetP2PChatPriceRequestParams setP2PChatPriceRequestParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(setP2PChatPriceRequestParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setChatPrice(new FpnnSecureRequest(setP2PChatPriceRequestParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Reads the service once into a local and starts no trace; the activity binding uses the
     * caller's LifeCycleEvent.
     */
    public static void getWishTaskAward(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, WishTaskAwardRequest wishTaskAwardRequest, SimpleSubscriber<ObjectReturn<WishTaskAwardResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(wishTaskAwardRequest, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(instance.getWishTaskAward(new FpnnSecureRequest(wishTaskAwardRequest)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same flow as getWishTaskAward and the same WishTaskAwardResponse result type; only the
     * request type and service method differ.
     */
    public static void getWishTaskState(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, WishTaskStateRequest wishTaskStateRequest, SimpleSubscriber<ObjectReturn<WishTaskAwardResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(wishTaskStateRequest, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(instance.getWishTaskState(new FpnnSecureRequest(wishTaskStateRequest)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds a fresh GroupChatReq with no caller input, so checkParamValidation tests only the
     * session token that object carries; binding uses event code 2 on the given owner.
     */
    public static void joinGroupChat(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        GroupChatReq groupChatReq = new GroupChatReq();
        if (checkParamValidation(groupChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("joinGroupChat"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.joinChat(new FpnnSecureRequest(groupChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same flow as joinGroupChat with a fresh GroupChatReq and a request record named
     * cancelJoinGroupChat.
     */
    public static void cancelJoinGroupChat(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        GroupChatReq groupChatReq = new GroupChatReq();
        if (checkParamValidation(groupChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("cancelJoinGroupChat"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.cancelJoinChat(new FpnnSecureRequest(groupChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Takes a caller-built RefuseChatReq instead of a fresh GroupChatReq; binding uses code 2 on
     * the given owner.
     */
    public static void refuseJoinGroupChat(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, RefuseChatReq refuseChatReq, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(refuseChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("refuseJoinGroupChat"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.refuseChat(new FpnnSecureRequest(refuseChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh GroupChatReq, record named getGroupChatRoomInfo, owner bound with code 2; the reply is
     * a ChatRoomResp.
     */
    public static void getGroupChatRoomInfo(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<ChatRoomResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        GroupChatReq groupChatReq = new GroupChatReq();
        if (checkParamValidation(groupChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getGroupChatRoomInfo"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getChatRoomInfo(new FpnnSecureRequest(groupChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh GroupChatReq sent to joinApplyList; the reply is a JoinApplyListResp.
     */
    public static void getGroupChatJoinList(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<JoinApplyListResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        GroupChatReq groupChatReq = new GroupChatReq();
        if (checkParamValidation(groupChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getGroupChatJoinList"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.joinApplyList(new FpnnSecureRequest(groupChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Takes a caller-built MuteChatReq; the record is set only after the token check passes.
     */
    public static void muteGroupChat(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, MuteChatReq muteChatReq, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(muteChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("muteGroupChat"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.muteChat(new FpnnSecureRequest(muteChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Takes the lifecycle event as a raw int and passes it straight to bindComponent, instead of
     * fixing it at 2 like the other group chat helpers.
     */
    public static void sendGroupChatMsg(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SendMsgParams sendMsgParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(sendMsgParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("sendGroupChatMsg"));
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.sendGroupChatMsg(new FpnnSecureRequest(sendMsgParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh GroupChatReq, record named getAgoraToken, owner bound with code 2; the reply is an
     * AgoraTokenResp.
     */
    public static void getAgoraToken(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<AgoraTokenResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        GroupChatReq groupChatReq = new GroupChatReq();
        if (checkParamValidation(groupChatReq, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getAgoraToken"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getAgoraToken(new FpnnSecureRequest(groupChatReq)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds a fresh SecureParams with no caller input, so the call carries only the session token
     * and fails through onError when that token is empty.
     */
    public static void updateRtmToken(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<RtmToken>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN updateRtmToken", secureParams.toString().length()));
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("updateRtmToken"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().updateRtmToken(new FpnnSecureRequest(secureParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends the PhoneBindRequest with no token check and no owner binding; unlike bindPhone, no
     * request record is attached.
     */
    public static void verifyBindCode(PhoneBindRequest phoneBindRequest, SimpleSubscriber<ObjectReturn<AccountBindRes>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        bindComponent(null, -1, doSubscribe(instance.verifyBindCode(new FpnnSecureRequest(phoneBindRequest)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
    }

    /**
     * No token check; the request record is set and the unbound Subscription is returned for the
     * caller to manage.
     */
    public static Subscription bindPhoneState(PhoneBindStateRequest phoneBindStateRequest, SimpleSubscriber<ObjectReturn<BindPhoneStateRes>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return null;
        }
        simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("bindPhoneState"));
        return doSubscribe(instance.bindPhoneState(new FpnnSecureRequest(phoneBindStateRequest)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
    }

    /**
     * Fresh SecureParams sent to fetchShareAwardStatus; binds to the given owner with code 2.
     */
    public static void getShareAwardStatus(ComponentLifeCycle componentLifeCycle, SimpleSubscriber<ObjectReturn<ShareAwardStatus>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.fetchShareAwardStatus(new FpnnSecureRequest(secureParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Sends the moments query to getTimelineV2 and binds through bindActivity with the caller's
     * LifeCycleEvent.
     */
    public static void getTimeline(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, MomentsRequestParams momentsRequestParams, SimpleSubscriber<ObjectReturn<UserMomentsResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(momentsRequestParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getTimelineV2(new FpnnSecureRequest(momentsRequestParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Takes the event as an int and binds through bindComponent directly, unlike getTimeline,
     * which converts a LifeCycleEvent.
     */
    public static void getAllMoments(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, MomentsRequestParams momentsRequestParams, SimpleSubscriber<ObjectReturn<UserMomentsResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(momentsRequestParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getAllMoments(new FpnnSecureRequest(momentsRequestParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends UserMomentsParams to getMomentsV2 and binds with the caller's LifeCycleEvent.
     */
    public static void getMoments(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, UserMomentsParams userMomentsParams, SimpleSubscriber<ObjectReturn<UserMomentsResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(userMomentsParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getMomentsV2(new FpnnSecureRequest(userMomentsParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends MomentInfoParams to getMomentV2; the reply is a single UserMoment.
     */
    public static void getMoment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, MomentInfoParams momentInfoParams, SimpleSubscriber<ObjectReturn<UserMoment>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(momentInfoParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getMomentV2(new FpnnSecureRequest(momentInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Attaches a request record named removeMoment after validation, then binds to the owner.
     */
    public static void removeMoment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, RemoveMomentParams removeMomentParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(removeMomentParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("removeMoment"));
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.removeMoment(new FpnnSecureRequest(removeMomentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Shares BlockUserMomentParams with unlockUserMoment; only the service method differs.
     */
    public static void blockUserMoment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, BlockUserMomentParams blockUserMomentParams, SimpleSubscriber<ObjectReturn<Object>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(blockUserMomentParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.blockUserMoment(new FpnnSecureRequest(blockUserMomentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same parameters as blockUserMoment, sent to unBlockUserMoment.
     */
    public static void unlockUserMoment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, BlockUserMomentParams blockUserMomentParams, SimpleSubscriber<ObjectReturn<Object>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(blockUserMomentParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.unBlockUserMoment(new FpnnSecureRequest(blockUserMomentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends BlockUsersParams to getBlockMomentUserList and binds with the caller's LifeCycleEvent.
     */
    public static void getAllBlockUsers(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, BlockUsersParams blockUsersParams, SimpleSubscriber<ObjectReturn<BlockUserInfoResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(blockUsersParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getBlockMomentUserList(new FpnnSecureRequest(blockUsersParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Validated like the other moment queries; the reply is a LikeUsersResponse.
     */
    public static void getLikeUsers(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, LikeUsersParams likeUsersParams, SimpleSubscriber<ObjectReturn<LikeUsersResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(likeUsersParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getLikeUsers(new FpnnSecureRequest(likeUsersParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fixed io and main-thread schedulers with a null owner, so the upload is not bound; the
     * record is named uploadPhoto.
     */
    public static void uploadMomentsPhoto(UploadPhotoParams uploadPhotoParams, SimpleSubscriber<ObjectReturn<UploadPhotoResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(uploadPhotoParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("uploadPhoto"));
            bindComponent(null, -1, doSubscribe(instance.uploadPhoto(new FpnnSecureRequest(uploadPhotoParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Caller-supplied schedulers, but a null owner, so the purchase request is never bound and
     * runs to completion.
     */
    public static void buyMomentPhoto(rx.Scheduler scheduler, rx.Scheduler scheduler2, MomentsBuyPhotoParams momentsBuyPhotoParams, SimpleSubscriber<ObjectReturn<BuyMomentPhotoResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(momentsBuyPhotoParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.buyPhoto(new FpnnSecureRequest(momentsBuyPhotoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Unlike uploadMomentsPhoto, returns the Subscription, so the caller can cancel the publish;
     * the bindComponent call with a null owner does nothing.
     */
    public static Subscription publishMoment(MomentsPublishParams momentsPublishParams, SimpleSubscriber<ObjectReturn<UserMoment>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return null;
        }
        if (checkParamValidation(momentsPublishParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("publishMoment"));
            Subscription doSubscribe = doSubscribe(instance.publishMomentV2(new FpnnSecureRequest(momentsPublishParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber);
            bindComponent(null, -1, doSubscribe);
            return doSubscribe;
        }
        return null;
    }

    /**
     * Request record named comment is attached after validation; the reply is an
     * AddCommentResponse.
     */
    public static void comment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, AddCommentParams addCommentParams, SimpleSubscriber<ObjectReturn<AddCommentResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(addCommentParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("comment"));
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.comment(new FpnnSecureRequest(addCommentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Mirrors comment for removal, with a plain Object reply.
     */
    public static void removeComment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, RemoveCommentParams removeCommentParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(removeCommentParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("removeComment"));
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.removeComment(new FpnnSecureRequest(removeCommentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Attaches a getComments record after validation and binds to the owner.
     */
    public static void getComments(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, GetCommentsParams getCommentsParams, SimpleSubscriber<ObjectReturn<UserCommentsResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(getCommentsParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getComments"));
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getComments(new FpnnSecureRequest(getCommentsParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Sends SetLikeParams to like; undoLike uses the same parameters.
     */
    public static void like(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SetLikeParams setLikeParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(setLikeParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.like(new FpnnSecureRequest(setLikeParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Same parameters as like, sent to undoLike.
     */
    public static void undoLike(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SetLikeParams setLikeParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(setLikeParams, simpleSubscriber)) {
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.undoLike(new FpnnSecureRequest(setLikeParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh SecureParams with caller schedulers and a null owner, so the request is not bound.
     */
    public static void getMomentPermission(rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<MomentPermissionResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.getMomentPermission(new FpnnSecureRequest(secureParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Binds with code 0 but a null owner, so nothing is bound; the record is named getIMToken.
     */
    public static void getIMToken(rx.Scheduler scheduler, rx.Scheduler scheduler2, IMTokenParams iMTokenParams, SimpleSubscriber<ObjectReturn<IMTokenResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        if (checkParamValidation(iMTokenParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getIMToken"));
            bindComponent(null, 0, doSubscribe(getInstance().getIMToken(new FpnnSecureRequest(iMTokenParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Uses the same IMTokenParams type as getIMToken; code 0 with a null owner leaves it unbound.
     */
    public static void relationshipQuery(rx.Scheduler scheduler, rx.Scheduler scheduler2, IMTokenParams iMTokenParams, SimpleSubscriber<ObjectReturn<RelationshipQueryResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        if (checkParamValidation(iMTokenParams, simpleSubscriber)) {
            bindComponent(null, 0, doSubscribe(getInstance().relationshipQuery(new FpnnSecureRequest(iMTokenParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Shared subscribe step behind every helper. A null Observable or subscriber returns null
     * without subscribing. subscribeOn picks the thread the service call starts on, and observeOn
     * picks where callbacks run; a null scheduler leaves that stage unchanged. An exception thrown
     * by subscribe is dropped, and null is returned, so callers that check the result see no
     * subscription.
     */
    public static Subscription doSubscribe(Observable observable, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber simpleSubscriber) {
        Subscription subscription = null;
        if (!(observable == null || simpleSubscriber == null)) {
            if (scheduler != null) {
                // With the synchronous adapter built by RxJavaCallAdapterFactory.create(), a null
                // scheduler here means the network call runs on the caller's thread.
                observable = observable.subscribeOn(scheduler);
            }
            if (scheduler2 != null) {
                observable = observable.observeOn(scheduler2);
            }
            try {
                subscription = observable.subscribe(simpleSubscriber);
            } catch (Exception e) {
            }
        }
        return subscription;
    }

    /**
     * Binds only when the service exists, the subscription is non-null and an owner is given; any
     * null skips binding without error. The getInstance check can itself trigger a lazy build of
     * the service.
     */
    private static void bindComponent(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, Subscription subscription) {
        if (!(getInstance() == null || subscription == null || componentLifeCycle == null)) {
            componentLifeCycle.bindingEvent(subscription, lifeCycleEvent);
        }
    }

    /**
     * Converts the LifeCycleEvent to its int value and forwards to bindComponent; a null event,
     * owner or subscription returns without binding.
     */
    public static void bindActivity(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, Subscription subscription) {
        if (!(lifeCycleEvent == null || componentLifeCycle == null || subscription == null)) {
            bindComponent(componentLifeCycle, lifeCycleEvent.getValue(), subscription);
        }
    }

    // Falls back to the default gateway when no user gate address can be built
    public static String getBaseUrl() {
        // The host and port come from the user gate info in the system config; with no config
        // loaded, the result stays empty and the default address below is returned.
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        String result = "";
        if (systemConfig != null) {
            try {
                result = systemConfig.getUserGateInfo().getHost() + ":" + systemConfig.getUserGateInfo().getPort();
            } catch (Exception e) {
                return TextUtils.isEmpty(result) ? "http://gateway.example:13400" : result;
            }
            try {
                String lowerResult = result.toLowerCase();
                if (!lowerResult.startsWith(PROTOCOL_TYPE) && !lowerResult.startsWith(HTTPS_PROTOCOL_TYPE)) {
                    result = PROTOCOL_TYPE + result;
                }
            } catch (Exception e) {
            }
        }
        return TextUtils.isEmpty(result) ? "http://gateway.example:13400" : result;
    }

    /**
     * Builds the source address from getHostSrc and the gate port, adding PROTOCOL_TYPE when no
     * scheme is present. If reading the gate info throws, it falls back to getBaseUrl. With no
     * config loaded, it returns an empty result rather than the default gateway.
     */
    public static String getSourceUrl() {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        String result;
        if (systemConfig != null) {
            try {
                result = systemConfig.getUserGateInfo().getHostSrc() + ":" + systemConfig.getUserGateInfo().getPort();
                String lowerResult = result.toLowerCase();
                if (!lowerResult.startsWith(PROTOCOL_TYPE) && !lowerResult.startsWith(HTTPS_PROTOCOL_TYPE)) {
                    result = PROTOCOL_TYPE + result;
                }
            } catch (Exception e) {
                return getBaseUrl();
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Builds the client on first use, or when the previous build left fpnnService null. The base
     * URL is read only at build time, so a changed gate address takes effect only after reset.
     * Returns null when building fails, which every helper treats as a reason to return without
     * calling the subscriber.
     */
    public static FpnnService getInstance() {
        if (s_instance == null || s_instance.fpnnService == null) {
            String baseUrl = getBaseUrl();
            // getBaseUrl falls back to a fixed default when its result is empty, so this early
            // return of null is reached only if that fallback itself is empty.
            if (TextUtils.isEmpty(baseUrl)) {
                return null;
            }
            s_instance = new FpnnClient(baseUrl);
        }
        return s_instance.fpnnService;
    }

    /**
     * Drops the cached client; the next getInstance rereads the base URL and builds a new service,
     * while subscriptions already running keep going.
     */
    public static void reset() {
        s_instance = null;
    }

    /**
     * Fresh SecureParams on io with main-thread delivery and no owner binding; the reply is a
     * VipInfoResp.
     */
    public static void getVipList(SimpleSubscriber<ObjectReturn<VipInfoResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.getVipList(new FpnnSecureRequest(secureParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Trace sized by the ResourceParams string before validation, then bound to the activity with
     * the caller's LifeCycleEvent.
     */
    public static void getResources(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, ResourceParams resourceParams, SimpleSubscriber<ObjectReturn<ResourceResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getResources", resourceParams.toString().length()));
        if (checkParamValidation(resourceParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getResources(new FpnnSecureRequest(resourceParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Passes only when the session token is non-empty. Otherwise it calls onError directly on the
     * calling thread, not on the observe scheduler, and returns false so the helper sends no
     * request. A null params object would throw here rather than reach onError.
     */
    private static boolean checkParamValidation(SecureParams secureParams, SimpleSubscriber simpleSubscriber) {
        if (!TextUtils.isEmpty(secureParams.getSessionToken())) {
            return true;
        }
        simpleSubscriber.onError(new Throwable("invalid token"));
        return false;
    }

    /**
     * Same token rule as the SecureParams overload, picked by overload resolution when a
     * LocationSecureParams is passed, as dailyActive does.
     */
    private static boolean checkParamValidation(LocationSecureParams locationSecureParams, SimpleSubscriber simpleSubscriber) {
        if (!TextUtils.isEmpty(locationSecureParams.getSessionToken())) {
            return true;
        }
        simpleSubscriber.onError(new Throwable("invalid token"));
        return false;
    }

    /**
     * No trace or request record; validation and activity binding only.
     */
    public static void getVersionStatus(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, GetVersionStatusRequest getVersionStatusRequest, SimpleSubscriber<ObjectReturn<GetVersionStatusResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        if (checkParamValidation(getVersionStatusRequest, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getVersionStatus(new FpnnSecureRequest(getVersionStatusRequest)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Reply is a plain Object; the trace is sized by the EventParams string form before
     * validation.
     */
    public static void reportEvent(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, EventParams eventParams, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN reportEvent", eventParams.toString().length()));
        if (checkParamValidation(eventParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().reportEvent(new FpnnSecureRequest(eventParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Trace before validation and a reportUser record after it, then bound to the activity.
     */
    public static void reportUser(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, ReportParams reportParams, SimpleSubscriber<Object> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN reportUser", reportParams.toString().length()));
        if (checkParamValidation(reportParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("reportUser"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().reportUser(new FpnnSecureRequest(reportParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Private helper that sends the DeviceReport to the service without a secure wrapper or token
     * check, tracing it by the report's string length.
     */
    private static void reportLog(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, DeviceReport deviceReport, SimpleSubscriber<Object> simpleSubscriber) {
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN reportLog", deviceReport.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().reportLog(deviceReport), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Takes the event as an int and binds through bindComponent; the record startLivePK is
     * attached after validation.
     */
    public static void startLivePK(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, StartPKParams startPKParams, SimpleSubscriber<ObjectReturn<StartPKResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(startPKParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("startLivePK"));
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.startLivePK(new FpnnSecureRequest(startPKParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds a fresh RestartPKParams, so only the session token is checked; the event code comes
     * from the caller.
     */
    public static void restartPK(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        RestartPKParams restartPKParams = new RestartPKParams();
        if (checkParamValidation(restartPKParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("restartPK"));
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.restartPK(new FpnnSecureRequest(restartPKParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Builds the same RestartPKParams as restartPK; only the record name and the service method
     * cancelPK differ.
     */
    public static void cancelPK(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        RestartPKParams restartPKParams = new RestartPKParams();
        if (checkParamValidation(restartPKParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("cancelPK"));
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.cancelPK(new FpnnSecureRequest(restartPKParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh ExitPKPrams, bound to the given owner with the fixed code 2 instead of a
     * caller-supplied event.
     */
    public static void exitPK(ComponentLifeCycle componentLifeCycle, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<ExitPKResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        ExitPKPrams exitPKPrams = new ExitPKPrams();
        if (checkParamValidation(exitPKPrams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("exitPK"));
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.exitPK(new FpnnSecureRequest(exitPKPrams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Caller schedulers but a null owner, so the accept request is never bound.
     */
    public static void acceptPK(rx.Scheduler scheduler, rx.Scheduler scheduler2, AcceptPKParams acceptPKParams, SimpleSubscriber<ObjectReturn<AcceptPKResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(acceptPKParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("acceptPK"));
            bindComponent(null, -1, doSubscribe(instance.acceptPK(new FpnnSecureRequest(acceptPKParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Binds with the caller's int event; the record getPKInfo is set after validation.
     */
    public static void getPKInfo(ComponentLifeCycle componentLifeCycle, int lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, GetPKInfoParams getPKInfoParams, SimpleSubscriber<ObjectReturn<GetPKInfoResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(getPKInfoParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getPKInfo"));
            bindComponent(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.getPKInfo(new FpnnSecureRequest(getPKInfoParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Maps the flag to an int before sending: true builds BlockPKParams(1) and false builds
     * BlockPKParams(0). No owner is bound.
     */
    public static void blockPK(rx.Scheduler scheduler, rx.Scheduler scheduler2, boolean block, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        BlockPKParams blockPKParams = new BlockPKParams(block ? 1 : 0);
        if (checkParamValidation(blockPKParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("blockPK"));
            bindComponent(null, -1, doSubscribe(instance.blockPK(new FpnnSecureRequest(blockPKParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fresh SecureParams sent to isPkBlocked with caller schedulers; not bound to an owner.
     */
    public static void isPkBlocked(rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<PKBlockStateResp>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.isPkBlocked(new FpnnSecureRequest(secureParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * One helper for both directions: add true calls addAgent, false calls removeAgent, with the
     * same AgentParams and binding.
     */
    public static void agentControl(boolean add, BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, AgentParams agentParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(agentParams, simpleSubscriber)) {
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(add ? instance.addAgent(new FpnnSecureRequest(agentParams)) : instance.removeAgent(new FpnnSecureRequest(agentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Record reportMoment is attached after validation; binding uses the caller's LifeCycleEvent.
     */
    public static void reportMoment(ComponentLifeCycle componentLifeCycle, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, ReportMomentParams reportMomentParams, SimpleSubscriber<Object> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(reportMomentParams, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("reportMoment"));
            bindActivity(componentLifeCycle, lifeCycleEvent, doSubscribe(instance.reportMoment(new FpnnSecureRequest(reportMomentParams)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Validates the caller's SecureParams and sends them on io with main-thread delivery, unbound
     * because the owner is null.
     */
    public static void setNobleInvisible(SecureParams secureParams, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.setNobleInvisible(new FpnnSecureRequest(secureParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Uses StreamId(0L) instead of a real stream id and a trace size of 0, so the request carries
     * only the session token plus that zero id.
     */
    public static void getMySharedUrl(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<ShareInfo>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getMySharedUrl", 0));
        StreamId streamId = new StreamId(0L);
        if (checkParamValidation(streamId, simpleSubscriber)) {
            simpleSubscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getMySharedUrl"));
            bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().getMySharedUrl(new FpnnSecureRequest(streamId)), scheduler, scheduler2, simpleSubscriber));
        }
    }

    /**
     * Fixed schedulers, code 2 with a null owner, so the request is not bound; the reply is a
     * RadioPBackBean.
     */
    public static void getRadioPlayBack(RadioPBackReq radioPBackReq, SimpleSubscriber<ObjectReturn<RadioPBackBean>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(radioPBackReq, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.getRadioPlayBack(new FpnnSecureRequest(radioPBackReq)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same unbound shape as getRadioPlayBack with a CodeFpnnResponse reply.
     */
    public static void radioPlayBack(RadioPBackCheckReq radioPBackCheckReq, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(radioPBackCheckReq, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.radioPlayBack(new FpnnSecureRequest(radioPBackCheckReq)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Same unbound shape as radioPlayBack, sending a RadioPBackDelReq.
     */
    public static void removePlayBack(RadioPBackDelReq radioPBackDelReq, SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(radioPBackDelReq, simpleSubscriber)) {
            bindComponent(null, 2, doSubscribe(instance.removePlayBack(new FpnnSecureRequest(radioPBackDelReq)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Fresh SecureParams; binds to the given owner with code 2 and delivers on the main thread.
     */
    public static void getFollowedLive(ComponentLifeCycle componentLifeCycle, SimpleSubscriber<ObjectReturn<FollowedLiveResponse>> simpleSubscriber) {
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        SecureParams secureParams = new SecureParams();
        if (checkParamValidation(secureParams, simpleSubscriber)) {
            bindComponent(componentLifeCycle, 2, doSubscribe(instance.getFollowedLive(new FpnnSecureRequest(secureParams)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Takes the request before the schedulers, unlike most helpers, and sends it to
     * wxDepositForActive without a token check.
     */
    public static void fetchWxDepositConfig(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, WxDepositConfigRequest wxDepositConfigRequest, rx.Scheduler scheduler, rx.Scheduler scheduler2, SimpleSubscriber<ObjectReturn<WxDepositResponse>> simpleSubscriber) {
        if (getInstance() == null) {
            return;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN fetchWxDepositConfig", wxDepositConfigRequest.toString().length()));
        bindActivity(baseActivity, lifeCycleEvent, doSubscribe(getInstance().wxDepositForActive(new FpnnSecureRequest(wxDepositConfigRequest)), scheduler, scheduler2, simpleSubscriber));
    }

    /**
     * Builds the request from the uid before checking the service; it runs on io with main-thread
     * delivery and is not bound.
     */
    public static void getGuardTaskList(long performUid, SimpleSubscriber<ObjectReturn<GuardTaskList>> simpleSubscriber) {
        GuardTaskRequest guardTaskRequest = new GuardTaskRequest(performUid);
        FpnnService instance = getInstance();
        if (instance == null) {
            return;
        }
        if (checkParamValidation(guardTaskRequest, simpleSubscriber)) {
            bindComponent(null, -1, doSubscribe(instance.getGuardTaskList(new FpnnSecureRequest(guardTaskRequest)), Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), simpleSubscriber));
        }
    }

    /**
     * Binds only when an activity is given and always returns the Subscription, so callers with no
     * activity still get a handle to cancel; null on a missing service, an empty token or a failed
     * subscribe.
     */
    public static Subscription getDetailTicketChart(BaseActivity baseActivity, LifeCycleEvent lifeCycleEvent, rx.Scheduler scheduler, rx.Scheduler scheduler2, TickerRankRequestParams tickerRankRequestParams, SimpleSubscriber<ObjectReturn<UserCardList>> simpleSubscriber) {
        if (getInstance() == null) {
            return null;
        }
        simpleSubscriber.setRumObject(MonitorHelper.startTrace("FPNN getDetailTicketChart", tickerRankRequestParams.toString().length()));
        if (checkParamValidation(tickerRankRequestParams, simpleSubscriber)) {
            Subscription doSubscribe = doSubscribe(getInstance().getDetailTicketChart(new FpnnSecureRequest(tickerRankRequestParams)), scheduler, scheduler2, simpleSubscriber);
            if (baseActivity != null) {
                bindActivity(baseActivity, lifeCycleEvent, doSubscribe);
            }
            return doSubscribe;
        }
        return null;
    }
}
