/*
 * Declares, for Retrofit, the HTTP endpoints the client calls, together with shared header-name
 * and feature-code string constants. Retrofit turns the interface into a proxy. Each method's
 * annotations give the verb, the path relative to the base URL (or a caller-supplied URL through
 * @Url), and how arguments become query, path, header or body data. Every method returns an RxJava
 * 1 Observable, so nothing goes over the network until something subscribes. Each subscription
 * runs its own request, so a retry or a second subscriber repeats the call, POSTs included.
 * Replies come back as a bare bean, a ResponseWrapper or ListResponseWrapper, or, for the
 * FpnnSecureRequest calls, an ObjectReturn.
 */
package chat.meme.inke.network;

import chat.meme.inke.achievement.medal.AchievementMedalResponse;
import chat.meme.inke.answer.model.entity.AnswerQuesEntity;
import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.model.entity.ContextEntity;
import chat.meme.inke.answer.model.entity.NextGetQues;
import chat.meme.inke.answer.model.entity.PutQuesEntity;
import chat.meme.inke.answer.model.entity.RankingEntity;
import chat.meme.inke.answer.model.entity.ReviveInfoEntity;
import chat.meme.inke.app_body_resource.BodyResourceConfig;
import chat.meme.inke.baoxiang.model.BXDrawHistoryResp;
import chat.meme.inke.baoxiang.model.BXDrawResp;
import chat.meme.inke.baoxiang.model.BXStatusResp;
import chat.meme.inke.baoxiang.model.BxWishResp;
import chat.meme.inke.barcode.QrLoginParams;
import chat.meme.inke.beauty.sticker.model.StickerListResponse;
import chat.meme.inke.beauty.sticker.model.StickerUpdateRequest;
import chat.meme.inke.bean.LiveEffect;
import chat.meme.inke.bean.parameter.BatchUidGiftParams;
import chat.meme.inke.bean.parameter.CastNotificationParams;
import chat.meme.inke.bean.parameter.DeviceToken;
import chat.meme.inke.bean.parameter.GiftParams;
import chat.meme.inke.bean.parameter.PhotoReportParams;
import chat.meme.inke.bean.parameter.PhotoUpVoteParams;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.parameter.StreamerParams;
import chat.meme.inke.bean.request.BaseSendGiftInBagReq;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.PlatformInfo;
import chat.meme.inke.bean.request.ResourceResp;
import chat.meme.inke.bean.request.SendGiftInBagBatchReq;
import chat.meme.inke.bean.request.SendPropRequest;
import chat.meme.inke.bean.response.BulletResponse;
import chat.meme.inke.bean.response.CheckRedEnvelopeAvailableResponse;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.GetPhotoListResponse;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.GiftComResp;
import chat.meme.inke.bean.response.GiftConfig;
import chat.meme.inke.bean.response.GiftInBagReq;
import chat.meme.inke.bean.response.GiftInBagResp;
import chat.meme.inke.bean.response.GrabRedEnvelopeResponse;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.bean.response.NewControlInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.OperatePhotoResponse;
import chat.meme.inke.bean.response.PartyLiveStreamFeedResp;
import chat.meme.inke.bean.response.PrivilegeResp;
import chat.meme.inke.bean.response.RecommendFollowersResponse;
import chat.meme.inke.bean.response.SendRedEnvelope2Response;
import chat.meme.inke.bean.response.SendSmsNoBrushResponse;
import chat.meme.inke.bean.response.SensiWordResponse;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.StreamFeedList;
import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.bean.response.StreamStatus;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.WishTaskConfigListResponse;
import chat.meme.inke.china_real_name.model.CredInitResult;
import chat.meme.inke.china_real_name.model.RealNameRequest;
import chat.meme.inke.community.model.BaseLikeReq;
import chat.meme.inke.community.model.CmtyResp;
import chat.meme.inke.community.model.LikeReq;
import chat.meme.inke.day_signin.bean.AliPaySignInResp;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.DaySignInResult;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.emoji.model.EmojResListResp;
import chat.meme.inke.emoji.model.EmojiTabBuyRequest;
import chat.meme.inke.emoji.model.EmojiTabs;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.foundation.file_upload.VideoUploadResponse;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.cricket.model.CricketInitial;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtBattleResult;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtInitial;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitBetResponse;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitStatusResponse;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitWinResponse;
import chat.meme.inke.game.cocos_game.ludo.model.Ludo;
import chat.meme.inke.game.cocos_game.ludo.rank.LudoRankList;
import chat.meme.inke.game.cocos_game.number_guess.model.response.NgInitial;
import chat.meme.inke.game.cocos_game.rb_cat.model.RbCatFinger;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbCatInitial;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiFinger;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiInitial;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiRecord;
import chat.meme.inke.game.custody.model.BetInfoResp;
import chat.meme.inke.game.custody.model.CustodyBetResult;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.game.h5_game.GameData;
import chat.meme.inke.game.list.model.GameList;
import chat.meme.inke.game.list.model.ToggleReq;
import chat.meme.inke.game.payment.model.ExchangeReq;
import chat.meme.inke.game.payment.model.GameBalance;
import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.game.payment.model.GameCoinExchange;
import chat.meme.inke.gift.level.model.LevelGiftRequest;
import chat.meme.inke.gift.level.model.LevelGiftResponse;
import chat.meme.inke.gift.model.GiftData;
import chat.meme.inke.gift.model.GiftDefaultTab;
import chat.meme.inke.gift.model.TabsAllValidGiftids;
import chat.meme.inke.gift.random.model.RandomGiftReq;
import chat.meme.inke.gift.random.model.RandomGiftResp;
import chat.meme.inke.grab_popular.bean.FollowConfirmReq;
import chat.meme.inke.grab_popular.bean.GrabRankResponse;
import chat.meme.inke.grab_popular.bean.GrabResultReq;
import chat.meme.inke.grab_popular.bean.GrabResultResponse;
import chat.meme.inke.grab_popular.bean.WalletResourceResponse;
import chat.meme.inke.home.active_pop.InvitationCodeRequest;
import chat.meme.inke.home.active_pop.PopData;
import chat.meme.inke.home.activity.HomeActivityResponse;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.model.CheckGameRoomRsp;
import chat.meme.inke.home.game.model.HomeGameMoreListRes;
import chat.meme.inke.home.nearby.model.NearbyCallRequest;
import chat.meme.inke.home.nearby.model.NearbyCallResponse;
import chat.meme.inke.home.nearby.model.NearbyFeedResponse;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.home.nearby.model.NearbyReplyMessage;
import chat.meme.inke.home.nearby.model.NearbyUserListResponse;
import chat.meme.inke.hours_rank.HoursRankConfig;
import chat.meme.inke.hours_rank.HoursRankStatus;
import chat.meme.inke.hours_rank.rank_list.model.RankListResult;
import chat.meme.inke.im.paid.model.ModifyPayChatConfigReq;
import chat.meme.inke.im.paid.model.PayChatCheckReq;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;
import chat.meme.inke.im.paid.model.PayChatReadReq;
import chat.meme.inke.im.topContribution.IMTopContributionModel;
import chat.meme.inke.knight.GuardCodeFpnnResponse;
import chat.meme.inke.knight.UserGuardReq;
import chat.meme.inke.link.open.InMeMeParamParseResponse;
import chat.meme.inke.link.open.ParamParseRequest;
import chat.meme.inke.live.enter.GameCoin;
import chat.meme.inke.live.enter.GameCoinStatus;
import chat.meme.inke.live.finish_page.GuestFinishSummary;
import chat.meme.inke.live.share.model.ShareAwardRequest;
import chat.meme.inke.live.share.model.ShareAwardResult;
import chat.meme.inke.login.UserListResponse;
import chat.meme.inke.manager.wheel.GetCouponResp;
import chat.meme.inke.manager.wheel.GetLuckDrawInfoResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistoryResp;
import chat.meme.inke.manager.wheel.GetLuckyDrawHistroyReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawInfoReq;
import chat.meme.inke.manager.wheel.GetLuckyDrawMsgResp;
import chat.meme.inke.manager.wheel.LuckyDrawReq;
import chat.meme.inke.manager.wheel.LuckyDrawResp;
import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressBuyModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.me_pet.model.MePetToolBuyModel;
import chat.meme.inke.me_pet.model.MePetToolBuyResp;
import chat.meme.inke.moments.gift.model.MomentGift;
import chat.meme.inke.moments.gift.model.MomentGiftRequest;
import chat.meme.inke.monster.protocol.MusicShowConfigResp;
import chat.meme.inke.monster.protocol.PinkBoxGrabResp;
import chat.meme.inke.monster.protocol.PinkBoxStatusResp;
import chat.meme.inke.monster.protocol.StreamParams;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.bean.CommonGiftPackResponse;
import chat.meme.inke.operate_activity.bean.GetLiveRoomListEventResponse;
import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.SmashEggRequest;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;
import chat.meme.inke.operate_activity.bingo.model.Bingo;
import chat.meme.inke.operate_activity.bingo.model.BingoByCardResp;
import chat.meme.inke.operate_activity.bingo.model.BingoCreateReq;
import chat.meme.inke.operate_activity.bingo.model.BingoCreateResp;
import chat.meme.inke.operate_activity.bingo.model.BingoShakeResponse;
import chat.meme.inke.operate_activity.bingo.model.ReqBase;
import chat.meme.inke.operate_activity.bingo.model.RespBase;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateStatus;
import chat.meme.inke.operate_activity.bingo.prepare.UserList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevDateResp;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevListResp;
import chat.meme.inke.operate_activity.caster_task.model.StartTaskReq;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoardResp;
import chat.meme.inke.operate_activity.caster_task.model.TaskStatus;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;
import chat.meme.inke.operate_activity.gift_birth.ActivityContent;
import chat.meme.inke.operate_activity.golf.barrier.BarrierInfo;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.model.vo.AnswerVo;
import chat.meme.inke.operate_activity.guessing.model.vo.QuestionVo;
import chat.meme.inke.operate_activity.monster_v2.model.FightReq;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterConfig;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterStatus;
import chat.meme.inke.operate_activity.pre_choose.model.ActInfo;
import chat.meme.inke.operate_activity.pre_choose.model.DoSelectReq;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.bean.CereGrapResp;
import chat.meme.inke.operate_activity.redpackege.bean.RedPackageActivity;
import chat.meme.inke.operate_activity.room_view.achievement.AchievementData;
import chat.meme.inke.operate_activity.room_view.bingo.bean.BingoActivity;
import chat.meme.inke.operate_activity.room_view.grab_popular.bean.GrabHotRankStatusResponse;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.operate_activity.room_view.normal.OkLampStatus;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeBodyReq;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp;
import chat.meme.inke.operate_activity.user_task.bean.GetScoreResp;
import chat.meme.inke.operate_activity.user_task.bean.ReachChatResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.operate_activity.vote.GetVoteReq;
import chat.meme.inke.operate_activity.vote.GetVoteResp1;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.party.karaoke.media.model.JoinReq;
import chat.meme.inke.party.karaoke.media.model.MusicData;
import chat.meme.inke.party.karaoke.model.BizCode;
import chat.meme.inke.party.karaoke.model.KaraokeInfo;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.party.live.model.PartyLiveEmojTabData;
import chat.meme.inke.party.rank.model.RankResponse;
import chat.meme.inke.party.store.model.BuyDressRequest;
import chat.meme.inke.party.store.model.DressUpRequest;
import chat.meme.inke.party.store.model.MyDressModel;
import chat.meme.inke.party.store.model.PartyBuyResponse;
import chat.meme.inke.party.store.model.PartyStoreModel;
import chat.meme.inke.party.store.model.RoomBkImgResponse;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.pay.alipay.AliPayResp;
import chat.meme.inke.pay.wechat.WeChatResp;
import chat.meme.inke.pay.wechat.WeChatStatusResp;
import chat.meme.inke.pk.boxing.model.BoxingPkResponse;
import chat.meme.inke.pk.proto.FriendListResp;
import chat.meme.inke.profile.pretty.model.MedalResponseData;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.model.PrettyUseRequest;
import chat.meme.inke.profile.request.PWindowResp;
import chat.meme.inke.prop.model.SendPropMsgReq;
import chat.meme.inke.ranks.model.RankUserDataList;
import chat.meme.inke.sevendaysingin.DaySignInDisplay;
import chat.meme.inke.shop.bean.CategoryTypeInfo;
import chat.meme.inke.shop.bean.DrawDetailList;
import chat.meme.inke.shop.bean.DrawListInfo;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.bean.LastDrawRecordsBean;
import chat.meme.inke.shop.bean.WelfareAddressRequest;
import chat.meme.inke.shop.bean.WelfareAddressResp;
import chat.meme.inke.shop.bean.WelfareDrawInfo;
import chat.meme.inke.shop.bean.WelfareDrawRequest;
import chat.meme.inke.shop.bean.WelfareInfo;
import chat.meme.inke.svip.bean.SVipState;
import chat.meme.inke.svip.bean.VipInfoResp;
import chat.meme.inke.vip_anim.ExclusiveBean;
import chat.meme.inke.vip_privilege.VipPrivilegeResp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ConfigService {

    /**
     * These four are only header names; no method here attaches them. uploadVideo is the only call
     * that takes per-request headers, through its map, so anything sending the session, login or
     * device-token headers must add them on the HTTP client or in that map.
     */
    String HEADER_AUTH_TOKEN = "X-MeMe-Session";
    /**
     * The iv and key names are separate constants, so the two headers go out as two distinct
     * fields, and both must be set for a request that relies on them.
     */
    String HEADER_LOGIN_IV = "X-MeMe-iv";
    String HEADER_LOGIN_KEY = "X-MeMe-key";
    String HEADER_DEVICE_TOKEN = "X-MeMe-DeviceToken";

    /**
     * These names lack the X-MeMe- prefix the others share. HTTP matches header names without
     * regard to case, so "country" and "Country" reach the server as the same field, while
     * "DeviceId" and "DeviceIdSM" stay two different headers.
     */
    String HEADER_COUNTRY       = "country";   //国家
    String HEADER_CHANNEL       = "channel";   //渠道
    String HEADER_CLIENT_IP     = "ClientIp";  //客户端IP
    String HEADER_DEVICE_ID     = "DeviceId";  //设备ID
    String HEADER_SM_DEVICE_ID  = "DeviceIdSM";//设备ID
    String HEADER_PACKAGE_CHANNEL = "PackageChannel";//安装包渠道
    String HEADER_MODEL_STEP    = "ModelStep";
    /**
     * Longitude and latitude travel as two separate headers, so a sender that sets only one gives
     * the server half a position.
     */
    String HEADER_LONGITUDE     = "X-MeMe-Longitude";
    String HEADER_LATITUDE      = "X-MeMe-Latitude";// 经纬度
    String HEADER_PLATFORM      = "X-MeMe-Platform";
    String HEADER_VERSION       = "X-MeMe-Version";
    String HEADER_LANGUAGE      = "X-MeMe-Language";
    String HEADER_MODEL         = "X-MeMe-Model";
    String HEADER_NETWORK       = "X-MeMe-Network";
    String HEADER_OSVERSION     = "X-MeMe-OSVersion";


    /**
     * Holds a value, not a header name. unregisterDevices takes its platform as a plain string,
     * and whatever string is passed goes out unchanged.
     */
    String ANDROID_CLIENT       = "android";

    // config
    String NICK_LENGTH = "NickLength";
    /**
     * Feature codes are sent exactly as written, including casing and digits such as "4gDownload"
     * or "MB2GCoin". Renaming the Java constant is harmless, but editing the string changes what
     * the server receives.
     */
    String CODE_SOUND_EFFECTS = "SoundEffects";
    String CODE_SETTING = "setting";
    String CODE_AIR_PK = "NonConnPK";
    String CODE_VIDEO_CHAT = "VideoChat";
    /**
     * Holds the same string as CODE_VIDEO_CHAT, so a lookup made with either constant asks the
     * server for one shared entry. Giving it a value of its own would split the two.
     */
    String CODE_GROUP_VIDEO = "VideoChat";
    String CODE_GAME_COIN = "MB2GCoin";
    String CODE_RECHARGERECORD = "RechargeRecord";
    String CODE_VIP = "VIP";
    String CODE_GUARD = "Protection";
    String CODE_BULLET_MSG = "PropInfo";
    String CODE_MEME_HQ_CARD = "HQCard";
    String CODE_DELETE_ACCOUNT = "DeleteAccountForPerky";
    String CODE_FANS_RANK = "BigFansRank";
    String CODE_REGION_DOWNLOAD = "4gDownload";
    String CODE_ACTIVITY_GIFT = "ActivityGift";
    String CODE_NOBLE = "Noble";
    String CODE_SEXY_COVER = "SexyCover";
    String CODE_PROFILE_ACTIVITY = "ProfileActivity";
    String CODE_CHRISTMAS_SKIN = "ChristmasSkin"; // 圣诞皮肤
    String CODE_PERSONAL_MSG = "PrivMsg"; // 私信
    String CODE_GROUP_CHAT = "GroupChat";
    String CODE_PAY_CHAT = "PayChat";
    String CODD_POKE2 = "Poke2";
    String CODE_1V1 = "1V1";
    String CODE_GROUP_CHAT_ROOM = "GroupChatRoom";
    String CODE_MY_TASK = "MyTask";
    String CODE_INAPP_BIND = "InBind";
    String CODE_MEME_FLOAT = "MeMeFloat";
    String CODE_MEME_FLOAT2 = "MeMeFloat2";
    String CODE_MEME_PK = "PK";
    String CODE_WALLET_SHOW_GAME_LIST = "WalletShowGameList";
    String CODE_HOME_GAME = "homeGame";
    String CODE_FIRST_DEPOSIT = "FirstDeposite";
    String CODE_KTV = "KTV";
    String CODE_PARTY_STORE_ENTER = "MShopRedFlag";
    String CODE_ANCHOR_SIGN = "AnchorSign";//主播签约
    String CODE_COMMERCIAL_AGENT = "CommercialAgent";//商业经济人
    String CODE_ANSWER = "Answer";//question and answer
    String CODE_CHAT_RISK = "ChatRisk";//聊天监控
    String CODE_ROOM_GAME = "RoomGame";//房间游戏
    String CODE_PUSH_POP_LIMIT = "PushNotice";    // 消息推送弹窗提醒
    String CODE_CHAT_LEVEL_LIMIT = "ChatLevelLimit"; // 私信等级限制
    String CODE_MBEAN2MB = "MBean2MB";
    String CODE_DEPOSIT_FOLLOW = "DepositFollow";


    /**
     * The leading slash makes the path resolve from the host root, ignoring any path on the base
     * URL. The boolean query goes out as the text true or false.
     */
    @GET("/hot/rank/blend/index")
    Observable<HotFeedBean> getHotFeedList(@Query("cr") boolean congressInfo);

    /**
     * There is no leading slash, so the path is appended to the base URL's own path. With a base
     * path of /api/, this gives /api/rest/system/config, while "/rest/..." would give
     * /rest/system/config. A null body makes Retrofit throw before any request is sent.
     */
    @POST("rest/system/config")
    Observable<SystemConfig> getSystemConfig(@Body PlatformInfo platform);

    /**
     * A null code is left out of the query, but the primitive uid is always sent. For example,
     * code "VIP" with uid 42 gives rest/control?code=VIP&userid=42.
     */
    @GET("rest/control")
    Observable<ControlInfo> getControlInfo(@Query("code") String code, @Query("userid") long uid);

    /**
     * Both overloads hit the same path, and Java picks one by argument count. Two arguments send
     * userid, three send streamId and anchorId. Call ("PK", 7, 9) and the query becomes
     * code=PK&streamId=7&anchorId=9.
     */
    @GET("rest/control")
    Observable<ControlInfo> getControlInfo(@Query("code") String code, @Query("streamId") long streamId,
                                           @Query("anchorId") long uid);

    /**
     * The url argument replaces base URL plus path; a relative value is resolved against the base
     * URL and an absolute one is used as given. Queries are appended in parameter order, and a
     * null String query is left out. Here amount is a String, while getWeiChatPayParams takes it
     * as a long.
     */
    @GET
    Observable<AliPayResp> getAliPayParams(@Url String url, @Query("uid") long uid, @Query("amount") String amount,
                                            @Query("product_id") String productId,
                                            @Query("passthrough") String passthrough,
                                            @Query("channel") String thirdAccountInfo);

    /**
     * The long amount is always written as decimal digits, and the title query is filled from the
     * parameter named daihuobi. A null type, account, productId or passthrough drops that key from
     * the URL.
     */
    @GET
    Observable<WeChatResp> getWeiChatPayParams(@Url String url, @Query("type") String type,
                                               @Query("account") String account, @Query("uid") long uid,
                                               @Query("amount") long amount, @Query("product_id") String productId,
                                               @Query("title") String daihuobi,
                                               @Query("passthrough") String passthrough);

    @GET("/rest/window/config/getWindowConfig")
    Observable<PWindowResp> getWindowConfig(@Query("region") String region);

    @GET("/rest/api/baseservice/appBodyResource")
    Observable<ResponseWrapper<BodyResourceConfig>> getAppBodyResource();

    /**
     * This is the first of many secure calls. The url argument, here named type, selects the
     * endpoint, FpnnSecureRequest<T> carries the typed payload, and ObjectReturn<T> wraps the
     * reply. Several calls share this shape and differ only in the URL and the type arguments, so
     * pairing a URL with the wrong method parses the reply into the wrong type.
     */
    @POST
    Observable<ObjectReturn<RandomGiftResp>> getLastRandomGiftHitInfo(@Url String type, @Body FpnnSecureRequest<RandomGiftReq> request);

    @POST
    Observable<ObjectReturn<SentGiftInfo>> sendGift(@Url String type, @Body FpnnSecureRequest<GiftParams> request);

    /**
     * luckDraw, getLuckyDrawInfo and getLuckyDrawMsg all build the same wrapper. Info and Msg even
     * share GetLuckyDrawInfoReq and differ only in the URL passed and the reply type they read, so
     * the caller's URL alone decides which server action runs.
     */
    @POST
    Observable<ObjectReturn<LuckyDrawResp>> luckDraw(@Url String type, @Body FpnnSecureRequest<LuckyDrawReq> request);

    @POST
    Observable<ObjectReturn<GetLuckDrawInfoResp>> getLuckyDrawInfo(@Url String type, @Body FpnnSecureRequest<GetLuckyDrawInfoReq> request);

    @POST
    Observable<ObjectReturn<GetLuckyDrawMsgResp>> getLuckyDrawMsg(@Url String type, @Body FpnnSecureRequest<GetLuckyDrawInfoReq> request);

    @POST
    Observable<ObjectReturn<GetLuckyDrawHistoryResp>> getLuckyDrawHistory(@Url String type, @Body FpnnSecureRequest<GetLuckyDrawHistroyReq> request);

    /**
     * The path has no leading slash and resolves under the base URL's path, unlike most calls
     * here.
     */
    @GET("rest/privilege/user")
    Observable<PrivilegeResp> getPrivilegeUser();

    /**
     * The long uid is written into the path as decimal text, so uid 1001 requests
     * rest/giftcom/status/1001.
     */
    @GET("rest/giftcom/status/{uid}")
    Observable<GiftComResp> giftComStatus(@Path("uid") long uid);

    @GET("/rest/api/activity/homePopup")
    Observable<ResponseWrapper<PopData>> getHomeActivityPop();

    @POST("/rest/api/activity/submitInviteCode")
    Observable<ResponseWrapper<JavaBaseResponse>> submitInvitationCode(@Body InvitationCodeRequest request);

    /**
     * The redbags2 calls put performer, stream and envelope in path segments. The String
     * envelopeId is percent-encoded, so a "/" inside it becomes %2F rather than a new segment, and
     * a null value makes Retrofit throw instead of sending.
     */
    @GET("/rest/redbags2/h/{performerUid}/{streamId}/{envelopeId}")
    Observable<GetRedEnvelope2Response> getRedEnvelopeList(@Path("performerUid") long uid,
                                                           @Path("streamId") long streamId,
                                                           @Path("envelopeId") String envelopeId);

    @POST("/rest/redbags2/d/{performerUid}/{streamId}/{envelopeId}")
    Observable<GrabRedEnvelopeResponse> grabRedEnvelope(@Path("performerUid") long uid, @Path("streamId") long streamId,
                                                        @Path("envelopeId") String envelopeId);

    @GET("/rest/redbags2/p/{performerUid}/{streamId}")
    Observable<CheckRedEnvelopeAvailableResponse> checkRedEnvelopeAvailable(@Path("performerUid") long uid,
                                                                            @Path("streamId") long streamId);

    /**
     * Also an empty-body POST, so retry or resubscribe logic sends the envelope request again.
     */
    @POST("/rest/redbags2/b/{performerUid}/{streamId}")
    Observable<SendRedEnvelope2Response> sendRedEnvelope(@Path("performerUid") long uid,
                                                         @Path("streamId") long streamId);

    @GET("/rest/redbags2/rank/{performerUid}")
    Observable<GetRedEnvelope2Response> getRedEnvelopeRank(@Path("performerUid") long uid);

    @GET("/rest/api/gift/bank/accountinfo")
    Observable<ResponseWrapper<AccountInfo>> getAccountInfo();

    /**
     * partyEmojResList uses the same path and differs only in the class the converter fills from
     * the reply.
     */
    @GET("/rest/api/baseservice/resList")
    Observable<ResponseWrapper<EmojResListResp>> getEmojResList();

    /**
     * Both ints are always sent. gameId 3 at pos 1 gives ?gameId=3&pos=1.
     */
    @GET("/rest/api/gamemall/pv")
    Observable<ResponseWrapper<CodeFpnnResponse>> reportGamePv(@Query("gameId") int gameId, @Query("pos") int pos);

    @GET
    Observable<StreamFeedList2> getHotRecommendList(@Url String url);

    @GET("/hot/rank/blend/radio")
    Observable<ResponseWrapper<StreamFeedList>> getRadioList();

    /**
     * getNewestCasterList takes the same four queries on a different path. Null language or
     * returnType strings are dropped, while both ints are always present, so offset 0 is sent
     * explicitly as startOffset=0.
     */
    @GET("/rest/latest/rank")
    Observable<StreamFeedList2> getDetailLatestChart(@Query("fetchCount") int fetchCount,
                                                     @Query("language") String language,
                                                     @Query("returnType") String returnType,
                                                     @Query("startOffset") int startOffset);

    @GET("/rest/api/latestrank/new")
    Observable<StreamFeedList2> getNewestCasterList(@Query("fetchCount") int fetchCount,
                                                    @Query("language") String language,
                                                    @Query("returnType") String returnType,
                                                    @Query("startOffset") int startOffset);

    /**
     * The welfare calls share one path prefix. info, lastDrawRecords and drawList take no
     * arguments, while drawDetail and more page by startOffset and fetchCount.
     */
    @GET("/rest/api/activity/welfare/info")
    Observable<ResponseWrapper<WelfareInfo>> getWelfareInfo();

    @GET("/rest/api/activity/welfare/lastDrawRecords")
    Observable<ResponseWrapper<LastDrawRecordsBean>> getLastDrawRecords();

    @GET("/rest/api/activity/welfare/drawList")
    Observable<ResponseWrapper<DrawListInfo>> drawList();

    @GET("/rest/api/activity/welfare/drawDetail")
    Observable<ResponseWrapper<DrawDetailList>> drawDetail(@Query("startOffset") int startOffset, @Query("fetchCount") int fetchCount);

    /**
     * The query keys come out in parameter order: categoryType, order, startOffset, fetchCount.
     */
    @GET("/rest/api/activity/welfare/more")
    Observable<ResponseWrapper<CategoryTypeInfo>> getWelfareMore(@Query("categoryType") int categoryType, @Query("order")
            int order, @Query("startOffset") int startOffset, @Query("fetchCount") int fetchCount);

    /**
     * The draw and the address submission both POST a JSON-style body through the converter; a
     * null request throws before sending.
     */
    @POST("/rest/api/activity/welfare/draw")
    Observable<ResponseWrapper<WelfareDrawInfo>> welfareDraw(@Body WelfareDrawRequest request);

    @POST("/rest/api/activity/welfare/address")
    Observable<ResponseWrapper<WelfareAddressResp>> postWelfareAddress(@Body WelfareAddressRequest request);

    @GET("/rest/api/activity/getNewRegPopUpInfo")
    Observable<ResponseWrapper<GiftBagInfoResponse>> getNewGiftBagInfo();

    /**
     * This is an empty-body POST with no arguments, so every subscription submits again.
     */
    @POST("/rest/api/activity/submitNewRegPopUpInfo")
    Observable<ResponseWrapper<JavaBaseResponse>> submitNewRegPopUpInfo();

    @GET("/rest/api/activity/gamemall/list")
    Observable<ResponseWrapper<GameMallListResponse>> getGameMallList(@Query("type") int type);

    @GET("/rest/api/activity/gamemall/balance")
    Observable<ResponseWrapper<GameMallBalance>> getGameBalance();

    /**
     * The path segment is sent exactly as spelled; a server route must match this text.
     */
    @POST("/rest/api/activity/gamemall/exchage")
    Observable<ResponseWrapper<GameBalance>> doGameCoinExchange(@Body ExchangeReq request);

    @GET("/rest/api/activity/gamemall/exchangeLevels")
    Observable<ResponseWrapper<GameCoinExchange>> getGameCoinExchange();

    /**
     * This purchase is a GET whose data all sits in the query string. A null orderId drops that
     * key, while pType, pId and cType are always sent.
     */
    @GET("/rest/api/activity/gamemall/buy")
    Observable<ResponseWrapper<GameMallOrder>> buyGameProduct(
            @Query("pType") int pType,
            @Query("pId") long pId,
            @Query("cType") int cType,
            @Query("orderId") String orderId
    );

    /**
     * Same path prefix as buyGameProduct, but it sends buyId in place of pId and has no cType key.
     */
    @GET("/rest/api/activity/gamemall/buyNew")
    Observable<ResponseWrapper<GameMallOrder>> buyGameProductNew(
                                                                 @Query("pType") int pType,
                                                                 @Query("buyId") long buyId,
                                                                 @Query("orderId") String orderId
    );

    /**
     * The reply is a ListResponseWrapper, unlike the single-object ResponseWrapper the other
     * gamemall calls use.
     */
    @GET("/rest/api/activity/gamemall/btnConf")
    Observable<ListResponseWrapper<GameButtonModel>> getGameBtnConf();

    /**
     * Unlike sendGift, the batch path is fixed in the annotation, so the caller cannot redirect it
     * through a URL argument.
     */
    @POST("/rest/api/gift/batchSendGift")
    Observable<ObjectReturn<SentGiftInfo>> sendBatchUidGift(@Body FpnnSecureRequest<BatchUidGiftParams> request);

    /**
     * This takes a caller URL, while sendBatchUidBagGift below has a fixed path; both reply with
     * ObjectReturn-wrapped types.
     */
    @POST
    Observable<ObjectReturn<GiftInBagResp>> getGiftInBag(@Url String url, @Body FpnnSecureRequest<GiftInBagReq> request);

    @POST
    Observable<ObjectReturn<LevelGiftResponse>> getGiftLevelInfo(@Url String url, @Body FpnnSecureRequest<LevelGiftRequest> request);

    @POST
    Observable<ObjectReturn<ShareAwardResult>> userShareForAward(@Url String type, @Body FpnnSecureRequest<ShareAwardRequest> request);

    @POST
    Observable<ObjectReturn<CodeFpnnResponse>> sendFullRoomSpeaker(@Url String type, @Body FpnnSecureRequest<SendPropMsgReq> request);

    @POST
    Observable<ObjectReturn<CodeFpnnResponse>> sendProp(@Url String type, @Body FpnnSecureRequest<SendPropRequest> request);

    @POST
    Observable<ObjectReturn<SentGiftInfo>> sendGiftInBag(@Url String type, @Body FpnnSecureRequest<BaseSendGiftInBagReq> request);

    @POST("/rest/api/gift/batchSendGiftInBag")
    Observable<ObjectReturn<SentGiftInfo>> sendBatchUidBagGift(@Body FpnnSecureRequest<SendGiftInBagBatchReq> request);

    /**
     * The reply is a bare GiftConfig with no ResponseWrapper, so it is parsed straight from the
     * body.
     */
    @GET("/rest/gifts/config/claritys")
    Observable<GiftConfig> getGiftConfig();

    /**
     * anchorId and roomType are primitives and always appear in the query.
     */
    @GET("/rest/gifts/config/tabs")
    Observable<ResponseWrapper<GiftData>> getGiftTabs(@Query("anchorId") long anchorId, @Query("roomType") int roomType);

    @GET("/rest/gifts/config/defaultTabs")
    Observable<ResponseWrapper<GiftDefaultTab>> getDefaultGiftTabs();

    /**
     * The nested type survives to the converter because Retrofit reads the method's full generic
     * return type.
     */
    @POST
    Observable<ObjectReturn<FpnnListResponse<MomentGift>>> getMomentGiftList(@Url String url,
                                                                             @Body FpnnSecureRequest<MomentGiftRequest> request);

    /**
     * buyVip, getVipList and getVipState all send FpnnSecureRequest<SecureParams>. Only the URL
     * and the reply type tell them apart.
     */
    @POST
    Observable<ObjectReturn<CodeFpnnResponse>> buyVip(@Url String url, @Body FpnnSecureRequest<SecureParams> request);

    @POST
    Observable<ObjectReturn<VipInfoResp>> getVipList(@Url String url, @Body FpnnSecureRequest<SecureParams> request);

    @POST
    Observable<ObjectReturn<SVipState>> getVipState(@Url String url, @Body FpnnSecureRequest<SecureParams> request);

    @POST
    Observable<ObjectReturn<GetVoteResp1>> getVoteInfo(@Url String url, @Body FpnnSecureRequest<GetVoteReq> request);

    /**
     * The users/{uid} paths have no leading slash, so they resolve under the base URL's path. The
     * long uid becomes one decimal path segment.
     */
    @POST("rest/users/{uid}/streaming/notify")
    Observable<JavaBaseResponse> broadcastNotification(@Path("uid") long uid, @Body CastNotificationParams params);

    @GET("rest/users/{uid}/streaming/status")
    Observable<StreamStatus> getStreamStatus(@Path("uid") long uid);

    @POST("rest/users/{uid}/devices")
    Observable<JavaBaseResponse> registerDevices(@Path("uid") long uid, @Body DeviceToken deviceToken);

    /**
     * This DELETE carries no body, so the token data travels as query keys, and any null String
     * among them is left out.
     */
    @DELETE("rest/users/{uid}/devices")
    Observable<JavaBaseResponse> unregisterDevices(@Path("uid") long uid, @Query("platform") String platform,
                                                   @Query("device_type") String deviceType,
                                                   @Query("device_token") String deviceToken,
                                                   @Query("token_type") String tokenType);

    @POST("rest/users/{uid}/subs")
    Observable<JavaBaseResponse> subscribeStreamer(@Path("uid") long uid, @Body StreamerParams params);

    /**
     * Subscribing POSTs a StreamerParams body, while this removal instead names the streamer as a
     * second path segment.
     */
    @DELETE("rest/users/{uid}/subs/{streamer_uid}")
    Observable<JavaBaseResponse> unsubscribeStreamer(@Path("uid") long uid, @Path("streamer_uid") long streamerUid);

    @GET("/rest/live/f/{streamId}")
    Observable<LiveStreamSummary2> getSummary2(@Path("streamId") long streamId);

    /**
     * The guests of a finished landscape room, beside getSummary2's anchor summary. The path is
     * not known from the code; it follows getSummary2's.
     */
    @GET("/rest/live/f/{streamId}/guests")
    Observable<ResponseWrapper<GuestFinishSummary>> getGuestFinishSummary(@Path("streamId") long streamId);

    /**
     * All three longs always appear; uid 5, pid 0, limit 20 gives ?uid=5&pid=0&limit=20.
     */
    @GET("/rest/photos")
    Observable<GetPhotoListResponse> getUserPhotoList(@Query("uid") long uid, @Query("pid") long pid,
                                                      @Query("limit") long limit);

    @Multipart
    @POST("/rest/photos")
    Observable<OperatePhotoResponse> postPhoto(@Part MultipartBody.Part photo);

    /**
     * Deletion uses POST to a /delete sub-path instead of HTTP DELETE, and it sends an empty body.
     */
    @POST("/rest/photos/{pid}/delete")
    Observable<JavaBaseResponse> newDeletePhoto(@Path("pid") long pid);

    @POST("/rest/photos/{pid}/report")
    Observable<JavaBaseResponse> reportPhoto(@Path("pid") long pid, @Body PhotoReportParams params);

    @POST("/rest/photos/{pid}/upvote")
    Observable<OperatePhotoResponse> upvotePhoto(@Path("pid") long pid, @Body PhotoUpVoteParams params);

    /**
     * These are the only per-call headers in the interface. Retrofit throws on a null map or on a
     * null key or value, and every entry is added as a request header alongside the multipart
     * body.
     */
    @Multipart
    @POST("/rest/video")
    Observable<ResponseWrapper<VideoUploadResponse>> uploadVideo(@Part MultipartBody.Part video,
                                                                 @HeaderMap Map<String, String> headers);

    @POST("/rest/qrcode/login")
    Observable<JavaBaseResponse> qrcodeLogin(@Body QrLoginParams params);

    @POST("/rest/third/openInfo")
    Observable<InMeMeParamParseResponse> parseOpenInfo(@Body ParamParseRequest request);

    /**
     * This path has no leading slash, while getRecommendSearchFollowers uses one, so with a base
     * path the two land under different prefixes.
     */
    @GET("rest/recommends/follows")
    Observable<RecommendFollowersResponse> getRecommendFollowers();

    @GET("/rest/recommends/search")
    Observable<RecommendFollowersResponse> getRecommendSearchFollowers(@Query("full") boolean full);

    @GET("/rest/api/baseservice/getRecmdRegionPerformers")
    Observable<ResponseWrapper<UserListResponse>> getRecmdRegionPerformers();

    @GET("/rest/prop/info")
    Observable<BulletResponse> getPropInfo(@Query("propId") String propId);

    @GET("/rest/api/activity/preload")
    Observable<ResourceResp> getPreLoadResource();

    /**
     * The request type is the nested class NewControlInfo.NewControlInfoReq, and the reply is the
     * outer NewControlInfo.
     */
    @POST("/rest/window/config/getWindowConfigByCode")
    Observable<NewControlInfo> getWindowConfigByCode(@Body NewControlInfo.NewControlInfoReq request);

    /**
     * recordId is an int path segment under /bundles, so 12 requests
     * /bundles/configs/activities/12.
     */
    @GET("/bundles/configs/activities/{recordId}")
    Observable<WishTaskConfigListResponse> getWishTaskConfigList(@Path("recordId") int recordId);

    /**
     * The map supplies every query key. Retrofit throws on a null key or value and writes each
     * value with its string conversion. Keys come out in the map's iteration order, so a
     * LinkedHashMap keeps insertion order and a HashMap does not.
     */
    @GET
    Observable<SendSmsNoBrushResponse> sendSmsNoBrush(@Url String url, @QueryMap Map<String, Object> options);

    @GET
    Observable<WeChatStatusResp> weiChatPayCheck(@Url String url);

    /**
     * signInDisplayDayTask calls this same path but reads the reply as
     * ResponseWrapper<DaySignInDisplay> instead of a bare DaySignInBean. Which method is called
     * decides only the parsing.
     */
    @GET("/rest/sign/display")
    Observable<DaySignInBean> signInDisplay();

    @GET("/rest/sign/display")
    Observable<ResponseWrapper<DaySignInDisplay>> signInDisplayDayTask();

    /**
     * The sign-in is performed through a GET with no arguments; each subscription sends it again.
     */
    @GET("/rest/sign/do")
    Observable<IsSignInBean> doSignIn();

    @POST("/rest/api/baseservice/alipay/credit/init")
    Observable<ResponseWrapper<CredInitResult>> credInit(@Body RealNameRequest request);

    @GET("/rest/api/baseservice/alipay/credit/status")
    Observable<ResponseWrapper<JavaBaseResponse>> creditStatus();

    @GET("/rest/liverank/hufen")
    Observable<FriendListResp> getFriendList(@Query("liveType") int liveType);

    /**
     * The reply type MePetToolBuyResp is shared with toolBuy and partyDressUp, so changing that
     * class affects all three parses.
     */
    @POST("/rest/api/activity/emojtab/buy")
    Observable<ResponseWrapper<MePetToolBuyResp>> emojiTabBuy(@Body EmojiTabBuyRequest mePetEmojiTabModel);

    @GET("/rest/api/activity/positionInfo")
    Observable<ResponseWrapper<MePetOperationResp>> positionInfo();

    /**
     * The int status is always sent; status 0 is sent as status=0, not omitted.
     */
    @GET("/rest/api/activity/mepet/modifystatus")
    Observable<ResponseWrapper<CodeFpnnResponse>> modifyStatus(@Query("status") int status);

    @GET("/rest/api/ranks/mepetfashion")
    Observable<ResponseWrapper<MePetFashionModel>> getMePetFashion();

    @POST("/rest/api/activity/mepet/dresssave")
    Observable<ResponseWrapper<MePetBuyDressInfoResponse>> dressSave(@Body MePetDressSaveModel mePetDressSaveModel);

    @POST("/rest/api/activity/mepet/dressbuy")
    Observable<ResponseWrapper<MePetBuyDressInfoResponse>> dressBuy(@Body MePetDressBuyModel mePetDressBuyModel);

    @GET("/rest/api/activity/mepet/dressinfo")
    Observable<ResponseWrapper<MePetDressInfoModel>> dressInfo();

    /**
     * Reads another user's dress by uid, while dressInfo takes no argument.
     */
    @GET("/rest/api/activity/mepet/otherdressinfo")
    Observable<ResponseWrapper<MePetOtherDressModel>> getOtherDressInfo(@Query("uid") long uid);

    @POST("/rest/api/activity/mepet/toolbuy")
    Observable<ResponseWrapper<MePetToolBuyResp>> toolBuy(@Body MePetToolBuyModel mePetToolBuyModel);


    /**
     * Of the income and vcurrency rank calls, only this one takes a category; a null category is
     * dropped from the query. The rest have fixed paths and no parameters.
     */
    @GET("/rest/rank/income/monthly")
    Observable<ResponseWrapper<RankUserDataList>> getMonthlyIncome(@Query("category") String category);

    @GET("/rest/rank/income/weekly")
    Observable<ResponseWrapper<RankUserDataList>> getWeeklyIncome();

    @GET("/rest/rank/income/daily")
    Observable<ResponseWrapper<RankUserDataList>> getDailyIncome();

    @GET("/rest/rank/income")
    Observable<ResponseWrapper<RankUserDataList>> getTotalIncome();

    @GET("/rest/rank/duration/currentWeek")
    Observable<ResponseWrapper<RankUserDataList>> getDurationThisWeek();

    @GET("/rest/rank/duration/lastWeek")
    Observable<ResponseWrapper<RankUserDataList>> getDurationLastWeek();

    @GET("/rest/rank/vcurrency/monthly")
    Observable<ResponseWrapper<RankUserDataList>> getMonthlyWish();

    @GET("/rest/rank/vcurrency/weekly")
    Observable<ResponseWrapper<RankUserDataList>> getWeeklyWish();

    @GET("/rest/rank/vcurrency/daily")
    Observable<ResponseWrapper<RankUserDataList>> getDailyWish();

    @GET("/rest/rank/vcurrency")
    Observable<ResponseWrapper<RankUserDataList>> getTotalWish();

    /**
     * category and fetchCount go out together; a null category drops only that key, and fetchCount
     * is always present.
     */
    @GET("/rest/api/ranks/bigFansRank")
    Observable<ResponseWrapper<RankUserDataList>> getGiftRank(@Query("category") String category, @Query("fetchCount") int fetchCount);

    /**
     * All three query values are longs and always sent.
     */
    @GET("/rest/activity/hq/getRank")
    Observable<ResponseWrapper<RankUserDataList>> getTotalHq(@Query("type") long type, @Query("startOffset") long startOffset,
                                                             @Query("fetchCount") long fetchCount);

    /**
     * seqId is a String, so passing null leaves the query empty.
     */
    @GET("/rest/api/ranks/starWeekly")
    Observable<ListResponseWrapper<IMTopContributionModel>> starWeekly(@Query("seqId") String seqId);

    @GET("/hot/rank/blend/multi/chat/alias")
    Observable<PartyLiveStreamFeedResp> getChatRoomFeedList();

    /**
     * emojiTabs uses a different path (tabsNew) and a different reply type from this one, and it
     * keys by anchor and room type instead of a single type.
     */
    @GET("/rest/api/baseservice/emoj/tabs")
    Observable<ResponseWrapper<PartyLiveEmojTabData>> emojiChatTabs(@Query("type") int type);

    @GET("/rest/api/baseservice/resList")
    Observable<ResponseWrapper<PartyEmojResListResp>> partyEmojResList();

    @GET("/rest/api/ranks/multi/fans")
    Observable<ResponseWrapper<RankResponse>> getTreasureRank(@Query("type") String type);

    @GET("/rest/api/ranks/multi/master")
    Observable<ResponseWrapper<RankResponse>> getCharmRank(@Query("type") String type);

    @GET("/rest/api/activity/multichat/shop")
    Observable<ResponseWrapper<PartyStoreModel>> getPartyStore();

    /**
     * partyDressUp and partyDressBuy POST different request types but sit under the same multichat
     * prefix as the shop reads around them.
     */
    @POST("/rest/api/activity/multichat/dressUp")
    Observable<ResponseWrapper<MePetToolBuyResp>> partyDressUp(@Body DressUpRequest request);

    @POST("/rest/api/activity/multichat/buyDress")
    Observable<ResponseWrapper<PartyBuyResponse>> partyDressBuy(@Body BuyDressRequest partyStoreBuyModel);

    @GET("/rest/api/activity/multichat/myDress")
    Observable<ResponseWrapper<MyDressModel>> getMyDress();

    @GET("/rest/api/activity/multichat/roomBkImgs")
    Observable<ResponseWrapper<RoomBkImgResponse>> getPartyRoomBkImgs();

    @GET("/rest/api/baseservice/emoj/tabsNew")
    Observable<ResponseWrapper<EmojiTabs>> emojiTabs(@Query("anchorid") long anchorId, @Query("roomType") int roomType);

    /**
     * The ktv paths mix "rest/" and "/rest/" starts. Those without the slash, such as this one and
     * curInfo through pause, resolve under the base URL's path, while recommendList and joinList
     * resolve from the host root.
     */
    @POST("rest/api/activity/ktv/join")
    Observable<ResponseWrapper<BizCode>> joinKtv(@Body JoinReq joinReq);

    /**
     * A null key is dropped from the query, while the four numeric keys are always sent. The
     * parameter order fixes their order in the URL.
     */
    @GET("/rest/api/activity/ktv/recommendList")
    Observable<ListResponseWrapper<MusicData>> getKaraokeMusic(@Query("startOffset") int startOffset, @Query("fetchCount")
            int fetchCount, @Query("anchorId") long anchorId, @Query("streamId") long streamId, @Query("key") String key);

    @GET("/rest/api/activity/ktv/joinList")
    Observable<ListResponseWrapper<MusicData>> getKaraokeQueueMusic(@Query("startOffset") int startOffset, @Query("fetchCount")
            int fetchCount, @Query("anchorId") long anchorId, @Query("streamId") long streamId);

    @GET("rest/api/activity/ktv/curInfo")
    Observable<ResponseWrapper<KaraokeInfo>> getKaraokeCurrentInfo(@Query("streamId") long streamId, @Query("anchorId") long anchorId);

    @GET("rest/api/activity/ktv/delJoin")
    Observable<ResponseWrapper<BizCode>> deleteJoin(@Query("streamId") long streamId, @Query("joinId") long joinId, @Query
            ("type") int type);

    @GET("rest/api/activity/ktv/delSongFile")
    Observable<ResponseWrapper<BizCode>> deleteSong(@Query("streamId") long streamId, @Query("songId") long songId);

    @GET("rest/api/activity/ktv/topSong")
    Observable<ResponseWrapper<BizCode>> topSong(@Query("streamId") long streamId, @Query("joinId") long joinId);

    /**
     * pauseSing sends the same four keys to ktv/pause. Only the path tells resume from pause, so
     * swapping the methods swaps the action.
     */
    @GET("rest/api/activity/ktv/play")
    Observable<ResponseWrapper<BizCode>> resumeSing(@Query("streamId") long streamId, @Query("joinId") long joinId,
                                                    @Query("lrcPlayPosition") long lrcPlayPosition, @Query("type") long type);

    @GET("rest/api/activity/ktv/singOver")
    Observable<ResponseWrapper<BizCode>> singOver(@Query("streamId") long streamId, @Query("joinId") long joinId,
                                                  @Query("type") long type);

    @GET("rest/api/activity/ktv/pause")
    Observable<ResponseWrapper<BizCode>> pauseSing(@Query("streamId") long streamId, @Query("joinId") long joinId,
                                                   @Query("lrcPlayPosition") long lrcPlayPosition, @Query("type") long type);

    /**
     * Pages through the 1v1 room list by the two ints, both always sent.
     */
    @GET("/rest/api/latestrank/live1v1Room")
    Observable<ResponseWrapper<UserListPage>> live1v1RoomList(@Query("startOffset") int startOffset,
                                                              @Query("fetchCount") int fetchCount);

    @GET("/rest/api/activity/paychat/getconfig")
    Observable<ResponseWrapper<PayChatConfigResp>> getPayChatConfig();

    @GET("/rest/api/activity/paychat/getotherconfig")
    Observable<ResponseWrapper<PayChatConfigResp>> getOtherConfig(@Query("uid") long uid);

    /**
     * Modifying the config returns the same PayChatConfigResp type that both config reads return.
     */
    @POST("/rest/api/activity/paychat/modifyconfig")
    Observable<ResponseWrapper<PayChatConfigResp>> modifyPayChatConfig(@Body ModifyPayChatConfigReq request);

    @POST("/rest/api/activity/paychat/sendCheck")
    Observable<ResponseWrapper<PayChatCheckResp>> sendPayChatCheck(@Body PayChatCheckReq request);

    @POST("/rest/api/activity/paychat/read")
    Observable<ResponseWrapper<CodeFpnnResponse>> payChatRead(@Body PayChatReadReq request);

    /**
     * The reply type is nested inside LiveRoomResourceHelper. anchorId fills the path, and
     * streamId and streamType go to the query.
     */
    @GET("/rest/api/baseservice/resource/list/{anchorId}")
    Observable<ResponseWrapper<LiveRoomResourceHelper.ResourceListResponse>> getResourceList(
            @Path("anchorId") long anchorId, @Query("streamId") long streamId, @Query("streamType") int streamType
    );

    @POST("/rest/activity/room/list/{anchorId}")
    Observable<GetLiveRoomListEventResponse> getLiveListRoomEvents(
            @Path("anchorId") long anchorId,
            @Query("streamId") long streamId,
            @Query("streamType") int streamType,
            @Query("byCountry") boolean byCountry,
            @Query("identifier") String identifier
    );

    /**
     * Declared as Object, so the caller gets whatever untyped structure the converter yields for
     * this body and must inspect or cast it.
     */
    @GET("/rest/rank/activity/resource/{seqId}")
    Observable<Object> getActivityResourceBySeqId(@Path("seqId") long seqId);

    @GET("/rest/api/ranks/pack/config")
    Observable<ResponseWrapper<CommonGiftPackResponse>> getUserDeposRegDay(@Query("depositId") String depositId,
                                                                           @Query("anchorId") long anchorId,
                                                                           @Query("streamId") long streamId);

    @GET
    Observable<ResponseWrapper<GoldEggListBean>> getCurRoomEggs(@Url String url);

    @POST("/rest/api/activity/smashEgg")
    Observable<ResponseWrapper<SmashEggResponse>> smashEgg(@Body SmashEggRequest request);


    @GET("/rest/api/activity/medal/list/{uid}")
    Observable<ListResponseWrapper<MedalResponseData>> getMedalList(@Path("uid") long uid);

    @GET("/rest/activities/nobleRight/list")
    Observable<ResponseWrapper<NobleConfigResponse>> getNobleConfig();

    @GET("/rest/api/baseservice/giftsCate/config")
    Observable<ResponseWrapper<LiveEffect>> getBeautyAndSoundEffect();

    /**
     * startGame() is overloaded by startGame(ReqBase) further down. Java picks this no-argument
     * GET, or the bingo POST when one argument is passed.
     */
    @GET("/rest/api/third/game/startGame")
    Observable<ResponseWrapper<GameData>> startGame();

    @GET("/rest/api/third/game/exitGame")
    Observable<ResponseWrapper<GameData>> exitGame();

    @GET("/rest/api/activity/select/list/{anchorId}")
    Observable<ListResponseWrapper<ActInfo>> getActivityList(@Path("anchorId") long anchorId, @Query("streamType") int streamType);

    /**
     * ResponseWrapper<Void> types the data part as Void, so callers can use only the wrapper
     * itself.
     */
    @POST("/rest/api/activity/select/do")
    Observable<ResponseWrapper<Void>> doActivitySelect(@Body DoSelectReq req);

    /**
     * The long date is sent as a query on a GET; cancelLivePreview takes no argument at all.
     */
    @GET("/rest/activity/liveStreamingAppointment/createLivePreview")
    Observable<JavaBaseResponse> createLivePreview(@Query("date") long date);

    @GET("/rest/activity/liveStreamingAppointment/cancelLivePreview")
    Observable<JavaBaseResponse> cancelLivePreview();

    @GET("/rest/api/latestrank/activityIndex")
    Observable<ResponseWrapper<HomeActivityResponse>> activityIndex();


    /**
     * doPayWeChatSignIn requests the same path with the same two keys. Only the reply class
     * differs, so the method called, not the request, decides how the body is read.
     */
    @GET("/rest/activity/pay/initial")
    Observable<AliPaySignInResp> doPayAliSignIn(@Query("channel") String channel, @Query("passthrough") String passthrough);

    @GET("/rest/activity/pay/initial")
    Observable<DaySignInResult> doPayWeChatSignIn(@Query("channel") String channel, @Query("passthrough") String passthrough);

    @GET("/rest/activity/liveStreamingAppointment/getLivePreview/{anchorId}")
    Observable<GetLivePrevDateResp> getLivePreview(@Path("anchorId") long anchorId);

    @GET("/rest/activity/liveStreamingAppointment/getLivePreviewList")
    Observable<GetLivePrevListResp> getLivePreviewList();

    @GET("/rest/api/riddle/aq/status")
    Observable<ResponseWrapper<AnswerStatusEntity>> getAnswerState();

    @GET("/rest/api/riddle/aq/contents")
    Observable<ResponseWrapper<ContextEntity>> getAqContents();

    /**
     * The reply's data is typed as a plain String; a null contentId leaves sContentId out of the
     * query.
     */
    @GET("/rest/api/riddle/aq/sub")
    Observable<ResponseWrapper<String>> updateAqSubscribe(@Query("sContentId") String contentId);

    @GET("/rest/api/riddle/aq/reviveInfo")
    Observable<ResponseWrapper<ReviveInfoEntity>> getReviveInfo();

    /**
     * @param contentId  contentId
     * @param questionId questionId
     * @return object
     */
    @GET("/rest/api/riddle/aq/useRevive")
    Observable<ResponseWrapper<Object>> useRevive(@Query("sContentId") String contentId, @Query("sQuestionId") String questionId);

    /**
     * start and end are always sent, so 0 and 19 give ?start=0&end=19.
     */
    @GET("/rest/api/riddle/aq/rank")
    Observable<ResponseWrapper<RankingEntity>> getAnswerRankList(@Query("start") int start, @Query("end") int end);

    /**
     * This path starts without a slash, unlike its riddle neighbours, so it resolves under the
     * base URL's path.
     */
    @GET("rest/api/riddle/aq/getQues")
    Observable<ResponseWrapper<AnswerQuesEntity>> getAnswerQues(@Query("sContentId") String id);

    /**
     * Posting a PutQuesEntity returns NextGetQues, so this one call both submits and fetches.
     */
    @POST("/rest/api/riddle/aq/putGetQues")
    Observable<ResponseWrapper<NextGetQues>> putGetQues(@Body PutQuesEntity entity);

    @GET("/rest/api/riddle/aq/awardRevive")
    Observable<ResponseWrapper<Object>> awardRevive(@Query("taskId") String taskId);

    @GET("/rest/api/riddle/aq/writeCode")
    Observable<ResponseWrapper<Object>> commitWriteCode(@Query("code") String code);

    @GET("/rest/api/activity/resource/borderConfig")
    Observable<ResponseWrapper<LiveRoomResourceHelper.BorderConfigResponse>> getBorderConfigResource();

    /**
     * The long version becomes a path segment, so 0 requests /rest/system/sensitive_words/0.
     */
    @GET("/rest/system/sensitive_words/{version}")
    Observable<SensiWordResponse> getSensiWord(@Path("version") long currentVersion);

    // **************************************** h5 game port domain ****************************************

    @GET("/rest/api/latestrank/game/index")
    Observable<ResponseWrapper<HomeGameBean>> getHomeGameInfo();

    /**
     * All four ints are always sent, in the order gameType, gamePos, start, end.
     */
    @GET("/rest/api/latestrank/game/more")
    Observable<ResponseWrapper<HomeGameMoreListRes>> getGameMoreList(@Query("gameType") int gameType,
                                                                     @Query("gamePos") int gamePos,
                                                                     @Query("start") int start, @Query("end") int end);

    @GET("/rest/api/latestrank/game/roomIndex")
    Observable<ResponseWrapper<GameList>> getGameToggleList(@Query("anchorId") long anchorId,
                                                            @Query("streamId") long streamId,
                                                            @Query("streamType") int streamType);

    /**
     * Posts a ToggleReq body and reads only the wrapper, since the data type is Void.
     */
    @POST("/rest/api/latestrank/game/open")
    Observable<ResponseWrapper<Void>> switchGameToggle(@Body ToggleReq request);

    /**
     * testFlag is an int that is always present; getGamecoinStatus sends the same key to a status
     * path.
     */
    @GET("/rest/api/thirdway/gamecoin/get")
    Observable<ResponseWrapper<GameCoin>> getGamecoin(@Query("testFlag") int testFlag);

    @GET("/rest/api/thirdway/gamecoin/status")
    Observable<ResponseWrapper<GameCoinStatus>> getGamecoinStatus(@Query("testFlag") int testFlag);

    // custody
    @POST("/rest/api/thirdway/trusteeship/open")
    Observable<ResponseWrapper<JavaBaseResponse>> openTrusteeship(@Body GameInfoModel gameInfo);

    /**
     * The trusteeship calls send the same GameInfoModel as a POST body. setAmount, bet and cancel
     * differ only in path and reply type, while getBet reads by query instead.
     */
    @POST("/rest/api/thirdway/trusteeship/setAmount")
    Observable<ResponseWrapper<JavaBaseResponse>> setAmount(@Body GameInfoModel gameInfo);

    /**
     * A null playId is dropped from the query, while gameId and streamId always go out.
     */
    @GET("/rest/api/thirdway/trusteeship/getBet")
    Observable<ResponseWrapper<BetInfoResp>> getBetInfo(@Query("gameId") int gameId, @Query("playId") String playId,
                                                        @Query("streamId") long streamId);

    @POST("/rest/api/thirdway/trusteeship/bet")
    Observable<ResponseWrapper<CustodyBetResult>> trusteeshipBet(@Body GameInfoModel gameInfo);

    @POST("/rest/api/thirdway/trusteeship/cancel")
    Observable<ResponseWrapper<JavaBaseResponse>> trusteeshipCancel(@Body GameInfoModel gameInfo);

    // dragon tiger
    @GET("/rest/api/thirdway/fingerguess/status/{anchorId}")
    Observable<ResponseWrapper<DtInitial>> initDt(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    /**
     * The bet option travels under the key betOption, taken from the parameter named item.
     */
    @GET("/rest/api/thirdway/fingerguess/bet")
    Observable<ResponseWrapper<BaseBetResp>> betDt(@Query("streamId") long streamId, @Query("betCount") int betCount, @Query("betOption") String item);

    /**
     * winInfo paths in the game blocks start without a slash, unlike the status and bet paths
     * beside them, so they resolve under the base URL's path.
     */
    @GET("rest/api/thirdway/fingerguess/winInfo")
    Observable<ResponseWrapper<DtBattleResult>> checkDtBetResult(@Query("streamId") long streamId, @Query("playId") String playId);

    /**
     * Each record is read as a plain String list element.
     */
    @GET("/rest/api/thirdway/fingerguess/latestBetGameInfoList")
    Observable<ListResponseWrapper<String>> dtGameRecord();

    // fruit machine
    @GET("rest/api/thirdway/fruitmachine/status")
    Observable<ResponseWrapper<FruitStatusResponse>> initFruitMachine();

    /**
     * Here betCount is a String, while the other bet calls use int; a null betCount or betOption
     * drops that key. The keys go out in the order streamId, betOption, betCount.
     */
    @GET("rest/api/thirdway/fruitmachine/bet")
    Observable<ResponseWrapper<FruitBetResponse>> betFruitMachine(@Query("streamId") long streamId, @Query("betOption") String betOption, @Query("betCount") String betCount);

    @GET("rest/api/thirdway/fruitmachine/winInfo")
    Observable<ResponseWrapper<FruitWinResponse>> checkFruitMachineResult(@Query("streamId") long streamId, @Query("playId") String playId);

    // cricket
    @GET("/rest/api/thirdway/cricket/status/{anchorId}")
    Observable<ResponseWrapper<CricketInitial>> initCricket(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    /**
     * The parameter named gameId fills the playId query key. betNumberGuess uses the same mapping.
     */
    @GET("/rest/api/thirdway/cricket/bet")
    Observable<ResponseWrapper<BaseBetResp>> betCricket(@Query("streamId") long streamId, @Query("betCount") int betCount, @Query("betOption") String item, @Query("playId") String gameId);

    /**
     * BaseBattleResult takes two type arguments; cricket and number guess pass Void for the
     * second, while teen patti and rb cat pass a finger type.
     */
    @GET("rest/api/thirdway/cricket/winInfo")
    Observable<ResponseWrapper<BaseBattleResult<String, Void>>> checkCricketResult(@Query("streamId") long streamId, @Query("playId") String playId);

    @GET("/rest/api/thirdway/cricket/latestBetGameInfoList")
    Observable<ListResponseWrapper<String>> cricketRecord();

    // teen patti
    @GET("/rest/api/thirdway/teenpatti/status/{anchorId}")
    Observable<ResponseWrapper<TeenPattiInitial>> initTeenPatti(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    @GET("/rest/api/thirdway/teenpatti/bet")
    Observable<ResponseWrapper<BaseBetResp>> betTeenPatti(@Query("streamId") long streamId, @Query("betCount") int betCount, @Query("betOption") String item);

    @GET("rest/api/thirdway/teenpatti/winInfo")
    Observable<ResponseWrapper<BaseBattleResult<String, TeenPattiFinger>>> checkTeenPattiResult(@Query("streamId") long streamId, @Query("playId") String playId);

    @GET("/rest/api/thirdway/teenpatti/latestBetGameInfoList")
    Observable<ListResponseWrapper<TeenPattiRecord>> teenPattiRecord();

    // number guess
    @GET("/rest/api/thirdway/numberguess/status/{anchorId}")
    Observable<ResponseWrapper<NgInitial>> initNumberGuess(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    @GET("/rest/api/thirdway/numberguess/bet")
    Observable<ResponseWrapper<BaseBetResp>> betNumberGuess(@Query("streamId") long streamId, @Query("betCount") int betCount, @Query("betOption") String item, @Query("playId") String gameId);

    /**
     * The first type argument here is List<String>, and numberGuessRecord reads a list of lists,
     * so each record is itself a list of strings.
     */
    @GET("rest/api/thirdway/numberguess/winInfo")
    Observable<ResponseWrapper<BaseBattleResult<List<String>, Void>>> checkNumberGuessBetResult(@Query("streamId") long streamId, @Query("playId") String playId);

    @GET("/rest/api/thirdway/numberguess/latestBetGameInfoList")
    Observable<ListResponseWrapper<List<String>>> numberGuessRecord();

    // rb cat
    @GET("/rest/api/thirdway/cat/status/{anchorId}")
    Observable<ResponseWrapper<RbCatInitial>> initRbCat(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    @GET("/rest/api/thirdway/cat/bet")
    Observable<ResponseWrapper<BaseBetResp>> betRbCat(@Query("streamId") long streamId, @Query("betCount") int betCount, @Query("betOption") String item);

    /**
     * checkBetResult calls the cat winInfo path only, despite its general name.
     */
    @GET("rest/api/thirdway/cat/winInfo")
    Observable<ResponseWrapper<BaseBattleResult<String, RbCatFinger>>> checkBetResult(@Query("streamId") long streamId, @Query("playId") String playId);

    @GET("/rest/api/thirdway/cat/latestBetGameInfoList")
    Observable<ListResponseWrapper<String>> rbCatRecord();

    /**
     * guess
     */
    // index
    @GET("/rest/api/thirdway/guess/status/{anchorId}")
    Observable<ResponseWrapper<GuessingState>> getGuessState(@Path("anchorId") long anchorId, @Query("streamId") long streamId);

    // 提出问题
    @POST("/rest/api/thirdway/guess/setQuestion")
    Observable<ResponseWrapper<ExtensionGuessingBean>> settingQuestion(@Body QuestionVo questionVo);

    // 回答问题
    @POST("/rest/api/thirdway/guess/setAnswer")
    Observable<ResponseWrapper<String>> setAnswer(@Body AnswerVo answerVo);

    // 押注
    @GET("/rest/api/thirdway/guess/bet")
    Observable<ResponseWrapper<CommitGuessResultEntity>> payGuessBet(@Query("betCount") long betCount, @Query("betOption") String yesOrNo, @Query("playId") long gameId, @Query("streamId") long streamId);

    // **************************************** end h5 game port domain ****************************************

    @GET
    Observable<ResponseWrapper<BXStatusResp>> supperBoxStatus(@Url String url);

    /**
     * superbox draw and history use fixed paths, while supperBoxStatus takes its URL from the
     * caller.
     */
    @GET("/rest/api/thirdway/superbox/collectVcurrency")
    Observable<ResponseWrapper<BxWishResp>> collectVCurrency();

    /**
     * orderId is the only String key and is dropped when null; costTime, anchorId and streamId
     * always go out.
     */
    @GET("/rest/api/thirdway/superbox/draw")
    Observable<ResponseWrapper<BXDrawResp>> supperBoxDraw(@Query("orderId") String orderId, @Query("costTime") int costTime,
                                                         @Query("anchorId") long anchorId, @Query("streamId") long streamId);

    @GET("/rest/api/thirdway/superbox/drawHistory")
    Observable<ListResponseWrapper<BXDrawHistoryResp>> supperBoxDrawHistory(@Query("start") int start, @Query("end") int end);

    /**
     * The nearby index and nearby user calls take all their keys from a map, so the same null
     * checks and iteration-order rules as sendSmsNoBrush apply.
     */
    @GET("/hot/rank/nearby/index")
    Observable<ResponseWrapper<NearbyFeedResponse>> getNearbyIndex(@QueryMap Map<String, Object> options);

    /**
     * A null clientIp drops that key; top and timestamp are always sent.
     */
    @GET("/hot/rank/nearby/live")
    Observable<ListResponseWrapper<NearbyLive>> getNearbyLive(@Query("top") int top, @Query("clientip") String clientIp,
                                                              @Query("timestamp") long timestamp);

    @GET("/hot/rank/nearby/user")
    Observable<ResponseWrapper<NearbyUserListResponse>> getNearbyUser(@QueryMap Map<String, Object> options);

    @POST("/hot/rank/nearby/call")
    Observable<ResponseWrapper<NearbyCallResponse>> nearbyCall(@Body NearbyCallRequest request);

    @POST("/hot/rank/nearby/callback")
    Observable<ResponseWrapper<Object>> nearbyCallCallback(@Body NearbyReplyMessage nearbyReplyMessage);

    /**
     * This is an empty-body POST with no arguments.
     */
    @POST("/hot/rank/nearby/clear")
    Observable<ResponseWrapper<Object>> clearNearby();

    /**
     * The ludo calls are all GETs carrying game state in the query, several with a sign string. A
     * null sign drops the key rather than sending it empty.
     */
    @GET("/rest/api/activity/ludo/kick")
    Observable<ResponseWrapper<Void>> ludoKickUser(@Query("streamId") long streamId, @Query("playerPosition") int position,
                                                   @Query("uid") long uid, @Query("ludoPlayId") int ludoPlayId);

    // ludo
    @GET("/rest/api/activity/ludo/enter")
    Observable<ResponseWrapper<Void>> joinLudoGame(
            @Query("streamId") long streamId,
            @Query("playerPosition") int playerPosition,
            @Query("ludoPlayId") int ludoPlayId,
            @Query("sign") String sign
    );

    @GET("/rest/api/activity/ludo/reEnter")
    Observable<ResponseWrapper<Void>> reEnterLudoGame(@Query("streamId") long streamId, @Query("playerPosition") int position,
                                                      @Query("ludoPlayId") int ludoPlayId, @Query("sign") String sign);

    @GET("/rest/api/activity/ludo/leave")
    Observable<ResponseWrapper<Void>> leaveLudoGame(
            @Query("streamId") long streamId,
            @Query("playerPosition") int playerPosition,
            @Query("ludoPlayId") int ludoPlayId,
            @Query("sign") String sign
    );

    /**
     * The reply uses the nested type Ludo.Create; the other ludo actions read only the wrapper,
     * with Void data.
     */
    @GET("/rest/api/activity/ludo/create")
    Observable<ResponseWrapper<Ludo.Create>> createLudo(@Query("streamId") long streamId, @Query("gameType") int gameType);

    @GET("/rest/api/activity/ludo/start")
    Observable<ResponseWrapper<Void>> startLudoGame(@Query("streamId") long streamId, @Query("ludoPlayId") int ludoPlayId);

    @GET("/rest/api/activity/ludo/cancel")
    Observable<ResponseWrapper<Void>> cancelLudoGame(@Query("streamId") long streamId);

    @GET("/rest/api/activity/ludo/close")
    Observable<ResponseWrapper<Void>> closeLudoGame(@Query("streamId") long streamId);

    /**
     * Keys go out in the order streamId, playerPosition, stepNumber, ludoPlayId, sign; only sign
     * can be absent.
     */
    @GET("/rest/api/activity/ludo/shake")
    Observable<ResponseWrapper<Void>> rolling(@Query("streamId") long streamId, @Query("playerPosition") int playerPosition,
                                              @Query("stepNumber") int stepNumber, @Query("ludoPlayId") int ludoPlayId, @Query("sign") String sign);

    /**
     * The killed fields are Strings, so a move with no capture can pass null and both keys vanish
     * from the URL. The eight primitive keys, ts included, are always sent.
     */
    @GET("/rest/api/activity/ludo/go")
    Observable<ResponseWrapper<Void>> moveChess(
            @Query("streamId") long streamId,
            @Query("stepNumber") int stepNumber,
            @Query("totalStep") int totalStep,
            @Query("ludoPlayId") int ludoPlayId,
            @Query("playerPosition") int playerPosition,
            @Query("chessIndexAtHome") int chessIndexAtHome,
            @Query("killedPlayerPosition") String killedPlayerPosition,
            @Query("killedChessIndexAtHome") String killedChessIndexAtHome,
            @Query("ts") long ts,
            @Query("sign") String sign
    );

    /**
     * handover and ludoVictory send the same four keys to different paths.
     */
    @GET("/rest/api/activity/ludo/handover")
    Observable<ResponseWrapper<Void>> handover(@Query("streamId") long streamId, @Query("ludoPlayId") int ludoPlayId,
                                               @Query("playerPosition") int position, @Query("sign") String sign);

    @GET("/rest/api/activity/ludo/win")
    Observable<ResponseWrapper<Void>> ludoVictory(@Query("streamId") long streamId, @Query("ludoPlayId") int ludoPlayId,
                                                  @Query("playerPosition") int position, @Query("sign") String sign);

    @GET("/rest/api/activity/ludo/rank")
    Observable<ResponseWrapper<LudoRankList>> ludoRankList(@Query("start") int start, @Query("end") int end);

    @POST("/rest/api/activity/sticker/update")
    Observable<ResponseWrapper<JavaBaseResponse>> updateSticker(@Body StickerUpdateRequest request);

    @GET("/rest/api/activity/sticker/list")
    Observable<ResponseWrapper<StickerListResponse>> mySticker(@Query("anchorId") long anchorId, @Query("streamId") long streamId);

    /**
     * The map's keys come first, then pageNo and pageSize. If the map also contains pageNo, both
     * copies appear in the URL, because Retrofit appends keys without removing duplicates.
     */
    @GET("hot/rank/blend/community/index")
    Observable<ResponseWrapper<CmtyResp>> getCommunityIndex(@QueryMap() Map<String,Object> options, @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);

    @GET("rest/api/activity/community/add")
    Observable<ResponseWrapper<Void>> joinCommunity();

    /**
     * Cancelling takes a BaseLikeReq while liking takes a LikeReq; both read only a Void-typed
     * wrapper.
     */
    @POST("rest/api/activity/community/canclelike")
    Observable<ResponseWrapper<Void>> communityCancelLike(@Body BaseLikeReq request);

    @POST("rest/api/activity/community/like")
    Observable<ResponseWrapper<Void>> communityLike(@Body LikeReq request);

    /**
     * type and uid are primitives and always present in the query.
     */
    @GET("/rest/api/activity/achievementList")
    Observable<ResponseWrapper<AchievementMedalResponse>> getAchievementList(@Query("type") int type, @Query("uid") long uid);

    @GET
    Observable<ResponseWrapper<RedPackageActivity>> racelampStatus(@Url String url);

    @GET
    Observable<ResponseWrapper<ActivityContent>> commonSuchAsBirthStatus(@Url String url);


    /**
     * The dressup calls share the dressup prefix. doTop and doSelect POST the same
     * PrettyUseRequest type and differ only in path.
     */
    @GET("/rest/api/activity/preloadEntry")
    Observable<ResponseWrapper<PrettyPreLoadData>> preloadEntry();

    @GET("/rest/api/activity/dressup/list")
    Observable<ResponseWrapper<PrettyCanUseResponse>> dressupList(@Query("type") int type);

    @POST("/rest/api/activity/dressup/doTop")
    Observable<ResponseWrapper<JavaBaseResponse>> dressupDoTop(@Body PrettyUseRequest request);

    @POST("/rest/api/activity/dressup/doSelect")
    Observable<ResponseWrapper<JavaBaseResponse>> doSelectDressUp(@Body PrettyUseRequest request);

    /**
     * A null regionCode or batchId drops that key; startOffset and fetchCount always go out.
     */
    @GET("/rest/api/ranks/wallet/userPrizes")
    Observable<ResponseWrapper<GrabRankResponse>> getGrabUserPrizes(@Query("region") String regionCode, @Query("batchId") String batchId,
                                                                    @Query("startOffset") int startOffset, @Query("fetchCount") int fetchCount);

    @GET("/rest/api/ranks/wallet/config")
    Observable<ResponseWrapper<WalletResourceResponse>> getWalletResource(@Query("region") String regionCode);

    @POST("/rest/api/ranks/wallet/grab")
    Observable<ResponseWrapper<GrabResultResponse>> getGrabResult(@Body GrabResultReq params);

    /**
     * The grab and the follow confirm both reply with GrabResultResponse while posting different
     * request types.
     */
    @POST("/rest/api/ranks/wallet/followConfirm")
    Observable<ResponseWrapper<GrabResultResponse>> getGrabFollowConfirm(@Body FollowConfirmReq params);

    @GET
    Observable<ResponseWrapper<GrabHotRankStatusResponse>> grabHotRankStatus(@Url String url);

    @GET("/rest/arp/config")
    Observable<CereConfigResp> arpConfig(@Query("region") String regionCode);

    /**
     * This call and arpConfig reply with bare types rather than ResponseWrapper.
     */
    @GET("/rest/arp/grab")
    Observable<CereGrapResp> arpGrabRedPackage(@Query("region") String regionCode, @Query("batchId") String batchId,
                                               @Query("streamId") long streamId);

    // user task
    @GET("/rest/api/activity/mytask/redbag")
    Observable<ResponseWrapper<UserTaskRedBagResp>> myTaskRedBag();

    /**
     * The exchange path sits under welfare, not mytask, though its reply and request types come
     * from the user task beans.
     */
    @POST("/rest/api/activity/welfare/exchange")
    Observable<ResponseWrapper<ExchangeResp>> mytaskExchage(@Body ExchangeBodyReq request);

    @GET("/rest/api/activity/mytask/info")
    Observable<ResponseWrapper<UserTaskInfoResp>> mytaskInfo();

    @GET("/rest/api/activity/mytask/getscore")
    Observable<ResponseWrapper<GetScoreResp>> getTaskScore(@Query("taskId") int taskId);

    /**
     * A null sign drops that key, while streamId, curUserDateInt and the comment count always go
     * out; the count goes under the key commentCnt.
     */
    @GET("/rest/api/activity/mytask/reachchat")
    Observable<ResponseWrapper<ReachChatResp>> reachChat(@Query("streamId") long streamId, @Query("sign") String sign,
                                                         @Query("curUserDateInt") long curUserDateInt,
                                                         @Query("commentCnt") int commentCount);

    @GET("rest/api/activity/mytask/openNotifyAwardV")
    Observable<ResponseWrapper<Void>> pushPermissionAward();

    @POST("/rest/api/ranks/anchortask/begin")
    Observable<ResponseWrapper<TaskBoardResp>> startTask(@Body StartTaskReq request);

    /**
     * anchorId fills the path. region, streamId and the boolean refresh follow in the query, and
     * refresh is sent as true or false.
     */
    @GET("/rest/api/ranks/anchortask/statusboard/{anchorId}")
    Observable<ResponseWrapper<TaskBoardResp>> getTaskBoard(@Path("anchorId") long anchorId, @Query("region") String regionCode,
                                                            @Query("streamId") long streamId, @Query("refresh") boolean refresh);

    /**
     * The region query is appended to the caller's URL. If that URL already has a query string,
     * the new key is added after the existing ones.
     */
    @GET
    Observable<ResponseWrapper<TaskStatus>> getTaskStatus(@Url String url, @Query("region") String regionCode);

    /**
     * cowSessionInfo
     */
    @GET("rest/api/ranks/cow/sessionInfo")
    Observable<ResponseWrapper<Fomo3DInfoRsp>> cowSessionInfo(@Query("sessionId") int sessionId, @Query("anchorId") long anchorId,
                                                              @Query("region") String checkCodeParams);

    /**
     * This is another secure call that differs from the vip calls only in URL and reply type.
     */
    @POST
    Observable<ObjectReturn<GetCouponResp>> getCoupon(@Url String url, @Body FpnnSecureRequest<SecureParams> request);

    @GET("/rest/gifts/config/bigfansenternew")
    Observable<ExclusiveBean> bigfansenter();

    @GET("/rest/api/ranks/golfnext/blockinfo")
    Observable<ResponseWrapper<BarrierInfo>> getGolfBarrierInfo(@Query("seqId") long seqId);

    /**
     * The key count is filled from totalCount, and all three values are always sent.
     */
    @GET("/rest/api/ranks/golfnext/blockset")
    Observable<ResponseWrapper<Void>> setGolfBarrier(@Query("seqId") long seqId, @Query("streamId") long streamId, @Query("count") int totalCount);

    /**
     * Without a leading slash, this gift path resolves under the base URL's path, unlike the other
     * /rest/gifts calls.
     */
    @GET("rest/gifts/config/tabsAllValidGiftids")
    Observable<ResponseWrapper<TabsAllValidGiftids>> tabsAllValidGift();

    @GET
    Observable<ResponseWrapper<OkLampStatus>> okLampStatus(@Url String url);

    @GET
    Observable<ResponseWrapper<AchievementData>> achievementStatus(@Url String url);

    // bingo
    @GET
    Observable<ResponseWrapper<Bingo>> getBingoStatus(@Url String url);

    @GET
    Observable<ResponseWrapper<BingoGameOperateStatus>> bingoGameOperateStatus(@Url String url);

    /**
     * The bingo actions other than create all POST the same ReqBase. join, cancel, begin and shake
     * differ only in path and reply type, so choosing the method chooses the server action.
     */
    @POST("/rest/api/ranks/bingoGame/create")
    Observable<ResponseWrapper<BingoCreateResp>> createBingoGame(@Body BingoCreateReq request);

    @POST("/rest/api/ranks/bingoGame/join")
    Observable<ResponseWrapper<BingoByCardResp>> buyBingoCard(@Body ReqBase request);

    @POST("/rest/api/ranks/bingoGame/cancel")
    Observable<ResponseWrapper<Void>> cancelGame(@Body ReqBase request);

    @POST("/rest/api/ranks/bingoGame/begin")
    Observable<ResponseWrapper<RespBase>> startGame(@Body ReqBase request);

    @POST("/rest/api/ranks/bingoGame/shake")
    Observable<ResponseWrapper<BingoShakeResponse>> shake(@Body ReqBase request);

    /**
     * bingoId goes out as bid, next to start and limit. myBingoCard uses the same three keys,
     * while myBingoRecord drops bid.
     */
    @GET("/rest/api/ranks/bingoGame/userList")
    Observable<ResponseWrapper<UserList>> getBingoUser(@Query("start") int start, @Query("limit") int limit,
                                                       @Query("bid") long bingoId);

    @GET("/rest/api/ranks/bingoGame/myCard")
    Observable<ResponseWrapper<BingoCardList>> myBingoCard(@Query("start") int start, @Query("limit") int limit,
                                                           @Query("bid") long bingoId);

    @GET("/rest/api/ranks/bingoGame/myRecord")
    Observable<ResponseWrapper<BingoRecordList>> myBingoRecord(@Query("start") int start, @Query("limit") int limit);

    // monster
    @GET("/rest/api/ranks/monster/config")
    Observable<ResponseWrapper<MonsterConfig>> fetchMonsterConfigV2(@Query("region") String regionCode);

    @GET
    Observable<ResponseWrapper<MonsterStatus>> getMonsterStatus(@Url String url);

    /**
     * The fight returns the same MonsterStatus type as getMonsterStatus, so one parser serves both
     * replies.
     */
    @POST("/rest/api/ranks/monster/fight")
    Observable<ResponseWrapper<MonsterStatus>> monsterFightV2(@Body FightReq request);

    /**
     * A null regionCode drops region, while both ids are always sent.
     */
    @GET("/rest/api/ranks/kkhh/award")
    Observable<ResponseWrapper<CodeFpnnResponse>> kkhhAwd(@Query("anchorId") long anchorId, @Query("region") String regionCode,
                                                          @Query("streamId") long streamId);

    @GET("/rest/api/ranks/sport/share")
    Observable<ResponseWrapper<Object>> reportShareJavaOk(@Query("anchorId") long anchorId);

    @GET("/rest/musicshow/config")
    Observable<MusicShowConfigResp> getMusicShowConfig(@Query("region") String regionCode);

    @GET
    Observable<ResponseWrapper<PinkBoxStatusResp>> boxStatus(@Url String url);

    /**
     * The reply is a bare PinkBoxGrabResp, unlike boxStatus whose reply is wrapped.
     */
    @POST("/rest/box/grab")
    Observable<PinkBoxGrabResp> pinkboxGrabBox(@Body StreamParams params);

    @GET
    Observable<ResponseWrapper<BoxingPkResponse>> boxPkStatus(@Url String url);

    @GET
    Observable<ResponseWrapper<BingoActivity>> bingoStatus(@Url String url);

    /**
     * Sends a secure UserGuardReq and reads a guard-specific reply type inside ObjectReturn.
     */
    @POST
    Observable<ObjectReturn<GuardCodeFpnnResponse>> userGuard(@Url String url, @Body FpnnSecureRequest<UserGuardReq> request);


    @GET("/rest/activity/hourConfig")
    Observable<ResponseWrapper<HoursRankConfig>> hourConfig(@Query("anchorId") long anchorId);

    @GET("/rest/activity/hourStatus")
    Observable<ResponseWrapper<HoursRankStatus>> hourStatus(@Query("anchorId") long anchorId, @Query("streamId") long streamId);

    /**
     * anchorId, lastHour and rid are always sent, so lastHour 0 still appears as lastHour=0.
     */
    @GET("/rest/activity/hourRank")
    Observable<ResponseWrapper<RankListResult>> hoursRank(@Query("anchorId") long anchorId, @Query("lastHour") int lastHour, @Query("rid") int rid);

    @GET("/rest/api/latestrank/vipRecAnchorList")
    Observable<ResponseWrapper<VipPrivilegeResp>> getVipAnchorList();

    /**
     * gameId is an int and rid a long, and both are written as decimal text in the query.
     */
    @GET("/rest/api/gamemall/checkroom")
    Observable<ResponseWrapper<CheckGameRoomRsp>> checkGameRoom(@Query("gameId") int gameId, @Query("rid") long rid);
}
