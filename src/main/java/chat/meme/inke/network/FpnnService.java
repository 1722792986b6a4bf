/*
 * Declares the client's HTTP contract with its backend as one Retrofit interface: each annotated
 * method maps to a POST on a relative path, mostly under service/. Retrofit generates the
 * implementation. The configured converter serializes each @Body object and decodes the reply into
 * the declared type, which reaches the caller through an RxJava 1 Observable. Most calls wrap
 * their parameters in FpnnSecureRequest and expect ObjectReturn<T>. A few, such as the login,
 * fetchConfigs, getLatestStreamId, red-envelope, search, reportLog and dailyActive calls, use
 * their own request or reply shapes. The interface keeps no state and enforces no order between
 * calls.
 */
package chat.meme.inke.network;

import chat.meme.inke.bean.GetPasswdCardResp;
import chat.meme.inke.bean.parameter.AgentParams;
import chat.meme.inke.bean.parameter.AutoQueueReq;
import chat.meme.inke.bean.parameter.BanUserParams;
import chat.meme.inke.bean.parameter.BlockFollowerParams;
import chat.meme.inke.bean.parameter.ConsumeParams;
import chat.meme.inke.bean.parameter.EventParams;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.GetAgentsParams;
import chat.meme.inke.bean.parameter.GetPasswdCardParams;
import chat.meme.inke.bean.parameter.GiftParams;
import chat.meme.inke.bean.parameter.HeartBeatParams;
import chat.meme.inke.bean.parameter.LocationSecureParams;
import chat.meme.inke.bean.parameter.RecommendedPerformersParams;
import chat.meme.inke.bean.parameter.ReportParams;
import chat.meme.inke.bean.parameter.ResourceParams;
import chat.meme.inke.bean.parameter.RtmToken;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.parameter.SendRedEnvelopeParams;
import chat.meme.inke.bean.parameter.SnatchRedEnvelopParams;
import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.parameter.StreamId;
import chat.meme.inke.bean.parameter.UpdateUserParams;
import chat.meme.inke.bean.parameter.UploadPicParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.request.BaseSendGiftInBagReq;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.request.FetchConfigRequest2;
import chat.meme.inke.bean.request.FetchFirstChargeConfigRequest;
import chat.meme.inke.bean.request.FetchSmallChargeConfigRequest;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.GetVersionStatusRequest;
import chat.meme.inke.bean.request.LiveStreamUriRequest;
import chat.meme.inke.bean.request.LocationFpnnSecureRequest;
import chat.meme.inke.bean.request.PhoneBindRequest;
import chat.meme.inke.bean.request.PhoneBindStateRequest;
import chat.meme.inke.bean.request.GuestLoginRequest;
import chat.meme.inke.bean.request.PhoneLoginRequest;
import chat.meme.inke.bean.request.PhoneVerifyBindRequest;
import chat.meme.inke.bean.request.SearchUserRequest;
import chat.meme.inke.bean.request.SendPropRequest;
import chat.meme.inke.bean.request.SocialLoginRequest;
import chat.meme.inke.bean.request.TickUserOutReq;
import chat.meme.inke.bean.request.TickerRankRequestParams;
import chat.meme.inke.bean.request.TransactionRequest;
import chat.meme.inke.bean.request.VerificationRequest;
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
import chat.meme.inke.bean.response.GiftInBagReq;
import chat.meme.inke.bean.response.GiftInBagResp;
import chat.meme.inke.bean.response.IdList;
import chat.meme.inke.bean.response.IntegerReturn;
import chat.meme.inke.bean.response.LatestLiveStreamResponse;
import chat.meme.inke.bean.response.LiveFinishResponse;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.MeQShareResp;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PingInfo;
import chat.meme.inke.bean.response.ResourceResponse;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.ShareInfo;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.StreamFeedList;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.TransactionResponse;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.UserPortResp;
import chat.meme.inke.bean.response.UserRoles;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.bean.response.WishTaskAwardResponse;
import chat.meme.inke.bean.response.WxDepositResponse;
import chat.meme.inke.bind.bean.AccountBindReq;
import chat.meme.inke.bind.bean.AccountBindRes;
import chat.meme.inke.bind.bean.AccountBindStateResp;
import chat.meme.inke.bind.bean.AccountUnBindReq;
import chat.meme.inke.bind.bean.BindPhoneStateRes;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.foundation.model.PagingParams;
import chat.meme.inke.gift.FreeGiftRequest;
import chat.meme.inke.gift.FreeGiftResponse;
import chat.meme.inke.gift.level.model.LevelGiftRequest;
import chat.meme.inke.gift.level.model.LevelGiftResponse;
import chat.meme.inke.gift.random.model.RandomGiftReq;
import chat.meme.inke.gift.random.model.RandomGiftResp;
import chat.meme.inke.groupchat.protocol.AcceptChatReq;
import chat.meme.inke.groupchat.protocol.AgoraTokenResp;
import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChangeTopicReq;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.groupchat.protocol.MuteSelfReq;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.guard_299.req.GuardTaskRequest;
import chat.meme.inke.guard_299.resp.GuardTaskList;
import chat.meme.inke.im.network.IMTokenParams;
import chat.meme.inke.im.network.IMTokenResponse;
import chat.meme.inke.im.network.IMVerifyMsgAuthResponse;
import chat.meme.inke.im.network.RelationshipQueryResponse;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.knight.GetGuardInfoReq;
import chat.meme.inke.knight.GetGuardInfoResp;
import chat.meme.inke.knight.GuardCodeFpnnResponse;
import chat.meme.inke.knight.UserGuardReq;
import chat.meme.inke.live.guest.contirbution.GuestContributionReq;
import chat.meme.inke.live.guest.contirbution.GuestContributionResponse;
import chat.meme.inke.live.heartbeat.alive.AliveFeedbackParam;
import chat.meme.inke.live.news.LiveRecordRequestParams;
import chat.meme.inke.live.news.LiveRecordResponse;
import chat.meme.inke.live.public_message.fans.ReportCommentCountRequest;
import chat.meme.inke.live.share.model.ShareAwardRequest;
import chat.meme.inke.live.share.model.ShareAwardResult;
import chat.meme.inke.live.share.model.ShareAwardStatus;
import chat.meme.inke.live.viewer.model.ViewerListRequestParams;
import chat.meme.inke.manager.wheel.GetCouponResp;
import chat.meme.inke.manager.wheel.GetLuckDrawInfoResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistoryResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistroyReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawInfoReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawMsgResp;
import chat.meme.inke.manager.wheel.LuckyDrawReq;
import chat.meme.inke.manager.wheel.LuckyDrawResp;
import chat.meme.inke.me_pet.model.MePetUpdateLiveRequest;
import chat.meme.inke.moments.gift.model.MomentGift;
import chat.meme.inke.moments.gift.model.MomentGiftRequest;
import chat.meme.inke.moments.model.AddCommentParams;
import chat.meme.inke.moments.model.AddCommentResponse;
import chat.meme.inke.moments.model.BlockUserInfo;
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
import chat.meme.inke.nobility.model.NobleInfoRequestParams;
import chat.meme.inke.nobility.model.NobleRankInfo;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagIdReq;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagReq;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftStrategyReq;
import chat.meme.inke.operate_activity.vote.GetVoteReq;
import chat.meme.inke.operate_activity.vote.GetVoteResp1;
import chat.meme.inke.p2pchat.coupon.P2pCouponInfo;
import chat.meme.inke.p2pchat.coupon.list.CouponListResponse;
import chat.meme.inke.p2pchat.history.model.IHistory;
import chat.meme.inke.p2pchat.history.model.UnAnswerCountResponse;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.p2pchat.model.BalanceCheckRequestParams;
import chat.meme.inke.p2pchat.model.BalanceCheckResponse;
import chat.meme.inke.p2pchat.model.BaseP2PChatResponse;
import chat.meme.inke.p2pchat.model.CancelCallRequestParams;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.model.CertifyRequestParams;
import chat.meme.inke.p2pchat.model.P2PChatListRequestParams;
import chat.meme.inke.p2pchat.model.P2PTicketRankRequest;
import chat.meme.inke.p2pchat.model.P2pSkipStatusParams;
import chat.meme.inke.p2pchat.model.P2pStatusParams;
import chat.meme.inke.p2pchat.model.SetCommentRequestParams;
import chat.meme.inke.p2pchat.model.SetP2PChatPriceRequestParams;
import chat.meme.inke.p2pchat.model.SetStreamPushVideoRequestParams;
import chat.meme.inke.p2pchat.model.StartCallRequestParams;
import chat.meme.inke.p2pchat.model.TicketRankResponse;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.p2pchat.model.VideoCertifyRequestParams;
import chat.meme.inke.pay.google.preorder.PreOrderRequestParams;
import chat.meme.inke.pay.google.preorder.PreOrderResponse;
import chat.meme.inke.pk.live.model.PkContributionParams;
import chat.meme.inke.pk.live.model.PkContributionResponse;
import chat.meme.inke.pk.proto.AcceptPKParams;
import chat.meme.inke.pk.proto.AcceptPKResp;
import chat.meme.inke.pk.proto.BaseParams;
import chat.meme.inke.pk.proto.BlockPKParams;
import chat.meme.inke.pk.proto.ExitPKPrams;
import chat.meme.inke.pk.proto.ExitPKResp;
import chat.meme.inke.pk.proto.GetPKInfoParams;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.pk.proto.PKBlockStateResp;
import chat.meme.inke.pk.proto.RestartPKParams;
import chat.meme.inke.pk.proto.SendMsgParams;
import chat.meme.inke.pk.proto.StartPKResp;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.profile.request.KickoutUserLRequestParams;
import chat.meme.inke.profile.request.RemoveKickoutRequestParams;
import chat.meme.inke.profile.request.UpdatePicParams;
import chat.meme.inke.profile.request.UploadPicResponse;
import chat.meme.inke.profile.request.UserPicParams;
import chat.meme.inke.profile.request.UserPicResponse;
import chat.meme.inke.profile.response.KickoutUserResonse;
import chat.meme.inke.prop.PropConfig;
import chat.meme.inke.prop.model.SendPropMsgReq;
import chat.meme.inke.radio.live.model.BulletinUpdateRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomBannedRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.radio.live.model.RoomBkImageUpdateRequestParams;
import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.radio.playback.bean.RadioPBackCheckReq;
import chat.meme.inke.radio.playback.bean.RadioPBackDelReq;
import chat.meme.inke.radio.playback.bean.RadioPBackReq;
import chat.meme.inke.ranks.model.FpnnRankResponse;
import chat.meme.inke.rtm.DeviceReport;
import chat.meme.inke.svip.bean.SVipState;
import chat.meme.inke.svip.bean.VipInfoResp;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Several paths are bound by more than one method, for example service/login, hotRank, fans,
 * ticketRank, followed and ping. These methods differ only in body or reply type, and Retrofit
 * treats each one on its own, so changing a shared path means editing every method bound to it. No
 * path has a leading slash, so each resolves relative to the base URL's path instead of replacing
 * it.
 */
public interface FpnnService {
    //策略送礼
    @POST("service/getStrategyPrizePackage")
    Observable<ObjectReturn<GiftBagInfoResponse>> getStrategyPrizePackage(@Body FpnnSecureRequest<GiftStrategyReq> params);

    //充值送礼
    @POST("service/getDepositPrizePackageV2")
    Observable<ObjectReturn<GiftBagInfoResponse>> getDepositPrizePackage(@Body FpnnSecureRequest<GiftBagReq> params);

    //礼物送礼
    @POST("service/getGiftPrizePackage")
    Observable<ObjectReturn<GiftBagInfoResponse>> getGiftPrizePackage(@Body FpnnSecureRequest<GiftBagReq> params);

    //活动礼包信息(神龙点睛)酬宾礼包
    @POST("service/getActivePrizePackage")
    Observable<ObjectReturn<GiftBagInfoResponse>> getActivePrizePackage(@Body FpnnSecureRequest<GiftBagReq> params);

    //特定id送礼
    @POST("service/getDepositPackageInfoById")
    Observable<ObjectReturn<GiftBagInfoResponse>> getDepositPackageInfoById(@Body FpnnSecureRequest<GiftBagIdReq> params);

    // 登陆
    @POST("service/login")
    Observable<LoginResponse> socialLogin(@Body SocialLoginRequest params);

    /**
     * The reply is decoded as plain Object, so callers get no typed fields and can only react to
     * success or error. Like the login calls, the body is a bare VerificationRequest rather than
     * an FpnnSecureRequest.
     */
    @POST("service/requireVerifyCode")
    Observable<Object> requestVerificationCode(@Body VerificationRequest params);


    // 手机登录
    @POST("service/login")
    Observable<LoginResponse> phoneLogin(@Body PhoneLoginRequest params);

    /**
     * This is the third method bound to service/login. socialLogin, phoneLogin and guestLogin post
     * different request classes to one path, and all decode LoginResponse directly, without the
     * ObjectReturn wrapper. Among the three declarations, the request body is the only part that
     * varies.
     */
    @POST("service/login")
    Observable<LoginResponse> guestLogin(@Body GuestLoginRequest params);

    /**
     * 请求正扭蛋礼物的数据
     */
    @POST("service/getLuckyDrawInfo")
    Observable<ObjectReturn<GetLuckDrawInfoResp>> getLuckyDrawInfo(@Body FpnnSecureRequest<GetLuckyDrawInfoReq> params);

    /**
     * 获取优惠券的ID
     */
    @POST("service/getCoupon")
    Observable<ObjectReturn<GetCouponResp>> getCoupon(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * 抽奖的消息
     */
    @POST("service/getLuckyDrawMsg")
    Observable<ObjectReturn<GetLuckyDrawMsgResp>> getLuckyDrawMsg(@Body FpnnSecureRequest<GetLuckyDrawInfoReq> params);

    /**
     * 中奖记录人的信息
     */
    @POST("service/getLuckyDrawHistory")
    Observable<ObjectReturn<GetLuckyDrawHistoryResp>> getLuckyDrawHistory(@Body FpnnSecureRequest<GetLuckyDrawHistroyReq> params);

    /**
     * 正扭蛋礼物的的抽奖
     */
    @POST("service/luckyDraw")
    Observable<ObjectReturn<LuckyDrawResp>> luckDraw(@Body FpnnSecureRequest<LuckyDrawReq> params);

    /**
     * Retrofit's RxJava adapter issues a new POST for each subscription. A retry operator or a
     * second subscriber therefore sends the gift again instead of reusing the first reply.
     */
    @POST("service/sendGift")
    Observable<ObjectReturn<SentGiftInfo>> sendGift(@Body FpnnSecureRequest<GiftParams> params);

    /**
     * This shares sendGift's SentGiftInfo reply type, so one handler can process both results.
     * Only the request class and the path differ.
     */
    @POST("service/sendGiftInBag")
    Observable<ObjectReturn<SentGiftInfo>> sendGiftInBag(@Body FpnnSecureRequest<BaseSendGiftInBagReq> params);

    /**
     * Unlike the two gift calls above, the reply is CodeFpnnResponse, the same type many action
     * endpoints further down decode. It is not a prop-specific model.
     */
    @POST("service/sendProp")
    Observable<ObjectReturn<CodeFpnnResponse>> sendProp(@Body FpnnSecureRequest<SendPropRequest> params);

    /**
     * The request class GiftInBagReq is imported from the bean.response package, next to its
     * GiftInBagResp reply, not from bean.request.
     */
    @POST("service/getGiftInBag")
    Observable<ObjectReturn<GiftInBagResp>> getGiftInBag(@Body FpnnSecureRequest<GiftInBagReq> params);

    /**
     * The body carries only SecureParams, the generic parameter object reused by every call here
     * that posts nothing beyond what that class holds.
     */
    @POST("service/getFollowedLive")
    Observable<ObjectReturn<FollowedLiveResponse>> getFollowedLive(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * UserInfoParams is also the body for getUserRoles, getUserLiteInfo, getUserCard and unfollow.
     * A field added to it is sent to all five paths.
     */
    @POST("service/getUserInfo")
    Observable<ObjectReturn<UserInfo>> getUserInfo(@Body FpnnSecureRequest<UserInfoParams> params);

    /**
     * The reply type RtmToken lives in bean.parameter, not bean.response, so look there when the
     * reply's fields change.
     */
    @POST("service/updateRtmToken")
    Observable<ObjectReturn<RtmToken>> updateRtmToken(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * StreamId is the body here and for getStreamInfo, stopLiveCast, pauseLiveCast, resumeLiveCast
     * and getBannedList. Each of these addresses one stream through that same object.
     */
    @POST("service/getMySharedUrl")
    Observable<ObjectReturn<ShareInfo>> getMySharedUrl(@Body FpnnSecureRequest<StreamId> params);

    //获取大礼包送礼
    @POST("service/freeGiftState")
    Observable<ObjectReturn<FreeGiftResponse>> getFreeGiftState(@Body FpnnSecureRequest<FreeGiftRequest> params);

    /**
     * RandomGiftReq and RandomGiftResp come from the gift.random model package and are used by no
     * other method in this interface.
     */
    @POST("service/getLastRandomGiftHitInfo")
    Observable<ObjectReturn<RandomGiftResp>> getLastRandomGiftHitInfo(@Body FpnnSecureRequest<RandomGiftReq> params);

    /**
     * ResourceParams is used by no other method, and the ResourceResponse payload is unwrapped
     * from ObjectReturn like most replies here.
     */
    @POST("service/getResources")
    Observable<ObjectReturn<ResourceResponse>> getResources(@Body FpnnSecureRequest<ResourceParams> params);

    /*
     * 查询直播的版本
     * */
    @POST("service/getLiveStatus")
    Observable<ObjectReturn<GetVersionStatusResponse>> getVersionStatus(@Body FpnnSecureRequest<GetVersionStatusRequest> params);

    /**
     * Each subscription posts the pre-order request again. Any retry placed on this Observable
     * repeats the server call.
     */
    @POST("service/preOrder")
    Observable<ObjectReturn<PreOrderResponse>> preOrder(@Body FpnnSecureRequest<PreOrderRequestParams> params);


    /**
     * This posts the same UserInfoParams as getUserInfo to a different path and decodes UserRoles
     * instead of UserInfo.
     */
    @POST("service/getUserRole")
    Observable<ObjectReturn<UserRoles>> getUserRoles(@Body FpnnSecureRequest<UserInfoParams> params);

    //获取充值送礼状态
    @POST("service/wxDepositForActive")
    Observable<ObjectReturn<WxDepositResponse>> wxDepositForActive(@Body FpnnSecureRequest<WxDepositConfigRequest> params);

    @POST("service/getVoteInfo")
    Observable<ObjectReturn<GetVoteResp1>> getVoteInfo(@Body FpnnSecureRequest<GetVoteReq> request);

    /**
     * The method name and the path differ: UpdateUserParams goes to service/modify, so search for
     * that path string to find this call. The reply is decoded as plain Object.
     */
    @POST("service/modify")
    Observable<Object> updateUserInfo(@Body FpnnSecureRequest<UpdateUserParams> params);

    /**
     * UserLiteInfo is a separate type from getUserInfo's UserInfo. The two replies cannot stand in
     * for each other, even though both calls send UserInfoParams.
     */
    @POST("service/getUserLiteInfo")
    Observable<ObjectReturn<UserLiteInfo>> getUserLiteInfo(@Body FpnnSecureRequest<UserInfoParams> params);

    /* video 相关接口 */
    @POST("service/balance")
    Observable<ObjectReturn<Balance>> queryBalance(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * This decodes into the same Balance type as queryBalance, so code that handles one reply can
     * handle the other. Each subscription posts the ConsumeParams again.
     */
    @POST("service/deposit")
    Observable<ObjectReturn<Balance>> deposit(@Body FpnnSecureRequest<ConsumeParams> params);

    /**
     * startCall is the only call-flow method decoding BaseP2PChatResponse. cancelCall and
     * acceptCall below decode CodeFpnnResponse, and each of the three has its own parameter class.
     */
    @POST("service/startCall")
    Observable<ObjectReturn<BaseP2PChatResponse>> startCall(@Body FpnnSecureRequest<StartCallRequestParams> params);

    @POST("service/cancelCall")
    Observable<ObjectReturn<CodeFpnnResponse>> cancelCall(@Body FpnnSecureRequest<CancelCallRequestParams> params);

    @POST("service/acceptCall")
    Observable<ObjectReturn<CodeFpnnResponse>> acceptCall(@Body FpnnSecureRequest<AcceptCallRequestParams> params);

    /**
     * SetP2PChatPriceRequestParams is used only here. The reply is the shared CodeFpnnResponse
     * inside ObjectReturn.
     */
    @POST("service/setChatPrice")
    Observable<ObjectReturn<CodeFpnnResponse>> setChatPrice(@Body FpnnSecureRequest<SetP2PChatPriceRequestParams> params);

    /**
     * service/hotRank is bound twice with the same SearchParams body. This method decodes IdList,
     * while getDetailHotChart decodes StreamFeedList. The method chosen decides only how Retrofit
     * decodes the reply.
     */
    @POST("service/hotRank")
    Observable<ObjectReturn<IdList>> getBriefHotChart(@Body FpnnSecureRequest<SearchParams> params);

    /**
     * The path and body are identical to getBriefHotChart; only the decoded type, StreamFeedList,
     * differs.
     */
    @POST("service/hotRank")
    Observable<ObjectReturn<StreamFeedList>> getDetailHotChart(@Body FpnnSecureRequest<SearchParams> params);

    /**
     * Only the IdList form of service/latestRank is declared. There is no detail variant like the
     * one hotRank has.
     */
    @POST("service/latestRank")
    Observable<ObjectReturn<IdList>> getBriefLatestChart(@Body FpnnSecureRequest<SearchParams> params);

    //功能：消费某次送打赏的收益(钻石数)榜。
    //请求服务名: "service/benefitRank"
    @POST("service/benefitRank")
    Observable<ObjectReturn<UserCardList>> getRedEnvelopSnatchResult(@Body FpnnSecureRequest<SnatchRedEnvelopParams> params);

    /**
     * service/fans follows the same pattern as hotRank: IdList here and UserCardList in
     * getMyFollowerDetailList, both with a SearchParams body.
     */
    @POST("service/fans")
    Observable<ObjectReturn<IdList>> getMyFollowerBriefList(@Body FpnnSecureRequest<SearchParams> params);

    @POST("service/fans")
    Observable<ObjectReturn<UserCardList>> getMyFollowerDetailList(@Body FpnnSecureRequest<SearchParams> params);

    /**
     * service/ticketRank is bound twice with SearchParams. This method decodes UserCardList, and
     * ticketRank just below decodes TicketRankResponse.
     */
    @POST("service/ticketRank")
    Observable<ObjectReturn<UserCardList>> getDetailTicketChart(@Body FpnnSecureRequest<SearchParams> params);

    @POST("service/ticketRank")
    Observable<ObjectReturn<TicketRankResponse>> ticketRank(@Body FpnnSecureRequest<SearchParams> params);

    /**
     * This takes TickerRankRequestParams instead of SearchParams, yet decodes the same
     * UserCardList as getDetailTicketChart.
     */
    @POST("service/vdiamondRank")
    Observable<ObjectReturn<UserCardList>> getDiamondChart(@Body FpnnSecureRequest<TickerRankRequestParams> params);

    /**
     * service/followed is bound twice like fans: IdList here and UserCardList in
     * getFollowDetailList.
     */
    @POST("service/followed")
    Observable<ObjectReturn<IdList>> getFollowBriefList(@Body FpnnSecureRequest<SearchParams> params);

    @POST("service/followed")
    Observable<ObjectReturn<UserCardList>> getFollowDetailList(@Body FpnnSecureRequest<SearchParams> params);

    /**
     * This sends UserInfoParams, like getUserInfo, but decodes the smaller-named UserCard type.
     */
    @POST("service/getUserCardInfo")
    Observable<ObjectReturn<UserCard>> getUserCard(@Body FpnnSecureRequest<UserInfoParams> params);

    /**
     * The body is SearchUserRequest<SearchParams>, not FpnnSecureRequest. Anything
     * FpnnSecureRequest adds around its payload is present here only if SearchUserRequest adds it
     * too.
     */
    @POST("service/search")
    Observable<ObjectReturn<UserCardList>> searchUsers(@Body SearchUserRequest<SearchParams> params);

    /**
     * follow posts FollowParams while unfollow posts UserInfoParams, so the two calls use
     * different body classes. Both decode to plain Object.
     */
    @POST("service/follow")
    Observable<Object> follow(@Body FpnnSecureRequest<FollowParams> params);

    @POST("service/unfollow")
    Observable<Object> unfollow(@Body FpnnSecureRequest<UserInfoParams> params);

    /**
     * The reply is untyped Object, like follow and unfollow, so only success or error reaches the
     * caller.
     */
    @POST("service/report")
    Observable<Object> reportUser(@Body FpnnSecureRequest<ReportParams> params);

    /**
     * sendMsg and sendGroupChatMsg share SendMsgParams from the pk.proto package, so a field added
     * there reaches both paths.
     */
    @POST("service/sendMsg")
    Observable<Object> sendMsg(@Body FpnnSecureRequest<SendMsgParams> params);

    @POST("service/sendGroupChatMsg")
    Observable<Object> sendGroupChatMsg(@Body FpnnSecureRequest<SendMsgParams> params);

    /**
     * pokePerformer decodes Object, while pokeUser near the end decodes
     * ObjectReturn<CodeFpnnResponse>, though both send CPlusCommonParams.
     */
    @POST("service/pokePerformer")
    Observable<Object> pokePerformer(@Body FpnnSecureRequest<CPlusCommonParams> params);

    /**
     * like and undoLike post the same SetLikeParams to opposite paths, and both decode Object.
     */
    @POST("service/like")
    Observable<Object> like(@Body FpnnSecureRequest<SetLikeParams> params);

    @POST("service/undoLike")
    Observable<Object> undoLike(@Body FpnnSecureRequest<SetLikeParams> params);

    /**
     * comment returns AddCommentResponse inside ObjectReturn, unlike removeComment just below,
     * which decodes to Object.
     */
    @POST("service/comment")
    Observable<ObjectReturn<AddCommentResponse>> comment(@Body FpnnSecureRequest<AddCommentParams> params);

    @POST("service/removeComment")
    Observable<Object> removeComment(@Body FpnnSecureRequest<RemoveCommentParams> params);

    @POST("service/reportMoment")
    Observable<Object> reportMoment(@Body FpnnSecureRequest<ReportMomentParams> params);

    /**
     * getTimelineV2 and getAllMoments post MomentsRequestParams and both decode
     * UserMomentsResponse. getMomentsV2 decodes the same type from UserMomentsParams.
     */
    @POST("service/getTimelineV2")
    Observable<ObjectReturn<UserMomentsResponse>> getTimelineV2(@Body FpnnSecureRequest<MomentsRequestParams> params);

    @POST("service/getAllMoments")
    Observable<ObjectReturn<UserMomentsResponse>> getAllMoments(@Body FpnnSecureRequest<MomentsRequestParams> params);

    @POST("service/removeMoment")
    Observable<Object> removeMoment(@Body FpnnSecureRequest<RemoveMomentParams> params);

    /**
     * LikeUsersParams and LikeUsersResponse are used only by this call.
     */
    @POST("service/getLikeUser")
    Observable<ObjectReturn<LikeUsersResponse>> getLikeUsers(@Body FpnnSecureRequest<LikeUsersParams> params);

    /**
     * GetCommentsParams pairs with UserCommentsResponse. Neither type is shared with the comment
     * write calls above.
     */
    @POST("service/getComments")
    Observable<ObjectReturn<UserCommentsResponse>> getComments(@Body FpnnSecureRequest<GetCommentsParams> params);

    /**
     * This returns a single UserMoment, the same type publishMomentV2 decodes.
     */
    @POST("service/getMomentV2")
    Observable<ObjectReturn<UserMoment>> getMomentV2(@Body FpnnSecureRequest<MomentInfoParams> params);

    @POST("service/getMomentsV2")
    Observable<ObjectReturn<UserMomentsResponse>> getMomentsV2(@Body FpnnSecureRequest<UserMomentsParams> params);

    /**
     * Each subscription posts the purchase again, so the Observable should not be retried or
     * subscribed twice for one purchase.
     */
    @POST("service/buyPhoto")
    Observable<ObjectReturn<BuyMomentPhotoResponse>> buyPhoto(@Body FpnnSecureRequest<MomentsBuyPhotoParams> params);

    /**
     * The body is TickUserOutReq and the reply is Object. The kicked-out list is handled
     * separately by getKickoutUserList and removeKickoutUser, which use their own classes.
     */
    @POST("service/kickUserOutLiveRoom")
    Observable<Object> kickUserOutLiveRoom(@Body FpnnSecureRequest<TickUserOutReq> params);

    /**
     * This posts SetCommentRequestParams to service/setComment. It is distinct from the moments
     * comment call, which posts to service/comment.
     */
    @POST("service/setComment")
    Observable<ObjectReturn<CodeFpnnResponse>> setComment(@Body FpnnSecureRequest<SetCommentRequestParams> params);

    /**
     * CertifyRequestParams is used for reading, while setUserCertifyInfo below writes with
     * VideoCertifyRequestParams.
     */
    @POST("service/getUserCertifyInfo")
    Observable<ObjectReturn<CertifyInfoResponse>> getUserCertifyInfo(@Body FpnnSecureRequest<CertifyRequestParams> params);

    /**
     * BalanceCheckRequestParams and BalanceCheckResponse belong to the p2pchat model and are
     * unrelated to queryBalance's Balance type.
     */
    @POST("service/balanceCheck")
    Observable<ObjectReturn<BalanceCheckResponse>> balanceCheck(@Body FpnnSecureRequest<BalanceCheckRequestParams> params);

    /**
     * This decodes StartCastResponse. The stop, pause and resume calls further down each take only
     * a StreamId.
     */
    @POST("service/liveStart")
    Observable<ObjectReturn<StartCastResponse>> startLiveCast(@Body FpnnSecureRequest<StartCastParams> params);

    /**
     * This decodes LiveFinishResponse, whereas pauseLiveCast and resumeLiveCast on the same
     * StreamId body decode to plain Object.
     */
    @POST("service/liveFinish")
    Observable<ObjectReturn<LiveFinishResponse>> stopLiveCast(@Body FpnnSecureRequest<StreamId> params);

    /**
     * SetStreamPushVideoRequestParams is used only here, and the reply is the shared
     * CodeFpnnResponse.
     */
    @POST("service/setStreamPushVideo")
    Observable<ObjectReturn<CodeFpnnResponse>> setStreamPushVideo(@Body FpnnSecureRequest<SetStreamPushVideoRequestParams> params);

    /**
     * This writes through VideoCertifyRequestParams, while getUserCertifyInfo above reads with
     * CertifyRequestParams.
     */
    @POST("service/setUserCertifyInfo")
    Observable<ObjectReturn<CodeFpnnResponse>> setUserCertifyInfo(@Body FpnnSecureRequest<VideoCertifyRequestParams> params);

    /**
     * StreamId is the only input, and the StreamInfo reply is unwrapped from ObjectReturn.
     */
    @POST("service/getStreamInfo")
    Observable<ObjectReturn<StreamInfo>> getStreamInfo(@Body FpnnSecureRequest<StreamId> params);

    /**
     * The method name differs from the path service/getChatList. The UserListPage reply comes from
     * the p2pchat model.
     */
    @POST("service/getChatList")
    Observable<ObjectReturn<UserListPage>> getP2PChatList(@Body FpnnSecureRequest<P2PChatListRequestParams> params);

    /**
     * 获取 我的视频贵宾厅tab 推荐的主播
     */
    @POST("service/fetchRecommendedPerformers")
    Observable<ObjectReturn<UserCardList>> getRecommendPerformers(@Body FpnnSecureRequest<RecommendedPerformersParams> params);

    /**
     * 我的视频贵宾厅tab推荐主播拆分  模版推荐接口
     */
    @POST("recommends/streamers")
    Observable<ObjectReturn<UserCardList>> recommendStreamers();

    /**
     * 推荐视频贵宾厅的优惠券列表
     */
    @POST("service/getRecommendP2PList")
    Observable<ObjectReturn<chat.meme.inke.p2pchat.coupon.CouponListResponse>> getRecommendP2PList(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * 我的视频贵宾厅的优惠券列表
     */
    @POST("service/getUserP2PCouPonList")
    Observable<ObjectReturn<CouponListResponse>> getCouponList(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * 视频贵宾厅的优惠券的信息
     */
    @POST("service/getP2PCouPonInfo")
    Observable<ObjectReturn<P2pCouponInfo>> getP2PCouponInfo(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * This sends a bare FetchConfigRequest and decodes a bare FetchConfigResponse.
     * fetchChargeConfigs further down decodes the same FetchConfigResponse class, but as the
     * payload inside ObjectReturn.
     */
    @POST("service/fetchConfigs")
    Observable<FetchConfigResponse> fetchConfigs(@Body FetchConfigRequest params);

    /**
     * This is the only call using LocationFpnnSecureRequest with LocationSecureParams instead of
     * the usual FpnnSecureRequest.
     */
    @POST("service/dailyActive")
    Observable<ObjectReturn<DailyActiveResponse>> dailyActive(@Body LocationFpnnSecureRequest<LocationSecureParams> params);

    @Headers({
            "CONNECT_TIMEOUT:5000",
            "READ_TIMEOUT:5000",
            "WRITE_TIMEOUT:5000"
    })
    @POST("service/ping")
    Observable<ObjectReturn<PingInfo>> sendHeartBeat(@Body FpnnSecureRequest<HeartBeatParams> params);

    @Headers({
            "CONNECT_TIMEOUT:5000",
            "READ_TIMEOUT:5000",
            "WRITE_TIMEOUT:5000"
    })
    @POST("service/ping")
    Observable<ObjectReturn<PingInfo>> sendHeartBeat(@Body FpnnSecureRequest<HeartBeatParams> params, @HeaderMap Map<String, String> headerMap);

    /**
     * This posts WatchParams to service/viewLive and decodes ViewLiveReponse inside ObjectReturn.
     */
    @POST("service/viewLive")
    Observable<ObjectReturn<ViewLiveReponse>> watchStream(@Body FpnnSecureRequest<WatchParams> params);

    /**
     * EventParams goes inside FpnnSecureRequest, and the reply is untyped.
     */
    @POST("service/reportEvent")
    Observable<Object> reportEvent(@Body FpnnSecureRequest<EventParams> params);

    /**
     * The body is a bare DeviceReport from the rtm package, not wrapped in FpnnSecureRequest, and
     * the reply is plain Object.
     */
    @POST("service/recordLog")
    Observable<Object> reportLog(@Body DeviceReport params);

    /**
     * uploadPhoto and publishMomentV2 are separate POSTs. Nothing in these declarations links the
     * upload reply to the publish body.
     */
    @POST("service/uploadPhoto")
    Observable<ObjectReturn<UploadPhotoResponse>> uploadPhoto(@Body FpnnSecureRequest<UploadPhotoParams> params);

    /**
     * MomentsPublishParams comes from moments.publish, and the reply is a single UserMoment, the
     * same type getMomentV2 returns.
     */
    @POST("service/publishMomentV2")
    Observable<ObjectReturn<UserMoment>> publishMomentV2(@Body FpnnSecureRequest<MomentsPublishParams> params);

    /**
     * getCurUserGuardedInfo and getUserGuardInfo post the same GetGuardInfoReq to different paths
     * and decode different reply types.
     */
    @POST("service/getCurUserGuardedInfo")
    Observable<ObjectReturn<GetCurGuardInfoResp>> getCurUserGuardedInfo(@Body FpnnSecureRequest<GetGuardInfoReq> params);

    @POST("service/getUserGuardedInfo")
    Observable<ObjectReturn<GetGuardInfoResp>> getUserGuardInfo(@Body FpnnSecureRequest<GetGuardInfoReq> params);

    /**
     * This decodes GuardCodeFpnnResponse from the knight package, not the shared CodeFpnnResponse.
     */
    @POST("service/userGuard")
    Observable<ObjectReturn<GuardCodeFpnnResponse>> userGuard(@Body FpnnSecureRequest<UserGuardReq> params);

    /**
     * GuardTaskRequest and GuardTaskList come from the guard_299 packages and are used only here.
     */
    @POST("service/getGuardTaskList")
    Observable<ObjectReturn<GuardTaskList>> getGuardTaskList(@Body FpnnSecureRequest<GuardTaskRequest> params);

    /**
     * The reply nests FpnnListResponse<MomentGift> inside ObjectReturn, so list items sit two
     * wrappers deep.
     */
    @POST("service/getMomentGiftList")
    Observable<ObjectReturn<FpnnListResponse<MomentGift>>> getMomentGiftList(@Body FpnnSecureRequest<MomentGiftRequest> params);

    /**
     * GetPasswdCardParams is in bean.parameter, but its reply GetPasswdCardResp is imported from
     * bean directly.
     */
    @POST("service/getPasswdCard")
    Observable<ObjectReturn<GetPasswdCardResp>> getPasswdCard(@Body FpnnSecureRequest<GetPasswdCardParams> params);

    /**
     * SecureParams is the only input. The MomentPermissionResponse reply comes from the moments
     * model.
     */
    @POST("service/getMomentPermission")
    Observable<ObjectReturn<MomentPermissionResponse>> getMomentPermission(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * UploadPicParams here is the bean.parameter class brought in by the import. uploadProfilePic
     * further down names a different UploadPicParams in full.
     */
    @POST("service/uploadPortrait")
    Observable<ObjectReturn<UserPortResp>> uploadPortrait(@Body FpnnSecureRequest<UploadPicParams> params);

    /**
     * getVipState and buyVip both send only SecureParams. buyVip decodes CodeFpnnResponse while
     * this call decodes SVipState.
     */
    @POST("service/getVipState")
    Observable<ObjectReturn<SVipState>> getVipState(@Body FpnnSecureRequest<SecureParams> params);

    @POST("service/buyVip")
    Observable<ObjectReturn<CodeFpnnResponse>> buyVip(@Body FpnnSecureRequest<SecureParams> params);

    // 获取用户过往转账记录
    @POST("service/transactionList")
    Observable<ObjectReturn<TransactionResponse>> transactionList(@Body FpnnSecureRequest<TransactionRequest> params);

    /**
     * verifyBindCode posts PhoneBindRequest to service/bindPhone and decodes AccountBindRes.
     * bindPhone below posts PhoneVerifyBindRequest to service/verifyBindCode. Match server
     * endpoints by the path string, not the method name.
     */
    @POST("service/bindPhone")
    Observable<ObjectReturn<AccountBindRes>> verifyBindCode(@Body FpnnSecureRequest<PhoneBindRequest> params);

    @POST("service/verifyBindCode")
    Observable<ObjectReturn<CodeFpnnResponse>> bindPhone(@Body FpnnSecureRequest<PhoneVerifyBindRequest> params);

    /**
     * PhoneBindStateRequest and BindPhoneStateRes are used only by this call.
     */
    @POST("service/bindPhoneState")
    Observable<ObjectReturn<BindPhoneStateRes>> bindPhoneState(@Body FpnnSecureRequest<PhoneBindStateRequest> params);

    /**
     * accountBind and accountUnBind each use their own request class from bind.bean and both
     * decode CodeFpnnResponse.
     */
    @POST("service/bind")
    Observable<ObjectReturn<CodeFpnnResponse>> accountBind(@Body FpnnSecureRequest<AccountBindReq> params);

    // 查询当前账号已绑定账号
    @POST("service/getLoginInfos")
    Observable<ObjectReturn<AccountBindStateResp>> getBindStateInfos(@Body FpnnSecureRequest<SecureParams> params);

    @POST("service/unBind")
    Observable<ObjectReturn<CodeFpnnResponse>> accountUnBind(@Body FpnnSecureRequest<AccountUnBindReq> params);

    // 删除账户
    @POST("service/deleteAccount")
    Observable<ObjectReturn<DeleteAccountResp>> deleteAccount(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * This posts BlockFollowerParams to service/removeFan and decodes plain Object.
     */
    @POST("service/removeFan")
    Observable<Object> blockFollower(@Body FpnnSecureRequest<BlockFollowerParams> params);

    /**
     * refuseChat and blockChat share RefuseChatReq and CodeFpnnResponse and differ only in path.
     */
    @POST("service/refuseChat")
    Observable<ObjectReturn<CodeFpnnResponse>> refuseChat(@Body FpnnSecureRequest<RefuseChatReq> params);

    @POST("service/blockChat")
    Observable<ObjectReturn<CodeFpnnResponse>> blockChat(@Body FpnnSecureRequest<RefuseChatReq> params);

    /**
     * BlockUsersParams pairs with BlockUserInfo, while the block and unblock calls below use
     * BlockUserMomentParams.
     */
    @POST("service/getBlockMomentUserList")
    Observable<ObjectReturn<BlockUserInfo>> getBlockMomentUserList(@Body FpnnSecureRequest<BlockUsersParams> params);

    /**
     * unBlockUserMoment and blockUserMoment decode ObjectReturn<Object>, so the wrapper is typed
     * but its payload is not.
     */
    @POST("service/unBlockUserMoment")
    Observable<ObjectReturn<Object>> unBlockUserMoment(@Body FpnnSecureRequest<BlockUserMomentParams> params);

    @POST("service/blockUserMoment")
    Observable<ObjectReturn<Object>> blockUserMoment(@Body FpnnSecureRequest<BlockUserMomentParams> params);

    /**
     * This uses a bare LiveStreamUriRequest body and a bare LatestLiveStreamResponse reply, with
     * neither the FpnnSecureRequest nor the ObjectReturn wrapper.
     */
    @POST("service/getLatestStreamId")
    Observable<LatestLiveStreamResponse> getLatestStreamId(@Body LiveStreamUriRequest params);

    /**
     * The request and reply classes come from the live.guest.contirbution package, whose name is
     * used as spelled.
     */
    @POST("service/getLiveGuestContributeList")
    Observable<ObjectReturn<GuestContributionResponse>> getGuestContribution(@Body FpnnSecureRequest<GuestContributionReq> params);

    /**
     * GroupChatReq is the body for joinChat, quitChat, cancelJoinChat, the token call,
     * getChatRoomInfo and joinApplyList. acceptChat, muteChat and changeTopic each use their own
     * class.
     */
    @POST("service/joinChat")
    Observable<ObjectReturn<CodeFpnnResponse>> joinChat(@Body FpnnSecureRequest<GroupChatReq> params);

    @POST("service/acceptChat")
    Observable<ObjectReturn<CodeFpnnResponse>> acceptChat(@Body FpnnSecureRequest<AcceptChatReq> params);

    @POST("service/quitChat")
    Observable<ObjectReturn<CodeFpnnResponse>> quitChat(@Body FpnnSecureRequest<GroupChatReq> params);

    @POST("service/mute")
    Observable<ObjectReturn<CodeFpnnResponse>> muteChat(@Body FpnnSecureRequest<MuteSelfReq> params);

    @POST("service/cancelJoinChat")
    Observable<ObjectReturn<CodeFpnnResponse>> cancelJoinChat(@Body FpnnSecureRequest<GroupChatReq> params);

    @POST("service/getAgoraToken")
    Observable<ObjectReturn<AgoraTokenResp>> getAgoraToken(@Body FpnnSecureRequest<GroupChatReq> params);

    @POST("service/changeTopic")
    Observable<ObjectReturn<CodeFpnnResponse>> changeTopic(@Body FpnnSecureRequest<ChangeTopicReq> params);

    @POST("service/getChatRoomInfo")
    Observable<ObjectReturn<ChatRoomResp>> getChatRoomInfo(@Body FpnnSecureRequest<GroupChatReq> params);

    /**
     * SecureParams is the only input, and the CanGroupChatResp reply comes from
     * groupchat.protocol.
     */
    @POST("service/canMultiChat")
    Observable<ObjectReturn<CanGroupChatResp>> canMultiChat(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * AutoQueueReq lives in bean.parameter, not groupchat.protocol, although it sits among the
     * group chat calls.
     */
    @POST("service/setAutoQueue")
    Observable<ObjectReturn<CodeFpnnResponse>> setAutoQueue(@Body FpnnSecureRequest<AutoQueueReq> params);

    /**
     * setRoomTitleBulletin and setVoiceRoomInfo share BulletinUpdateRequestParams but post to
     * different paths.
     */
    @POST("service/setRoomTitleBulletin")
    Observable<ObjectReturn<CodeFpnnResponse>> setRoomTitleBulletin(@Body FpnnSecureRequest<BulletinUpdateRequestParams> params);

    /**
     * This is the only use of RoomBkImageUpdateRequestParams, and it decodes CodeFpnnResponse.
     */
    @POST("service/setRoomBkImage")
    Observable<ObjectReturn<CodeFpnnResponse>> setRoomBkImage(@Body FpnnSecureRequest<RoomBkImageUpdateRequestParams> params);

    /**
     * LevelGiftRequest and LevelGiftResponse come from gift.level.model.
     */
    @POST("service/getGiftLevelInfo")
    Observable<ObjectReturn<LevelGiftResponse>> getGiftLevelInfo(@Body FpnnSecureRequest<LevelGiftRequest> params);

    /**
     * This sends RadioRoomBannedRequestParams, a different class from BanUserParams used by
     * banUser and unbanUser.
     */
    @POST("service/setRoomBanned")
    Observable<ObjectReturn<CodeFpnnResponse>> setRoomBanned(@Body FpnnSecureRequest<RadioRoomBannedRequestParams> params);

    /**
     * The three playback calls each use their own request class: RadioPBackReq, RadioPBackDelReq
     * and RadioPBackCheckReq. Only this one decodes a typed payload, RadioPBackBean.
     */
    @POST("service/getRadioPlayBack")
    Observable<ObjectReturn<RadioPBackBean>> getRadioPlayBack(@Body FpnnSecureRequest<RadioPBackReq> params);

    @POST("service/removePlayBack")
    Observable<ObjectReturn<CodeFpnnResponse>> removePlayBack(@Body FpnnSecureRequest<RadioPBackDelReq> params);

    @POST("service/radioPlayBack")
    Observable<ObjectReturn<CodeFpnnResponse>> radioPlayBack(@Body FpnnSecureRequest<RadioPBackCheckReq> params);

    /**
     * This reuses GroupChatReq, like joinChat, and decodes JoinApplyListResp.
     */
    @POST("service/joinApplyList")
    Observable<ObjectReturn<JoinApplyListResp>> joinApplyList(@Body FpnnSecureRequest<GroupChatReq> params);

    /**
     * getAgents sends GetAgentsParams. addAgent and removeAgent share AgentParams and decode plain
     * Object.
     */
    @POST("service/agents")
    Observable<ObjectReturn<AgentsInfo>> getAgents(@Body FpnnSecureRequest<GetAgentsParams> params);

    @POST("service/addAgent")
    Observable<Object> addAgent(@Body FpnnSecureRequest<AgentParams> params);

    @POST("service/removeAgent")
    Observable<Object> removeAgent(@Body FpnnSecureRequest<AgentParams> params);

    /**
     * This takes a StreamId. banUser and unbanUser below share BanUserParams and decode plain
     * Object.
     */
    @POST("service/bannedList")
    Observable<ObjectReturn<BannedList>> getBannedList(@Body FpnnSecureRequest<StreamId> params);

    //禁言
    @POST("service/banUser")
    Observable<Object> banUser(@Body FpnnSecureRequest<BanUserParams> params);

    //取消禁言
    @POST("service/unbanUser")
    Observable<Object> unbanUser(@Body FpnnSecureRequest<BanUserParams> params);

    /**
     * IntegerReturn is decoded directly, not inside ObjectReturn. Each subscription posts the
     * envelope again.
     */
    @POST("service/sendRedEnvelop")
    Observable<IntegerReturn> sendRedEnvelope(@Body FpnnSecureRequest<SendRedEnvelopeParams> params);

    /**
     * SnatchRedEnvelopParams is also the body of getRedEnvelopSnatchResult, which posts to
     * service/benefitRank.
     */
    @POST("service/takeRedEnvelop")
    Observable<IntegerReturn> snatchRedEnvelope(@Body FpnnSecureRequest<SnatchRedEnvelopParams> params);

    /**
     * IMTokenParams is shared by getIMToken, relationshipQuery and verifyMsgAuth, so a field added
     * there is sent to all three paths.
     */
    @POST("service/getToken")
    Observable<ObjectReturn<IMTokenResponse>> getIMToken(@Body FpnnSecureRequest<IMTokenParams> params);

    @POST("service/relationshipQuery")
    Observable<ObjectReturn<RelationshipQueryResponse>> relationshipQuery(@Body FpnnSecureRequest<IMTokenParams> params);

    /**
     * NobleInfoRequestParams pairs with NobleRankInfo from the nobility model.
     */
    @POST("service/getNobleInfo")
    Observable<ObjectReturn<NobleRankInfo>> getNobleInfo(@Body FpnnSecureRequest<NobleInfoRequestParams> params);

    @POST("service/getMeQShare")
    Observable<ObjectReturn<MeQShareResp>> getMeQShare(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * SecureParams is the only input, so no visibility value appears in these declarations. The
     * reply is CodeFpnnResponse.
     */
    @POST("service/setNobleInvisible")
    Observable<ObjectReturn<CodeFpnnResponse>> setNobleInvisible(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * UserPicParams and UserPicResponse come from profile.request. updateProfilePic writes with
     * UpdatePicParams to service/UpdateMyPhotos, whose path starts with an uppercase U.
     */
    @POST("service/getUserPhotos")
    Observable<ObjectReturn<UserPicResponse>> getUserPicList(@Body FpnnSecureRequest<UserPicParams> params);

    @POST("service/UpdateMyPhotos")
    Observable<ObjectReturn<CodeFpnnResponse>> updateProfilePic(@Body FpnnSecureRequest<UpdatePicParams> params);

    /**
     * This names chat.meme.inke.profile.request.UploadPicParams in full because the simple name
     * UploadPicParams is already imported from bean.parameter for uploadPortrait.
     */
    @POST("service/uploadMultiSizesImg")
    Observable<ObjectReturn<UploadPicResponse>> uploadProfilePic(@Body FpnnSecureRequest<chat.meme.inke.profile.request.UploadPicParams> params);

    /**
     * This posts the same BulletinUpdateRequestParams as setRoomTitleBulletin to
     * service/setVoiceRoomInfo.
     */
    @POST("service/setVoiceRoomInfo")
    Observable<ObjectReturn<CodeFpnnResponse>> setVoiceRoomInfo(@Body FpnnSecureRequest<BulletinUpdateRequestParams> params);

    @POST("service/verifyMsgAuth")
    Observable<ObjectReturn<IMVerifyMsgAuthResponse>> verifyMsgAuth(@Body FpnnSecureRequest<IMTokenParams> params);

    /**
     * LiveRecordRequestParams and LiveRecordResponse come from live.news.
     */
    @POST("service/getLiveRecord")
    Observable<ObjectReturn<LiveRecordResponse>> getLiveRecord(@Body FpnnSecureRequest<LiveRecordRequestParams> params);

    /**
     * This sends FetchConfigRequest2 inside FpnnSecureRequest, while fetchConfigs sends a bare
     * FetchConfigRequest. Both decode FetchConfigResponse.
     */
    @POST("service/fetchChargeConfig")
    Observable<ObjectReturn<FetchConfigResponse>> fetchChargeConfigs(@Body FpnnSecureRequest<FetchConfigRequest2> params);

    /**
     * The first-charge variant decodes FetchConfigFirstPayResponse. The small-charge variant
     * further down posts to fetchSmallChargeConfigV2 and decodes FetchSmallChargeResponse.
     */
    @POST("service/fetchFirstChargeConfig")
    Observable<ObjectReturn<FetchConfigFirstPayResponse>> fetchFirstChargeConfig(@Body FpnnSecureRequest<FetchFirstChargeConfigRequest> params);

    /**
     * removeKickoutUser and getKickoutUserList use separate parameter classes from
     * profile.request. The list reply type is KickoutUserResonse.
     */
    @POST("service/removeKickoutUser")
    Observable<ObjectReturn<CodeFpnnResponse>> removeKickoutUser(@Body FpnnSecureRequest<RemoveKickoutRequestParams> params);

    @POST("service/getKickoutUserList")
    Observable<ObjectReturn<KickoutUserResonse>> getKickoutUserList(@Body FpnnSecureRequest<KickoutUserLRequestParams> params);

    /**
     * SecureParams is the only input, and the VipInfoResp reply comes from svip.bean.
     */
    @POST("service/getVipList")
    Observable<ObjectReturn<VipInfoResp>> getVipList(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * getP2pCallRecord and getP2pAnswerRecord both post PagingParams and decode
     * FpnnListResponse<IHistory>, so one list handler can serve both.
     */
    @POST("service/getP2pCallRecord")
    Observable<ObjectReturn<FpnnListResponse<IHistory>>> getP2pCallRecord(@Body FpnnSecureRequest<PagingParams> params);

    @POST("service/getP2pAnswerRecord")
    Observable<ObjectReturn<FpnnListResponse<IHistory>>> getP2pAnswerRecord(@Body FpnnSecureRequest<PagingParams> params);

    /**
     * getWishTaskAward and getWishTaskState decode the same WishTaskAwardResponse from different
     * request classes.
     */
    @POST("service/getTaskAward")
    Observable<ObjectReturn<WishTaskAwardResponse>> getWishTaskAward(@Body FpnnSecureRequest<WishTaskAwardRequest> params);

    @POST("service/getTaskState")
    Observable<ObjectReturn<WishTaskAwardResponse>> getWishTaskState(@Body FpnnSecureRequest<WishTaskStateRequest> params);

    /**
     * This decodes FpnnRankResponse from ranks.model. That type is unrelated to ticketRank's
     * TicketRankResponse, although both names mention ticket ranking.
     */
    @POST("service/p2pTicketRank")
    Observable<ObjectReturn<FpnnRankResponse>> p2pTicketRank(@Body FpnnSecureRequest<P2PTicketRankRequest> params);

    /**
     * SendPropMsgReq comes from prop.model and is distinct from SendPropRequest, which sendProp
     * uses.
     */
    @POST("service/sendFullRoomSpeaker")
    Observable<ObjectReturn<CodeFpnnResponse>> sendFullRoomSpeaker(@Body FpnnSecureRequest<SendPropMsgReq> params);

    /**
     * 享受上麦权益
     */
    @POST("service/updateUserLiveMePet")
    Observable<ObjectReturn<CodeFpnnResponse>> updateUserLiveMePet(@Body FpnnSecureRequest<MePetUpdateLiveRequest> params);

    /**
     * SecureParams is the only input, and the reply is UnAnswerCountResponse from the p2pchat
     * history model.
     */
    @POST("service/getP2pUnAnswerCount")
    Observable<ObjectReturn<UnAnswerCountResponse>> getP2pUnreadUnanswerCount(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * GetPKInfoParams and GetPKInfoResp come from pk.proto. The contributor call below uses
     * pk.live.model classes instead.
     */
    @POST("service/getPKInfo")
    Observable<ObjectReturn<GetPKInfoResp>> getPKInfo(@Body FpnnSecureRequest<GetPKInfoParams> params);

    @POST("service/getPKContributorListTop3")
    Observable<ObjectReturn<PkContributionResponse>> getPKContributorListTop3(@Body FpnnSecureRequest<PkContributionParams> params);

    /**
     * The reply is a list of PropConfig two wrappers deep: FpnnListResponse inside ObjectReturn.
     */
    @POST("service/getPropListCfg")
    Observable<ObjectReturn<FpnnListResponse<PropConfig>>> getPropListConfig(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * This sends the same CPlusCommonParams as pokePerformer but decodes
     * ObjectReturn<CodeFpnnResponse> instead of plain Object.
     */
    @POST("service/pokeUser")
    Observable<ObjectReturn<CodeFpnnResponse>> pokeUser(@Body FpnnSecureRequest<CPlusCommonParams> params);

    //开播领取分享有礼
    @POST("service/fetchShareAwardStatus")
    Observable<ObjectReturn<ShareAwardStatus>> fetchShareAwardStatus(@Body FpnnSecureRequest<SecureParams> params);

    //开播结束后领取豪华礼包
    @POST("service/userShareForAward")
    Observable<ObjectReturn<ShareAwardResult>> requestShareAward(@Body FpnnSecureRequest<ShareAwardRequest> params);

    /**
     * The path carries a V2 suffix that the method name lacks.
     */
    @POST("service/fetchSmallChargeConfigV2")
    Observable<ObjectReturn<FetchSmallChargeResponse>> fetchSmallChargeConfig(@Body FpnnSecureRequest<FetchSmallChargeConfigRequest> params);

    /**
     * ReportCommentCountRequest comes from live.public_message.fans and is used only here.
     */
    @POST("service/reportCommentCount")
    Observable<ObjectReturn<CodeFpnnResponse>> reportCommentCount(@Body FpnnSecureRequest<ReportCommentCountRequest> params);

    /**
     * pauseLiveCast and resumeLiveCast post the same StreamId and decode plain Object, unlike
     * stopLiveCast's LiveFinishResponse.
     */
    @POST("service/livePause")
    Observable<Object> pauseLiveCast(@Body FpnnSecureRequest<StreamId> params);

    @POST("service/liveResume")
    Observable<Object> resumeLiveCast(@Body FpnnSecureRequest<StreamId> params);

    /**
     * ViewerListRequestParams comes from live.viewer.model, and the declared reply is
     * CodeFpnnResponse.
     */
    @POST("service/viewerList")
    Observable<ObjectReturn<CodeFpnnResponse>> getViewerList(@Body FpnnSecureRequest<ViewerListRequestParams> params);

    /**
     * RadioRoomInfoRequestParams and RadioRoomInfoResponse come from radio.live.model.
     */
    @POST("service/getRadioRoomInfo")
    Observable<ObjectReturn<RadioRoomInfoResponse>> getRadioRoomInfo(@Body FpnnSecureRequest<RadioRoomInfoRequestParams> params);

    /**
     * AliveFeedbackParam comes from live.heartbeat.alive. This call is separate from the ping
     * calls and carries no fixed headers.
     */
    @POST("service/liveFeedback")
    Observable<ObjectReturn<CodeFpnnResponse>> liveFeedback(@Body FpnnSecureRequest<AliveFeedbackParam> params);

    /**
     * setP2pStatus and setP2pSkipStatus each use their own parameter class and both decode
     * CodeFpnnResponse.
     */
    @POST("service/setP2pStatus")
    Observable<ObjectReturn<CodeFpnnResponse>> setP2pStatus(@Body FpnnSecureRequest<P2pStatusParams> params);

    @POST("service/setP2pSkipStatus")
    Observable<ObjectReturn<CodeFpnnResponse>> setP2pSkipStatus(@Body FpnnSecureRequest<P2pSkipStatusParams> params);

    /**
     * SecureParams is the only input. PKBlockStateResp is decoded, while blockPK at the end sets
     * the state and decodes plain Object.
     */
    @POST("service/isPkBlocked")
    Observable<ObjectReturn<PKBlockStateResp>> isPkBlocked(@Body FpnnSecureRequest<SecureParams> params);

    /**
     * startLivePK and cancelPK share BaseParams from pk.proto. startLivePK decodes StartPKResp,
     * while cancelPK decodes plain Object.
     */
    @POST("service/startPK")
    Observable<ObjectReturn<StartPKResp>> startLivePK(@Body FpnnSecureRequest<BaseParams> params);

    /**
     * RestartPKParams is used only here, and the reply is untyped.
     */
    @POST("service/restartPK")
    Observable<Object> restartPK(@Body FpnnSecureRequest<RestartPKParams> params);

    @POST("service/cancelPK")
    Observable<Object> cancelPK(@Body FpnnSecureRequest<BaseParams> params);

    /**
     * ExitPKPrams pairs with ExitPKResp, both used only by this call.
     */
    @POST("service/exitPK")
    Observable<ObjectReturn<ExitPKResp>> exitPK(@Body FpnnSecureRequest<ExitPKPrams> params);

    /**
     * AcceptPKParams pairs with AcceptPKResp.
     */
    @POST("service/acceptPK")
    Observable<ObjectReturn<AcceptPKResp>> acceptPK(@Body FpnnSecureRequest<AcceptPKParams> params);

    /**
     * BlockPKParams posts to service/blockPK, and the reply is decoded as plain Object.
     */
    @POST("service/blockPK")
    Observable<Object> blockPK(@Body FpnnSecureRequest<BlockPKParams> params);

}
