package chat.meme.inke.activity;

import android.animation.ValueAnimator;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewTreeObserver;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.Toast;
import android.text.TextUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.app.Dialog;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.Manifest;
import android.net.Uri;
import android.annotation.SuppressLint;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import ludoking.chat.R;
import chat.meme.inke.achievement.collect.AchievementCollectEnterView;
import chat.meme.inke.achievement.collect.AchievementNoticeView;
import chat.meme.inke.achievement.collect.AchievementCollectDialog;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.baoxiang.out_operate.LiveOutOperatePanel;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.bean.PromotionInfo;
import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.TickUserOutReq;
import chat.meme.inke.bean.AgentChangedInfo;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.beauty.sticker.StickerCache;
import chat.meme.inke.beauty.sticker.model.StickerAction;
import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache$MessageConsumer;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.emoji.database.EmojiItem;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.cocos_game.ludo.model.LudoData;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayerFull;
import chat.meme.inke.game.cocos_game.ludo.model.LudoCreateInfo;
import chat.meme.inke.game.cocos_game.ludo.LudoRtmProcessor;
import chat.meme.inke.game.cocos_game.GameOpenHelper;
import chat.meme.inke.game.cocos_game.bet_common.BetRtmManager;
import chat.meme.inke.game.cocos_game.rb_cat.GameBetHelper;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.game.list.GameTogglePanel;
import chat.meme.inke.game.list.GameTogglePresenter;
import chat.meme.inke.game.list.model.GameList;
import chat.meme.inke.game.list.GameToggleEvent;
import chat.meme.inke.game.custody.CustodyCloseEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.CloseGamePanelEvent;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.fast.FastGiftContainer;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockFragment;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.gift.show.GiftMessageSender;
import chat.meme.inke.gift.show.GiftNodeFactory;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.PendingNodeManager;
import chat.meme.inke.gift.show.NodeSize;
import chat.meme.inke.gift.event.GiftDismissEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.ext.GiftBannerAction;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.holder.GiftItemHolder;
import chat.meme.inke.gift.rtmmessage.CustomEffectRtm;
import chat.meme.inke.gift.rtmmessage.CustomTicketRtm;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.GroupChatJoinView;
import chat.meme.inke.groupchat.ui.SeatView;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatEntranceListener;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.hours_rank.HoursRankStatus;
import chat.meme.inke.hours_rank.HoursRankConfig;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GameCoinViewModel;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.gamecoin.GameCoinDialog;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.guest.contirbution.GuestContributionPanel;
import chat.meme.inke.live.guest.AnchorGuestInfo;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.public_message.fans.LiveRoomCommentLimitDialog;
import chat.meme.inke.live.public_message.fans.OnRoomCommentLimitListener;
import chat.meme.inke.live.translate.TranslatePanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.live.enter.ComerExtension;
import chat.meme.inke.live.biz_layers.CloudControlBizLayer;
import chat.meme.inke.live.biz_layers.GameCustodyBizLayer;
import chat.meme.inke.live.biz_layers.LiveStatusBizLayer;
import chat.meme.inke.live.broadcast.BroadcastBizLayer;
import chat.meme.inke.live.heartbeat.HeartbeatBizLayer;
import chat.meme.inke.live.log.LogBizLayer;
import chat.meme.inke.live.bullet.BulletPropManager;
import chat.meme.inke.live.share.model.ShareAwardInfo;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.livehouse.FeedAutoRefresher;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.manager.wheel.AwardInfo;
import chat.meme.inke.manager.wheel.WheelWinner;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.nobility.live_room.enter.NobilityListDialog;
import chat.meme.inke.nobility.model.NobleUser;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.BingoPanelFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperatePresenter;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateStatus;
import chat.meme.inke.operate_activity.bingo.BingoRtmReceiver;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.caster_task.TaskEvent;
import chat.meme.inke.operate_activity.caster_task.TaskRtmProcessor;
import chat.meme.inke.operate_activity.caster_task.model.rtm.TaskUpdateAct;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.op_presenter.IOperateService;
import chat.meme.inke.operate_activity.op_presenter.OperatePrefs;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomItemClickListener;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.bottom.TimedContentBean;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagExt;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.operate_activity.OperateVM;
import chat.meme.inke.operate_activity.act_520.Activity520Manager;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateAudienceFragment;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateCastFragment;
import chat.meme.inke.operate_activity.gift_birth.ExtentionsBean;
import chat.meme.inke.operate_activity.gift_birth.GiftCommonResultDialog;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.operate_activity.gift_fast_crit.RtmToastBean;
import chat.meme.inke.operate_activity.golf.GolfNodeData;
import chat.meme.inke.operate_activity.golf.GolfResourceModel;
import chat.meme.inke.operate_activity.golf.RtmGolfBean;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.party.store.PartyStoreDialog;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkPreparation;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.pk.boxing.BoxingPkPresenter;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.pk.proto.SendMsgParams;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.PokeInfo;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.rtm.GiftRewardInfo;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.PromotionInfo2;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.rtm.RtmCommand;
import chat.meme.inke.rtm.TicketInfo;
import chat.meme.inke.rtm.PropMessage;
import chat.meme.inke.rtm.UserNickInfo;
import chat.meme.inke.rtm.ViewerInfo;
import chat.meme.inke.rtm.ViewerListInfo;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.NinePatchHelper;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.BottomRedPacketRankView;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.LevelGiftBroadCastView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.comboanim.ComboAnimView;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.RewardDialog;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.dialog.RedPacketDrawRecordDialog;
import chat.meme.inke.view.RotationAnimatorListener;
import chat.meme.inke.view.BroadcasterLevelChangeDialog;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.event.RtmOperateEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.event.DownloadDoneEvent;
import chat.meme.inke.event.FlagStateEvent;
import chat.meme.inke.event.JoinRoomEvent;
import chat.meme.inke.event.GreatGiftChangedEvent;
import chat.meme.inke.event.RoomNameEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.event.BadgeCountEvent;
import chat.meme.inke.event.ExitRoomEvent;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.HideKeyboardEvent;
import chat.meme.inke.event.TokenEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.event.IndexListEvent;
import chat.meme.inke.event.KeyValueEvent;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.event.TextChangeEvent;
import chat.meme.inke.event.CountUpdateEvent;
import chat.meme.inke.event.GiftSentEvent;
import chat.meme.inke.event.GrabRedEnvelopeEvent;
import chat.meme.inke.event.HeartbeatEvent;
import chat.meme.inke.event.ImageLoadedEvent;
import chat.meme.inke.event.InstagramShareEvent;
import chat.meme.inke.event.RankOutDataEvent;
import chat.meme.inke.event.RedEnvelopeNoticeEvent;
import chat.meme.inke.event.RedPacketRecordEvent;
import chat.meme.inke.event.RtmMessageEvent;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.event.ShowUserInfoEvent;
import chat.meme.inke.event.ToggleGiftPanelEvent;
import chat.meme.inke.event.MessageEvent;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;
import chat.meme.inke.ranks.model.RankUserInfo;
import chat.meme.inke.ranks.presenter.BaseRankPresenter;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.GiftPlayerState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.task.RoomTask;
import chat.meme.inke.vip_anim.VipTypes;
import chat.meme.inke.down.DownloadManager2;
import chat.meme.inke.im.event.MsgUnreadChangeEvent;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.link2.DeepLinkHelper;
import chat.meme.inke.wxapi.WXEntryBase;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.infrastructure.wiget.MarqueeTextView;

import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.thrift.TException;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.ClickFilter;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.fenvonor.meme.common.feature.FeatureFlag;
import com.obterex.RTMClient;
import com.obterex.NoOpPushHandler;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.io.File;
import java.lang.ref.SoftReference;
import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import tyrantgit.widget.HeartLayout;

import util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONException;
import org.json.JSONArray;

/**
 * Base for the live room screens. Being abstract, it is never shown directly; a subclass supplies
 * the room-specific parts, and this class takes room, gift, PK, game, touch and messaging
 * callbacks through the interfaces listed below.
 */
public abstract class LiveShowActivity extends BaseActivity
        implements
        ILiveControlCallback,
        ReactionMessageCache$MessageConsumer,
        LiveShowInterface,
        ShareResultCallback,
        TextRTMManager.KickoutListener,
        GuardManager.GuardListener,
        BingoActivityBridge,
        IBroadcastBridge,
        LiveRoomCommunication,
        IGiftCommunication,
        Observer<IGiftItem>,
        LudoLifecycleCallback,
        BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener,
        OnMemeEmojiItemClick {

    /**
     * Static, so one value is shared by every instance of every subclass and outlives a single
     * activity. It keeps its last value for the rest of the process until something assigns it
     * again.
     */
    public static boolean accumulatedBeansEnabled;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.reaction_view)
    ReactionView reactionView;

    protected boolean hasEnteredRoom;
    protected ChatRoomVM chatRoomVM;
    protected StickerLabelManager stickerManager;
    public UserLiteInfo userLiteInfo;
    protected TargetVm targetVm;
    /**
     * Declared volatile so a write on one thread is seen by reads on others, and so the 64-bit
     * value is read and written as one unit, which a plain long field does not guarantee.
     */
    protected volatile long liveUid;
    protected GiftVM giftVM;
    protected LandGuestVm landGuestVm;
    protected long roomId;
    protected CloudControlVM cloudControlVM;
    protected GlobalVarViewModel globalVarViewModel;
    protected GuestAdapter guestAdapter;
    protected TaskEntry taskEntry;
    protected NobleListParser nobilityEntry;
    protected UserTaskPanel userTaskPanel;
    ViewGroup bottomContainer;
    @BindView(R.id.btn_more_container)
    ViewGroup moreBtnContainer;
    /**
     * This flag and isLoadingFlag are separate fields, so setting one never changes the other.
     */
    public boolean isLoading;
    public int layoutMode = 113;
    public PartyLiveFragment partyLiveFragment;
    public RadioRoomInfoResponse radioRoomInfo;
    public EmojiRootPanel emojiPanel;
    public PartyLiveRoomInfoDialog partyRoomInfoDialog;
    public LiveRedEnvelopeCache redEnvelopeCache;
    public RoomOperateBottomDialog operateBottomDialog;
    private FontSizeSetPanel fontSizeSetPanel;
    protected GiftPlayerFragment giftPlayerFragment;
    @BindView(R.id.group_chat_join_list_view)
    public GroupChatJoinView groupChatJoinListView;
    private BingoPanelFragment bingoPanel;
    protected RedEnvelope2Manager redEnvelopeManager;
    protected AgentManager liveControlManager;
    /**
     * Field initializers run inside the constructor after the superclass has been built, so
     * getLifecycle() here is called before onCreate. The presenter is tied to this activity's
     * lifecycle from construction on.
     */
    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());
    public PartyStoreDialog partyStoreDialog;
    public VipViewerQueue vipQueue;
    public ActOperaLiveRoomExtension actOperaExtension;
    private HoursRankSheetFragment hoursRankSheet;
    public MePetLiveRoomFragment mePetFragment;
    protected StreamInfo streamInfo;
    public StreamFeed streamFeed;
    public StreamFeed streamFeed2;
    @BindView(R.id.live_room_party_topic_anim_view)
    public TextView partyTopicAnimView;
    public BarrageManager bulletManager;
    public long startTimeMillis;
    @BindView(R.id.combo_anim_view)
    public ComboAnimView combo_anim_view;
    public GoldEggPanel goldEggPanel;
    public UserFirstRechargeDialogFragment firstRechargeDialog;
    @BindView(R.id.paged_right_container_view)
    public FrameLayout pagedRightContainerView;
    @BindView(R.id.paged_view)
    public PagedView pagedView;
    protected GiftPanelRoot giftPanelRoot;
    VipMarqueeController propManager;
    protected HeartLayoutCache roomCache;
    public String pendingRoomId;
    @BindView(R.id.party_container)
    public FrameLayout partyContainer;
    private GuestContributionPanel guestContributionPanel;
    public boolean isMicOn;
    protected boolean isAttached;
    protected PokeDialog pokeDialog;
    protected UserInfoDialog userInfoDialog;
    public int sourceType;
    private List<LiveRoomActBean> roomActBeans;
    View redEnvelopeButton;
    ImageView redEnvelopeIcon;
    TextView countdownText;
    Runnable pendingRunnable;
    RelativeLayout topBarLayout;
    RelativeLayout infoBarLayout;
    RelativeLayout actionBarLayout;
    RelativeLayout footerLayout;
    MeMeDraweeView coverDraweeView;
    private ImageView tipIconView;
    private TextView tipTextView;
    public String roomSource;
    private int pendingCount;

    @BindView(R.id.bullet_container)
    View bulletContainerView;
    TextView noticeTextView;
    TextView floatingNoticeText;
    TextView castTextView;
    @BindView(R.id.tv_show_more_msg)
    TextView tv_show_more_msg;

    @BindView(R.id.btn_show_more_msg)
    View btn_show_more_msg;
    GrabRedPackageDialog grabRedPackageDialog;
    GrabHotRankDialogFragment grabHotRankDialog;
    SuperBoxFragmentDialog superBoxDialog;
    GuessingMainFragment guessingMainFragment;
    CocosGameDialog cocosGameDialog;
    ApngDrawable apngDrawable;
    /**
     * A ViewStub can be inflated only once. After that it leaves the view hierarchy and this
     * reference no longer points at a live view, so the inflated view has to be kept in its own
     * field instead of inflating again.
     */
    @BindView(R.id.monster_placeholder_stub)
    ViewStub monsterPlaceholder;
    BottomRedPacketRankView bottomRedPacketRankView;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.red_packet_list_stub)
    ViewStub redPacketRankViewStub;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.red_envelope_open)
    ViewStub redEnvelopeOpenViewStub;
    @BindView(R.id.bottom_btns)
    ViewGroup bottomButtons;
    @BindView(R.id.cast_account)
    TextView castAccountView;
    private long lastRedPacketTime;
    @BindView(R.id.new_more_point)
    View newMoreRedPointView;
    @BindView(R.id.live_room_portrait_reaction_barrier_for_game)
    Space gameDialogSpace;
    protected ActivityMessageHandler adapterHolder;
    @BindView(R.id.vipviewer_view)
    ViewGroup vipViewerView;
    /**
     * Same single-inflate rule as monsterPlaceholder; it is public, so callers outside this class
     * must follow that rule too.
     */
    @BindView(R.id.vip_room_border_stub)
    public ViewStub vipBorderStub;
    @BindView(R.id.bottom_share_view)
    ShareBottomView shareBottomView;
    @BindView(R.id.live_portrait)
    MeMeDraweeView portraitView;
    @BindView(R.id.portrait_panel)
    View portraitPanel;
    @BindView(R.id.live_room_switcher_root)
    MultiViewSwitcher mViewSwitcher;
    @BindView(R.id.medal_view)
    MeMeDraweeView medal_view;
    @BindView(R.id.live_name)
    TextView casterName;
    @BindView(R.id.btn_audience_leave)
    ImageButton buttonLeaveRoom;
    @BindView(R.id.level_gift_broadcast_info_view)
    LevelGiftBroadCastView levelGiftBroadCastView;
    @BindView(R.id.giftbag_gift_tips_layout)
    BubbleLayout mBubbleLayout;
    @BindView(R.id.giftbag_gift_tips_view_tv)
    TextView mBubbleTv;
    @BindView(R.id.cover_placeholder)
    MeMeDraweeView blurImageView;
    @BindView(R.id.me_pet_room_container)
    FrameLayout mePetContainer;
    @BindView(R.id.btn_out_operate_container)
    LiveOutOperatePanel btnOutOperateContainer;
    @BindView(R.id.left_room_operate_view)
    RoomLooperOperateView roomLeftOperateView;
    @BindView(R.id.left_bingo_operate_view)
    RoomBingoOperateView roomLeftBingoOperateView;
    @BindView(R.id.right_room_operate_view)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.right_small_room_operate_view)
    RoomLooperOperateView roomSmallRightOperateView;
    @BindView(R.id.live_room_switcher_level)
    LevelView mViewSwitcherLevel;
    @BindView(R.id.group_chat_join_container)
    public GroupChatEntranceView groupChatJoinContainer;
    @BindView(R.id.group_radio_container)
    LinearLayout smallGroupRadioContainer;
    @BindView(R.id.group_video_container)
    LinearLayout smallGroupVideoContainer;
    @BindView(R.id.right_room_boxing_preparation)
    BoxingPkPreparation boxingPkPreparation;
    @BindView(R.id.pk_boxing_view)
    BoxingPkView pkBoxingView;
    @BindView(R.id.right_room_boxing_pk_info)
    BoxingPkInfoView boxingPkInfoView;
    @BindView(R.id.group_chat_seat_view)
    public SeatView groupChatSeatView;
    @BindView(R.id.cocos_game_out_entry)
    SimpleDraweeView mCocosGameBottomEntry;
    @BindView(R.id.ludo_web_root)
    FrameLayout ludoWebContainer;
    @BindView(R.id.total_viewer)
    RecyclerView totalView;
    private GameTogglePanel gameTogglePanel;
    protected SoftKeyboardStateHelper softKeyboardHelper;
    protected NormalFastGiftHelper fastGiftHelper;
    private TranslatePanel translatePanel;
    @BindView(R.id.gift_panel_placeholder)
    ViewGroup mGiftPanelPlaceholder;
    private SenderDispatcher giftSender;
    @BindView(R.id.fast_gift_container)
    FastGiftContainer mFastGiftContainer;
    private LudoStartFragment ludoStartFragment;
    @BindView(R.id.dock_fragment_root)
    FrameLayout mGiftDockRoot;

    @BindView(R.id.float_msg_tv)
    TextView mFloatLabelTv;
    @BindView(R.id.live_room_float_label)
    View mFloatLabelRoot;
    @BindView(R.id.live_room_switcher_iv)
    ImageView mViewSwitcherLeftIcon;
    @BindView(R.id.live_room_switcher_msg)
    View mViewSwitcherRoot;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.prop_broadcast_stub)
    ViewStub mPropBroadcastStub;
    protected boolean isPaused = false;
    protected LiveRoomFansManager fansManager;
    @BindView(R.id.gift_sender_info_view)
    GiftSenderInfoView giftSenderInfoView;
    @BindView(R.id.left_room_operate_golf_setting)
    View mGolfBarrierSettingEntry;
    @BindView(R.id.touch_delegate)
    public TouchEventDelegateView mTouchDelegate;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.achievement_collect_enter)
    ViewStub achievementCollectStub;
    AchievementCollectEnterView achievementEnterView;
    MagicGuardView magicGuardView;
    protected AchievementNoticeView achievementCollect;
    private View achievementNoticeContainer;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.achievement_notice_stub)
    ViewStub mAchievementNoticeStub;
    private GuideDialog guideDialog;
    private NobilityListDialog nobilityListDialog;

    boolean autoWidth = true;

    protected AGEventHandler agEventHandler;
    protected StreamFeed streamForGuest;
    public NewPKManager.PKCallback pkCallback = null;
    /**
     * Final and created once per activity instance, so the same presenter is used for as long as
     * the activity lives.
     */
    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();
    private String boxPkUrl;
    protected LudoWebFragment ludoWebFragment;
    private H5GameDialog h5GameDialog;
    private Subscription roomSubscription;
    ValueAnimator fadeAnimator;
    protected boolean isPkMode = false;
    /**
     * Built at construction time like operatePresenter, so both getLifecycle() and
     * getSupportFragmentManager() are called before onCreate.
     */
    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());
    List<LiveRoomActBean> liveRoomActs;
    @BindView(R.id.btn_more)
    ImageView moreBtn;
    private MonsterFragment monsterFragment;
    private FrameLayout monsterContainer;
    private CaAPanel caAPanel;
    private GameCoinViewModel gameCoinViewModel;
    private GameCoinDialog gameCoinDialog;
    protected List<LiveRoomActBean> gameActBeans;
    private boolean caaPanelBlocked;
    public boolean isLoadingFlag = false;
    private long lastGiftTime;
    public boolean isDualProp = false;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;

    protected long lastHeartbeatTime = 0L;
    protected boolean hasShownAgentTip = false;
    private Runnable floatLabelRunnable;
    @BindView(R.id.reaction_wrap)
    ViewGroup reactionPanel;
    private PromotionHelper promotionHelper = null;
    protected PokeBean pokeBean;
    private CallbackManager facebookCallbackManager = null;

    protected boolean isPkLook = true;

    protected boolean isKeyboardPending = false;

    /**
     * Declared volatile so a change made on one thread is seen on others without locking. It gives
     * visibility only: reading it and then acting on the result is not atomic, so work can still
     * begin just after the flag flips.
     */
    protected volatile boolean destroyed = false;

    View boxingLiveContainer;

    protected AudienceCounter audienceCounter;

    /**
     * Public and not assigned in this class. It stays null until something sets it, so nothing
     * should use it during construction.
     */
    public Handler mainHandler;

    // Hides the group chat entrances while the keyboard is open and restores them once it closes.
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardClosed() {
            // This flag is one-shot. When it is set, it absorbs exactly one close event, skipping
            // restoreBottomState and the input's dismissal, and is then cleared so the next close
            // restores the layout and dismisses the input as usual.
            if (isKeyboardPending) {
                isKeyboardPending = false;
            } else {
                restoreBottomState();
                onInputDismissed();
            }
            // This runs whether or not the flag absorbed the close, so the entrances reappear on
            // every close when isRoomTypeOf128() holds.
            if (isRoomTypeOf128()) {
                // Bound views can be null if the listener fires before binding or with a layout
                // that lacks them. Each one is checked on its own so one missing view does not
                // stop the other from changing.
                if (null != groupChatJoinContainer) {
                    groupChatJoinContainer.setVisibility(View.VISIBLE);
                }
                if (null != smallGroupRadioContainer) {
                    smallGroupRadioContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onSoftKeyboardOpened(int keyboardHeight) {
            // Visibility is changed only when isRoomTypeOf128() holds. Other rooms keep their
            // entrances as they are on both open and close.
            if (isRoomTypeOf128()) {
                if (null != groupChatJoinContainer) {
                    groupChatJoinContainer.setVisibility(View.GONE);
                }
                if (null != smallGroupRadioContainer) {
                    smallGroupRadioContainer.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * ConcurrentHashMap allows reads and writes from several threads without outside locking. It
     * rejects null keys and null values with a NullPointerException, so an absent rank must be
     * left out, not stored as null. The 3 is only an initial sizing hint and the map grows past
     * it.
     */
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<Long, Integer>(3);

    /**
     * 运营相关接口Bean
     */
    public LiveRoomActBean activityBean = null;
    public LiveRoomActBean giftBagBean = null;



    LiveRoomActBean guessBean = null;

    private boolean isBingoVisible = false;

    protected boolean autoPlayEnabled = true;

    /**
     * Guards roomActBeans and btnOutOperateContainer during the outside-operate refresh.
     */
    private final ReentrantLock operateLock = new ReentrantLock();
    String pendingText = "";

    IOperateService.IOperateViewCallBack operateViewCallback = new IOperateService.IOperateViewCallBack() {

        @Override
        public void callBackShowBottomView(final List<LiveRoomActBean> bottomRoomActions, ActOperaLiveRoomExtension actOperaExt) {
            // The outside game entry is hidden on every callback. It is shown again only when a
            // bean's code matches bottomOutsideGameCode below.
            hideCocosGameEntry();
            // Keeps a reference to the caller's list rather than a copy, so later removals in
            // refreshOperateViews also change that list. A null list leaves this field null.
            roomActBeans = bottomRoomActions;
            try {
                if (operateBottomDialog != null && operateBottomDialog.isShowing()) {
                    operateBottomDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null list still dismisses the open bottom dialog, but the callback returns before
            // the operate views and the red point are refreshed.
            if (bottomRoomActions == null) {
                return;
            }
            // activityBean, and guessBean for the caster only, are appended to the list passed in,
            // so the caller sees them too.
            if (activityBean != null) {
                bottomRoomActions.add(activityBean);
            }
            if (guessBean != null && isCast()) {
                bottomRoomActions.add(guessBean);
            }
            boolean petRed = false, rp = false;
            for (Iterator<LiveRoomActBean> iterator = bottomRoomActions.iterator(); iterator.hasNext(); ) {
                LiveRoomActBean operateBean = iterator.next();
                RoomOperateCode activityCode = operateBean.activityCode();

                // Auto-opening is checked for every bean before any removal, but only for the
                // audience and only while no game dialog is showing.
                if (GameOpenHelper.isSupportedGame(activityCode) && GameOpenHelper.shouldAutoOpenPanel(operateBean.extension) && !isCast() && (cocosGameDialog == null || cocosGameDialog.getDialog() == null || !cocosGameDialog.getDialog().isShowing())) {
                    openGameDialog(GameOpenHelper.getGameType(activityCode));
                }

                // On the caster side, MEPET beans are dropped entirely, with no bubble and no red
                // state.
                if (isCast() && activityCode == RoomOperateCode.MEPET) {
                    iterator.remove();
                } else if (TextUtils.equals(operateBean.code, actOperaExt.bottomOutsideGameCode)) {
                    iterator.remove();
                    bindCocosGameEntry(operateBean);
                } else {


                    // Once one bean asks for a bubble, rp stays true and the check is skipped for
                    // the remaining beans.
                    if (!rp) {
                        rp = BubbleTipManager.getInstance().shouldShowBubble(operateBean.redTime, operateBean.code);
                    }
                    if (activityCode == RoomOperateCode.REDENVELOPE_V2) {
                        initRedEnvelopeManager(operateBean);
                    } else if (activityCode == RoomOperateCode.MEPET) {
                        // The pet bubble count is 0 when the pet sits in the outside slot or the
                        // LIVE_ME_PET_RED flag is already set. Otherwise it is 1 and the red point
                        // is forced.
                        if (TextUtils.equals(actOperaExt.bottomOutsideCode, RoomOperateCode.MEPET.toString())) {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 0);
                        } else if (!PrefsManager.get("sp_logout_not_clear").getBoolean("LIVE_ME_PET_RED")) {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 1);
                            petRed = true;
                        } else {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 0);
                        }
                    }
                }
            }
            boolean pb = petRed || rp;
            refreshOperateViews(actOperaExt);
            // The empty branch is deliberate. A red point that is already visible is left alone
            // when nothing new is red and the bottom dialog was never created; every other case
            // recomputes it.
            if (newMoreRedPointView != null && newMoreRedPointView.getVisibility() == View.VISIBLE && !pb && operateBottomDialog == null) {

            } else {
                updateMoreRedPoint();
            }
        }

        public void refreshOperateViews(ActOperaLiveRoomExtension actOperaExtension) {
                if (audienceCounter != null) {
                    audienceCounter.showNumber(roomId, actOperaExtension.score);
                }
                LiveShowActivity.this.actOperaExtension = actOperaExtension;
                if (fansManager != null) {
                    OperateVM vm = ViewModelProviders.of(LiveShowActivity.this).get(OperateVM.class);
                    fansManager.setTaskParams(actOperaExtension.userTaskCommentTriggerCount, actOperaExtension.curUserDateInt, vm.getMessage());
                    fansManager.setRoomFansInfo(actOperaExtension.ironFans, liveUid);
                }
                boolean cast = isCast();

                // The user task banner is sent at most once per uid. The flag is written only
                // after the message is sent, and only the audience sends it.
                if (!cast && PrefsManager.getDefault().getBoolean("USER_BENEFIT_BANNER") && !PrefsManager.get("user_task").getBoolean(PersonalInfoHandler.getUserInfo().getUid() + "_user_task", false)) {
                    RTMMessage userTaskBar = new RTMMessage<>(LoginSessionManager.getUid(), PersonalInfoHandler.getUserInfo().getNickName(), 0L, "", 0, "");
                    userTaskBar.setType(100012);
                    enqueueRtmMessage(userTaskBar);
                    PrefsManager.get("user_task").putBoolean(PersonalInfoHandler.getUserInfo().getUid() + "_user_task", true);
                }

                boolean isCaster = isCast();
                // A zeroGiftStatus of 1 starts the flow only while the manager is idle, so
                // repeated callbacks do not resend message type 100010.
                if (!isCaster && actOperaExtension.zeroGiftStatus == 1) {
                    boolean idle = Activity520Manager.getInstance().isIdle();
                    if (idle) {
                        Activity520Manager.getInstance().setStatus(actOperaExtension.zeroGiftStatus);
                        RTMMessage message = new RTMMessage<>(LoginSessionManager.getUid(), PersonalInfoHandler.getUserInfo().getNickName(), 0L, "", 0, "" );
                        message.setType(100010);
                        enqueueRtmMessage(message);
                    }
                }

                try{
                    // The lock serialises removing the outside bean from roomActBeans and updating
                    // the outside container, so two refreshes cannot interleave.
                    operateLock.lock();
                    if (btnOutOperateContainer != null) {
                        if(!TextUtils.isEmpty(actOperaExtension.bottomOutsideCode)) {
                            //如果场外运营可展示
                            if(btnOutOperateContainer.isAllowedCode(actOperaExtension.bottomOutsideCode)) {
                                //1.从原始数据中移除
                                LiveRoomActBean outOperateBean = null;
                                if(roomActBeans!=null && !roomActBeans.isEmpty()) {
                                    for(int i = 0;i<roomActBeans.size();i++) {
                                        if (TextUtils.equals(roomActBeans.get(i).code, actOperaExtension.bottomOutsideCode)) {
                                            // Only the first bean with a matching code is removed.
                                            // The break keeps the index loop from running on after
                                            // the list shrinks.
                                            outOperateBean = roomActBeans.remove(i);
                                            break;
                                        }
                                    }
                                }

                                btnOutOperateContainer.setOnBottomOperateClickListener(bottomOperateListener);
                                // The control manager is passed only for MORA and DICE beans.
                                if (outOperateBean != null && (TextUtils.equals(outOperateBean.code, RoomOperateCode.MORA.toString())  || TextUtils.equals(outOperateBean.code, RoomOperateCode.DICE.toString()))) {
                                    btnOutOperateContainer.setControlManager(liveControlManager);
                                }
                                if (null != outOperateBean) {
                                    btnOutOperateContainer.showOperate(outOperateBean);
                                } else {
                                    // If the allowed code has no matching bean, any operate
                                    // already shown is cleared. A disallowed code leaves the
                                    // container untouched.
                                    if(btnOutOperateContainer.getChildCount()>0) {
                                        btnOutOperateContainer.clearOperate();
                                    }

                                }

                            }
                        } else {
                            //场外运营清空
                            if(btnOutOperateContainer.getChildCount()>0) {
                                btnOutOperateContainer.clearOperate();
                            }

                        }
                    }
                } finally {
                    operateLock.unlock();
                }

        }

        @Override
        public void callBackShowRightView(List<LiveRoomActBean> rightRoomActions, int usersCount) {

            if (roomRightOperateView != null) {
                roomRightOperateView.setVisibility(View.GONE);
            }

            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.setVisibility(View.GONE);
                pagedView.hideInPager(roomSmallRightOperateView);
            }

            // Works on a copy, so removals here never touch the caller's list.
            final List<LiveRoomActBean> showRights = new ArrayList<>();
            if(rightRoomActions != null && !rightRoomActions.isEmpty()) {

                showRights.addAll(rightRoomActions);

            }
            // the guess bean is appended after the loop so the list is not changed while iterating
            boolean addGuess = false;
            for (Iterator<LiveRoomActBean> iterator = showRights.iterator(); iterator.hasNext();) {
                final LiveRoomActBean operateBean = iterator.next();

                RoomOperateCode operateCode = operateBean.activityCode();
                if (operateCode == RoomOperateCode.ACHIEVEMENT) {
                    // Each callback that contains ACHIEVEMENT posts another delayed entry, 300 *
                    // 1000 ms = 5 minutes later. Nothing here cancels it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAchievementEnter(operateBean.targetUrl, "", true);

                        }
                    }, 300 * 1000);
                } else if (operateCode == RoomOperateCode.GIFTPACK ||
                        operateCode == RoomOperateCode.OKLAMP ||
                        operateCode == RoomOperateCode.PINKBOX ||
                        operateCode == RoomOperateCode.SMALLCHARGE ||
                        operateCode == RoomOperateCode.YIYUANSUPPORT ||
                        operateCode == RoomOperateCode.FIRSTPAYMENT ||
                        operateCode == RoomOperateCode.GIFTCOM ||
                        operateCode == RoomOperateCode.ACHIEVEMENT ||
                        operateCode == RoomOperateCode.COUNTDOWN ||
                        operateCode == RoomOperateCode.HOTRANK ||
                        operateCode == RoomOperateCode.GIFTBAGCPP ||
                        operateCode == RoomOperateCode.GOLDEGG ||
                        operateCode == RoomOperateCode.FIRSTDEPOSITE) {

                } else {
                    // Codes outside this whitelist are removed. LIVE_GUESS is among them, so the
                    // server's guess bean is dropped and the activity's guessBean is added back
                    // instead.
                    iterator.remove();
                }
                //金蛋右侧运营特殊处理
                if (operateCode == RoomOperateCode.GOLDEGG) {
                    if (roomRightOperateView != null && !isCast()) {
                        roomRightOperateView.setGoldEggBean(operateBean);
                    }
                    if (roomSmallRightOperateView != null && !isCast()) {
                        roomSmallRightOperateView.setGoldEggBean(operateBean);
                    }
                } else if (operateCode == RoomOperateCode.LIVE_GUESS) {
                    if (guessBean != null) {
                        addGuess = true;
                    }
                }
            }
            if (addGuess) {
                showRights.add(guessBean);
            }

            if (guessBean != null) {
                ExtensionGuessingBean guessingBean = JsonUtils.fromJson(guessBean.extension, ExtensionGuessingBean.class);
                if (guessingBean.getStatus() == 1) {
                    // Remaining time, in the same units as the bean fields. For example, beginAt
                    // 1000 + duration 600 - currTime 1300 = 300. Zero or negative starts no timer.
                    long remTime = guessingBean.getBeginAt() + guessingBean.getDuration() - guessingBean.getCurrTime();
                    if (remTime > 0) {
                        startCountdownTimer(remTime, "Guess_Status");
                    }
                }
                // Status 1 shows the guess even when the server list had no LIVE_GUESS. contains()
                // prevents a second copy when addGuess already appended it.
                if (guessingBean.getStatus() == 1 && !showRights.contains(guessBean)) {
                    showRights.add(guessBean);
                }
            }

            if (giftBagBean != null) {
                if (!TextUtils.isEmpty(giftBagBean.extension)) {
                    try {
                        GiftBagExt giftBagExt = JsonUtils.fromJson(giftBagBean.extension, GiftBagExt.class);
                        // A non-zero leftTime shows the bag now. A zero leftTime in a portrait
                        // room schedules a retry instead. A parse failure is caught, and the bag
                        // is simply not shown.
                        if (giftBagExt.leftTime != 0) {
                            showRights.add(giftBagBean);
                        } else if (!isLandscapeStreamRoom()) {
                            GiftBagManager.getInstance().addDelayTask(LiveShowActivity.this, 300 * 1000, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            showActList(showRights);
            if (activityBean != null) {
               new BingoGameOperatePresenter().loadOperateStatus(activityBean.statusUrl, new BingoGameOperatePresenter.BingoGameOperateStatusListener() {
                   @Override
                   public void onCallBackStatus(BingoGameOperateStatus operateStatus) {
                       // Only statuses 1 to 3 add the bingo bean. Any other status leaves the list
                       // that was already shown.
                       if (operateStatus.status > 0 && operateStatus.status < 4) {
                           // showRights is never null here. An empty list gets a fresh list
                           // holding only the bingo bean.
                           if (showRights != null && !showRights.isEmpty()) {
                               showRights.add(activityBean);
                               showActList(showRights);
                           } else {
                               List<LiveRoomActBean> actList = new ArrayList<>();
                               actList.add(activityBean);
                               showActList(actList);
                           }
                           updateOperateBean(operateStatus.activityContent, operateStatus.status, operateStatus.bid, true);
                       }
                   }
               });
            }
        }


        @Override
        public boolean isActivityFinishing() {
            return isFinishing();
        }

        @Override
        public void callbackLudoGame(String methodName, LudoData ludoData) {
            if (ludoData == null) {
                return;
            }
            StreamFeed sf = streamFeed2;
            if (sf != null) {
                // Data for another stream is ignored. When no feed is set yet, everything is
                // accepted.
                if (sf.getStreamId() != ludoData.getStreamId()) {
                    return;
                }
            }
            int ludoPlayId = ludoData.getLudoPlayId();
            // Only the audience reacts. A null or empty ludo map creates nothing.
            if (!isCast()) {
                LinkedTreeMap<String, LudoPlayerFull> tm = ludoData.getLudo();
                if (tm == null) {
                    return;
                }
                if (tm.size() != 0) {
                    onLudoCreated("audience", ludoData, ludoData.getGameType(), methodName, ludoPlayId,  ludoData.isRankOpen());
                }
            }
        }

        @Override
        public void callBackSpecial(List<LiveRoomActBean> roomSpecialActions) {
            applyOperateBeans(roomSpecialActions);
        }

        @Override
        public void callBackShowLeftView(List<LiveRoomActBean> leftRoomActions) {
            if (leftRoomActions != null&&!leftRoomActions.isEmpty()) {
                isBingoVisible = true;
                // When bingo is active, the looping view is released and the bingo view reset
                // before the left side is rebuilt.
                if (isBingoActive()) {
                    if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftOperateView.release();
                        roomLeftOperateView.setVisibility(View.GONE);
                    }
                    if (roomLeftBingoOperateView != null&&roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftBingoOperateView.reset();
                    }
                }
                // The looping view is added to the pager before its null check below.
                pagedView.showInPager(roomLeftOperateView);
                boolean isPresent = false;
                for (LiveRoomActBean presentOperate : leftRoomActions) {
                    // Only the first MUSICSHOW bean is used, and when one exists the looping view
                    // is not shown.
                    if (presentOperate.activityCode() ==  RoomOperateCode.MUSICSHOW) {
                        isPresent = true;
                        RoomOperation.getOrCreate(LiveShowActivity.this,
                                presentOperate.activityCode(), presentOperate, true);
                        break;
                    }
                }
                if(roomLeftOperateView != null&&!isPresent) {
                    roomLeftOperateView.setVisibility(View.VISIBLE);
                    roomLeftOperateView.initView(LiveShowActivity.this, false);
                    roomLeftOperateView.setActPagerAdapter(leftRoomActions, isCast());
                }
            } else {
                // An empty or null list hides and releases the looping view and clears the
                // bingo-visible flag.
                isBingoVisible = false;
                if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                    roomLeftOperateView.release();
                    roomLeftOperateView.setVisibility(View.GONE);
                }
                pagedView.hideInPager(roomLeftOperateView);
            }
        }

        @Override
        public void callBackSignKey(String signkey) {
            // refreshOperateViews reads this value back through vm.getMessage(). If the sign key
            // arrives after a refresh, the fans task keeps the older value until the next refresh.
            OperateVM vm = ViewModelProviders.of(LiveShowActivity.this).get(OperateVM.class);
            vm.setMessage(signkey);
        }
    };

    /**
     * Static, so one value is shared by every instance of this activity in the process.
     */
    public static          boolean             sLiveShowFlag;
    private                int                 bottomState;
    MeMeDraweeView redEnvelopeImage;
    protected                OnBottomOperateClickListener bottomOperateListener = new OnBottomOperateClickListener() {
        @Override
        public void onItemClick(RoomOperateCode code, LiveRoomActBean roomActBean) {
            // Taps that arrive while the activity is finishing are dropped, so no dialog is shown
            // on a closing window.
            if (isFinishing()) {
                return;
            }
            if (code == RoomOperateCode.FIRSTPAYMENT) {
                FetchConfigFirstPayResponse configFirstPayResponse = JsonUtils.fromJson(
                                                                            roomActBean.extension,
                                                                            FetchConfigFirstPayResponse.class);
                showFirstRechargeDialog(configFirstPayResponse);
            } else if (code == RoomOperateCode.ACHIEVEMENT) {
            	AchievementCollectDialog dialog = new AchievementCollectDialog(LiveShowActivity.this,
                        R.style.Theme_Dialog);
                dialog.setGuardListener(magicGuardListener);
                dialog.showDialog(!isPortraitMode());
            } else if (code == RoomOperateCode.BINGO_GAME) {
                DisplayUtils.setImmersiveMode(LiveShowActivity.this);
                // Immersive mode is applied even when there is no bingo config. The return is
                // needed because showBingoPanel reads activityBean.statusUrl.
                if (activityBean == null) {
                    return;
                }

                if (bingoPanel != null) {
                    // && binds tighter than ||. The caster reuses the panel once the game has
                    // finished, and the audience reuses it while the game is running. Any other
                    // state dismisses it and builds a fresh panel.
                    if (isCast() && bingoPanel.isGamingFinished() || !isCast() && bingoPanel.isGamingInProgress()) {
                        bingoPanel.show(getSupportFragmentManager(), "bingo_panel");
                    } else {
                        bingoPanel.dismissAllowingStateLoss();
                        showBingoPanel();
                    }
                } else {
                    showBingoPanel();
                }
            } else if (code == RoomOperateCode.RELOAD_OPERATE_BY_BINGO) {
                updateOperateBean("", 4, -1L, false);
            } else if (code == RoomOperateCode.GIFTPACK) {
                ExtentionsBean extentionsBean = JsonUtils.fromJson(roomActBean.extension, ExtentionsBean.class);
                // A missing or unparsable extension makes this entry do nothing.
                if (extentionsBean == null) {
                    Logger.d("请检查cms配置，extentsion null");
                    return;
                }
                // The audience can always open the pack. The caster can open it only when
                // anchorAnchorCanBuy is set.
                if ((isCast() && extentionsBean != null && extentionsBean.anchorCanBuy) || !isCast()) {
                    new GiftCommonResultDialog(extentionsBean, liveUid, roomId, isCast())
                            .showDialog(LiveShowActivity.this);
                }
            } else if (code == RoomOperateCode.LIVE_ROOM_GAME) {
                if (!TextUtils.isEmpty(roomActBean.targetUrl) && SchemaRouter.matchesSchema(roomActBean.targetUrl,
                                                                                              SchemaType.SCHEMA_GAME)) {
                    // Removes the game schema prefix by its pattern length. The anchor id is then
                    // added with '&' as a further query parameter on what remains.
                    String url = roomActBean.targetUrl.substring(SchemaType.SCHEMA_GAME.getPatternLength());
                    url = url + "&anchorId=" + getLiveUid();
                    h5GameDialog = H5GameDialog.newInstance(url, isCast());
                    h5GameDialog.show(getSupportFragmentManager(), "h5_game_dialog");
                }
            } else if (code == RoomOperateCode.DICE || code == RoomOperateCode.MORA) {
                hideAllPanels();
                if (reactionView != null) {
                    reactionView.scrollToBottom();
                }
            } else if (code == RoomOperateCode.LUDO) {
                // Only one game may run at a time. While ludo is playing, a toast is shown and
                // nothing opens.
                if (isLudoPlaying()) {
                    CustomToast.makeTextFromResource(getApplicationContext(), R.string.one_game_same_time).show();
                    Log.w(className, "openRbCatPanel: ludo game playing,can't open rb-cat!");
                    return;
                }
                // Only the caster can start ludo. An audience tap ends after the check above.
                if (isCast()) {
                    ludoStartFragment = LudoStartFragment.newInstance();
                    ludoStartFragment.show(getSupportFragmentManager(), "ludo_game_start");
                }
            } else if (code == RoomOperateCode.SUPERBOX) {
                // The dialog is built once, from the statusUrl of the first tap. Later taps reuse
                // it.
                if (superBoxDialog == null) {
                    superBoxDialog =
                            SuperBoxFragmentDialog.newInstance(NetworkUtils.buildUrl(roomActBean.statusUrl),
                                                               liveUid, roomId);
                }
                superBoxDialog.show(getSupportFragmentManager(), "superBox");
            } else if (code == RoomOperateCode.MEPET) {
            	MePetDressActivity.startForResult(LiveShowActivity.this, roomId);
            }
            // 判断游戏是否cocos游戏
            else if (GameOpenHelper.isSupportedGame(code)) {
                openGameDialog(GameOpenHelper.getGameType(code));
            } else if (code == RoomOperateCode.LIVE_GUESS) {
                showGuessingFragment(roomActBean, false);
            } else if (code == RoomOperateCode.LIVE_GUESS_BOTTOM) {
                showGuessingFragment(roomActBean, true);
            } else if (code == RoomOperateCode.FOMO_3D) {
                if (isCast()) {
                    Fomo3DOperateCastFragment.newInstance(LoginSessionManager.getUid(), roomId)
                            .show(getSupportFragmentManager(), "cast_fomo_3d");
                } else {
                    // Without the viewer's own info, the audience panel is not opened.
                    if (userLiteInfo == null) {
                        return;
                    }
                    Fomo3DOperateAudienceFragment.newInstance(userLiteInfo.getUid(),
                                                              userLiteInfo.getNickName(),
                                                              userLiteInfo.getCoverUrl(),
                                                              roomId, getRoomType(),
                                                              0)
                            .show(getSupportFragmentManager(), "audience_fomo_3d");
                }
            } else if (code == RoomOperateCode.MULTICHATSHOP) {
                // The store dialog is kept and reused. Opening it clears the PARTY_STORE_TIP
                // preference, and then the red point is recomputed.
                if (partyStoreDialog == null) {
                    partyStoreDialog = PartyStoreDialog.newInstance();
                }
                partyStoreDialog.show(getSupportFragmentManager(), "PartyStoreDialog");
                //店铺红点消失
                PrefsManager.getInstance().putBoolean("PARTY_STORE_TIP", false);
                updateMoreRedPoint();
            }
        }

        // Reads activityBean without a null check. Its only caller here returns early when
        // activityBean is null.
        private void showBingoPanel() {
            bingoPanel = BingoPanelFragment.newInstance(NetworkUtils.buildUrl(activityBean.statusUrl + "&all=1"),
                                                        isCast(), roomId);
            bingoPanel.show(getSupportFragmentManager(), "bingo_panel");
        }

        @Override
        public void onUpdateRedPoint(int mark) {
            if (newMoreRedPointView != null) {
                // The mark is stored as the view's tag so it can be read back from the view later.
                newMoreRedPointView.setTag(mark);
            }
            if (isCast()) {
                // beauty bubble only for room types 64, 2048 and 32
                if ((getRoomType() == 64
                             || getRoomType() == 2048
                             || getRoomType() == 32)
                    && BeautyController.getInstance().hasRedDot()) {
                    // The count is set back to 0 in every other case, so a bubble shown earlier
                    // does not linger.
                    BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 1);
                } else {
                    BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 0);
                }
            }
            updateMoreRedPoint();
        }

        @Override
        public void reloadOperate() {
            loadGameOperateList();
        }
    };
    private NettyMessageListener nettyMessageListener = new NettyMessageListener() {
        @Override
        public void onReceiveMsg(DownLinkDatagram downLinkDatagram) {
            // Messages whose action cannot be parsed are ignored.
            String actionName = ActionParser.parseAction(downLinkDatagram.getBodyString());
            if (actionName == null) {
                return;
            }
            // The number only filters the four guess actions. It is not passed on, and every other
            // action is dropped.
            int action = -1;
            switch (actionName) {
                case "guess_pannel_bet":
                    action = 2;
                    break;
                case "guess_pannel_win":
                    action = 3;
                    break;
                case "guess_chat_status":
                    action = 0;
                    break;
                case "guess_pannel_init":
                    action = 1;
                    break;
                default:
                    break;
            }
            if (action == 0 || action == 1 || action == 2 || action == 3) {
                HandlerGuessMessage.getInstance().onMessage(actionName, downLinkDatagram.getBodyString());
            }
        }
    };
    private HashMap<String, Long> lastTimestamps = new HashMap<>();
    private List<RTMMessage> pendingMessages = new ArrayList<>();
    private boolean fromPipMode = false;
    /**
     * Cycles the switcher to its next child every 5 seconds and animates its width to fit the
     * child now shown.
     */
    private final Runnable switchViewRunnable = new Runnable() {
        private SpringAnimation springAnimation;

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (mViewSwitcher != null) {
                // Clears any pending copy of this runnable before it re-posts itself. Running it
                // directly therefore never leaves two loops scheduled.
                mViewSwitcher.removeCallbacks(this);
                mViewSwitcher.showNext();
                final ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();

                if (layoutParams != null) {
                    // Every child of the switcher must be a TextView whose tag holds its target
                    // width as an Integer.
                    final TextView textView = (TextView) mViewSwitcher.getCurrentView();
                    // A running spring is cancelled first, so two animations never write the width
                    // at once.
                    if (springAnimation != null && springAnimation.isRunning()) {
                        springAnimation.cancel();
                    }
                    springAnimation =
                            DynamicAnimUtils.createSpringAnimationForProperty(layoutParams,
                                                                              new FloatPropertyCompat<ViewGroup.LayoutParams>("width") {
                                                                                  @Override
                                                                                  public float getValue(ViewGroup.LayoutParams params) {
                                                                                      return params.width;
                                                                                  }

                                                                                  @Override
                                                                                  public void setValue(ViewGroup.LayoutParams params,
                                                                                                       float value) {
                                                                                      // Each frame also forces the height to bottomState.
                                                                                      // Params are set again so the new size is laid out.
                                                                                      params.width = (int) value;
                                                                                      params.height = bottomState;
                                                                                      mViewSwitcher.setLayoutParams(
                                                                                              layoutParams);
                                                                                  }
                                                                              }, 0.75f, 200f,
                                                                              (Integer) textView.getTag());
                    DynamicAnimUtils.startAnimations(springAnimation);
                }

                // Defaults to 1. A null tag or a non-Integer tag throws on the cast and is caught
                // here.
                int iconSelected = 1;
                try {
                    iconSelected = (int) mViewSwitcher.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int currentIndex = mViewSwitcher.getDisplayedChild();
                int totalCount = mViewSwitcher.getChildCount();
                // The last child gets the bean icon. The others get purple when the tag is 1 and
                // pink otherwise.
                if (currentIndex == totalCount - 1) {
                    mViewSwitcherLeftIcon.setImageResource(R.drawable.cmn_ic_bbbean_small);
                } else {
                    mViewSwitcherLeftIcon.setImageResource(
                            iconSelected == 1 ? R.drawable.hours_rank_badge_purple_16dp
                                    : R.drawable.hours_rank_badge_pink_16dp);
                }

                // Re-posting happens only here. The loop stops once the activity is finishing or
                // the switcher is null.
                mViewSwitcher.postDelayed(LiveShowActivity.this.switchViewRunnable, 5000L);
            }
        }
    };

    /**
     * Concurrent map, so handlers can be added and looked up from different threads without a
     * lock.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();
    public LiveRoomActBean currentActBean = null;
    private IGiftCompetitionService giftCompetitionService = new IGiftCompetitionService() {
        @Override
        public void showGiftComBarIcon(int visibility) {
            View iconCa = findViewById(R.id.iv_icon_ba);
            if (iconCa != null) {
                iconCa.setVisibility(visibility);
            }
        }

        @Override
        public void showGiftComPopWindow(IGiftItem giftItem) {
            if (isFinishing() || giftItem == null) {
                return;
            }
            // The popup drops down below the portrait panel view.
            View bindToAnchorView = findViewById(R.id.portrait_panel);
            final PopupWindow pw = new PopupWindow(LiveShowActivity.this);
            View contentView = LayoutInflater.from(LiveShowActivity.this).inflate(R.layout.gift_com_popup, null);
            pw.setContentView(contentView);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText("[" + giftItem.getTitle() + "] " + BaseApplication.getContext().getString(
                    R.string.challenger));
            // A transparent, non-null background together with focus lets a back press or an
            // outside touch dismiss the popup.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.setFocusable(true);
            pw.showAsDropDown(bindToAnchorView);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup may already have been dismissed by the user, so it is checked
                    // first.
                    if (pw.isShowing()) {
                        pw.dismiss();
                    }
                }
            }, 10 * 1000); // 10s后自动消失
        }
    };
    protected OnBottomItemClickListener bottomItemClickListener = new OnBottomItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions 2, 7, 8, 9 and 10 open their own panels. Every other position is passed to
            // onOperateFrameChanged.
            switch (position) {
                case 2:
                    openGiftPanel();
                    break;
                case 7:
                    showShareBottomView(true, "fixed");
                    AnalyticsTracker.traceEventDetailed("live_room_click", liveUid, roomId,
                                                        "share",
                                                        "", 0L, "");
                    break;
                case 8:
                    showFontSizePanel();
                    break;
                case 9:
                    //游戏列表弹窗
                    gameTogglePanel = GameTogglePanel.newInstance(getLiveUid(), getStreamFeedId(), getRoomType());
                    gameTogglePanel.show(getSupportFragmentManager(), "game_toggle_list");
                    break;
                case 10:
                    showCaaPanel(2);
                    break;
                default:
                    onOperateFrameChanged(position);
                    break;
            }
        }
    };
    OnMagicGuardListener magicGuardListener = new OnMagicGuardListener() {
        @Override
        public void onBack() {
            // Returns the paged view to page 1.
            pagedView.snapToPage(1);
        }

        @Override
        public void onSendGift(IGiftItem item, boolean invokeByPanel) {
            // Follow-up steps run only if sendGift reports success.
            if (sendGift(false, item, 1, 1, "guard", true)) {
                // Only an audience send started from the panel is tracked and refreshes the panel.
                // streamFeed2 must be set by then.
                if (!isCast() && invokeByPanel) {
                    AnalyticsTracker.traceEventDetailed("magic_send", streamFeed2.getUid(),
                                                        streamFeed2.getStreamId(),
                                                        null, "", item.getId(), "");

                    // The page is switched before the item is set, so the refresh shows the
                    // selected gift on page 1.
                    pagedView.setCurrentPage(1);
                    giftVM.setItem(item);
                    refreshGiftPanel();
                }
            }
        }
    };
    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);

    private Runnable delayedTask;

    RelativeLayout centerLayout;
    RelativeLayout giftLayout;

    GuessingMainFragment guessingFragment;

    private ImageView backgroundView;
    String extraText = "";

    private boolean isRoomEntered() {
        return hasEnteredRoom;
    }

    private void sendRtmMessage(String message) {
        // fromPipMode also acts as a one-shot guard here. After the first non-empty message is
        // sent, later calls send nothing until the flag is cleared. Null or empty text never sets
        // it.
        if (!fromPipMode && !TextUtils.isEmpty(message)) {
            fromPipMode = true;
            RTMMessage rtmMessage = new RTMMessage<>(message);
            rtmMessage.setType(0);
            sendChatMessage(rtmMessage);
        }
    }

    /**
     * Only the four single-act references are reset. The act lists keep their contents.
     */
    private void clearRoomActs() {
        activityBean = null;
        currentActBean = null;
        giftBagBean = null;
        guessBean = null;
    }

    /**
     * A bingo game is on while its BINGO_GAME bean is held.
     */
    private boolean isBingoActive() {
        return activityBean != null;
    }

    /**
     * The previous activity set's red envelope session ends; a REDENVELOPE_V2 bean in the new set
     * starts a fresh manager.
     */
    private void releaseRedEnvelope() {
        if (redEnvelopeManager != null) {
            redEnvelopeManager.reset();
            redEnvelopeManager = null;
        }
    }

    /**
     * The gift panel picks up the item now selected in giftVM.
     */
    private void refreshGiftPanel() {
        if (giftPanel != null) {
            giftPanel.refreshGiftFragment();
        }
    }

    /**
     * Group chat runs in this room once GroupChatManager is bound to it.
     */
    protected boolean isGroupChatEnabled() {
        return GroupChatManager.getInstance().getActivity() == this;
    }

    /**
     * The party room is shown while its fragment is attached.
     */
    protected boolean isPartyRoomShown() {
        return partyLiveFragment != null && partyLiveFragment.isAdded();
    }

    /**
     * The sheets not dismissed one by one in cleanupViews.
     */
    private void dismissExtraDialogs() {
        dismissGuestContributionPanel();
        dismissHoursRank();
    }

    /**
     * Dialogs are only shown on a screen that is neither finishing nor destroyed.
     */
    private boolean canShowDialog() {
        return !isFinishing() && !isDestroyed();
    }

    private ArrayList<LiveRoomActBean> collectRoomActs() {
        ArrayList<LiveRoomActBean> actBeanList = new ArrayList<>();
        if (roomActBeans != null && roomActBeans.size() > 0) {
            actBeanList.addAll(roomActBeans);
        }
        // Entries from gameActBeans are added only when the mic switch is on. Because of
        // short-circuiting, cloudControlVM is touched only when gameActBeans is non-empty. The
        // result is a new list, never null, and empty when neither source has items.
        if (gameActBeans != null && gameActBeans.size() > 0 && cloudControlVM.isMicSwitchOn()) {
            actBeanList.addAll(gameActBeans);
        }
        return actBeanList;
    }

    final void showActList(List<LiveRoomActBean> actList) {
        // When the main flag is set, nothing is shown and liveRoomActs keeps its previous value.
        if (globalVarViewModel.isMainFlag()) {
            return;
        }
        liveRoomActs = actList;
        // Group chat, landscape and multi-seat rooms use the portrait variant. The caster uses
        // their own portrait, a viewer uses the feed's portrait, and the image stays "" when
        // neither applies.
        if (streamInfo != null && (streamInfo.isGroupChat() || streamInfo.isLandScreenRoom() || isFourOrEightRoom())) {
            String anchorImg = "";
            if (isCast()) {
                anchorImg = PersonalInfoHandler.getUserInfo().getPortraitUrl();
            } else if (streamFeed2 != null) {
                anchorImg = streamFeed2.getPortraitUrl();
            }
            showSmallRightOperateView(actList, anchorImg);
        } else {
            showRightOperateView(actList);
        }
    }

    private void refreshCaAPanel() {
        if (caAPanel != null) {
            caAPanel.refreshViewers();
        }
    }

    private void dismissCaAPanelDialog() {
        if (caAPanel != null) {
            // A failure while cancelling is only logged. A panel without a dialog is left alone.
            try {
                if (caAPanel.getDialog() != null) {
                    caAPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissFontSizePanel() {
        if (fontSizeSetPanel != null) {
            try {
                if (fontSizeSetPanel.getDialog() != null) {
                    fontSizeSetPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissGuestContributionPanel() {
        if (guestContributionPanel != null) {
            try {
                if (guestContributionPanel.getDialog() != null) {
                    guestContributionPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result state disables the envelope button and swaps centerLayout for giftLayout.
     * showRedEnvelopeEmpty applies the reverse visibility.
     */
    private void showRedEnvelopeExp(int count, int type) {
        countdownText.setText(String.valueOf(count));
        ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_get_exp);
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.ic_redenvelope_exp);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeCoin(int count, int type) {
        countdownText.setText(String.valueOf(count));
        ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_get_mcoin_bbc);
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.icon_m_s);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeEmpty() {
        centerLayout.setVisibility(View.VISIBLE);
        // Only layoutMode 0 and 1 load an image. Any other value keeps whatever image was shown
        // before.
        if (layoutMode == 0) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_getnon);
        } else if (layoutMode == 1) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.pk_red_null);
        }
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        giftLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeHeart(int count, int type) {
        countdownText.setText(String.valueOf(count));
        // As in the empty case, layoutMode 0 loads the heart background through
        // BodyResourceManager, 1 uses the PK resource, and other values leave the image unchanged.
        if (layoutMode == 0) {
            ImageLoader.with(redEnvelopeImage).load(BodyResourceManager.getInstance().getPngPath("bg_red_envelope_get_heart"));
        } else if (layoutMode == 1) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.pk_red_result_heart);
        }
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.ic_redenvelope_heart);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    final void dismissCocosGameDialog() {
        // The field is read once, so the null check and the dismiss act on the same instance.
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        BaseBottomSheet dialog = cocosGameDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void showGuessingFragment(LiveRoomActBean liveRoomActBean, boolean fromBottom) {
        // A null bean is ignored. Each call builds a new fragment from the bean's extension JSON
        // and replaces the previous reference.
        if (liveRoomActBean == null) return;
        ExtensionGuessingBean guessingBean = JsonUtils.fromJson(liveRoomActBean.extension, ExtensionGuessingBean.class);
        guessingFragment = GuessingMainFragment.newInstance(liveUid, roomId, guessingBean, fromBottom);
        guessingFragment.show(getSupportFragmentManager(), null);
    }


    private void registerRtmProcessors() {
        // The caster's room makes its handler (with its VIP-viewer listener) in onCreate; it is kept.
        if (adapterHolder == null) adapterHolder = new ActivityMessageHandler();
        TextRTMManager.getInstance().setRtmMessageHandler(adapterHolder);
        if (!isFromPipMode()) {
            // TextRTMManager is registered with the push dispatcher only when not coming from PiP
            // mode. Its push handler is attached on every call.
            RtmConnectionManager.getPushDispatcher().addListener(TextRTMManager.getInstance());
        }
        RtmConnectionManager.getPushDispatcher().addListener(BingoRtmReceiver.getInstance());
        BingoRtmReceiver.getInstance().addBridge(this);
        // The lifecycle callback and the bound activity are set before the processor is registered
        // with the dispatcher, so pushes delivered after registration already see them.
        LudoRtmProcessor.getInstance().setLifecycleCallback(this);
        LudoRtmProcessor.getInstance().bindActivity(this);
        RtmConnectionManager.getPushDispatcher().addListener(LudoRtmProcessor.getInstance());

        NettyGroupManager.getInstance().addMessageListener(BetRtmManager.getInstance());
        NettyGroupManager.getInstance().addMessageListener(ReceiverRegistry.getInstance());
    }

    private void releaseNettyHandlers() {
        // ConcurrentHashMap iteration is weakly consistent, so this loop does not throw if
        // handlers are added or removed while it runs. Each handler is released before the map is
        // emptied.
        for (RoomOperation roomOperation : customMessageHandlers.values()) {
            if (roomOperation != null) {
                roomOperation.release();
            }
        }
        customMessageHandlers.clear();
    }

    private void dismissEmojiSheet() {
        BaseBottomSheet sheet = emojiPanel;
        if (sheet != null) sheet.dismiss();
    }

    private void dismissGoldEggSheet() {
        BaseBottomSheet sheet = goldEggPanel;
        if (sheet != null) sheet.dismiss();
    }

    private void dismissGameTogglePanel() {
        BaseBottomSheet sheet = gameTogglePanel;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissH5GameDialog() {
        BaseBottomSheet sheet = h5GameDialog;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissLudoStartFragment() {
        BaseBottomSheet sheet = ludoStartFragment;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissPartyStoreDialog() {
        if (partyStoreDialog != null) partyStoreDialog.dismissAllowingStateLoss();
    }

    private void showNobilityList() {
        // Any open nobility dialog is cancelled first, so at most one is shown. If nobilityEntry
        // is null, the old one is still dismissed and no new one appears.
        dismissNobilityDialog();

        if (nobilityEntry != null) {
            nobilityListDialog = NobilityListDialog.newInstance();
            nobilityListDialog.setNobles(nobilityEntry.parseCachedList());
            nobilityListDialog.setClickConfig(nobilityEntry.isValid(), nobilityEntry.getSource());
            nobilityListDialog.show(getSupportFragmentManager(), "nobility");
            AnalyticsTracker.traceEventDetailed("live_noble_click", RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), "", "", 0L, "");
        }
    }

    private void hideTaskEntry() {
        if (taskEntry != null) {
            taskEntry.setEntryVisible(false);
        }
    }

    private void updateTaskEntry() {
        if (taskEntry != null) {
            taskEntry.dismissTaskPanel();
        }
    }


    private void dismissNobilityDialog() {
        try {
            if (nobilityListDialog != null) {
                if (nobilityListDialog.getDialog() != null) {
                    nobilityListDialog.getDialog().cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reference is cleared only when the dialog was showing. A dialog that exists but is
     * hidden keeps its reference.
     */
    private void dismissGuideDialogIfShowing() {
        Dialog dialog = guideDialog;
        if (dialog != null && dialog.isShowing()) {
            guideDialog.cancel();
            guideDialog = null;
        }
    }

    private void showGuideDialog() {
        dismissGuideDialogIfShowing();
        // If construction or show fails, the error is only logged, and guideDialog may still hold
        // a dialog that is not showing.
        try {
            guideDialog = new GuideDialog(this, RtmConnectionManager.getCurrentUid(), "live_room");
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissHoursRankDialog() {
        try {
            if (hoursRankSheet != null) {
                hoursRankSheet.getDialog().cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBigFansEnterEffect(PrettyPreLoadData.BigFansEnters enters, RTMSingleViewer viewer, long timestamp) {
        if (viewer == null) {
            return;
        }
        ChainNode node = new ChainNode<>();
        node.scaleBy = "width";
        node.dockHorizontal = "center";
        node.dockVertical = "center";
        // The file name is built from resId. For example, resId 12 gives "newcomer_12.webp"
        // appended straight to the new_comer_res directory path, and the text background follows
        // the same pattern with "newcomertextbg_".
        node.payload = Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomer_" + enters.eid + ".webp";
        downloadNewComerRes(node.payload, enters);
        // type 9 is the pet enter effect
        if (enters.enterType == 9) {
            // This check runs after prepareEnterResource. If the webp is not on disk yet, this pet
            // entry is dropped and lastTimestamps is not updated for the viewer.
            if (!FileUtils.exists(node.payload)) {
                return;
            }
            node.callback = new ChainNode.OnPlayRunnable() {
                @Override
                public void onCallBackStatus(int status) {
                    // Only status 2 triggers the pet animation, and only while the activity is
                    // neither destroyed nor finishing. The fragment and its pet model may both be
                    // absent, in which case nothing plays.
                    if (!LiveShowActivity.this.isDestroyed() && !LiveShowActivity.this.isFinishing() && status == 2) {
                        MePetLiveRoomFragment fragment = LiveShowActivity.this.mePetFragment;
                        if (fragment != null) {
                            LiveRoomMePetModel model = fragment.toPetModel(viewer);
                            if (model != null) {
                                LiveShowActivity.this.mePetFragment.onPetUpdate(model, true);
                            }
                        }
                    }
                }
            };
            node.extension = new ComerExtension(Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomertextbg_" + enters.eid + ".webp",
                    viewer.getNick() + " " + getString(ludoking.chat.R.string.mepet_enterroom_word), enters.enterType);
            NodeManager.getInstance().insertMatched(node, new NodeManager.NodeMatcher() {
                // Pet enter nodes queue behind the last of a run of consecutive pet enter nodes.
                @Override
                public ChainNode<NodeExtension> matchLastNode(ChainNode node) {
                    if (node == null) {
                        return null;
                    }
                    // Starting from the given node, follow next links while the following node is
                    // a pet enter node (ComerExtension with type 9) and return the last one
                    // reached. Example: A(pet) -> B(pet) -> C(type 3) returns B, and A -> C
                    // returns A. A null start yields null, and a non-ComerExtension node ends the
                    // walk.
                    while (node.queueNext != null) {
                        ChainNode next = node.queueNext;
                        NodeExtension extension = next.extension;
                        if (!(extension instanceof ComerExtension) || ((ComerExtension) extension).level != 9) {
                            break;
                        }
                        node = next;
                    }
                    return node;
                }

                @Override
                public boolean isMatch(NodeExtension extension) {
                    return false;
                }
            });
        } else {
            node.extension = new ComerExtension(Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomertextbg_" + enters.eid + ".webp",
                    viewer.getNick() + " " + getString(ludoking.chat.R.string.user_enter_effect), enters.enterType);
            NodeManager.getInstance().enqueue(node);
        }
        // The key is group id and viewer uid joined by "_". For example, group 100 and uid 7 give
        // "100_7". A later entry for the same pair overwrites the stored timestamp.
        lastTimestamps.put(RtmConnectionManager.getGroupId() + "_" + viewer.getUid(), timestamp);
    }

    private void showPromotion(PromotionInfo2 promotionMessage) {
        // Messages are filtered in this order: guest mode, canViewMessage, then empty content.
        // Only messages passing all three are posted to the UI thread.
        if (LoginSessionManager.isGuest()) {
            return;
        }
        if (!canViewMessage(promotionMessage)) {
            return;
        }
        if (TextUtils.isEmpty(promotionMessage.getUrl())) {
            return;
        }
        runOnUiThread(() -> {
            // Finishing state and attachment are checked again on the UI thread, since they can
            // change before the posted task runs. Only one promotion is shown at a time, and a
            // message arriving while one is showing is dropped, not queued.
            if (!isFinishing() && isAttached) {
                if (promotionHelper == null) {
                    promotionHelper = new PromotionHelper(this);
                }
                if (promotionHelper.isShowing()) {
                    return;
                }
                PromotionInfo info = new PromotionInfo(promotionMessage.getUrl());
                promotionHelper.show(info, false, 0.0F);
            }
        });
    }

    @Deprecated
    private void resetGiftHint() {
        // This acts only when the hint is pending and not dismissed. Pending is cleared before the
        // event is posted, so repeated calls post at most once per pending hint.
        if (!AnimationHelper.getInstance().isFeatureOn() && AnimationHelper.getInstance().getFlag()) {
            AnimationHelper.getInstance().setFlag(false);
            EventBus.getDefault().postSticky(new GiftDismissEvent());
        }
    }

    private void reportShareClick(String channel) {
        if (shareBottomView != null && streamInfo != null) {
            String source = AnalyticsTracker.sessionTag;
            // A null share source is reported as "fixed". Nothing is reported unless the share
            // view is bound and stream info exists.
            reportEvent("live_room_share", channel, "", 0L, source == null ? "fixed" : source);
        }
    }

    private void reportShareSuccess(String channel) {
        if (shareBottomView != null && streamInfo != null) {
            String source = AnalyticsTracker.sessionTag;
            reportEvent("live_room_share_success", channel, "", 0L, source == null ? "fixed" : source);
        }
    }

    private void showBadNetworkTip() {
        showToast(getString(ludoking.chat.R.string.stream_bad_network));
    }

    private void shareToFacebook(StreamInfo info) {
        ensureCallbackManager();
        PrettyPreloader preloader = PrettyPreloader.getInstance();
        StreamInfo currentInfo = this.streamInfo;
        // The share link uses uid 0 when streamInfo is not yet set.
        ShareUtil.shareLinkToFacebook(this,
                appendRoomType(ShareUrlUtils.appendCommonParams(preloader.getShareLiveUrl(currentInfo != null ? currentInfo.getUid() : 0L))),
                null, null, facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.print("share success");
                try {
                    // skipShareCallback suppresses only the success hook and the push permission
                    // dialog. The toast, the result report and shareLiveRoomSuccess still run. Any
                    // exception in this block is swallowed.
                    if (!LiveShowActivity.skipShareCallback) {
                        LiveShowActivity.this.sendShareMessage("Facebook", ShareBottomViewManager.ShareDestination.Facebook);
                        if (LiveShowActivity.this.streamFeed != null && !LiveShowActivity.this.isLandscapeStreamRoom()) {
                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(LiveShowActivity.this.streamFeed.getPortraitUrl());
                        }
                    }
                    new CustomToast(LiveShowActivity.this.getApplicationContext(),
                            LiveShowActivity.this.getString(R.string.share_success)).show();
                    ShareUtil.reportShareEvent(0, "Facebook");
                    LiveShowActivity.this.reportShareSuccess("fb");
                } catch (Exception e) {}
            }

            @Override
            public void onCancel() {
                Logger.print("share cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                try {
                    new CustomToast(LiveShowActivity.this, e.getLocalizedMessage()).show();
                    Logger.printf("facebook shared failed : %s", e.getMessage());
                } catch (Exception ignored) {}
            }
        });
    }


    private void hideMonsterFragment() {
        if (monsterFragment != null) {
            if (monsterContainer != null) {
                monsterContainer.setVisibility(View.GONE);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(monsterFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void hideLiveOverlays() {
        hideMonsterFragment();
        hideTaskEntry();
        removeLudoGame();
        hideCocosGameEntry();
    }

    private void hideCocosGameEntry() {
        if (mCocosGameBottomEntry != null) {
            mCocosGameBottomEntry.setVisibility(View.GONE);
        }
    }

    public static boolean skipShareCallback;
    public UserLiteInfo castUserInfo;
    public Handler uiHandler;
    protected volatile long casterUid;
    public String roomTag;
    public RoomOperateBottomDialog roomOperateBottomDialog;
    protected GiftVM vm;
    protected ActivityMessageHandler settingsHandler;
    protected long startTime = 0L;
    /**
     * In picture-in-picture mode the messages already held by TextRTMManager are replayed into
     * reactionView after 500 ms. Otherwise they are cleared, so an earlier room's chat does not
     * appear here.
     */
    private void initRtmCallbacks() {
        if (isFromPipMode()) {
            reactionView.addMessagesDelayed(TextRTMManager.getInstance().getMessages(), true, 500L);
        } else {
            TextRTMManager.getInstance().clearMessages();
        }
        // This returns true in one case only: the config has a non-empty topBak.rtmMsg, topBak.uid
        // equals getLiveUid(), and the message type is not in that list. Null messages, type 0,
        // missing config and any exception all return false.
        TextRTMManager.getInstance().setFilter(new TextRTMManager.RTMFilter() {
            @Override
            public boolean onFilter(RTMMessage message) {

                if (message == null)   {

                    return  false;
                }
                // 系统消息 不处理 0
                if(message.type == 0){
                    return false;
                }
                try {
                    SystemConfig systemConfig = SettingsHandler.getSystemConfig();
                    if (systemConfig != null && systemConfig.configData != null) {
                        SystemConfig.TopBak topBak = systemConfig.configData.topBak;
                        if (topBak != null) {
                            if (topBak.rtmMsg != null && topBak.rtmMsg.size() > 0) {
                                boolean isAdmin = (topBak.uid == getLiveUid());
                                if (isAdmin) {
                                    if (topBak.rtmMsg.indexOf(Integer.valueOf(message.type)) < 0) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }else {
                                    return false;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return  false;
            }
        });
        // The listener is removed before it is added, so calling this method again does not
        // register the activity twice.
        TextRTMManager.getInstance().removeKickoutListener(this);
        TextRTMManager.getInstance().addKickoutListener(this);
        TextRTMManager.getInstance().setLiveRoomListener(new TextRTMManager.LiveRoomListener() {    //添加礼物回调
            public boolean dispatchGiftMessage(GiftSendMessage message) { //礼物展示处理
                return filterRtmMessage(message);
            }

            public UserLiteInfo getCastUserInfo() {  //用户信息
                if (LiveShowActivity.this.isCast()) {
                    return PersonalInfoHandler.getUserInfo();
                }
                return castUserInfo;
            }

            public AnchorGuestInfo getLandGuestInfo() {
                StreamFeed feed = streamFeed;
                if (feed == null || !feed.isLandScreenRoom()) {
                    return null;
                }
                return new AnchorGuestInfo(streamFeed.getGuestList16(), getCasterNameText(), casterUid);
            }

            public int getRoomType() {
                return LiveShowActivity.this.getRoomType();
            }

            // This only acts for the audience, outside landscape rooms, once vm exists. The check
            // runs on the UI thread. When canSendGift is false, a local message of type 100021
            // carrying only the gift id is queued with a zero uid and empty names.
            public void handleOnceGift(long giftId) {
                if (vm != null && !isLandscapeStreamRoom() && !LiveShowActivity.this.isCast()) {
                    runOnUiThread(() -> {
                        if (vm.canSendGift(giftId)) {
                            return;
                        }
                        GiftSendMessage msg = new GiftSendMessage();
                        msg.setGiftId(giftId);
                        RTMMessage message = new RTMMessage(0L, "", 0L, "", msg);
                        message.type = 100021;
                        TextRTMManager.getInstance().enqueueMessage(message);
                    });
                }
            }

            public boolean hasGreatGiftShowing() {
                return NodeManager.getInstance().isEmpty();
            }

            public boolean isCastRoom() {
                return LiveShowActivity.this.isCast();
            }

            public boolean isShareAwardEnable() {
                return LiveShowActivity.this.shouldShowOperate();
            }
        });
        TextRTMManager.getInstance().setTextRtmChangedListener(new TextRTMManager.TextRtmChangedListener() {
            @Override
            public void onMessageChanged(List<RTMMessage> messages, int positionStart, int itemCount) {
                try {
                    if (reactionView != null && itemCount > 0) {
                        for (RTMMessage message : messages.subList(positionStart, positionStart + itemCount)) {
                            reactionView.addMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The pet dress list is attached only when the user shows the reaction pet in a normal or PK
     * room. A null list becomes an empty one. Identities are always set before sending.
     */
    private void sendEventMessage(RtmOperateEvent event) {
        if (PersonalInfoHandler.getUserInfo().isShowReactionMePet() && isNormalOrPkRoom()) {
            event.message.petDressList = PersonalInfoHandler.getUserInfo().petDressList;
            if (event.message.petDressList == null) event.message.petDressList = new ArrayList<>();
        }
        event.message.identitys = getLiveRoomIdentitys();
        this.sendChatMessage(event.message);
    }

    private void dismissTaskPanel() {
        if (userTaskPanel != null) {
            userTaskPanel.dismiss();
        }
    }
    //处理\r\n
    private String stripLineBreaks(String text) {
        return text == null ? "" : text.replaceAll("(\\r|\\n)+", " ");
    }

    /**
     * This returns early while finishing or on empty data. Parsing and any dialog happen on the UI
     * thread. A null parse result is ignored. Reward types other than the two listed do nothing.
     */
    private void handleRewardMessage(String data) {
        if (this.isFinishing() || TextUtils.isEmpty(data)) {
            return;
        }
        runOnUiThread(() -> {
            GiftRewardInfo giftRewardInfo = JsonUtils.fromJson(data, GiftRewardInfo.class);
            if (giftRewardInfo == null) {
                return;
            }

            String type = giftRewardInfo.getRewardType();
            switch (type) {
                case "shareReward":
                    new RewardDialog(LiveShowActivity.this, giftRewardInfo.getMcoin()).show();
                    break;
                case "giftReward":
                    if (giftRewardInfo.getBalance() == PersonalInfoHandler.getUserInfo().getUid()
                            && giftRewardInfo.isSendAtOnce()) {
                        GiftItem gift = GiftCache.getInstance().getItem(giftRewardInfo.getGiftId());
                        if (gift != null) {
                            // The gift is sent from the bag only if GiftCache has the item.
                            // Otherwise only the log line below runs.
                            sendGift(true, gift, 1, 1, "bag", true);
                        }

                        Logger.print("onP2PRewardMessage-------收到一个壁咚礼物 自动发送---" + giftRewardInfo.getGiftId() + "------");
                    }
                    break;
            }
        });
    }

    /**
     * The entry stays hidden when the bean is null, in landscape rooms, while finishing, or when
     * the view is not bound.
     */
    private void bindCocosGameEntry(LiveRoomActBean bean) {
        if (bean == null) {
            return;
        }
        // 1. 判断是否应该显示
        if (isLandscapeStreamRoom() || isFinishing() || mCocosGameBottomEntry == null) {
            return;
        }

        // 2. 设置UI
        mCocosGameBottomEntry.setVisibility(View.VISIBLE);
        ImageLoader.with(mCocosGameBottomEntry).load(bean.url);

        // 3. 设置点击
        mCocosGameBottomEntry.setOnClickListener(view -> {
            RoomOperateCode code = bean.activityCode();
            if (code == RoomOperateCode.BETCAT) {
                openGameDialog(2);
            } else if (code == RoomOperateCode.FINGER_GUESS_GAME) {
                openGameDialog(3);
            } else if (code == RoomOperateCode.NUMBERGUESS) {
                openGameDialog(5);
            } else if (code == RoomOperateCode.TEENPATTI_GAME) {
                openGameDialog(6);
            }
        });
    }

    private void dispatchWebAction(String webActionLink) {
        if (TextUtils.isEmpty(webActionLink)) {
            return;
        }
        // Unparsable JSON is ignored. Only popup and browser types cause an action, and every
        // other type returns without doing anything.
        PromotionInfo2 promotionInfo2 = JsonUtils.fromJson(webActionLink, PromotionInfo2.class);
        if (promotionInfo2 == null) return;
        switch (promotionInfo2.getPromotionType()) {
            case TYPE_POPUP:
                showPromotion(promotionInfo2);
                break;
            case TYPE_BROWSER:
                openBannerNotification(promotionInfo2);
                break;
            default:
                if (TextUtils.isEmpty(promotionInfo2.action)) {
                    return;
                }
                break;
        }
    }

    /**
     * The current RTM uid and group id are added to every event, so callers pass only the event
     * fields.
     */
    public static void reportEvent(String eventType, String eventId, String locationId, long countNumber, String releatedKeyDetail) {
        AnalyticsTracker.traceEventDetailed(eventType, RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), eventId, locationId, countNumber, releatedKeyDetail);
    }

    /**
     * The total is given in milliseconds and ticks every second, so 30 seconds schedules 30000 ms.
     * The timer is scheduled under the tag before it is started by that tag.
     */
    final void startCountdownTimer(long seconds, String timerTag) {
        GlobalTimerRegistry.getInstance().restartTimer(1000 * seconds, 1000, timerTag, false);
        GlobalTimerRegistry.getInstance().startTimer(timerTag);
    }

    private RTMMessage buildEmojiMessage(String url) {
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        RTMMessage emoji = new RTMMessage(userInfo.getUid(), userInfo.getNickName(),
                userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(),
                BaseApplication.getContext().getString(R.string.partyroom_meme_upgraded));
        emoji.portraitUrl = userInfo.getPortraitUrl();
        emoji.chatEmojiUrl = url;
        emoji.type = 61;
        emoji.extensionType = "msg_type_emoji";
        return emoji;
    }

    /**
     * This is true for the caster, when no feed is loaded yet, or when the id matches the feed's
     * stream.
     */
    private boolean isCurrentStream(long streamId) {
        return isCast() || streamFeed == null || streamId == streamFeed.getStreamId();
    }

    /**
     * Times come from the model, and the difference is passed to postDelayed as milliseconds. With
     * termBeginAt 10000 and currTime 7000, the preparation shows after 3000 ms. From termBeginAt
     * up to beginAt minus preloadShow, preparation shows at once. After that, up to termEndAt, the
     * PK shows directly. Past termEndAt nothing is shown.
     */
    private void dispatchPkPhase(PkUserInfo userInfo, BoxPkInitModel pkModel) {
        if (pkModel.getCurrTime() < pkModel.getTermBeginAt()) {   //if(当前时间 < pk开始倒计时时间)准备pk
            uiHandler.postDelayed(() -> showBoxingPkPreparation(userInfo, pkModel), pkModel.getTermBeginAt() - pkModel.getCurrTime());
        } else if (pkModel.getCurrTime() >= pkModel.getTermBeginAt() && pkModel.getCurrTime() < (pkModel.getBeginAt() - pkModel.getPreloadShow())) {   //if(当前时间 >= pk开始倒计时时间 && < (pk标准开始时间-预加载时间)  WebView加载并且倒计时
            showBoxingPkPreparation(userInfo, pkModel);
        } else if (pkModel.getCurrTime() <= pkModel.getTermEndAt()) {   //if(当前时间 <= pk结束时间) 直接显示pk
            showBoxingPk(userInfo, pkModel);
        }
    }

    /**
     * The sequence is: the label slides in over 500 ms, stays for 1600 ms, then springs out to the
     * left. The switcher row stays invisible until the spring ends.
     */
    private void playFloatLabelAnimation() {
        if (mFloatLabelRoot == null) {
            return;
        }
        if(mFloatLabelRoot.getVisibility() != View.VISIBLE){
            mFloatLabelRoot.setVisibility(View.VISIBLE);
        }
        mViewSwitcherRoot.setVisibility(View.INVISIBLE);
        // Any running animation and pending slide-out are cancelled first, so a repeat call
        // restarts the sequence instead of stacking two.
        cancelFloatLabelAnimation();
        DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                floatLabelRunnable = () -> {
                    // The end value puts the label fully past the left edge. With width 300 and
                    // left 20, it moves to -320.
                    DynamicAnimation pushRightSlideAnim = DynamicAnimUtils.createSpringAnimation(
                            mFloatLabelRoot, DynamicAnimation.TRANSLATION_X, 1f, 500f, -(mFloatLabelRoot.getWidth() + mFloatLabelRoot.getLeft()));
                    DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            mViewSwitcherRoot.setVisibility(View.VISIBLE);
                        }
                    };
                    pushRightSlideAnim.setStartValue(0f);
                    pushRightSlideAnim.addEndListener(endListener);
                    DynamicAnimUtils.startAnimations(pushRightSlideAnim);
                };
                mFloatLabelRoot.postDelayed(floatLabelRunnable, 1600);
            }
        };
        DynamicAnimation dimissRightSlideAnim = DynamicAnimUtils.createHorizontalSlide(
                mFloatLabelRoot, DynamicAnimUtils.Direction.LEFT_TO_RIGHT, 500, 0);
        dimissRightSlideAnim.addEndListener(endListener);
        DynamicAnimUtils.startAnimations(dimissRightSlideAnim);
    }

    /**
     * Only the views currently visible are updated. Hidden or unbound views are skipped.
     */
    private void updateLeftOperateViews(long roomOrRoundId) {
        if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
            roomLeftBingoOperateView.onBingoUpdated(roomOrRoundId);
        }
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.updateCountdown(roomOrRoundId);
        }
    }

    /**
     * A Netty config with a port and a non-empty session token are both required. If either is
     * missing, the log records which part is absent, and no listener is added.
     */
    private void connectNetty(long uid, long streamId) {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (systemConfig == null || systemConfig.configData == null || systemConfig.configData.nettyPort == null || loginResponse == null || TextUtils.isEmpty(loginResponse.getSessionToken())) {
            Log.w(className, "startNettySocket: systemConfig or session is invalid");
            LogBuilder logBuilder = LogBuilder.create("NettySocket");
            logBuilder.putTag("sub-flow", "config is null");
            logBuilder.putDetail("flow-result", "config" + (systemConfig == null) + " nettyPort "
                    + (systemConfig == null || systemConfig.configData == null || systemConfig.configData.nettyPort == null) + " loginResponse "
                    + (loginResponse == null) + " token " + (loginResponse == null || TextUtils.isEmpty(loginResponse.getSessionToken())));
            logBuilder.send();
            return;
        }
        // Both listeners are added before joinRoom, so whatever the join delivers already has a
        // receiver. The value joinRoom returns is kept in pendingText.
        HandlerGuessMessage.getInstance().addListener(guessMessageListener);
        NettyGroupManager.getInstance().addMessageListener(nettyMessageListener);
        pendingText = NettyGroupManager.getInstance().joinRoom(systemConfig.configData.nettyPort.host,
                systemConfig.configData.nettyPort.port,
                LoginSessionManager.getUid(),
                uid,
                streamId,
                -1, loginResponse.getSessionToken());
    }

    /**
     * Downloads happen only when no file exists at the action path. The two files are named by
     * eid, for example eid 7 gives newcomer_7.webp and newcomertextbg_7.webp. Each name is
     * appended to the cache sub-directory with no separator added.
     */
    private void downloadNewComerRes(String action, PrettyPreLoadData.BigFansEnters unlockData) {
        final File filePath = new File(action);
        if (!filePath.exists()) {
            String newcomerAnimPath = Dir.getInstance().getCacheSubDir("new_comer_res")
                    + "newcomer_" + unlockData.eid + ".webp";
            String textBgPath = Dir.getInstance().getCacheSubDir("new_comer_res")
                    + "newcomertextbg_" + unlockData.eid + ".webp";
            String downUrlAnim = ImageLoader.toFullUrl(unlockData.flashScreenAnim);
            String downUrlTextBg = ImageLoader.toFullUrl(unlockData.background);
            LiveRoomResourceHelper.getInstance().downloadFile(downUrlAnim, "newcomer_big_anim_" +
                    unlockData.eid, newcomerAnimPath);
            LiveRoomResourceHelper.getInstance().downloadFile(downUrlTextBg, "newcomer_big_anim_textbg_"
                    + unlockData.eid, textBgPath);
        }
    }

    /**
     * This removes the pending slide-out runnable, so the label is not pushed out after a restart
     * or teardown.
     */
    private void cancelFloatLabelAnimation() {
        if (mFloatLabelRoot != null) {
            mFloatLabelRoot.clearAnimation();
            mFloatLabelRoot.removeCallbacks(floatLabelRunnable);
        }
    }

    private boolean isAlreadyDone;
    public LiveRoomActBean operateActBean = null;
    String hourStoneBgColor2 = "";

    private void openGameDialog(int code) {
        // Landscape rooms and a finishing activity get no game dialog, and no message is shown.
        if (isLandscapeStreamRoom() || isFinishing()) return;
        // Only one game may run at a time: while ludo plays, the user gets a toast and nothing
        // opens.
        if (isLudoPlaying()) {
            CustomToast.makeTextFromResource(this, R.string.one_game_same_time).show();
            Log.w(className, "openRbCatPanel: ludo game playing,can't open rb-cat!");
            return;
        }
        // This switch only records analytics; every code, including 1 and unknown ones, still
        // opens the dialog below.
        switch (code) {
            case 1:
                break;
            // 红蓝对决
            case 2: {
                AnalyticsTracker.traceEvent("live_room_game_redblue");
            }
            break;
            // 极限冰火
            case 3:
                AnalyticsTracker.traceEvent("live_room_game_icefire");
                break;
            case 5: {
                AnalyticsTracker.traceEvent("live_room_game_guess");
            }
            break;
            case 6: {
                AnalyticsTracker.traceEvent("live_room_game_teenpatti");
            }
            break;
            case 7:
                AnalyticsTracker.traceEvent("cricketgame_begin");
                break;
            default:
                break;
        }
        getFilesDir();
        // Any open game sheet is dismissed first, so only one game dialog is ever kept in the
        // cocosGameDialog field.
        dismissCocosGameDialog();
        cocosGameDialog = CocosGameDialog.newInstance(code);
        cocosGameDialog.setGameListener(new CocosGameDialog.OnCocosGameListener() {
            @Override
            public void onGameOpen() {
                // The space is only shown when the room flag is off and no overlay is active, so
                // the game dialog does not reserve room under another layer.
                if (null != gameDialogSpace && !globalVarViewModel.isRoomFlag() && !globalVarViewModel.isMainFlag()) {
                    gameDialogSpace.setVisibility(View.VISIBLE);
                }

                observeGameCoinStatus();
            }

            @Override
            public void onGameClose() {
                if(null != gameDialogSpace) {
                    gameDialogSpace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHeightChanged(int height, int[] location) {
                if (null != gameDialogSpace && !globalVarViewModel.isRoomFlag()) {
                    reactionView.scrollToBottom();
                    // The height argument is not used; the space fills from the dialog's top edge
                    // to the bottom of the screen. For example, a long side of 2400 px with the
                    // dialog top at y = 1600 gives an 800 px space.
                    gameDialogSpace.getLayoutParams().height = DisplayUtils.getScreenLongSide() - location[1];
                }
            }

            @Override
            public void onOpenGift() {
                // This uses the state-loss variant because the gift panel opens at once, possibly
                // after the activity has saved its state.
                cocosGameDialog.dismissAllowingStateLoss();
                showGiftPanel(true);
            }

            @Override
            public void outSideClick() {
                // In custody, an outside tap posts a close event instead of dismissing, so
                // whatever handles custody decides whether the game closes.
                if (CustodyManager.getInstance().isInCustody()) {
                    EventBus.getDefault().post(new CustodyCloseEvent());
                } else {
                    cocosGameDialog.dismiss();
                }
            }
        });
        cocosGameDialog.show(getSupportFragmentManager(), "cocos_game_common");
    }

    private void updateRoomMode() {
        // The hour rank is shown only when the presenter is open, autoWidth is set and the room is
        // not landscape; otherwise the cover preview is shown.
        if (hoursRankPresenter.isOpen() && autoWidth && !isLandscapeStreamRoom()) {
            showHoursRank();
        } else {
            showCoverPreview();
        }
    }

    private void showCaaPanel(int page) {
        // Any existing panel is dismissed first so that only one is shown.
        dismissCaAPanelDialog();
        this.caAPanel = CaAPanel.newInstance(getLiveUid(), getStreamFeedId());
        caAPanel.updateIds(getLiveUid(), getStreamFeedId());
        caAPanel.setViewerAgent(this.liveControlManager);
        caAPanel.setInitialPage(page);
        caAPanel.show(getSupportFragmentManager(), "caa_panel");
    }

    private boolean isUserInCooldown(long uid) {
        long currentTimeMillis = System.currentTimeMillis();
        // The key combines the current RTM group id and the uid, so the same user gets a separate
        // cooldown in each group.
        StringBuilder sb = new StringBuilder();
        sb.append(RtmConnectionManager.getGroupId());
        sb.append("_");
        sb.append(uid);
        String cooldownKey = sb.toString();
        boolean inCooldown = this.lastTimestamps.containsKey(cooldownKey)
                && currentTimeMillis - this.lastTimestamps.get(cooldownKey).longValue() < TimeUnit.SECONDS.toMillis(60);
        // The logged-in user is never reported as cooling down, whatever the map holds.
        return uid != PersonalInfoHandler.getUserInfo().getUid() ? inCooldown : false;
    }

    private void loadContributorRank() {
        (new BaseRankPresenter(new BaseContract.BaseLifecycleListView<IRankUser>() {
            @Override
            public void onBusinessFailed(String error) {
            }

            @Override
            public void onBusinessSuccess(List<IRankUser> data) {
                if (guestAdapter != null) {
                    ArrayList<RankUserInfo> rankUserInfos = null;
                    if (data != null && data.size() > 0) {
                        rankUserInfos = new ArrayList<>(data.size());

                        for (IRankUser user : data) {
                            // Every item is cast to RankUser, so the presenter must return
                            // RankUser instances.
                            RankUser rankUser = (RankUser) user;
                            RankUserInfo rankUserInfo = new RankUserInfo();
                            rankUserInfo.uid = rankUser.getUid();
                            rankUserInfo.portrait = rankUser.getAvatar();
                            rankUserInfo.invisible = rankUser.getInvisible();
                            rankUserInfo.viewerUrl = rankUser.getViewerUrl();
                            rankUserInfo.ticket = rankUser.getContributions();
                            rankUserInfos.add(rankUserInfo);
                        }
                    }

                    // Null is passed when the result is null or empty.
                    guestAdapter.setTopThree(rankUserInfos);
                }

            }

            @Override
            public Lifecycle getLifecycle() {
                return LiveShowActivity.this.getLifecycle();
            }

        }, 3)).getNormalRankList(this, this.getLiveUid(), ChartType.TYPE_LIVE_CONTRIBUTOR);
    }

    private void shareToQq() {
        if (streamInfo == null) {
            Logger.error("curStreamInfo is null");
            return;
        }
        String broadcasterCoverUrl;
        String contentDesc;
        String shareUrl;
        if (streamFeed2 == null) {
            broadcasterCoverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            broadcasterCoverUrl = ImageLoader.getFullUrl(streamFeed2.getCoverUrl());
        }

        String title = streamInfo.getTitle();
        shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        String weChatShareUrl =
                PrettyPreloader.getInstance().getShareLiveUrlWeChat(streamInfo != null ? streamInfo.getUid() : 0L);
        // A non-empty WeChat link takes precedence over the plain live link.
        if (!TextUtils.isEmpty(weChatShareUrl)) {
            shareUrl = weChatShareUrl;
        }
        if (!isCast()) {
            contentDesc = getResources().getString(R.string.share_text, streamFeed2 == null ? "" : streamFeed2.getNickname());
        } else {
            contentDesc = getResources().getString(R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
        }
        // The room title is the share text; when the title is empty, the descriptive text is used.
        String shareText = TextUtils.isEmpty(title) ? contentDesc : title;
        // The destination stays QQ until handleShareResult resets it to CopyLink.
        shareDestination = ShareBottomViewManager.ShareDestination.QQ;
        // The transaction id is built before the room type is appended.
        shareUrl = appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl));
        ShareUtil.shareViaSocialPlatform(this, shareUrl,
                shareText, broadcasterCoverUrl, contentDesc);
        // This reports completion as soon as the share is launched, before any platform result.
        hideShareBottomView(true);
    }

    private void loadGameOperateList() {
        // Nothing is loaded while the mic switch is off, so gameActBeans keeps its previous
        // value.
        if(!cloudControlVM.isMicSwitchOn()) return;
        new GameTogglePresenter(new BaseContract.BaseLifecycleView<GameList>() {
            @Override
            public void onBusinessSuccess(GameList gameList) {

                // Any successful load turns auto-play off, even an empty one, and replaces
                // gameActBeans with a fresh list.
                autoPlayEnabled = false;
                gameActBeans = new ArrayList<>();
                if (null != gameList && null != gameList.getGameList() && gameList.getGameList().size() > 0) {
                    for (GameList.GameEntity entity : gameList.getGameList()) {

                        // Closed games never become operate entries.
                        if(!entity.isOpen()) continue;

                        LiveRoomActBean bean = new LiveRoomActBean();
                        bean.code = RoomOperateCode.LIVE_ROOM_GAME.toString();
                        bean.url = entity.getPlayCoverUrl();
                        bean.targetUrl = entity.getTarget();
                        bean.id = entity.getGameId();
                        gameActBeans.add(bean);
                    }
                }

                // The bottom dialog is refreshed only if it is showing; otherwise the new list is
                // used the next time the acts are collected.
                if (null != operateBottomDialog && operateBottomDialog.isShowing()) {
                    operateBottomDialog.updateOperates(collectRoomActs());
                }
            }

            @Override
            public void onBusinessFailed(String errorMsg) {

            }

            @Override
            public Lifecycle getLifecycle() {
                return LiveShowActivity.this.getLifecycle();
            }
        }).loadToggleList(getLiveUid(), getStreamFeedId(), getRoomType());
    }

    private void updateOperateBean(String content, int code, long id, boolean isSuccess) {
        // Without an operate act bean, nothing is updated.
        if (null == operateActBean) return;
        operateActBean.content = content;
        // The small looper view takes precedence; the right view is updated only when the small
        // one is missing or not visible.
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.onOperateUpdate(operateActBean, code, id, isSuccess);
        } else{
            if(roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
                roomRightOperateView.handleActivityUpdate(operateActBean, code, id, isSuccess);
            }
        }
        // The outer panel is updated whenever it exists, regardless of which side view was
        // updated.
        if(null != btnOutOperateContainer) {
            btnOutOperateContainer.updateBingoState(operateActBean, code, id, isSuccess);
        }
    }

    private TextView createIconTextView(int colorId) {
        TextView textView = new TextView(this);
        @ColorInt
        int textColor = -436207617;

        textView.setTextColor(textColor);
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 2.0f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        textView.setMaxLines(1);
        textView.setSingleLine();
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // colorId is used as the right-hand drawable resource; -1 means no drawable.
        if (colorId != -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, colorId, 0);
        }
        return textView;
    }


    private void handleChatRtm(JSONObject json, String type, byte shouldBroadcast, String text) {
        // Only "chat" messages are handled; the shouldBroadcast and text arguments are not read.
        if (!"chat".equals(type)) {
            return;
        }
        try {
            String operate = json.optString("operate");

            // In landscape guest rooms, updates go to the guest adapter. If the adapter is null,
            // the message is dropped.
            if (isLandGuestRoom()) {
                if (guestAdapter == null) return;
                if (TextUtils.equals("contributorUpdate", operate)) {
                    // 贡献榜数据更新
                    List<ChatRoomResp.ContributorData> data = JsonUtils.getGson().fromJson(json.optJSONArray("list").toString(),
                    new TypeToken<List<ChatRoomResp.ContributorData>>() {
                    }.getType());
                    guestAdapter.setContributors(json.optLong("uid"), data);
                } else if (TextUtils.equals("ticketUpdate", operate)) {
                    // 送票数据更新
                    guestAdapter.setTicket(json.optLong("uid"), json.optLong("ticket"));
                }
            } else {
                // In other rooms, only contributor updates are handled and ticket updates are
                // ignored. An update for a different broadcaster clears the cached ranks instead
                // of applying them.
                if (TextUtils.equals("contributorUpdate", operate)) {
                    if (json.optLong("uid") == getLiveUid()) {
                        List<RankUserInfo> rankUserInfos = JsonUtils.getGson().fromJson(json.optJSONArray("list").toString(),
                            new TypeToken<List<RankUserInfo>>() {
                            }.getType());
                        updateRankList(rankUserInfos);
                    } else {
                        if (rankMap != null) {
                            rankMap.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToWeibo() {
        if (streamInfo == null) {
            Logger.error("curStreamInfo is null");
            return;
        }
        String broadcasterCoverUrl;
        String contentDesc;
        if (streamFeed2 == null) {
            broadcasterCoverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            broadcasterCoverUrl = ImageLoader.getFullUrl(streamFeed2.getCoverUrl());
        }
        String shareUrl;
        shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        contentDesc = getResources().getString(R.string.twitter_live_share,
                PersonalInfoHandler.getUserInfo().getNickName(), streamInfo.getTitle(), appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)));
        shareDestination = ShareBottomViewManager.ShareDestination.WeiBo;

        ShareUtil.shareImageToPlatform(this, streamInfo.getTitle(), contentDesc, "", broadcasterCoverUrl);
        hideShareBottomView(true);
    }

    private RTMMessage buildRtmMessage(UserInfo loginUser, String text, EditText published) {
        RTMMessage rtmMessage = new RTMMessage<>(
                loginUser.getUid(),
                loginUser.getNickName(),
                loginUser.getLevel(),
                loginUser.getCustomId(),
                loginUser.getUserRole(), text
        );
        rtmMessage.isFirst = loginUser.isSevenDayInNewUser();
        rtmMessage.noble = loginUser.getNoble();
        rtmMessage.invisible = loginUser.getInvisible();
        rtmMessage.portraitUrl = loginUser.getPortraitUrl();
        // Only viewers send the magic guard flag; the broadcaster's message never sets it.
        if (!isCast() && magicGuardView != null) {
            rtmMessage.isMagicGuard = magicGuardView.complete;
        }

        applyAtTagToMessage(rtmMessage, published);
        rtmMessage.activeBadgeId = loginUser.activeBadgeId;
        // Border ids are set only when positive, so zero or negative comment ids leave the
        // defaults.
        if (loginUser.getCommentId() > 0) {
            rtmMessage.setBorderId(loginUser.getCommentId());
        }
        if (loginUser.getCommentId2() > 0) {
            rtmMessage.setBorderId2(loginUser.getCommentId2());
        }

        rtmMessage.identitys = getLiveRoomIdentitys();
        if (PersonalInfoHandler.getUserInfo().isShowReactionMePet() && isNormalOrPkRoom()) {
            rtmMessage.petDressList = PersonalInfoHandler.getUserInfo().petDressList;
            // When pets are shown in a normal or PK room, the list is never null, though it may be
            // empty.
            if (rtmMessage.petDressList == null) {
                rtmMessage.petDressList = new ArrayList<>();
            }
        }
        return rtmMessage;
    }

    private String appendRoomType(String url) {
        if (isCast()) {
            // The parameter is appended with '&', so the URL must already carry a query, e.g.
            // "...?t=1" becomes "...?t=1&liveRoomType=2". If the matching info or feed is null,
            // the URL is returned unchanged.
            return streamInfo != null ? url + "&liveRoomType=" + streamInfo.newLiveRoomType : url;
        } else {
            return streamFeed2 != null ? url + "&liveRoomType=" + streamFeed2.newLiveRoomType : url;
        }

    }

    private void requestBoxingPk(String promotionId) {
        new BoxingPkPresenter().getBoxPkStatus(promotionId, boxPkInitModel -> {
            // This value is stored before the null check, so it is recorded even when there is no
            // last term.
            lastHeartbeatTime = boxPkInitModel.getGiftId();
            if (boxPkInitModel.getLastBoxPKTerm() == null) return;
            UserLiteInfo loginUser;
            PkUserInfo selfInfo;
            // The broadcaster from the feed is used when available; otherwise the logged-in user
            // stands in as self.
            if (streamFeed2 != null) {
                selfInfo = new PkUserInfo(streamFeed2.getNickname(), streamFeed2.getPortraitUrl(),
                streamFeed2.getUid(), null, null, 0);
            } else {
                loginUser = PersonalInfoHandler.getUserInfo();
                selfInfo = new PkUserInfo(loginUser.getNickName(), loginUser.getPortraitUrl(), loginUser.getUid(), null, null, 0);
            }
            dispatchPkPhase(selfInfo, boxPkInitModel.getLastBoxPKTerm());
        });
    }

    private void handleShareResult(ShareBottomViewManager.ShareDestination shareType, boolean isSuccess, String desc, String shareId, boolean needToast) {
        // The share destination is handled and the push guide is offered only for a successful
        // share while accumulatedBeansEnabled is off.
        if (!accumulatedBeansEnabled && isSuccess) {
            sendShareMessage(desc, shareType);

            if (streamFeed2 != null && !isLandscapeStreamRoom()) {
                PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed2.getPortraitUrl());
            }
        }

        if (needToast) {
            new CustomToast(this, getString(isSuccess ? R.string.share_success : R.string.share_cancel)).show();
        }

        if (isSuccess) {
            ShareUtil.reportShareEvent(0, desc);
            reportShareSuccess(shareId);
        }
        // The destination always returns to the CopyLink default, whatever the result.
        shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    }

    private void handleHourRankRtm(JSONObject json) throws Exception {
        if (json == null || !hoursRankPresenter.isOpen()) return;
        // Landscape-screen rooms ignore hour-rank messages.
        if (streamFeed2 != null && streamFeed2.isLandScreenRoom())
            return;
        int type = json.optInt("type");
        // An absent "hourRtm" object throws to the caller; a null parse result returns without
        // updating anything.
        HoursRankStatus status = JsonUtils.fromJson(json.optJSONObject("hourRtm").toString(), HoursRankStatus.class);
        if (status == null) return;
        status.setType(type);
        hoursRankPresenter.updateStatus(status);
        hoursRankPresenter.updateCurrentRid(status.getRid());

        // Types 1 and 2 update the live message only when autoWidth is set; any other type shows
        // the first real message as a floating label.
        if (type == 1 || type == 2) {
            if (autoWidth) {
                hoursRankPresenter.updateRealMsg(status);
            }
        } else {
            String[] msg = hoursRankPresenter.getRealMsg(status);
            if (msg != null && msg.length > 0) {
                showFloatLabel(msg[0]);
            }
        }
        if (hoursRankSheet != null) {
            DialogFragment dialogFragment = hoursRankSheet;
            // The open sheet is refreshed only while its dialog is actually showing.
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                hoursRankSheet.updateHotStatus(status.isHotTime(), status.getRank());
            }
        }
    }

    /**
     * Static, so every instance shares it. canViewMessage reads it to tell the streamer (true)
     * from the audience (false), and the Facebook share callback reads it too.
     */
    public static boolean isCasting;
    public String extraInfo;
    protected GiftPanelRoot giftPanel;
    RelativeLayout redEnvelopeLayout;
    RelativeLayout bottomBarLayout;
    TextView lookHistoryText;
    View chatView;
    protected VipViewerQueue liveManager;

    private void shareToFacebook3(final StreamInfo mStreamInfo) {
        // The link is built from the streamInfo field rather than the method argument. With no
        // stream info, uid 0 is passed.
        String link = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.shareFacebookLink(appendRoomType(ShareUrlUtils.appendCommonParams(link)), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.info("publish success");
                try {
                    // onShareSuccess and the push guide run only for viewers. The toast, the
                    // report and shareLiveRoomSuccess run for both viewers and the streamer.
                    if (!isCasting) {
                        sendShareMessage("Facebook", ShareBottomViewManager.ShareDestination.Facebook);
                        // The push permission guide is offered only in portrait rooms that have a
                        // feed.
                        if ((streamFeed != null && !isLandscapeStreamRoom())) {
                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
                        }
                    }
                    new CustomToast(getApplicationContext(),
                            getString(R.string.share_success)).show();
                    ShareUtil.reportShareEvent(0, "Facebook");
                    reportShareSuccess("fb");
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {
                Logger.info("publish cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                try {
                    new CustomToast(LiveShowActivity.this, error.getLocalizedMessage()).show();
                    Logger.debug("facebook post failed : %s", error.getMessage());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Null or empty text is ignored. If the label view is missing, the animation still plays.
     */
    private void showFloatLabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mFloatLabelTv != null) {
            mFloatLabelTv.setText(text);
        }
        playFloatLabelAnimation();
    }

    private void pushViewerMessage(final RTMSingleViewer rtmSingleViewer, final String type) {
        if (!isFinishing() && liveManager != null) {
            // The Runnable checks liveManager again because it runs later on the UI thread, and
            // the field may have been cleared by then.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (liveManager != null) {
                        // The type is set before the viewer enters the queue, so the queue always
                        // sees it.
                        rtmSingleViewer.setRtmType(type);
                        liveManager.addViewer(rtmSingleViewer);
                    }
                }
            });
        }
    }

    private void observeGameCoinStatus() {
        gameCoinViewModel.fetchAccountInfo();
        gameCoinViewModel.fetchGameCoinStatusIfExpired();
        // Bound to this activity's lifecycle. Emissions reach the observer only while it is
        // started and stop after destroy.
        gameCoinViewModel.getGameCoinStatus().observe(this, status -> {
            // The timestamp is written on every status emission, whatever its code. Other code
            // must use exactly this key string.
            SettingsHandler.getPersistPreferences().edit().putLong("TIME_GAME_GOIN_KEY", System.currentTimeMillis()).apply();
            // Only code 1 opens the dialog. Any other code just records the time.
            if (status.getCode() == 1) {
                // A new dialog is added only when none exists or the previous one is detached, so
                // repeated emissions do not stack dialogs.
                if (gameCoinDialog == null || gameCoinDialog.isDetached()) {
                    try {
                        gameCoinDialog = GameCoinDialog.newInstance(status.getAmount());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(gameCoinDialog, "GameCoinDialog");
                        // The observer can fire after onSaveInstanceState, where commit() would
                        // throw IllegalStateException. With this call the dialog may be lost on
                        // state restore.
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private boolean canViewMessage(PromotionInfo2 promotionInfo) {
        // An applicable value not listed below leaves this false, so the message is hidden.
        boolean can = false;
        switch (promotionInfo.getApplicable()) {
            case TYPE_AUDIENCE:
                can = !isCasting;
                break;
            case TYPE_STREAMER:
                can = isCasting;
                break;
            case TYPE_EVERYONE:
                can = true;
                break;
        }
        return can;
    }

    private void applyAtTagToMessage(RTMMessage message, EditText editText) {
        if (editText == null) {
            return;
        }
        // The tag must be a TextTimeEvent or null. Any other tag type throws ClassCastException
        // here.
        final TextTimeEvent tag = (TextTimeEvent) editText.getTag();
        // A mention copies the name, carries the user id in the time field, and sets sub type 300.
        // The tag is then cleared so the next message is not sent as a mention again.
        if (tag != null) {
            message.atUserName = tag.text;
            message.atUserId = tag.time;
            message.subType = 300;
            // clear tag
            editText.setTag(null);
        }
    }


    private void showBoxingPk(PkUserInfo model, BoxPkInitModel boxPkInitModel) {
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.GONE);
        }
        // The left view is released only if it is currently visible.
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }
        setPetState(View.GONE);
        // The preparation view and the PK views are never visible together. Preparation is hidden
        // before the PK views are shown.
        boxingPkPreparation.setVisibility(View.GONE);
        pkBoxingView.setData(model, boxPkInitModel);
        pkBoxingView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setData(model, boxPkInitModel, lastHeartbeatTime, getRoomType());
        globalVarViewModel.setMainFlag(true);
    }

    private void ensureCallbackManager() {
        if (facebookCallbackManager == null) {
            facebookCallbackManager = ShareUtil.createCallbackManager();

        }
    }



    /**
     * Both PK views are filled here but stay GONE until showBoxingPk makes them visible.
     */
    private void showBoxingPkPreparation(PkUserInfo model, BoxPkInitModel boxPkInitModel) {
        boxingPkPreparation.setVisibility(View.VISIBLE);
        boxingPkPreparation.setData(model, boxPkInitModel);
        // Each call replaces the listener, so a click always uses the latest boxPkInitModel.
        boxingPkPreparation.setOnClickListener((view) -> {
            // With an empty target URL, the click does nothing.
            if (!TextUtils.isEmpty(boxPkInitModel.getTargetUrl())) {
                SchemaRouter.handleSchema(this, boxPkInitModel.getTargetUrl());
            }
        });
        pkBoxingView.setData(model, boxPkInitModel);
        boxingPkInfoView.setData(model, boxPkInitModel, lastHeartbeatTime, getRoomType());
        pkBoxingView.setVisibility(View.GONE);
        boxingPkInfoView.setVisibility(View.GONE);
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.GONE);
        }
    }

    private void updateGuestAdapter(String badgeText, String imageUrl) {
        if (guestAdapter != null) {
            guestAdapter.setNobleInfo(badgeText, imageUrl);
        }
    }


    private void refreshNobilityList(String result) {
        if (nobilityEntry != null) {
            boolean canEdit = true;
            String tips = "";
            try {
                // Editing is allowed only for a viewer with a feed. A streamer, or a viewer
                // without a feed, gets canEdit false and the noble_live22 tip.
                if (!isCast() && streamFeed != null) {
                    if ((streamFeed.isGroupChatRoom() || streamFeed.isGroupVideoRoom() || streamFeed.isRadioRoom())
                            && groupChatJoinContainer != null) {
                        // In group chat, group video and radio rooms, editing stays allowed only
                        // while the join status is unchanged.
                        canEdit = !groupChatJoinContainer.isJoinStatusChanged();
                        tips = getString(groupChatJoinContainer.getNobleLimitResourceId());
                    }
                } else {
                    canEdit = false;
                    tips = getString(R.string.noble_live22);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getString throws, the values reached so far are still applied.
            nobilityEntry.update(canEdit, tips);
            // Parsing runs even when editing is disabled. Adapter updates are posted to the UI
            // thread, so this method may be called from any thread.
            final ArrayList<NobleUser> nobles = nobilityEntry.parseAndApplySelf(result);
            String imageUrl = "";
            if (nobles != null && !nobles.isEmpty()) {
                imageUrl = nobles.get(0).portraitUrl;
                // The first noble's avatar is shown, unless isBaron on its invisible flag swaps in
                // the invisible avatar.
                if (NobleUtils.isBaron(nobles.get(0).invisible)) {
                    imageUrl = NobleUtils.getInvisibleAvatarUrl();
                }
                final String finalImageUrl = imageUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is passed as text, e.g. three nobles become "3".
                        updateGuestAdapter(String.valueOf(nobles.size()), finalImageUrl);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list clears the entry with an empty count and a null
                        // image.
                        updateGuestAdapter("", null);
                    }
                });
            }
        }
    }


    private boolean initRedEnvelopeLayout(int version, final String allow) {
        Logger.debug(" checkRedEnveLopeOpenLayout :");
        // A ViewStub can be inflated only once, so later calls take the else branch and reuse the
        // inflated views.
        if (redEnvelopeLayout == null) {
            try {
                View view = redEnvelopeOpenViewStub.inflate();
                redEnvelopeLayout = (RelativeLayout) view;
                bottomBarLayout = (RelativeLayout) view.findViewById(R.id.red_envelope_open_container);
                redEnvelopeImage = (MeMeDraweeView) view
                        .findViewById(R.id.red_envelope_open_image);
                redEnvelopeButton = view.findViewById(R.id.red_envelope_open_click_view);
                redEnvelopeIcon = (ImageView) view.findViewById(R.id.red_envelope_open_icon);
                countdownText = (TextView) view.findViewById(R.id.red_envelope_countdown_text);
                castTextView = (TextView) view.findViewById(R.id.red_envelope_open_point);
                noticeTextView = (TextView) view.findViewById(R.id.pk_win_red_text);
                centerLayout = (RelativeLayout) view.findViewById(R.id.result_miss_layout);
                giftLayout = (RelativeLayout) view.findViewById(R.id.result_win_layout);
                // For any version other than 2, this stays null and the close button gets no click
                // action.
                View.OnClickListener onClickListener = null;
                if (version == 2) {
                    Logger.debug(" checkRedEnveLopeOpenLayout version == 2:");
                    lookHistoryText = (TextView) view.findViewById(R.id.look_history_tv);
                    bottomContainer = (ViewGroup) view.findViewById(R.id.look_history_ll);
                    redEnvelopeButton.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 try {
                                                                     // Disabled first so a double tap cannot grab twice.
                                                                     // It becomes clickable again only where a new allow
                                                                     // value is applied.
                                                                     v.setClickable(false);
                                                                     // The "grabing_timer" timer is removed before the
                                                                     // grab request is sent.
                                                                     TimerManager.getInstance().removeTimer("grabing_timer");
                                                                     // The tag holds the allow value. If allow was empty
                                                                     // on the first inflation, the tag is null here.
                                                                     redEnvelopeManager.grabRedEnvelope2((String) v.getTag());
                                                                     if (bottomContainer != null) {
                                                                         bottomContainer.setVisibility(View.INVISIBLE);
                                                                     }
                                                                     // The bottom bar rotates while the grab is in
                                                                     // progress, and the result notice is hidden.
                                                                     startRotateAnimation(bottomBarLayout);
                                                                     noticeTextView.setVisibility(View.GONE);
                                                                 } catch (Exception e) {
                                                                     Logger.error(e);
                                                                 }

                                                             }
                                                         }
                    );

                    // 关闭按钮的事件
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRedEnvelopeVisible(false, 2);
                        }
                    };
                    if (!TextUtils.isEmpty(allow)) {
                        redEnvelopeButton.setTag(allow);
                    }
                    redEnvelopeButton.setClickable(true);
                    lookHistoryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (redEnvelopeManager != null) {
                                // The history list is requested with the same allow tag used for
                                // grabbing.
                                redEnvelopeManager.getRedEnvelopeList2((String) redEnvelopeButton.getTag());
                            }
                        }
                    });
                }
                view.findViewById(R.id.red_close_btn).setOnClickListener(onClickListener);
                redEnvelopeLayout.getHeight();
                redEnvelopeLayout.getY();
            } catch (Throwable throwable) {
                Logger.errorWithMessage(throwable, "");
                // Reset to null so the next call tries the inflate branch again.
                redEnvelopeLayout = null;
                return false;
            }
        } else {
            // On reuse, only the image and the tag are refreshed. Listeners from the first
            // inflation stay, so a layout first built with another version never gets the grab
            // action.
            if (version == 2) {
                ImageLoader.with(redEnvelopeImage).load(BodyResourceManager.getInstance().getImageValue("image_grabbing_red_envelope_bbc"));
                // An empty allow keeps the previous tag and clickable state.
                if (!TextUtils.isEmpty(allow) && redEnvelopeButton != null) {
                    redEnvelopeButton.setTag(allow);
                    redEnvelopeButton.setClickable(true);
                }
            }
        }
        return true;
    }

    private void animateScaleIn(View v) {
        if (v == null) {
            return;
        }
        final AnimatorSet scaleInSet = new AnimatorSet();
        // Both axes scale from 0 to 1 together over 300 ms.
        scaleInSet.setDuration(300);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(v, "scaleX",
                new float[]{0f, 1f});
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(v, "scaleY",
                new float[]{0f, 1f});
        scaleInSet.playTogether(scaleInX, scaleInY);
        scaleInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bottom bar is shown when the animation starts, whichever view is animating.
                if (bottomBarLayout != null) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleInSet.start();
    }

    private void openBannerNotification(final PromotionInfo2 promotionInfo) {
        // A banner opens only when its audience matches the current role and it has a URL.
        if (!canViewMessage(promotionInfo)) {
            return;
        }
        if (TextUtils.isEmpty(promotionInfo.getUrl())) {
            return;
        }
        final Intent intent = BannerNotificationActivity.createIntent(this, promotionInfo.getUrl());
        startActivity(intent);
    }

    public static boolean sInLiveRoom;

    protected AgentManager agentManager;

    protected PokeDialog pokePopupWindow;

    /**
     * 运营活动
     *
     * @param activityBeans
     */
    private void applyOperateBeans(final List<LiveRoomActBean> activityBeans) {
        // Everything from the previous activity set is reset before the new list is read. A null
        // or empty list therefore just clears the operate views.
        hideRedEnvelopeLayer();
        if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
            roomLeftBingoOperateView.reset();
        }
        clearRoomActs();
        releaseRedEnvelope();
        if (activityBeans == null || activityBeans.isEmpty()) {
            return;
        }
        for (LiveRoomActBean bean : activityBeans) {
            RoomOperateCode code = bean.activityCode();
            if (code == RoomOperateCode.GOLF) {
                OperateResourceManager.getInstance().fetchActivityResource(bean.seqId, "GOLF");
            } else if (code == RoomOperateCode.GOLF_NEXT) {
                OperateResourceManager.getInstance().fetchActivityResource(bean.seqId, "GOLFNext");
                if (roomLeftOperateView != null) {
                    // Both ids stay 0 if the extension is not valid JSON or lacks the keys.
                    long pSeqId = 0;
                    long pActId = 0;
                    try {
                        JSONObject ext = new JSONObject(bean.extension);
                        pActId = ext.optLong("pActId");
                        pSeqId = ext.optLong("pSeqId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final long finalSeqId = pSeqId;
                    final long finalActId = pActId;
                    List<LiveRoomActBean> dataList = roomLeftOperateView.getDataList();
                    // At this point the entry is shown only when the left view holds exactly one
                    // bean and that bean is the parent activity.
                    if (dataList != null && dataList.size() == 1 && dataList.get(0).seqId == finalSeqId && dataList.get(0).id == finalActId) {
                        mGolfBarrierSettingEntry.setVisibility(View.VISIBLE);
                    }
                    // Later page changes in the left view toggle the entry. This happens only for
                    // the caster, and only for a bean matching the parent seq and activity ids.
                    roomLeftOperateView.setOnOperateChangeListener(newbean -> {
                        if (newbean != null && mGolfBarrierSettingEntry != null && isCast()) {
                            if (newbean.seqId == finalSeqId && newbean.id == finalActId) {
                                mGolfBarrierSettingEntry.setVisibility(View.VISIBLE);
                            } else {
                                mGolfBarrierSettingEntry.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (code == RoomOperateCode.REDENVELOPE_V2) {
                initRedEnvelopeManager(bean);
            } else if (code == RoomOperateCode.BINGO) {
                // In a landscape room, the bingo bean is ignored and a visible bingo view is reset
                // instead of shown.
                if (isLandscapeStreamRoom()) {
                    if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftBingoOperateView.reset();
                    }
                } else {
                    if (roomLeftBingoOperateView != null) {
                        roomLeftBingoOperateView.setFullscreenLayout(!isBingoVisible);
                        roomLeftBingoOperateView.show(bean);
                    }
                }
            } else if (code == RoomOperateCode.BINGO_GAME) {
                activityBean = bean;
            } else if (code == RoomOperateCode.WALLET) {
                currentActBean = bean;
                if (isCast()) {
                    OperateResourceManager.getInstance().fetchWalletResource(PersonalInfoHandler.getUserInfo().region);
                } else if (userLiteInfo != null) {
                    OperateResourceManager.getInstance().fetchWalletResource(userLiteInfo.region);
                }
            } else if (code == RoomOperateCode.MASTER_V2) {
                if (!isLandscapeStreamRoom() && !isLandGuestRoom()) {
                    // A ViewStub can be inflated only once, so the inflated container is kept and
                    // reused for later MASTER_V2 beans.
                    if (monsterContainer == null && monsterPlaceholder != null) {
                        monsterContainer = (FrameLayout) monsterPlaceholder.inflate();
                    }
                    if (monsterContainer != null) {
                        monsterFragment = MonsterFragment.newInstance(bean.statusUrl, bean.region,
                                liveUid, isCast() ? PersonalInfoHandler.getUserInfo().getNickName() :
                                        getCasterName(), roomId, !isCast());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.monster_root, monsterFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else if (code == RoomOperateCode.GIFTBAGCPP) {
                if (!isLandscapeStreamRoom() && !isCast()) {
                    giftBagBean = bean;//礼包
                }
            } else if (code == RoomOperateCode.TASK) {
                // Without the placeholder the fragment cannot be attached, so this bean is
                // skipped. The missing view is logged for analysis.
                if (isLandscapeStreamRoom() || isFinishing() || findViewById(R.id.cast_task_entry_placeholder) == null) {
                    if (findViewById(R.id.cast_task_entry_placeholder) == null) {
                        // report the missing placeholder for crash analysis
                        LogBuilder build = LogBuilder.create("crash_analytics");
                        build.putTag("sub-flow", "no-view-found");
                        build.putDetail("flow-msg", "R.id.cast_task_entry_placeholder not found");
                        build.send();
                    }
                    continue;
                }
                taskEntry = TaskEntry.newInstance(bean.statusUrl, bean.region);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.cast_task_entry_placeholder, taskEntry);
                transaction.commitAllowingStateLoss();
            } else if (code == RoomOperateCode.LIVE_GUESS) {
                guessBean = bean;
            } else if (code == RoomOperateCode.BOXPK) {
                // The boxing PK processor is registered on the netty group and called back here.
                // The status URL is kept in boxPkUrl before the request.
                NettyGroupManager.getInstance().addMessageListener(BoxingPkRtmProcessor.getInstance());
                BoxingPkRtmProcessor.getInstance().setCallback(this);
                requestBoxingPk(boxPkUrl = bean.statusUrl);
            }
        }
    }

    private void startRotateAnimation(final View redEnvelope) {
        // The bottom bar stays hidden for the whole rotation. onAnimationEnd makes it visible
        // again, whether the animation ends normally or is cancelled.
        bottomContainer.setVisibility(View.INVISIBLE);
        // The animator is built once and reused on later calls. Only the float range is reset and
        // the animator restarted below, so the repeat count comes from the first call alone.
        if (fadeAnimator == null) {
            fadeAnimator = new ObjectAnimator();
            int repeatCount = 35;
            if (redEnvelopeManager.getRedEventData() != null) {
                if (redEnvelopeManager.getRedEventData().getRemainingTime() > 0) {
                    // The remaining time is treated as seconds and divided by the 600 ms cycle,
                    // plus 4 spare cycles. For example, 9 s gives 9000 / 600 + 4 = 19 repeats.
                    // With no info, or no time left, the default of 35 stays.
                    repeatCount = (int) ((redEnvelopeManager.getRedEventData().getRemainingTime() * 1000) / 600L + 4);
                }
            }
            fadeAnimator.setRepeatCount(repeatCount);
            fadeAnimator.setTarget(redEnvelope);
            fadeAnimator.setDuration(600L);

            RotationAnimatorListener listener = new RotationAnimatorListener(redEnvelope);
            fadeAnimator.addUpdateListener(listener);
            fadeAnimator.addListener(new ValueAnimator.AnimatorListener() {
                // Set when the animation is cancelled, or when a grab result has arrived. While
                // set, onAnimationEnd skips showRedEnvelopeEmpty. It is cleared again at the
                // end, so the reused animator starts from a clean state.
                boolean isFinished = false;
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (!isFinished) {
                        if (redEnvelopeManager != null) {
                            showRedEnvelopeEmpty();
                        }
                    }
                    isFinished = false;
                    if (bottomContainer != null) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                    isFinished = true;
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                    if (!isFinished) {
                        if (redEnvelopeManager == null) {
                            animation.end();
                            return;
                        }
                        // Once a grab result exists, the rest of the flip runs from 180 to 360
                        // with the listener reversing, and the result is shown. The next repeat
                        // sees isFinished and ends the animation.
                        if (redEnvelopeManager.getLastGrabResult() != null) {
                            isFinished = true;
                            fadeAnimator.setFloatValues(180, 360);
                            listener.setReversing(true);
                            onNativeGrabRedEnvelope(redEnvelopeManager.getLastGrabResult(), 2);
                        }
                    } else {
                        animation.end();
                    }
                }
            });
        }
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        // A previous run may have left the range at 180 to 360, so each start resets it to the
        // first half turn.
        fadeAnimator.setFloatValues(0, 180);
        fadeAnimator.start();
    }

    private void updateRankList(List<RankUserInfo> rankList) {
        if (guestAdapter != null) {
            guestAdapter.setTopThree(rankList);
        }
        if (rankMap != null) {
            rankMap.clear();
            if (rankList != null) {
                int size = rankList.size();
                // Only the top three entries get a rank, numbered from 1. For example, a two-item
                // list gives {uidA: 1, uidB: 2}. The map is cleared first, so a null or shorter
                // list leaves no stale ranks.
                int count = 3;
                for (int i = 0; i < count; i++) {
                    if (i < size) {
                        rankMap.put(rankList.get(i).uid, i + 1);
                    }
                }
            }
        }
    }

    @Deprecated
    private void refreshGuestState() {
        if (!isCast()) {
            isRoomTypeOf128();
        }
    }

    // 复制房间link
    public void copyRoomLink() {
        // Without stream info there is no uid to build the share URL from.
        if (streamInfo == null) {
            return;
        }
        String url = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.copyToClipboard(this.getApplicationContext(), appendRoomType(ShareUrlUtils.appendCommonParams(url)));
        new CustomToast(this, getString(R.string.copy_link_success)).show();
        hideShareBottomView(true);
        ShareUtil.reportShareEvent(0, "CopyLink");
        reportShareSuccess("link");
    }

    protected void onRtmBanMessage(String action, LiveStatusMessage liveStatusMessage) {
        if ("banViewer".equals(action) || "unbanViewer".equals(action)) {
            // Messages for another feed are ignored.
            if (liveStatusMessage.getLiveId() != getStreamFeedId())
                return;
            final long userId = liveStatusMessage.getUid();
            // The caster does not apply a ban or unban aimed at their own uid.
            if (userId == LoginSessionManager.getUid() && this instanceof CastActivity)
                return;

            final boolean isBan = action.equals("banViewer");

            timber.log.Timber.d((!isBan ? "UNBAN: " : "BAN: ") + liveStatusMessage.getUid());
            // Banned-user changes go through the UI thread, because this handler may run on a
            // message thread.
            runOnUiThread(() -> {
                if (isBan) {
                    agentManager.addBanned(userId);
                } else {
                    agentManager.removeBanned(userId);
                }
            });
        } else if ("kickOutUser".equals(action)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissCaAPanelDialog();
                }
            });
        }
    }

    protected void showFontSizePanel() {
        // Any open panel is dismissed first, so a second panel is never stacked over it.
        dismissFontSizePanel();

        fontSizeSetPanel = FontSizeSetPanel.newInstance();
        fontSizeSetPanel.setItemClickInterceptor(pos -> {
            // Item 0 maps to status 16 and selection 1. Any other position maps to status 21 and
            // selection 0.
            if (pos == 0) {
                reactionView.updateStatus(16);
                fontSizeSetPanel.updateSelection(1);
            } else {
                reactionView.updateStatus(21);
                fontSizeSetPanel.updateSelection(0);
            }

            fontSizeSetPanel.showPreview(pos);
        });

        fontSizeSetPanel.show(getSupportFragmentManager(), "fontsize_panel");
    }

    protected void dismissBingoPanel(boolean blockRecursive) {
        if (bingoPanel != null) {
            // The block flag must be set before dismissing, so the panel's own dismiss handling
            // sees it.
            bingoPanel.setDismissBlocked(blockRecursive);
            bingoPanel.dismissAllowingStateLoss();
        }
    }

    protected void addRtmMessage(long senderUid, String avatar, long gender) {
        if (isFinishing()) {
            return;
        }
        // The message is queued only while NodeManager has no nodes. Otherwise it is dropped.
        if (NodeManager.getInstance().isEmpty()) {
            RTMMessage rtmMessage = new RTMMessage<>(senderUid, avatar, gender, "", 0, "");
            rtmMessage.setType(1);
            if (pendingMessages != null) {
                pendingMessages.add(rtmMessage);
            }
        }
    }

    protected void handleRoomStatus(String extInfo) {
        refreshNobilityList(extInfo);
        if (partyLiveFragment != null) {
            partyLiveFragment.handleGuestListJson(extInfo);
        }

        if (!isGroupChatEnabled()) {
            return;
        }
        if (isCast()) {
            GroupChatManager.getInstance().addSelfGuestView(extInfo, isCast());
        } else {
            // The audience side refreshes only when its own uid is newly in the guest list from
            // extInfo but is not yet a guest in group chat.
            long uid = PersonalInfoHandler.getUserInfo().getUid();
            if (!GroupChatManager.getInstance().containsGuest(uid)
                    && GroupChatManager.getInstance().isUidInGuestList(uid, extInfo)) {
                onPkStateRefresh();
            }
        }
    }

    protected boolean hideRedPacketRank() {
        // Bottom buttons are restored even when there is no rank view.
        setBottomButtons(true);
        if (bottomRedPacketRankView == null) {
            return false;
        }
        if (pagedView != null) {
            pagedView.setEnabled(true);
        }
        // Returns true only when a visible rank view was actually hidden here. Otherwise nothing
        // was consumed.
        if (bottomRedPacketRankView.getVisibility() != View.GONE) {
            bottomRedPacketRankView.setVisibility(View.GONE);
            isPaused = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            bottomRedPacketRankView.startAnimation(animation);
            return true;
        }
        return false;
    }

    public void confirmKickOut(final UserLiteInfo userLiteInfo, final boolean showDialog) {
        // When the room extension exists and has kickOut off, kicks skip the hourly limit
        // entirely.
        if (actOperaExtension != null && !actOperaExtension.kickOut) {
            kickUserOut(userLiteInfo, showDialog);
        } else {
            long lastTime = PrefsManager.getPrefs("sp_logout_not_clear").getLong("KICK_OUT_CONFIG_TIP_TIME");
            int tipCount = PrefsManager.getPrefs("sp_logout_not_clear").getInt("KICK_OUT_CONFIG_TIP_COUNT");

            // Kicks are counted per one-hour window that starts at the first kick, not a sliding
            // hour. Math.abs also opens a new window if the clock moved backwards.
            if (Math.abs(System.currentTimeMillis() - lastTime) > 60 * 60 * 1000) {
                PrefsManager.getPrefs("sp_logout_not_clear").putLong("KICK_OUT_CONFIG_TIP_TIME", System.currentTimeMillis());
                PrefsManager.getPrefs("sp_logout_not_clear").putInt("KICK_OUT_CONFIG_TIP_COUNT", 1);

                kickUserOut(userLiteInfo, showDialog);
            } else {
                // The first kick in a window sets the count to 1, and each kick below 10 adds one.
                // So 10 kicks in an hour go through directly and the 11th needs confirmation.
                // Confirmed kicks do not raise the count further.
                if (tipCount < 10) {
                    PrefsManager.getPrefs("sp_logout_not_clear").putInt("KICK_OUT_CONFIG_TIP_COUNT", tipCount + 1);

                    kickUserOut(userLiteInfo, showDialog);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("");
                    dialog.setMessageTextRes(R.string.kicks_too_many);
                    dialog.setCancelTextRes(R.string.cancel);
                    dialog.setOkTextRes(R.string.confirm);
                    dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onOkClick() {
                            kickUserOut(userLiteInfo, showDialog);
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    protected void registerBizLayers() {
        // Layers are added in this order on every call.
        BizLayerManager.getInstance().addLayer(new HeartbeatBizLayer(this));
        BizLayerManager.getInstance().addLayer(new LogBizLayer(this));
        BizLayerManager.getInstance().addLayer(new LiveStatusBizLayer(this));
        BizLayerManager.getInstance().addLayer(new CloudControlBizLayer(this));
        BizLayerManager.getInstance().addLayer(new BroadcastBizLayer(this));
        BizLayerManager.getInstance().addLayer(new GameCustodyBizLayer(this));
    }

    @Deprecated
    protected void adjustLeftWrapperHeight() {
        ViewGroup leftWrapper = (ViewGroup) findViewById(R.id.in_room_act_left_wrapper);
        leftWrapper.setMinimumHeight(DisplayUtils.getDimenPixelSize(LiveShowActivity.this, R.dimen.room_activity_window_height));
    }

    protected void clearRoomViews() {
        dismissHoursRankDialog();
        dismissCaAPanelDialog();
        dismissGuestContributionPanel();
    }

   protected AchievementNoticeView achievementNoticeView;
   View overlayView;
   protected NobleListParser nobleListParser;

   private View floatingView;
   Runnable pendingTask;
   boolean bingo_resume = true;


   @Deprecated
   protected void releaseAgoraEngines() {
      // Engine teardown runs on the app's worker executor, not the UI thread, so it may still be
      // running after this method returns.
      StreamingApplication.getInstance().getAppExecutors().getPoolExecutor().execute(new Runnable() {
         @Override
         public void run() {
            if (streamFeed != null && (streamFeed.isGroupChatRoom() ||
                                             streamFeed.isRadioRoom())) {
               // Group chat and radio rooms that continue in picture-in-picture keep their engine
               // instances. Only the event handlers are detached and the video engine is cleared;
               // every other case destroys both engines.
               if (!isUserEnterPipMode()) {
                  AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).destroy();
               } else {
                  AgoraVoiceLiveEngine.getVoiceLiveEngine(null).clearEventHandler();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).clearEventHandler();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).clearEngine();
               }
            } else {
               AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
               AgoraVideoLiveEngine.getVideoLiveEngine(null).destroy();
            }
         }
      });
   }

   /**
    * Pending envelopes are cleared first. The layer is hidden only if it is currently visible, and
    * type 1 leaves the bottom container untouched.
    */
   public void hideRedEnvelopeLayer() {
      if (redEnvelopeCache != null) {
         redEnvelopeCache.clearPending();
      }
      if (redEnvelopeLayout != null && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
         setRedEnvelopeVisible(false, 1);
      }
   }

   protected void removeGiftPlayerFragment() {
      if (giftPlayerFragment != null) {
         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         transaction.remove(giftPlayerFragment);
         transaction.commit();
      }
      // The player state is reset even when no fragment was ever added.
      GiftPlayerState.active = false;
   }

   /**
    * Dialogs and sheets are dismissed first, and the layer manager is released last.
    */
   protected void cleanupViews() {
      dismissHoursRankDialog();
      if (grabRedPackageDialog != null) {
         grabRedPackageDialog.dismissSafely();
      }
      dismissNobilityDialog();
      dismissCaAPanelDialog();
      dismissFontSizePanel();
      dismissGuideDialogIfShowing();
      dismissExtraDialogs();
      dismissBingoPanel(true);
      dismissGameTogglePanel();
      dismissH5GameDialog();
      updateTaskEntry();
      dismissGoldEggSheet();
      dismissTaskPanel();
      dismissLudoStartFragment();
      dismissCocosGameDialog();
      dismissGuessingSheet();
      dismissEmojiSheet();
      dismissPartyStoreDialog();
      BizLayerManager.getInstance().dismissFloatLayers();
   }

   public void dismissUserDialog() {
      // Dismisses only when the dialog exists and is showing.
      if (pokeDialog != null && pokeDialog.getDialog() != null &&
                pokeDialog.getDialog().isShowing()) {
         pokeDialog.getDialog().dismiss();
      }
   }

   protected void hideGameDialogSpace() {
      if (gameDialogSpace != null) {
         gameDialogSpace.setVisibility(View.GONE);
      }
   }

   protected void hideBackgroundImage() {
      if (backgroundView != null) {
         backgroundView.setBackground(null);
         backgroundView.setVisibility(View.GONE);
      }
   }

   public void setNewMoreRedPointVisibility(int visibility_) {
      if (newMoreRedPointView == null) return;
      if (newMoreRedPointView.getVisibility() == visibility_) return;
      newMoreRedPointView.setVisibility(visibility_);
   }

   public boolean handleBackPress() {
      // The gift panel takes priority over the share panel. Only one of them is closed per back
      // press.
      boolean handled = mGiftPanelPlaceholder != null && mGiftPanelPlaceholder.getVisibility() == View.VISIBLE;
      if (handled) {
         if (giftPanel != null) {
            giftPanel.hide();
         }
         // The bottom buttons are restored even if giftPanel is null, because the placeholder was
         // visible.
         setBottomButtons(true);
      } else if (shareBottomView != null && shareBottomView.isShowing()) {
         hideShareBottomView(true);
         handled = true;
      }
      return handled;
   }

   /**
    * The container must be bound before RTM processors are registered and views are set up. Video
    * rooms use the video container and all others use the radio container.
    */
   protected void initSmallGroupContainer() {
      //绑定Group container管理类
      GroupChatManager.getInstance().bindActivity(this, isGroupVideoRoom() ? smallGroupVideoContainer : smallGroupRadioContainer);
      registerRtmProcessors();
      initLiveViews2();
   }

   public void onStreamRefresh() {
      refreshOperateData();
      // Listeners are notified only after the reload has been started.
      EventBus.getDefault().post(new DownloadDoneEvent());
   }

   /**
    * Layers are registered before onViewReady so each of them receives the player view.
    */
   protected void onViewReadyLayer() {
      registerBizLayers();
      BizLayerManager.getInstance().onViewReady(getPlayerView());
   }

   /**
    * The game is destroyed before its fragment is removed. Any exception is logged and swallowed,
    * so cleanup never aborts the caller.
    */
   protected void removeLudoGame() {
      try {
         Fragment ludoFragment = getSupportFragmentManager().findFragmentByTag("ludo_web");
         if (ludoFragment != null) {
            if (ludoFragment instanceof LudoWebFragment) {
               ((LudoWebFragment) ludoFragment).stopGame();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(ludoFragment);
            transaction.commit();
         }
         if (ludoWebContainer != null && ludoWebContainer.getVisibility() == View.VISIBLE) {
            ludoWebContainer.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         Log.e(className, "removeLudoGame: ",e );
      }
   }

   protected void addGiftDockFragment() {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // replace keeps at most one dock fragment in the container across repeated calls.
      transaction.replace(R.id.dock_fragment_root, new GiftDockFragment(), "GiftDock");
      transaction.commit();
   }

   public void showNewUserGiftTip() {
      if (giftPanel != null) {
         GiftBannerAction bannerAction = new GiftBannerAction(null,
               getResources().getString(R.string.newuser_gift), null, null, false);
         giftPanel.setBannerListener(bannerAction);
      }
   }

   public void initGiftPanels() {
      addGiftDockFragment();
      giftPlayerFragment = new GiftPlayerFragment();
      giftPlayerFragment.setRoomType(getRoomType());
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.big_animation_container, giftPlayerFragment);
      transaction.commit();

      // Without stream info, the current RTM user's uid is used as the panel owner.
      giftPanel = GiftPanelRoot.newInstance(streamInfo != null ? streamInfo.getUid() : RtmConnectionManager.getCurrentUid(),
            getRoomType(), getStreamCountry());
      giftPanel.setVisibleChangeListener(new LiveShowVisibleListener(this));
      FragmentTransaction panelTransaction = getSupportFragmentManager().beginTransaction();
      panelTransaction.replace(R.id.gift_panel_placeholder, giftPanel);
      panelTransaction.commit();
   }

   protected void initGroupChatEntrance() {
      // Rooms other than group video rooms hide the entrance and skip the room info fetch.
      if (!isGroupVideoRoom()) {
         groupChatJoinContainer.setVisibility(View.GONE);
         return;
      }
      PartyRoomManager.getInstance().fetchRoomInfo(getLifecycle());
      updateGroupChatEntrance(0, 32);
   }

   public void showGiftPanelWith(GiftBannerAction bannerAction) {
      showGiftPanel(true);
      if (giftPanel != null && bannerAction != null) {
         giftPanel.setBannerListener(bannerAction);
      }
   }

   protected void dismissGuessingSheet() {
      if (guessingFragment != null) {
         // This dismiss variant does not throw if the activity state has already been saved.
         guessingFragment.dismissAllowingStateLoss();
      }
   }

   protected void fetchHoursRankConfig(long liveId) {
      hoursRankPresenter.getHoursRankConfig(liveId, null);
   }


   /**
    * The caster starts on page 0 and the audience on page 1, matching the order used in
    * initLiveViews2.
    */
   public void updatePagedViewPage() {
      if (null == pagedView) return;
      if (isCast()) {
         pagedView.setCurrentPage(0);
      } else {
         pagedView.setCurrentPage(1);
      }
   }

   protected void initHoursRank(long anchorUid, long liveId) {
      hoursRankPresenter.initHoursRankStatus(anchorUid, liveId);
   }

   /**
    * The RTM connection is suspended only when the user is not entering picture-in-picture.
    * Message listeners are removed in both cases.
    */
   public void onSuspendRtm() {
      if (!isUserEnterPipMode()) {
         MonitorHelper.startTrace("RTM suspend", 0).reportSuccess(0);
         RtmConnectionManager.updateRoomState(0L, 0L, accumulatedBeansEnabled);
      }
      NettyGroupManager.getInstance().removeMessageListener(BetRtmManager.getInstance());
      NettyGroupManager.getInstance().removeMessageListener(ReceiverRegistry.getInstance());
      // The group is left only when a stream is loaded and a group name was recorded.
      if (streamInfo != null && !TextUtils.isEmpty(pendingText)) {
         NettyGroupManager.getInstance().removeMessageListener(nettyMessageListener);
         BoxingPkRtmProcessor.getInstance().setCallback(null);
         NettyGroupManager.getInstance().removeMessageListener(BoxingPkRtmProcessor.getInstance());
         if (null != guessMessageListener) {
            HandlerGuessMessage.getInstance().removeListener(guessMessageListener);
         }
         NettyGroupManager.getInstance().leaveGroup(pendingText, null);
         // Resetting to empty makes a repeated call skip the leave step instead of leaving the
         // same group twice.
         pendingText = "";
      }
   }

   /**
    * Returning from picture-in-picture keeps the existing chat and adds no entrance line. The flag
    * records which path was taken.
    */
   public void sendEnterRoomMessage() {
      if (isFromPipMode()) {
         fromPipMode = true;
         return;
      } else {
         fromPipMode = false;
      }
      String text = getString(R.string.enrance_allcountry_bb);
      // A release build takes precedence over debug mode. If neither applies, the default entrance
      // string stays.
      if (AppHelper.isReleaseBuild()) {
         text = getString(R.string.ludo_enrance_allcountry);
      } else if (AppHelper.isDebugMode()) {
         text = getString(R.string.partylive_enrance_allcountry);
      }
      // Old messages are cleared before the entrance line is added, so it is always the first
      // message.
      TextRTMManager.getInstance().clearMessages();
      if (!TextUtils.isEmpty(text)) {
         RTMMessage<String> entityRTMMessage = new RTMMessage<>(text);
         entityRTMMessage.setType(0);
         enqueueRtmMessage(entityRTMMessage);
      }
   }

   /**
    * Delivered on the main thread because it changes views.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   @SuppressWarnings("unused")
   public void OnEvent(FlagStateEvent event) {
      hideShareBottomView(event.flag);
   }

   public void showMePetFragment() {
      if (mePetContainer != null) {
         mePetContainer.setVisibility(View.VISIBLE);
      }
      // If the container is absent from the layout, no fragment is created and the miss is
      // reported instead.
      if (findViewById(R.id.me_pet_room_container) != null) {
         // The caster passes 0 as the room id, and the audience passes roomId.
         mePetFragment = MePetLiveRoomFragment.newInstance(isCast() ? 0L : roomId);
         Fragment old = getSupportFragmentManager().findFragmentByTag("me_pet_tag");
         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         // Any previous pet fragment is removed in the same transaction, so the tag never refers
         // to two fragments.
         if (old != null) {
            transaction.remove(old);
         }
         transaction.add(R.id.me_pet_room_container, mePetFragment, "me_pet_tag");
         transaction.commit();
      } else {
         // the container view is missing from the layout, report it
         LogBuilder builder = LogBuilder.create("crash_analytics");
         builder.putTag("sub-flow", "no-view-found");
         builder.putDetail("flow-msg", "R.id.me_pet_room_container not found");
         builder.send();
      }
   }

   @Deprecated
   protected void showLayerMessage(String message) {
      showLayerMessageWithId(message, 0L);
   }

   protected void showPropBroadcast(String message) {
      // The stub can inflate only once. Keeping the result in overlayView means later calls reuse
      // that view.
      if (overlayView == null) {
         overlayView = mPropBroadcastStub.inflate();
      }
      if (overlayView == null) {
         return;
      }
      // One marquee controller is created per overlay, and messages are queued on it rather than
      // shown at once.
      if (propManager == null) {
         propManager = new VipMarqueeController(overlayView);
      }
      propManager.enqueueMessage(message);
   }

   protected void hideInputAndReset(EditText editText) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      if (editText != null) {
         ((EditText) editText).setText("");
      }
      setBottomButtons(true);
      refreshGuestState();
   }

   @Deprecated
   protected void showLayerMessageWithId(String message, long messageId) {
      //this function is deprecated
      BizLayerManager.getInstance().dispatchEvent(4, message, messageId);
   }

   /**
    * Hiding uses INVISIBLE, not GONE, so the layout keeps its space. Only type 2 also toggles the
    * bottom container.
    */
   public void setRedEnvelopeVisible(boolean visible, int type) {
      if (redEnvelopeLayout != null) {
         // The animation is stopped only when hiding, so it does not keep running while invisible.
         if (apngDrawable != null && !visible) {
            apngDrawable.stop();
         }
         redEnvelopeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
         if (type == 2) {
            bottomContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
         }
         // The cache is told about the hide only when the layout exists; otherwise nothing is
         // changed.
         if (!visible && redEnvelopeCache != null) {
            redEnvelopeCache.wake();
         }
      }
   }

   /**
    * Existing managers are rebound to the current views instead of being recreated, so their state
    * survives a reload.
    */
   protected void initLiveViews2() {
      if (bulletManager != null) {
         bulletManager.bindView(bulletContainerView);
      } else {
         bulletManager = new BarrageManager(this, bulletContainerView);
      }
      if (audienceCounter == null) {
         audienceCounter = new AudienceCounter(this);
      } else {
         audienceCounter.bindViews(getStreamFeedId());
      }

      // Only the audience adjusts the top margin of the account label: 75dp in portrait and 55dp
      // in landscape.
      if (!isCast()) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) castAccountView.getLayoutParams();
         if (isPortraitMode()) {
            params.topMargin = DisplayUtils.dpToPxDefault(75.0F);
         } else {
            params.topMargin = DisplayUtils.dpToPxDefault(55.0F);
         }
      }


      if (pagedView != null && totalView != null) {
         if (!isCast()) {
            // The guard view is created only for the audience.
            magicGuardView = new MagicGuardView(this);
         }
         pagedView.attachHost(this);
         pagedView.addPage(totalView);
         // Must match updatePagedViewPage: page 0 for the caster, page 1 for the audience.
         pagedView.setCurrentPage(isCast() ? 0 : 1);
      }

      if (streamFeed != null) {
         reactionView.setRoomType(streamFeed.newLiveRoomType);
      }
      reactionView.setAttachedShowMoreView(new ReactionView.ShowMoreViewInfo() {
         @Override
         public int getVisibility() {
            return btn_show_more_msg.getVisibility();
         }

         @Override
         public void setVisibility(int visibility) {
            btn_show_more_msg.setVisibility(visibility);
         }

         @Override
         public void update(int count) {
            final String tmp_text = LiveShowActivity.this.getString(R.string.fmt_new_msg);
            // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42".
            String str = count > 99 ? "99+" : String.valueOf(count);
            tv_show_more_msg.setText(String.format(tmp_text, str));
         }
      });
      reactionView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
         @Override
         public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getAction();
            // Only the end of a gesture is reported, and only for this room type.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                      && isRoomTypeOf128()) {
               reactionView.refreshShowMore();
            }
            // Returning false means the list still receives every touch, because this listener
            // only observes.
            return false;
         }
      });

      // Called last, after the bullet, audience and reaction views are bound.
      this.onLiveResume();
   }

   protected void showNetworkError() {
      showToast(getString(R.string.my_bad_network));
   }

    protected boolean mEnterRoomed;
    public boolean bottomButtonsDisabled;

    RelativeLayout contentLayout;

    private FrameLayout overlayContainer;

    View coverView;

    public final Map<String, RoomTask> roomTasks = new ConcurrentHashMap<>();

    public LiveRoomActBean rightOperateActBean = null;

    LiveRoomActBean smallOperateActBean = null;

    public void showExitDialog(DialogInterface.OnClickListener onExitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (accumulatedBeansEnabled) {
            builder.setTitle(R.string.app_name)
                    .setMessage(ludoking.chat.R.string.sure_exit_cast);
        } else {
            //group chat rooms/group video rooms
            if(streamFeed2 != null && (streamFeed2.isGroupChatRoom() || streamFeed2.isGroupVideoRoom()) ){
                //exit prompt for group chat
                if(streamFeed2.isGroupChatRoom()){
                    builder.setMessage(ludoking.chat.R.string.partyroom_disconnect);
                }else if(streamFeed2.isGroupVideoRoom()){
                    builder.setMessage(ludoking.chat.R.string.multi_hangout1);
                }
                builder.setTitle(R.string.app_name);
            }else{
                //normal room exit
                builder.setTitle(R.string.app_name)
                        .setMessage(ludoking.chat.R.string.sure_exit_audience);
            }
        }
        builder.setPositiveButton(android.R.string.ok, onExitListener)
                .setNegativeButton(android.R.string.cancel, onExitListener)
                .show();
    }

    public void setupPortraitPanel(String portraitUrl, String uid) {
        if (portraitPanel != null) {
            portraitPanel.getLayoutParams().height = DisplayUtils.dpToPxDefault(42.0F);
            portraitPanel.setBackgroundResource(ludoking.chat.R.drawable.bg_corner_8dp_33000000);
        }
        loadPortrait(portraitUrl);
        if (!TextUtils.isEmpty(uid)) {
            setCastAccount(uid, false);
        }
    }

    protected void handleViewerEnter(String json) {
        RTMSingleViewer enterUser = JsonUtils.fromJson(json, RTMSingleViewer.class);
        if (enterUser == null) {
            return;
        }
        if (enterUser != null && !isCurrentStream(enterUser.getUid())) {
            return;
        }

        //宠物入场
        HashMap<Integer, PrettyPreLoadData.BigFansEnters> bigFansEnterMap = PrettyPreloader.getInstance().getBigFansEnterMap();

        if(enterUser.petCharm > 0 && mePetFragment != null){
            //是否在冷却时间
            boolean userInCooldown = isUserInCooldown(enterUser.getSeq());
            //是否配置了高级进场，且预加载了资源
            boolean hasNewComerRes = false;
            if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty()){
                PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());
                if (bigFansEnters != null && bigFansEnters.enterType == 9) {
                    String path = Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomer_" + bigFansEnters.eid + "";
                    hasNewComerRes = FileUtils.fileExists(path);
                }
            }
            if (!userInCooldown && hasNewComerRes){
                mePetFragment.onViewerEnter(enterUser);
            } else {
                LiveRoomMePetModel petModel = mePetFragment.toPetModel(enterUser);
                mePetFragment.onPetUpdate(petModel, true);
            }
        }

        // no enter animations for these users
        if(NobleUtils.isBaron(enterUser.getInvisible())){
            return;
        }

        if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty()){
            final PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());
            if (bigFansEnters != null &&
                    (bigFansEnters.enterType == 8 || bigFansEnters.enterType == 9)) {
                if (!isUserInCooldown(enterUser.getSeq())){
                    runOnUiThread(() -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        showBigFansEnterEffect(bigFansEnters, enterUser, System.currentTimeMillis());
                    });
                }
            }
        }

        if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty() && bigFansEnterMap.containsKey(enterUser.getEid())){
            PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());

            enterUser.setCachedState(bigFansEnters.wordShowDuration);
            switch (bigFansEnters.enterType){
                case 2:
                    pushViewerMessage(enterUser, VipTypes.typeExclusive);
                    break;
                case 5:
                case 6:
                case 7:
                    pushViewerMessage(enterUser, VipTypes.typeNoble);
                    break;
                case 3:
                    pushViewerMessage(enterUser, VipTypes.typeSvip);
                    break;
                case 4:
                    pushViewerMessage(enterUser, VipTypes.typeGuard);
            }

        } else if (enterUser.isEventVip && enterUser.bigFansEnter != null) {
            pushViewerMessage(enterUser, VipTypes.typeR);
        } else if (enterUser.isHighLevel()) {
            pushViewerMessage(enterUser, VipTypes.typeHeight);
        }
    }

    public void sendChatMessage(RTMMessage message) {
        if (message != null && message.fromUid > 0) {
            if (!isCast() && magicGuardView != null) {
                message.isMagicGuard = magicGuardView.complete;
            }
            broadcastRtmMessage(message, (byte) 61);
            enqueueRtmMessage(message, false);
        }
    }

    public void showShareBottomView(boolean pwShowGuest, String from) {
        if (shareBottomView != null && !shareBottomView.isShowing()) {
            shareBottomView.show(pwShowGuest, false);
            AnalyticsTracker.sessionTag = from;
            if (pagedView != null) {
                pagedView.setEnabled(false);
            }
        }
        isPaused = true;
    }

    protected void restoreBottomState() {
        Logger.info("");
        bottomButtonsDisabled = false;
        setBottomButtons(true);
        if (pagedView != null) {
            if (giftPanel == null || !giftPanel.isInputShown()) {
                pagedView.setEnabled(true);
            }
        }

        DisplayUtils.setImmersiveMode(this); // 重置沉浸式

        refreshGuestState();
    }

    public void showRightOperateView(List<LiveRoomActBean> list) {
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.release();
            roomSmallRightOperateView.setVisibility(View.GONE);
        }
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.VISIBLE);
            roomRightOperateView.setIds(roomId, liveUid, isCast());
            roomRightOperateView.setOnGiftCompetitionListener(giftCompetitionService);
            roomRightOperateView.setOnBottomOperateClickListener(bottomOperateListener);

            if (isCast()) {
                roomRightOperateView.setOperateList(list, PersonalInfoHandler.getUserInfo().getPortraitUrl());
            } else {
                if (streamFeed2 != null) {
                    roomRightOperateView.setOperateList(list, streamFeed2.getPortraitUrl());
                }
            }

        }
    }

    public boolean sendGift(boolean continued, IGiftItem item,
                      int giftNum, int size, String extra, boolean chooseAll) {
        if (giftSender == null) {
            giftSender = new SenderDispatcher(this, null, getRoomType());
        }
        targetVm.setTargets(null, null);
        return giftSender.dispatchGift(continued, item, giftNum, size, chooseAll, extra);
    }

    @Override
    public void onChanged(IGiftItem iGiftItem) {
        if (iGiftItem != null && iGiftItem.getId() == AnimationHelper.getInstance().getModuleId()) {
            showNewUserGiftTip();
        }
    }

    protected RTMMessage createChatMessage(UserInfo info, String message, byte command, EditText editText) {
        if (info.getUid() == 0 || TextUtils.isEmpty(message)) {
            return null;
        }

        RTMMessage msgJson = buildRtmMessage(info, message, editText);
        if (ControlConfigManager.getInstance().isOpen("ChatRisk")) {
            broadcastRtmMessage(msgJson, command);
        }
        return msgJson;
    }

    protected void releaseRoom() {
        BizLayerManager.getInstance().onReleaseResource();

        if (GroupChatManager.getInstance().getActivity() == this) {
            GroupChatManager.getInstance().bindActivity(null, null);
        }
        releaseManager();
        accumulatedBeansEnabled = false;

        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        dismissUserDialog();

        if (bulletManager != null) {
            bulletManager.hideAll();
        }

        if (softKeyboardHelper != null) {
            softKeyboardHelper.removeListener(softKeyboardListener);
        }

        if (!isUserEnterPipMode()) {
            LiveActionDispatcher.quit();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        FeedAutoRefresher.getInstance().reset();

        releaseNettyHandlers();

        // 释放守护数据
        GuardManager.getInstance().detach();

        cancelPendingSwitch();
        cancelFloatLabelAnimation();

        if (audienceCounter != null) {
            audienceCounter.release();
        }

        // 清理所有道具资源
        BulletPropManager.getInstance().clearProps();

        // 新pk组件清理
        NewPKManager.getInstance().attachActivity(null);
        NewPKManager.getInstance().detachActivity();

        mEnterRoomed = true;
        if (redEnvelopeCache != null) {
            redEnvelopeCache.stop();
        }
        //清理礼物资源
        DrawableCache.getInstance().clearCache();
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().clearMemoryCache();
        releaseAgoraEngines();

        BizLayerManager.getInstance().onDestroy();
        BizLayerManager.getInstance().clearLayers();

        // 清理下载队列
        GiftDownloadManager.getInstance().cancelDownloads(false);

        // 清理所有礼物文件大小信息
        GiftDownloadManager.getInstance().clearFileSizes();

    }

    public void sendTextMessage(String message, EditText editText) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        message = message.replace('\n', ' ');
        message = message.replace('\r', ' ');

        UserInfo info = PersonalInfoHandler.getUserInfo();

        // audience who are not agents send over RTM, everyone else through the group chat request
        if (!isCast() && (agentManager == null || !agentManager.isAgent(info.getUid()))) {
            RTMMessage msgJson = createChatMessage(info, message, (byte) 61, editText);

            if (editText != null) {
                TextTimeEvent event = (TextTimeEvent) editText.getTag();
                if (msgJson != null && event != null) {
                    msgJson.atUserName = event.text;
                    msgJson.atUserId = event.time;
                }
                editText.setText("");
            }
            enqueueRtmMessage(msgJson, true);
        } else {
            final RTMMessage toJson = buildRtmMessage(info, message, editText);
            String json = JsonUtils.toJson(toJson);

            SendMsgParams params = new SendMsgParams(json);
            params.streamId = RtmConnectionManager.getGroupId();
            FpnnClient.sendGroupChatMsg(this, 2,
                    rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<Object>(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.error(LiveShowActivity.this.className, "onError: [RtmHandler]  sendGroupChatMsg");
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            if (null != mePetFragment &&  mePetFragment.hasPet()) {
                                mePetFragment.onRtmMessage((byte) 61, toJson.toString());
                            }
                        }
                    });

            if (editText != null) {
                TextTimeEvent event = (TextTimeEvent) editText.getTag();
                if (toJson != null && event != null) {
                    toJson.atUserName = event.text;
                    toJson.atUserId = event.time;

                }
                editText.setText("");
            }
            enqueueRtmMessage(toJson, false);
        }
        if (fansManager != null) {
            fansManager.recordComment(roomId, liveUid);
            fansManager.onMessageSent(roomId);
        }
        if (!TextUtils.isEmpty(message)) {
            if (editText == null) {
                reportEvent("live_room_chat", "", "2", 0L, message);
            } else {
                reportEvent("live_room_chat", "", "1", 0L, message);
            }
        }
    }

    protected void showVipBorder(String bgImage) {
        if (backgroundView == null && vipBorderStub != null) {
            backgroundView = (ImageView) vipBorderStub.inflate();
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
            NinePatchHelper ninePatchHelper = new NinePatchHelper(this,
                    new NinePatchHelper.LoadCallback() {
                        @Override
                        public void onDrawableReady(Drawable drawable) {
                            if (backgroundView != null) {
                                backgroundView.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            hideBackgroundImage();
                        }
                    });
            ninePatchHelper.load(bgImage);
        }
    }

    void hideShareBottomView(boolean isHostCall) {
        if (shareBottomView != null && shareBottomView.isShowing()) {
            shareBottomView.hide(isHostCall);
        }

        setBottomButtons(true);
        isPaused = false;
    }

    public void showSmallRightOperateView(List<LiveRoomActBean> list, String ownerAvatar) {
        if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
            roomRightOperateView.reset();
            roomRightOperateView.setVisibility(View.GONE);
        }

        if (roomSmallRightOperateView != null) {
            if (checkIsNeedHideOpera()) {
                roomSmallRightOperateView.setVisibility(View.GONE);
            } else {
                roomSmallRightOperateView.setVisibility(View.VISIBLE);
            }
            roomSmallRightOperateView.initView(this, true);
            roomSmallRightOperateView.setSmallRightPagerAdapter(list, isCast(), ownerAvatar, giftCompetitionService, bottomOperateListener);
            pagedView.addInterceptView(roomSmallRightOperateView);

            ViewGroup.LayoutParams lp = roomSmallRightOperateView.getLayoutParams();
            if (lp == null) {
                return;
            }

            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) lp).verticalBias =
                        globalVarViewModel.isRoomFlag() || isLandscapeStreamRoom() ? 1F : 0F;
            }
        }
    }

    protected void setBottomUiHidden(boolean hideBottomUI) {
        if (pagedView != null) {
            pagedView.setEnabled(!hideBottomUI);
        }
        if (!hideBottomUI) {
            refreshGiftPanel();
        }
        if (hideBottomUI) {
            VoteController.getInstance().collapseVote();
        }
    }

    protected void broadcastRtmMessage(RTMMessage message, byte command) {
        String msgStr = JsonUtils.toJson(message);
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }

        String messageJson = stripLineBreaks(msgStr);
        message.setChatContent(stripLineBreaks(message.getChatContent()));

        if (null != mePetFragment && mePetFragment.hasPet()) {
            mePetFragment.onRtmMessage(command, message.toString());
        }

        RtmConnectionManager.sendMessage(roomId, RTMClient.RequestIdGenerator.nextId(),
                command, messageJson, new SendBroadcastGroupCallback());
    }

    /**
     * 直播间边框框
     */
    protected void updateVipBorder(int bgImageId, boolean canDownload) {
        //横屏直播不显示边框框
        if (isLandscapeStreamRoom()) {
            hideBackgroundImage();
            return;
        }

        if (bgImageId > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo =
                    LiveRoomResourceHelper.getInstance().getBorderInfo(bgImageId);
            if (borderInfo != null) {
                showVipBorder(borderInfo.pic2);
            } else if (canDownload) {
                LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
            }
        } else {
            hideBackgroundImage();
        }
    }

    protected void hideGroupChatViews() {

        try {
            partyContainer.setVisibility(View.GONE);
            groupChatSeatView.setVisibility(View.INVISIBLE);
            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.setVisibility(View.GONE);
            }
            if (groupChatJoinContainer != null) {
                groupChatJoinContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Log.e(className, "onGameReady: ", e);
        }
    }

    private Map<Long, Integer> idValueMap = new ConcurrentHashMap<>(3);

    private final ReentrantLock lock = new ReentrantLock();

    public String currentGuessGameId;

    private String savedText;


    protected void showUserTaskPanel() {
        // The task panel opens only in portrait mode and never for the caster. It sets the pause
        // and keyboard-pending flags as it opens.
        if (isPortraitMode() && !isCast()) {
            userTaskPanel = UserTaskPanel.newInstance();
            userTaskPanel.show(getSupportFragmentManager(), "user_task_fragment");
            isPaused = true;
            isKeyboardPending = true;
        }
    }

    protected void initTouchDelegate() {
        if (mTouchDelegate != null) {
            mTouchDelegate.setOnDelegateTouchListener(this);
        }
    }

    public void onNativeGrabRedEnvelope(GrabRedEnvelopeInfo grbInfo, int type) {
        timber.log.Timber.e("onNativeGrabedRedEnvelope");
        // Every branch logs "redpacket_grab". Wins log the amount and code; losses and unknown
        // codes log 0 and "no win". A win with a null code shows nothing and logs nothing.
        if (grbInfo.isWin()) {
            GrabRedEnvelopeInfo.ResultCode resultCode = grbInfo.getCode();
            if (resultCode != null) {
                switch (resultCode) {
                    case VCURRENCY:
                        showRedEnvelopeHeart(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    case MCOIN:
                        showRedEnvelopeCoin(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    case EXPERIENCE:
                        showRedEnvelopeExp(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    default:
                        showRedEnvelopeEmpty();
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                0L, "no win");
                        break;
                }
            }
        } else {
            showRedEnvelopeEmpty();
            AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                    0L, "no win");
        }

    }

    protected void sendShareMessage(String socialNetwork, ShareBottomViewManager.ShareDestination shareDestination) {
        // A share message goes out at most once per room id until exitLive clears the rewarded
        // ids.
        if (ShareUtil.isRewarded(roomId)) {
            return;
        }

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // Needs a logged-in uid (non-zero) and a non-empty network name; otherwise nothing is sent
        // or recorded.
        if (userInfo.getUid() != 0 && !TextUtils.isEmpty(socialNetwork)) {
            RTMMessage message = new RTMMessage<>(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(),
                    userInfo.getCustomId(), userInfo.getUserRole(), "");
            message.setSocialNetwork(socialNetwork);
            message.setType(63);
            message.activeBadgeId = userInfo.activeBadgeId;
            message.invisible = userInfo.getInvisible();
            message.isFirst = userInfo.isSevenDayInNewUser();
            message.identitys = getLiveRoomIdentitys();

            broadcastRtmMessage(message, (byte) 63);

            // The room is marked as rewarded only after the send call, and the same message is
            // then queued locally as well.
            ShareUtil.addRewardedShareId(roomId);

            enqueueRtmMessage(message);
        }
    }

    protected void setupHoursRankCallback() {
        hoursRankPresenter.setOnHoursRankMsgCallback(new HoursRankContract.OnHoursRankMsgCallback() {
            @Override
            public void onMsgChanged(int rankType, String[] data) {
                // Rank messages are ignored while the presenter is closed, in landscape stream
                // rooms, or when data is null.
                if (hoursRankPresenter.isOpen() && !isLandscapeStreamRoom() && data != null) {
                    try {
                        if (mViewSwitcher != null) {
                            // The switcher's own tag holds the rank type, while each child's tag
                            // is set below to its measured width.
                            mViewSwitcher.setTag(rankType);

                            Animation mAnimaRight2Left = mViewSwitcher.getInAnimation();
                            if (mAnimaRight2Left != null) {
                                mAnimaRight2Left.setDuration(1200);
                            }

                            // Drops any queued switch before the children are rebuilt, so a switch
                            // already posted never runs against the old child set.
                            cancelPendingSwitch();

                            // The last child of the switcher is never counted or changed. New
                            // views are added at index 0 and old ones removed from index 0, so
                            // that last child always stays last. For example, with 3 strings and 2
                            // children (1 effective), diff is 2, two views go in front, and 3
                            // effective children remain.
                            int dataLength = data.length;
                            int switcherLength = mViewSwitcher.getChildCount() - 1;
                            //先给switcher的子item数量对齐
                            int diff = dataLength - switcherLength;
                            if (diff >= 0) {
                                // 需要添加子item
                                for (int i = 0; i < diff; i++) {
                                    TextView textView = createIconTextView(-1);
                                    textView.setOnClickListener(roomModeClickListener);
                                    mViewSwitcher.addView(textView, 0);
                                }
                            } else {
                                // 需要移除子item
                                diff = Math.abs(diff);
                                for (int i = 0; i < diff; i++) {
                                    mViewSwitcher.removeViewAt(0);
                                }
                            }

                            updateSwitcherTexts(data);

                            int effectViewCount = mViewSwitcher.getChildCount() - 1;

                            // Before the first layout the height is 0, so the switcher is measured
                            // to get a usable value.
                            bottomState = mViewSwitcher.getHeight();
                            if (bottomState == 0) {
                                mViewSwitcher.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                bottomState = mViewSwitcher.getMeasuredHeight();
                            }


                            // Each text view keeps its measured width as its tag for the switch
                            // that follows.
                            for (int i = 0; i < effectViewCount; i++) {
                                TextView view = (TextView) mViewSwitcher.getChildAt(i);
                                view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                view.setTag(view.getMeasuredWidth());
                            }

                            postSwitchView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            private View.OnClickListener roomModeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateRoomMode();
                }
            };

            // Fills child i with data[i] for the effective children only; the i < dataLength check
            // keeps a longer switcher from reading past the array.
            private void updateSwitcherTexts(String[] data) throws Exception {
                int dataLength = data.length;
                int switcherLength = mViewSwitcher.getChildCount() - 1;
                for (int i = 0; i < switcherLength; i++) {
                    TextView textView = (TextView) mViewSwitcher.getChildAt(i);
                    if (textView != null && i < dataLength) {
                        textView.setText(data[i]);
                    }
                }
            }

        });
    }

    protected void initViewModels() {
        // All of these ViewModels are scoped to this activity, so fragments that ask for them
        // through the activity get the same instances.
        chatRoomVM = ViewModelProviders.of(this).get(ChatRoomVM.class);
        landGuestVm = ViewModelProviders.of(this).get(LandGuestVm.class);
        targetVm = ViewModelProviders.of(this).get(TargetVm.class);
        giftVM = ViewModelProviders.of(this).get(GiftVM.class);
        // This activity is the observer for gift items, since it implements Observer<IGiftItem>.
        giftVM.getItemLiveData().observe(this, this);
        cloudControlVM = ViewModelProviders.of(this).get(CloudControlVM.class);
        // Cloud control is refreshed only when the switch becomes true; false is ignored.
        cloudControlVM.getTopSwitch().observe(this, topSwitch -> {
            if (topSwitch) {
                loadUnreadMessageStatus();
            }
        });
        globalVarViewModel = ViewModelProviders.of(this).get(GlobalVarViewModel.class);
        gameCoinViewModel = ViewModelProviders.of(this).get(GameCoinViewModel.class);
    }

    protected void setCastAccount(String id, boolean isLiangHao) {
        if (isLiangHao) {
            castAccountView.setBackgroundResource(R.drawable.bg_lianghao);
        } else {
            castAccountView.setBackground(null);
        }
        // Padding is set again after the background changes because setting a background can
        // replace the view's padding with the drawable's padding.
        castAccountView.setPadding(DisplayUtils.dpToPxDefault(8.0F),
                DisplayUtils.dpToPxDefault(2.0F),
                DisplayUtils.dpToPxDefault(8.0F),
                DisplayUtils.dpToPxDefault(2.0F));
        castAccountView.setText(String.format(getString(R.string.user_id), id));
    }

    public void startGrabCountdown(int seconds) {
        // The countdown value lives in a field because the timer's Runnable decrements it on each
        // tick.
        lastRedPacketTime = seconds;
        ManagedTimer timer = new ManagedTimer(StreamingApplication.getInstance(), "grabing_timer", new Runnable() {
            @Override
            public void run() {
                updateRedEnvelopeCountdown(lastRedPacketTime--);
            }
        });
        timer.setStartImmediately(true);
        timer.setPeriod(1L, TimeUnit.SECONDS);
        timer.setRecursive(true);
        // With an immediate start and seconds + 1 loops, seconds = 5 gives 6 ticks showing 5, 4,
        // 3, 2, 1 and then 0. The value is read before it is decremented, and the final 0 is what
        // hides the envelope.
        timer.setLoopCount(seconds + 1);
        timer.setPausable(true);
        timer.setTransformer(rx.android.schedulers.AndroidSchedulers.mainThread());
        TimerManager.getInstance().replaceTimer(timer, true);
    }

    protected void initGuestList() {
        nobilityEntry = new NobleListParser();
        guestAdapter = new GuestAdapter(getBaseContext(), uid -> showUserInfo(new UserInfoParams(uid)), view -> showCaaPanel(1), view -> showNobilityList(),view->showGuideDialog(),null);
        guestAdapter.setNobleEntryOpen(!isLandscapeStreamRoom());
        guestAdapter.setGuardEntryOpen(destroyed);

        // The guest list is a horizontal row that cannot be scrolled on its own. Item animations
        // are turned off, so adapter updates change items without animating them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        if (totalView != null) {
            totalView.setEnabled(false);
            totalView.setNestedScrollingEnabled(false);
            totalView.setLayoutManager(layoutManager);

            totalView.setAdapter(guestAdapter);

            totalView.setItemAnimator(null);

        }

        // Coming back from picture-in-picture, the room status is restored from the cached text of
        // type 103.
        if (isFromPipMode()) {
            String info = RTMTextCache.getInstance().getText(103);
            handleRoomStatus(info);
        }

        loadContributorRank();

    }

    /**
     * Any value of 0 or below hides the envelope instead of showing a number.
     */
    public void updateRedEnvelopeCountdown(long leftTime) {
        timber.log.Timber.d(" onRedEnvelopeCountDown" + leftTime);
        if (leftTime > 0) {
            countdownText.setText(String.valueOf(leftTime));
        } else {
            setRedEnvelopeVisible(false, 2);
        }
    }


    protected void setCasterName(String name) {
        if (casterName == null) {
            return;
        }
        // The one-shot listener removes itself on the first layout after the text change and then
        // selects the view. A TextView only runs its marquee while selected. The listener is added
        // before setText, so the layout caused by the new text triggers it.
        casterName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                casterName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                casterName.setSelected(true);
            }
        });
        casterName.setText(name);

    }

    protected void initFastGift() {
        if (mFastGiftContainer != null) {
            // The helper and its visibility listener are created only once. Later calls only
            // rebind.
            if (fastGiftHelper == null) {
                fastGiftHelper = new NormalFastGiftHelper(this, getRoomType());
                mFastGiftContainer.addOnVisibilityChangeListener(new FastGiftContainer.OnVisibilityChangeListener() {
                    @Override
                    public void onVisible(int visible) {
                        // The room operate views are hidden while the fast gift container is
                        // visible and shown again otherwise.
                        setRoomOperateVisible(visible == View.VISIBLE ? false : true);
                    }
                });
            }
            // The container is bound and reset only when a gift is already selected.
            if (fastGiftHelper.hasSelectedGift()) {
                fastGiftHelper.bindContainer(mFastGiftContainer);
                fastGiftHelper.onReset();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bubblePopTips(JoinRoomEvent event) {
        if (null != mBubbleLayout) {
            mBubbleLayout.setVisibility(View.GONE);
        }
    }

    public boolean isAnyFlagSet() {
        return globalVarViewModel.isRoomFlag() || globalVarViewModel.isMainFlag();
    }

    protected void refreshOperateData() {
        // Old operate data and views are cleared before the new request, so nothing from the
        // previous room stays visible while it loads.
        if (operatePresenter != null) {
            actOperaExtension = null;
            operatePresenter.setViewCallBack(operateViewCallback);
            if (roomLeftOperateView != null) {
                roomLeftOperateView.release();
            }
            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.release();
            }
            if (roomRightOperateView != null) {
                roomRightOperateView.reset();
            }
            if (streamInfo != null) {
                // When either global flag is set, the request uses 2048 instead of the room's own
                // type.
                if (isAnyFlagSet()) {
                    operatePresenter.doGetLiveOperateData(streamInfo.getUid(), streamInfo.getStreamId(), 2048);
                } else {
                    operatePresenter.doGetLiveOperateData(streamInfo.getUid(), streamInfo.getStreamId(), streamInfo.newLiveRoomType);
                }
            }
        }
    }

    protected void setCaaPanelBlocked(boolean caaPanelBlocked) {
        this.caaPanelBlocked = caaPanelBlocked;
    }

    // No valid room owner counts as owned or followed
    protected boolean isRoomOwnerOrFollowed() {
        if (streamFeed2 == null || streamFeed2.getUid() <= 0) {
            return true;
        } else {
            long uid = streamFeed2.getUid();
            if (uid == LoginSessionManager.getUid()) {
                return true;
            }
            return PersonalInfoHandler.isFollowed(uid);
        }
    }

    protected void showToast(String msg) {
        CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isFourOrEightRoom() {
        return 4 == getRoomType() || 8 == getRoomType();
    }


    public void showTranslatePanel(int type) {
        translatePanel = TranslatePanel.newInstance(type);
        translatePanel.show(getSupportFragmentManager(), "translate_bottom_sheet");
    }

    public void refreshStreamInfo() {
        // Does nothing until stream info has been loaded.
        if (streamInfo == null) {
            return;
        }
        shareToFacebook(streamInfo);
        hideShareBottomView(false);
    }

    protected void postSwitchView() {
        if (mViewSwitcher != null) {
            mViewSwitcher.post(switchViewRunnable);
        }
    }

    @Override
    public void exitLive() {
        // Clearing the rewarded ids lets the next room send its share message again.
        ShareUtil.clearRewardedShareIds();

        if (liveControlManager != null) {
            liveControlManager.clearAll();
        }

        // The barrage manager is hidden and then dropped. Code that uses bulletManager later has
        // to handle null.
        if (bulletManager != null) {
            bulletManager.hideAll();
            bulletManager = null;
        }

        if (airPkDispatcher != null) {
            airPkDispatcher.dismissFragments();
        }
        hideLiveOverlays();
        // These room keys are removed from preferences so they do not carry over to the next room.
        PrefsManager.getInstance().remove("CURRENT_LIVE_ROOM_TYPE");
        PrefsManager.getInstance().remove("CURRENT_CAST_REGION");
        GameBetHelper.getInstance().unsubscribeAll();

        BizLayerManager.getInstance().onLeaveRoom();
    }

    public void enqueueRtmMessage(RTMMessage message) {
        TextRTMManager.getInstance().enqueueMessage(message);
    }

    public boolean isType32Room() {
        return 32 == getRoomType();
    }

    public void hideAllPanels() {
        hideRedPacketRank();
        hideShareBottomView(true);
        setBottomButtons(true);
        if (giftPanel != null) {
            giftPanel.hide();
        }
        // Paging is enabled again when all panels are closed.
        if (pagedView != null) {
            pagedView.setEnabled(true);
        }
    }

    protected void enqueueRtmMessage(RTMMessage message, boolean priority) {
        TextRTMManager.getInstance().enqueueMessage(message, priority);
    }

    /**
     * The caster's first page is index 0; for viewers it is index 1.
     */
    public boolean isFirstPageShown() {
        if (pagedView == null) {
            return false;
        }
        if (isCast()) {
            return pagedView.getCurrentPage() == 0;
        } else {
            return pagedView.getCurrentPage() == 1;
        }
    }

    public String shareText;
    private View extraView;
    private boolean extraFlag = false;

    public void shareCover() {
        if (streamInfo == null) return;
        // Static, so one setting covers every instance. When on, the cover comes from the
        // signed-in user's own profile and no network call is made.
        if (accumulatedBeansEnabled) {
            ShareUtil.shareImageUrlToInstagram(this, PersonalInfoHandler.getUserInfo().getCoverUrl());
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            UserInfoParams param = new UserInfoParams(streamInfo.getUid());
            // Fetches the broadcaster's info on a background scheduler and delivers it on the main
            // one. The request is tied to ON_DESTROY, so a result that arrives after the activity
            // is destroyed is not delivered.
            FpnnClient.getUserLiteInfo(this, LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                    param,
                    new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(this) {

                        @Override
                        public void onNext(ObjectReturn<UserLiteInfo> response) {
                            super.onNext(response);
                            UserLiteInfo userInfo = response.getReturnObject(UserLiteInfo.class);

                            // A null info ends here with no share, and the dialog stays open until
                            // the user cancels it.
                            if (userInfo == null) return;

                            progressDialog.cancel();
                            ShareUtil.shareImageUrlToInstagram(LiveShowActivity.this, userInfo.getCoverUrl());
                            timber.log.Timber.e(" userinfo = %s", userInfo.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            progressDialog.cancel();
                        }
                    });
        }
        // Runs right away, before the async cover fetch above has finished.
        hideShareBottomView(true);
    }

    /**
     * The player surface; each room side supplies its own.
     */
    public abstract View getPlayerView();

    /**
     * Hooks for the viewer and caster sides. The shared room does nothing here, and shows every
     * gift that reaches filterRtmMessage.
     */
    public void onPostCreate() {
    }

    protected void onCastStarted() {
    }

    public void onLiveResume() {
    }

    protected void onLiveStop() {
    }

    public void onPkStateRefresh() {
    }

    protected void handleMainMessage(Message msg) {
    }

    public boolean filterRtmMessage(GiftSendMessage giftMessage) {
        return true;
    }

    protected void onGiftNotice(long roomId, String title, String bulletin, String roomCoverUrl) {
        // The cast side takes the title/bulletin update under onRoomInfoUpdated.
        onRoomInfoUpdated(roomId, title, bulletin, roomCoverUrl);
    }

    protected void onFansChanged(long roomId, int isBannedMic) {
    }

    protected void onViewerChanged(long roomId, int isBlocked) {
    }

    protected void cancelPendingSwitch() {
        // The switcher may not be bound yet; without it there is no pending switch to remove.
        if (mViewSwitcher != null) {
            mViewSwitcher.removeCallbacks(switchViewRunnable);
        }
    }

    @Override
    public UserLiteInfo getCastUserInfo() {
        // The broadcaster sees their own profile; viewers see the fetched broadcaster info.
        return isCast() ? PersonalInfoHandler.getUserInfo() : userLiteInfo;
    }

    @Override
    public String getCasterName() {
        return streamFeed2 != null ? streamFeed2.getNickname() : null;
    }

    @Override
    public int getGuestSize() {
        // isLandGuestRoom guarantees streamFeed2 is non-null here. Any other room reports 0
        // guests.
        return isLandGuestRoom() ? streamFeed2.getGuestList16() : 0;
    }

    @Override
    public ILiveControlManager getLiveControlManger() {
        return liveControlManager;
    }

    @Override
    public Integer[] getLiveRoomIdentitys() {
        return actOperaExtension != null ? actOperaExtension.getIdentitys() : null;
    }

    public void goBack() {
        // Leaves the live session before finishing, so the room is exited even if finish is
        // delayed.
        exitLive();
        finish();
    }

    public boolean isLandscapeStreamRoom() {
        return streamFeed2 != null && streamFeed2.isLandScreenRoom();
    }

    public void shareToLine() {
        if (streamInfo == null) return;
        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        // The destination is recorded only when the LINE share started.
        if (ShareUtil.shareToLineWithText(this, shareText, appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), "")) {
            shareDestination = ShareBottomViewManager.ShareDestination.LINE;
        }
        hideShareBottomView(true);
    }

    public void initLiveControl() {
        initRtmCallbacks();
        agentManager = liveControlManager = new AgentManager(this, this);
        // Runs after RTM callbacks and the new agent are set up, so every registered handler is
        // told to exit its previous state.
        for (RoomOperation customMessageHandler : customMessageHandlers.values()) {
            if (customMessageHandler != null)
                customMessageHandler.onExit();
        }
    }

    @Override public void hideSenderInfo() {
        giftSenderInfoView.startExitAnimation();
    }
    public void dismissHoursRank() {
        if (hoursRankSheet != null) {
            hoursRankSheet.dismiss();
        }
    }

    protected void showCoverPreview() {
        // The else branch below dereferences streamFeed2. The guard makes sure it is non-null
        // whenever the flag is off.
        if (streamFeed2 == null && !accumulatedBeansEnabled) return;
        openContribution(accumulatedBeansEnabled
                ? PersonalInfoHandler.getUserInfo().getCoverUrl()
                : streamFeed2.getCoverUrl());
        AnalyticsTracker.traceEventDetailed("live_room_click", roomId, liveUid,
                "mbean", "", 0L, "");
    }

    public void shareToMessenger() {
        if (streamInfo == null) return;
        // A new callback manager for each share, kept in a field so it outlives this call.
        facebookCallbackManager = ShareUtil.createCallbackManager();
        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.shareLinkToMessenger(this, appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)),
                facebookCallbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // With the static flag on, the destination is not recorded and the push
                        // guide is skipped. The toast, report and success event still fire.
                        if (!accumulatedBeansEnabled) {
                            sendShareMessage("Messenger", ShareBottomViewManager.ShareDestination.Messenger);
                            // The push permission guide shows only in portrait rooms that have a
                            // feed.
                            if (streamFeed2 != null && !isLandscapeStreamRoom()) {
                                PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed2.getPortraitUrl());
                            }
                        }
                        new CustomToast(getApplicationContext(), getString(R.string.share_success)).show();
                        ShareUtil.reportShareEvent(0, "Messenger");
                        reportShareSuccess("fb_msg");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        timber.log.Timber.e("shared failed %s", e.getMessage());
                    }
                });
        hideShareBottomView(true);
    }

    protected void kickUserOut(UserLiteInfo userItem, boolean enable) {
        if (userItem == null) return;
        try {
            // The request targets the current RTM group id. Exceptions thrown while building or
            // subscribing are only printed, so the user sees no toast for them.
            FpnnClient.getInstance().kickUserOutLiveRoom(
                    new FpnnSecureRequest<>(new TickUserOutReq(RtmConnectionManager.getGroupId(), userItem.getUid(), enable)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Object>(this) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Error code 100014 gets its own message; every other failure shows
                            // the generic one.
                            if (errorStatus.getCode() == 100014) {
                                new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.operation_failed)).show();
                            } else {
                                new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.op_failed)).show();
                            }
                        }

                        @Override
                        public void onNext(Object knightItems) {
                            super.onNext(knightItems);
                            new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.op_ok)).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFromPipMode() {
        return caaPanelBlocked;
    }

    @Deprecated
    @Override public boolean isInOperateRoomTypes(int roomType) {
        // Returns false when the extension or its type list is missing.
        if (actOperaExtension != null && actOperaExtension.goldRoomTypes != null) {
            return actOperaExtension.goldRoomTypes.contains(roomType);
        }
        return false;
    }

    @Override
    public boolean isLandGuestRoom() {
        // True only for a landscape room with at least one guest.
        return streamFeed2 != null && streamFeed2.isLandScreenRoom() && streamFeed2.getGuestList16() > 0;
    }

    @Override
    public boolean isLudoPlaying() {
        // "Playing" means only that the Ludo container is visible.
        return ludoWebContainer !=null && ludoWebContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isPortraitMode() {
        // Compares the requested orientation, not the current configuration. Sensor or unspecified
        // portrait returns false.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected boolean isType128Room() {
        return getRoomType() == 128;
    }
    protected void showGuestContribution(long keyUid, String guestUid) {
        // Dismisses any open panel first, so at most one is showing.
        dismissGuestContributionPanel();
        guestContributionPanel = GuestContributionPanel.newInstance(keyUid, roomId, guestUid);
        guestContributionPanel.show(getSupportFragmentManager(), "guest_panel");
    }
    
    public void updateGroupChatEntrance(int isShowGroup, int isOpen) {
        // isShowGroup goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
        // GONE.
        groupChatJoinContainer.setVisibility(isShowGroup);
        if (isShowGroup == View.VISIBLE) {
            groupChatJoinContainer.setupView(isCast(), getRoomType(), liveUid, roomId, new IGroupChatEntranceListener() {
                @Override public void onShowGroupChatJoinListView() {
                    groupChatJoinListView.setup(isCast(), isOpen, liveUid, roomId);
                    groupChatJoinListView.toggle();
                }
    
                @Override public void onShowPermissionDialog() {
                    // isOpen is captured when the listener is created. A value of 32 asks for
                    // camera and microphone; any other value asks for microphone only. Request
                    // code 1001 is what the permission result callback receives.
                    if (isOpen == 32) {
                        ActivityCompat.requestPermissions(LiveShowActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                1001);
                    } else {
                        ActivityCompat.requestPermissions(LiveShowActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                1001);
                    }
                }
            });
        }
    }

    public boolean isRoomTypeOf128() {
        return 128 == getRoomType();
    }

    public boolean isGroupVideoRoom() {
        return 32 == getRoomType();
    }

    protected void showHoursRank() {
        // Drops rapid repeat taps, so a second sheet is not stacked on the first.
        if (ClickFilter.isFastClick()) return;
        int rid = hoursRankPresenter.getCurrentRid();
        hoursRankSheet = HoursRankSheetFragment.newInstance(liveUid, rid);
        HoursRankConfig config = hoursRankPresenter.getConfig();
        HoursRankStatus status = hoursRankPresenter.getStatus();
        // The sheet needs both config and status to be filled in. Without them it is still shown,
        // but empty of config.
        if (config != null && status != null) {
            String luckyAuntName = null, goodFriendName = null;
            try {
                // The rank types come back as Gson LinkedTreeMaps keyed "1" and "2". If a cast or
                // a missing key throws, the exception is reported and the remaining name stays
                // null. A name that was already read is kept.
                luckyAuntName = ((LinkedTreeMap<String, String>) config.getRankInfo().get("1")).get("name");
                goodFriendName = ((LinkedTreeMap<String, String>) config.getRankInfo().get("2")).get("name");
            } catch (Exception e) {
                Log.w(className, "openHoursRank: ", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The sheet reads hot status again from this same status object instead of holding a
            // copy.
            hoursRankSheet.setDataFetcher(status::isHotTime);
            hoursRankSheet.setHotTime(status.isHotTime());
            hoursRankSheet.setHourConfig(config.getHourTitle(), config.getLastHourTitle(),
                    config.getHourTitle(), goodFriendName, luckyAuntName,
                    config.getStarLevel(), config.getTopN(), config.getTopN());
        }
        hoursRankSheet.show(getSupportFragmentManager(), "hours_rank");
        AnalyticsTracker.traceEventDetailed("hour_rank_click", liveUid, roomId, "", "", 0L, "");
    }

    public void shareToTwitter(String imgUrl) {
        if (streamInfo == null) return;
        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        final String shareMsg = getResources().getString(R.string.twitter_live_share,
                PersonalInfoHandler.getUserInfo().getNickName(), streamInfo.getTitle(),
                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)));
        if (!TextUtils.isEmpty(imgUrl)) {
            // URLs that pass this check are saved locally first and shared by Uri. Any other URL
            // is handed to Twitter as is.
            if (com.facebook.common.util.UriUtil.isNetworkUri(com.facebook.common.util.UriUtil.parseUriOrNull(imgUrl))) {
                ImageUtils.saveImageForShare(imgUrl, new rx.Observer<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        if (ShareUtil.shareToTwitterByUri(LiveShowActivity.this, shareMsg, "", uri)) {
                            // The destination is recorded only when the share intent was actually
                            // launched.
                            shareDestination = ShareBottomViewManager.ShareDestination.Twitter;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }
                });

            } else {
                if (ShareUtil.shareToTwitter(this, shareMsg, "", imgUrl)) {
                    shareDestination = ShareBottomViewManager.ShareDestination.Twitter;
                }
            }
        } else {
            // An empty image URL shares nothing. The share state below is still set to showing.
            new CustomToast(this, getString(R.string.share_failure)).show();
        }
        hideShareBottomView(true);
    }

    public void showFirstRechargeDialog(FetchConfigFirstPayResponse response) {
        if (response == null) return;
        // The old dialog is dismissed with state loss allowed, so this cannot throw after state
        // has been saved.
        if (firstRechargeDialog != null && firstRechargeDialog.isVisible()) {
            firstRechargeDialog.dismissAllowingStateLoss();
        }
        firstRechargeDialog = UserFirstRechargeDialogFragment.newInstance(roomId, liveUid, response);
        firstRechargeDialog.showDialog(this);
        AnalyticsTracker.traceEventDetailed("charge_button_click", liveUid, roomId, "", "", 0L, "");
    }

    protected void showRedEnvelope(String id, int countdown, int type) {
        // Posted to the UI thread because the views below are touched directly and this may be
        // called off it. Any exception is logged, so a half-built envelope can stay on screen.
        runOnUiThread(() -> {
            try {
                initRedEnvelopeLayout(2, id);
                layoutMode = type;
                // Without a positive countdown, fall back to 20 seconds
                if (countdown > 0) {
                    countdownText.setVisibility(View.VISIBLE);
                    startGrabCountdown(countdown);
                    updateRedEnvelopeCountdown(countdown);
                } else {
                    countdownText.setVisibility(View.VISIBLE);
                    startGrabCountdown(20);
                    updateRedEnvelopeCountdown(20);
                }
                // Mode 0 loads a remote skin and hides the notice. Mode 1 uses the bundled
                // drawable and shows the notice. Any other value leaves the image and notice as
                // they were.
                if (layoutMode == 0) {
                    ImageLoader.with(redEnvelopeImage).load(BodyResourceManager.getInstance().getImageValue("image_grabbing_red_envelope_bbc"));
                    noticeTextView.setVisibility(View.GONE);
                } else if (layoutMode == 1) {
                    ImageLoader.with(redEnvelopeImage).loadResource(R.drawable.pk_red_open);
                    noticeTextView.setVisibility(View.VISIBLE);
                }

                redEnvelopeButton.setClickable(true);
                redEnvelopeImage.setVisibility(View.VISIBLE);
                // The center, gift and bottom bars are hidden so the envelope is not drawn over
                // them. Each one may be absent.
                if (centerLayout != null) {
                    centerLayout.setVisibility(View.INVISIBLE);
                }
                if (giftLayout != null) {
                    giftLayout.setVisibility(View.INVISIBLE);
                }
                if (bottomBarLayout != null) {
                    bottomBarLayout.setVisibility(View.INVISIBLE);
                }
                animateScaleIn(redEnvelopeLayout);
                setRedEnvelopeVisible(true, 2);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        });
    }

    public void shareToWeChat(ShareUtil.WechatScene scene) {
        if (streamInfo == null) {
            timber.log.Timber.d("curStreamInfo is null");
            return;
        }
        timber.log.Timber.d("curStreamInfo=%s", streamInfo.toString());
        String title = streamInfo.getTitle();
        String desc = "";
        if (!isCast()) {
            desc = getResources().getString(R.string.share_text, streamFeed2 == null ? "" : streamFeed2.getNickname());
        } else {
            desc = getResources().getString(R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
        }
        // An empty title falls back to the "share_text" description.
        if (TextUtils.isEmpty(title)) {
            title = desc;
        }

        String resUrl;
        // With no feed loaded, the signed-in user's own cover is used.
        if (streamFeed2 == null) {
            resUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            resUrl = ImageLoader.resolveUrl(streamFeed2.getCoverUrl());
        }
        String liveUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        String liveUrlForWechat = PrettyPreloader.getInstance().getShareLiveUrlWeChat(streamInfo != null ? streamInfo.getUid() : 0L);
        // A non-empty WeChat-specific URL takes priority over the general share URL.
        liveUrl = TextUtils.isEmpty(liveUrlForWechat) ? liveUrl : liveUrlForWechat;
        ShareUtil.shareLinkToWeChatWithImageUrl(title, desc,
                appendRoomType(ShareUrlUtils.appendCommonParams(liveUrl)), resUrl, scene);
        // Unlike the other share paths, this records the destination without checking whether the
        // share started. Every scene except SESSION counts as timeline.
        shareDestination = scene == ShareUtil.WechatScene.SESSION ? ShareBottomViewManager.ShareDestination.WeChatSession : ShareBottomViewManager.ShareDestination.WeChatTimeline;
        hideShareBottomView(true);
    }

    public void updateReactionPanelHeight() {
        updateLayoutMode();
        if (reactionPanel != null && reactionPanel.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = reactionPanel.getLayoutParams();
            // The panel collapses to 0 when the room flag is off and is 92dp otherwise.
            // globalVarViewModel must already be set.
            if (!globalVarViewModel.isRoomFlag()) {
                lp.height = 0;
            } else {
                lp.height = DisplayUtils.dpToPxDefault(92f);
            }
        }
    }

    public static boolean inLiveRoom;

    @Override
    public void onBackPressed() {
        // A subclass that consumes the press returns true. A press during finishing is also
        // dropped so the activity is not closed twice.
        if (handleBackPress() || isFinishing()) {
            return;
        }

        // If the default back handling throws, the activity is still closed through finish().
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismiss the promotion popup here so it does not outlive the window it was shown in.
        if (promotionHelper != null) {
            promotionHelper.dismiss();
        }
        isAttached = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This runs before mainHandler is assigned, so nothing reached from here may post to
        // mainHandler.
        initViewModels();

        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread in onCreate.
        uiHandler = mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Once finishing, every queued callback and message is dropped instead of
                    // being run against a closing screen. Any Throwable from a message is caught
                    // so one bad message cannot crash the room.
                    if (LiveShowActivity.this.isFinishing()) {
                        mainHandler.removeCallbacksAndMessages(null);
                    } else {
                        handleMainMessage(msg);
                    }
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                }
            }
        };

        // 设置沉浸式状态栏
        setTranslucentStatusBar();
        DisplayUtils.setImmersiveMode(this);

        AnimationHelper.getInstance().enableFeature();

        SensiWordManager.getInstance().requestUpdate();

        setStatusBarPadding(false);

        NewPKManager.getInstance().attachActivity(this);
        GuardManager.getInstance().attach(this, this);
        DeepLinkHelper.clearState();
        PersonalInfoHandler.getUserInfo(true);
    }

    @Override
    protected void onDestroy() {
        try {
            // This is guarded so that a failure here does not skip the unsubscribe and the release
            // steps below.
            NettyGroupManager.getInstance().releaseIfEmpty();
        } catch (Exception e) {
            Log.w(className, "onDestroy: ", e);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Resources may already have been released on an earlier exit path; this check keeps them
        // from being released twice.
        if (!isRoomEntered()) {
            onDestroyCleanup();
        }

        if (achievementEnterView != null) {
            achievementEnterView.release();
        }
        QuestionState.clearQuestion();

        DownloadManager2.getInstance().clearCallbacks();

        GameResManager.getInstance().releaseListener();

        // A failure in the platform teardown is recorded instead of crashing while the screen is
        // closing.
        try {
            super.onDestroy();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onGetAgents() {
        hasShownAgentTip = agentManager.isAgent(LoginSessionManager.getUid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result, used both as the purchase flag for 1222 and as the share-success
        // flag for 7001 and 7002.
        boolean purchase = resultCode == RESULT_OK;
        // A successful 1222 result only refreshes the pet and returns early, so the share,
        // Facebook and promotion handlers never see it. A failed 1222 result falls through to
        // them.
        if (purchase && requestCode == 1222) {
            if (mePetFragment != null) {
                mePetFragment.refreshPetFromServer();
            }
            return;
        }

        ShareUtil.onActivityResult(requestCode, resultCode, data, this);

        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (promotionHelper != null) {
            promotionHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 7001) {
            handleShareResult(ShareBottomViewManager.ShareDestination.Whatsapp, purchase,
                    "WhatsApp", "whatsapp", true);
        } else if (requestCode == 7002) {
            handleShareResult(ShareBottomViewManager.ShareDestination.Twitter, purchase,
                    "Twitter", "twitter", true);
        }
    }

    public void setPartyContainerVisibility(int visibility, int extra) {
        partyContainer.setVisibility(visibility);
        // Paging is turned back on when the party container is shown while the gift panel is up.
        if (visibility == View.VISIBLE
                && giftPanel != null
                && giftPanel.isPanelShown()) {
            pagedView.setEnabled(true);
        }

        updateGroupChatEntrance(visibility, extra);
    }

    @Override
    public void onAgentOk() {
        // The callback may come off the UI thread, so the work is posted there and skipped if the
        // screen is already finishing.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            dismissCaAPanelDialog();
            if (userInfoDialog != null && userInfoDialog.isShowing()) {
                userInfoDialog.refreshPortrait();
            }
        });
    }

    @Override
    public void onKickMeOut() {
        try {
            exitLive();
            finish();
            // The application context is used because this activity has just been finished.
            Context app = StreamingApplication.getInstance();
            new CustomToast(app, app.getString(R.string.youare_ticked_out)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        timber.log.Timber.e("onLowMemory: ");
    }

    @Override
    public boolean onDispatchDelegateTouchEvent(MotionEvent event) {
        // Touches are forwarded only when the party room is shown and its container is visible.
        // Returning false leaves the event to normal handling.
        if (isPartyRoomShown()) {
            if (partyContainer != null && partyContainer.getVisibility() == View.VISIBLE) {
                return partyContainer.dispatchTouchEvent(event);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Returning true without calling super means this press does not also run the activity's
        // own back handling, so the room stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && backStackCount > 0) {
            // pop the whole fragment back stack
            fragmentManager.popBackStack(null, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pagedView != null) {
            // Paging is re-enabled on back unless the gift panel is still expanded, because the
            // expanded panel keeps paging off.
            if (giftPanel == null || !giftPanel.isInputShown()) {
                pagedView.setEnabled(true);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreatGiftChanged(GreatGiftChangedEvent event) {
        // Held messages are replayed in arrival order and then cleared. dispatchRtmMessage must
        // not add to pendingMessages during this loop, or iteration fails.
        if (event.status == 0 && !pendingMessages.isEmpty()) {
            for (RTMMessage message : pendingMessages) {
                enqueueRtmMessage(message);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void onGuardEntryShow(boolean show) {
        destroyed = show;
        if (totalView != null) {
            // Posting the update to the view queue applies the adapter change on the UI thread,
            // after pending layout.
            totalView.post(new Runnable() {
                @Override
                public void run() {
                    if (guestAdapter != null) {
                        guestAdapter.setGuardEntryOpenAnimated(show);
                    }
                }
            });
        }
    }

    @Override
    public void onGuardInfoUpdate(GetCurGuardInfoResp info) {
        try {
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.loadGuardInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (guestAdapter != null) {
            // A null info resets the guard slot to empty. A guardUid above 0 marks an active
            // guard.
            if (info != null) {
                boolean isGuard = info.guardUid > 0;
                guestAdapter.setGuardInfo(isGuard, info.guardUid, info.invisible, info.portriat);
            } else {
                guestAdapter.setGuardInfo(false, 0, 0, null);
            }
        }
    }

    @Override
    public void onBingoStatusChanged(int bType, long id, String content) {

        // For the caster, types 4 and 0 are always applied with the flag false, even when empty.
        // For everyone else, an empty type-0 update is ignored.
        if ((isCast() && (bType == 4 || bType == 0))) {
            updateOperateBean(content, bType, id, false);
        } else {
            if (bType == 0 && TextUtils.isEmpty(content)) {
                return;
            }
            updateOperateBean(content, bType, id, true);
        }

        // The open dialog is refreshed only with non-empty content.
        if (operateBottomDialog != null && operateBottomDialog.isShowing() && !TextUtils.isEmpty(content)) {
            operateBottomDialog.updateBingoState(content, bType, id);
        }
    }

    @OnClick(R.id.partyroom_more)
    @Optional
    public void onClickMore() {
        try {
            // A new dialog is built on every click and replaces the previous reference.
            operateBottomDialog = new RoomOperateBottomDialog(this, R.style.BottomSheetOpaque_TranslucentStatusBar, agentManager);
            // Falls back to room type 0 when stream info has not arrived yet.
            int newLiveRoomType = streamInfo != null ? streamInfo.newLiveRoomType : 0;
            if (isCast()) {
                // The caster shows their own portrait. A viewer shows the host's portrait, or an
                // empty URL when host info is missing.
                operateBottomDialog.setRoomInfo(PersonalInfoHandler.getUserInfo().getUserPortraitUrl(), roomId, liveUid);
            } else {
                operateBottomDialog.setRoomInfo(userLiteInfo == null ? "" : userLiteInfo.getUserPortraitUrl(), roomId, liveUid);
            }
            operateBottomDialog.setupDialog(isCast(), newLiveRoomType, !isPortraitMode(), cloudControlVM.isTopSwitchOn(), cloudControlVM.isMicSwitchOn(), collectRoomActs());
            operateBottomDialog.setOperateClickListener(bottomOperateListener);
            operateBottomDialog.setItemClickListener(bottomItemClickListener);
            operateBottomDialog.setGiftCompetitionService(giftCompetitionService);
            operateBottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The game list is loaded on show only while auto play is enabled. A
                    // GameToggleEvent turns it back on and reloads.
                    if (autoPlayEnabled) {
                        loadGameOperateList();
                    }
                }
            });

            operateBottomDialog.show();
            AnalyticsTracker.traceEventDetailed("active_game_click", 0L,
                    0L, "", "" , 0L, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameToggleEvent event) {
        autoPlayEnabled = true;
        loadGameOperateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUnreadChange(MsgUnreadChangeEvent event) {
        // Unread status is refreshed only while the top switch is on.
        if (!cloudControlVM.isTopSwitchOn()) {
            return;
        }
        loadUnreadMessageStatus();
    }

    @OnClick(R.id.audience_view_switcher_layout)
    public void onMultiViewSwitcherClick(View v) {
        updateRoomMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderInfoEvent(final VisibleEvent event) {
        this.onLiveStop();
    }

    @Override
    public void onCloseGuardDialog() {
        dismissGuideDialogIfShowing();
    }

    @Override
    public void onGiftPanel() {
        showGiftPanel(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseGamePanelEvent(CloseGamePanelEvent event) {
        if (cocosGameDialog != null && cocosGameDialog.getShowsDialog()) {
            cocosGameDialog.dismiss();
        }
    }

    @Override
    public void onLudoCreated(String url, LudoCreateInfo info, int type, String data, int index, boolean enabled) {
        if (ludoWebContainer != null) {
            // The container is made visible before the game resources are prepared, so the
            // fragment has a place to attach when the start task runs.
            ludoWebContainer.setVisibility(View.VISIBLE);
        }
        GameResManager.getInstance().setExtractorListener(new LudoExtractorListener(this, type, url, data, index, enabled, info));
        GameResManager.getInstance().prepareGame(1);
        GameResManager.getInstance().setSceneType(1);
    }

    @Override
    public void onLudoDestroy() {
        removeLudoGame();
        // This restores the views that stay hidden while a ludo game is up. The party container
        // and seat view come back only if the party room is shown.
        if (isPartyRoomShown()) {
            partyContainer.setVisibility(View.VISIBLE);
            groupChatSeatView.setVisibility(View.VISIBLE);
        }
        if (roomSmallRightOperateView != null) {
            roomSmallRightOperateView.setVisibility(View.VISIBLE);
        }

        if (groupChatJoinContainer != null) {
            groupChatJoinContainer.setVisibility(View.VISIBLE);
        }
        ludoWebFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositDialogCloseByShowOperateEvent(RoomNameEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // With no bean yet, an event carrying a name and a positive room id triggers a fetch. This
        // event itself is not applied.
        if (giftBagBean == null && (!TextUtils.isEmpty(event.name) && event.roomId > 0)) {
            refreshOperateData();
            return;
        }

        if (giftBagBean == null || TextUtils.isEmpty(giftBagBean.extension)) {
            return;
        }

        GiftBagExt ext = JsonUtils.fromJson(giftBagBean.extension, GiftBagExt.class);
        if (ext == null) {
            return;
        }

        // A bean that already has a positive leftTime is left unchanged, so only the first
        // qualifying event fills it.
        if (ext.leftTime > 0) {
            return;
        }

        // The event's roomId is written into leftTime and its name into depositId. The extension
        // is then serialized back so later readers see the change.
        ext.leftTime = event.roomId;
        ext.depositId = event.name;
        giftBagBean.extension = JsonUtils.toJson(ext);

        // The small looper view takes the update when visible; otherwise the right view does, if
        // it is visible.
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.updateOperateItem(giftBagBean, true);
        } else if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
            roomRightOperateView.showOperateBean(giftBagBean, false, true);
        }
    }

    public void showAchievementEnter(String linkUrl, String code, final boolean onlyIcon) {
        if (isFinishing()) {
            return;
        }
        try {

            // The stub is inflated only once, on first use, because a ViewStub can be inflated
            // only a single time.
            if (achievementEnterView == null) {
                View achievementCollectEnter = achievementCollectStub.inflate();
                achievementEnterView = new AchievementCollectEnterView();
                achievementEnterView.setGuardListener(magicGuardListener);
                achievementEnterView.attach(achievementCollectEnter, this);
            }

            // The same code is already shown, so the entry is not restarted.
            if (achievementEnterView.matchesKey(code)) return;

            achievementEnterView.setLinkAndKey(linkUrl, code);

            boolean needCloseOldAnim = false;
            if (achievementEnterView.isVisible()) {
                needCloseOldAnim = true;
                achievementEnterView.hide();
            }
            // When an old entry was visible, showing waits 1500 ms for its hide to finish.
            // Otherwise it shows on the next loop pass.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (achievementEnterView != null) {
                        achievementEnterView.show(onlyIcon, !isPortraitMode());
                    }
                }
            }, needCloseOldAnim ? 1500 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemetEmojiClick(EmojiItem emojiItem, int type, Boolean itemPaid, int emojiCount) {
        AnalyticsTracker.traceEventDetailed("emoji_click", 0L, emojiItem.getId(), "", "", 0L, "");
        // A type-1 emoji that is not paid for only shows a toast. The panel stays open and nothing
        // is sent.
        if (type == 1 && !itemPaid) {
            new CustomToast(this, R.string.partyroom_afterpurchase).show();
        } else {
            emojiPanel.dismiss();

            try {
                List<Long> toUids = (List) chatRoomVM.getGuestIds().getValue();

                RTMMessage emojiMessage = buildEmojiMessage(emojiItem.getPic2());
                // Type 1 marks both the VIP flag and emojiType 1. Every other type sends emojiType
                // 0.
                emojiMessage.isVipEmoji = type == 1;
                emojiMessage.emojiType = type == 1 ? 1 : 0;
                emojiMessage.toUids = toUids;
                emojiMessage.emojiId = emojiItem.getId();
                String content = emojiMessage.toString();

                JSONObject jsonObject = new JSONObject(content);
                // Only the copy sent to the group chat component carries the operate field. The
                // RTM send below uses the original content without it.
                jsonObject.put("operate", "emoji_client");
                // 同步到组件
                GroupChatManager.getInstance().dispatchAction("chat", jsonObject.toString());
                // 同步到 rtm
                RtmConnectionManager.sendMessage(RtmConnectionManager.getGroupId(), RTMClient.RequestIdGenerator.nextId(),
                        (byte) 61, content, new SendBroadcastGroupCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isResumed;

    @OnClick
    @Optional
    public void onViewerListEntryClick(View view) {
        showCaaPanel(2);
        AnalyticsTracker.traceEventDetailed("audience_list_click", 0L, 0L, "", "", 0L, "");
    }

    @Subscribe
    public void onNetworkConnected(FeatureFlag connectedEvent) {
        if (null != connectedEvent) {
            if (connectedEvent.enabled) {
                BeautyController.getInstance().downloadPending();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenUpgradGift(TokenEvent event) {
        if (!TextUtils.isEmpty(event.token)) {
            GiftBagManager.getInstance().showDepositPackage(LiveShowActivity.this, event.token);
        }
    }

    @OnClick
    @Optional
    public void onPartyEmojiClick() {
        // The panel is created once and reused, so the room type and liveUid are captured at first
        // creation only.
        if (emojiPanel == null) {
            emojiPanel = EmojiRootPanel.newInstance(getRoomType(), liveUid, false);
            emojiPanel.setMemeItemClickListener(LiveShowActivity.this);
        }
        emojiPanel.show(getSupportFragmentManager(), "PartyEmojiPanel");

    }


    @Override
    protected void onPause() {
        super.onPause();

        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().pause();
        isResumed = false;
        if (null != roomLeftOperateView) {
            roomLeftOperateView.resumeWebViews();
        }

        if (isFinishing()) {
            // The flag is set before onDestroyCleanup so that the teardown sees the room as
            // entered. Teardown starts here, in onPause, once finishing is known.
            hasEnteredRoom = true;
            onDestroyCleanup();
        }
    }

    /**
     * Get callback after successful payment and try to refresh data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(FlagUpdateEvent flagUpdateEvent) {
        if (flagUpdateEvent.flag) {
            // The broadcaster refreshes with streamInfo's room type and a viewer with
            // streamFeed2's. If neither is available, nothing is refreshed.
            if (isCast() && streamInfo != null) {
                operatePresenter.doRefreshOperate(liveUid, roomId, streamInfo.newLiveRoomType);
            } else if (null != streamFeed2) {
                operatePresenter.doRefreshOperate(liveUid, roomId, streamFeed2.newLiveRoomType);
            }
        }
    }

    @Override
    public void onPKInit(BoxPkInitModel pkInitModel) {
        if (pkInitModel == null)
            return;

        PkUserInfo startFeed;
        // The local side of the fight comes from streamFeed2 when it exists. Otherwise it falls
        // back to PersonalInfoHandler's user info.
        if (streamFeed2 != null) {
            startFeed = new PkUserInfo(streamFeed2.getNickname(), streamFeed2.getPortraitUrl(), streamFeed2.getUid(), null, null, 0);
        } else {
            UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
            startFeed = new PkUserInfo(userInfo.getNickName(), userInfo.getPortraitUrl(), userInfo.getUid(), null, null, 0);
        }
        dispatchPkPhase(startFeed, pkInitModel);
    }

    @Override
    public void onPKUpdate(BoxPkInitModel pkInitModel) {
        // The score goes to the fight view and the model goes to the info bar.
        pkBoxingView.getPkShowListener().updatePkScore(pkInitModel);
        boxingPkInfoView.bindModel(pkInitModel);
    }


    @Override
    public void onPkResult(BoxPkInitModel pkInitModel) {
        pkBoxingView.getPkShowListener().showPkResult(pkInitModel);
        boxingPkInfoView.setResult(pkInitModel);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1001 == requestCode) {
            if (permissions != null && permissions.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReactionAdapter(ExitRoomEvent exitRoomEvent) {

        if (exitRoomEvent == null)
            return;

        if (reactionView != null) {

            reactionView.postRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().resume();

        // show giftbag dialog if ncessary
        if (LoginSessionManager.isNewUser() && GiftBagManager.getInstance().isStrategyType() && !isFinishing() && !isLandscapeStreamRoom()) {
            GiftBagManager.getInstance().showDepositPrize(this, "live");
        }

        if (GiftBagManager.getInstance().isShouldShowPaymentTip() && !isLandscapeStreamRoom()) {
            // The task is scheduled 30000 ms, i.e. 30 s, after resume. Otherwise the first and
            // second tasks are cancelled so an earlier schedule cannot fire.
            GiftBagManager.getInstance().addDelayTask(this, 30000L, 2);
        } else {
            GiftBagManager.getInstance().cancelFirstAndSecondTasks();
        }

        // The share result is checked on resume because the user comes back from the share target.
        // LINE and Instagram always report success, while WeChat reads the result stored by
        // WXEntryBase. CopyLink, the initial value, matches no case.
        switch (shareDestination) {
            case LINE:
                handleShareResult(shareDestination, true, "LINE", "line", true);
                break;
            case Instagram:
                handleShareResult(shareDestination, true, "Instagram", "instagram", true);
                break;
            case WeChatSession:
                handleShareResult(shareDestination, WXEntryBase.isShareSucceeded(), "Wechat", "wechat", false);
                break;
            case WeChatTimeline:
                handleShareResult(shareDestination, WXEntryBase.isShareSucceeded(), "Wechat Timeline", "wechat_timeline", false);
                break;
        }

        // The keyboard helper is created once, on the first resume, and bound to the player view.
        if (null == softKeyboardHelper) {
            softKeyboardHelper = new SoftKeyboardStateHelper(getPlayerView());
            softKeyboardHelper.addListener(softKeyboardListener);
        }

        if (null != roomLeftOperateView) {
            roomLeftOperateView.pauseWebViews();
        }

        RtmConnectionManager.retryConnect();

        if (liveManager != null) {
            liveManager.resume();
        }

        // This is set last, so it is true only after all the resume work above has run.
        isResumed = true;
    }

    @Override
    public IGiftItem onSendVirtualGift(IntPair intPair) {
        if (intPair == null) {
            return null;
        }

        // The right value of the pair is the gift id and the left value is the count. A gift that
        // is not cached returns null without sending anything.
        GiftItem item = GiftCache.getInstance().getItem(intPair.getRight());
        if (item != null) {
            try {
                GiftShowInfoBuilder builder = null;
                // One message is built, docked and sent for the whole count, but one display node
                // is queued per unit. For example, a left value of 3 gives one send and three
                // nodes.
                builder = buildGiftModel(item, 0, intPair.getLeft(),
                    System.currentTimeMillis());
                GiftSendMessage localModel = builder.build();
                GiftDockManager.getInstance().addDock(localModel);
                new GiftMessageSender().send(localModel);
                GiftNodeFactory nodeFactory = new GiftNodeFactory();
                for (int i = 0; i < intPair.getLeft(); i++) {
                    final ChainNode<NodeExtension> node = nodeFactory.createNode(
                        item, isCast());
                    if (node != null)
                        NodeManager.getInstance().enqueue(node);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }


    @Override
    public void onShareResult(ShareBottomViewManager.ShareDestination shareDestination, int result) {
        // Only QQ and WeiBo have a key. Other destinations pass a null key, and a result of 1
        // counts as success.
        String beanKey = null;
        switch (shareDestination) {
            case QQ:
                beanKey = "qq";
                break;
            case WeiBo:
                beanKey = "weibo";
                break;
        }
        handleShareResult(shareDestination, result == 1, beanKey, beanKey, false);

    }

    @Override
    public void onShowBroadcast(String msg) {
        showMarqueeMessage(msg, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(HideKeyboardEvent event) {
        this.openGiftPanel();
    }


    @OnClick
    public void onShowMoreMsgClick() {
        reactionView.scrollToBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUserCard(DelayEvent delayEvent) {

        // A zero time is ignored. Any other value becomes the UserInfoParams argument.
        if (delayEvent != null && delayEvent.time != 0) {
            showUserInfo(new UserInfoParams(delayEvent.time));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keep-screen-on and the room cache follow visibility: they are set or resumed in onStart
        // and undone in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomCache != null)
            roomCache.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomCache != null)
            roomCache.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateScrollToBottom(BadgeCountEvent badgeCountEvent) {
        // The list scrolls only when the count is exactly 1.
        if (badgeCountEvent != null && badgeCountEvent.count == 1) {
            reactionView.scrollToBottomIfAtEnd();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        timber.log.Timber.e("onTrimMemory: " + level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(WatchStreamEvent event) {
        // The payload type depends on the action: ACTION_WATCH carries an ObjectReturn wrapping a
        // ViewLiveReponse, and ACTION_START carries a StartCastResponse directly. A wrong cast or
        // missing field is caught and logged instead of crashing the subscriber.
        if (isFinishing() || event == null || event.payload == null)
            return;
        try {
            switch (event.action) {
                case ACTION_WATCH:
                    ViewLiveReponse response = (ViewLiveReponse) ((ObjectReturn) event.payload).getReturnObject(ViewLiveReponse.class);
                    sendRtmMessage(response.bulletin);
                    break;
                case ACTION_START:
                    StartCastResponse startCastResponse = (StartCastResponse) event.payload;
                    sendRtmMessage(startCastResponse.bulletin);
                    break;
            }
        } catch (Throwable e) {
            timber.log.Timber.e(e, className);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            DisplayUtils.setImmersiveMode(LiveShowActivity.this);
        }
    }

    @Override
    public void openFinishView() {
        // Listeners are told the live has finished before the views are cleaned up.
        BizLayerManager.getInstance().onLiveFinish();
        cleanupViews();
    }

    @Override
    public void openWishTask() {
        onStreamRefresh();
    }

    public String getStreamCountry() {
        // With no stream info this returns an empty string; otherwise it returns the country,
        // which may be null.
        if (streamInfo == null) {
            return "";
        }
        return streamInfo.country;
    }

    protected void showAchievementNotice(String title, String subtitle) {
        if (achievementCollect == null) {
            achievementCollect = new AchievementNoticeView();
        }

        // The stub is inflated at most once, because a ViewStub cannot be inflated twice. If the
        // stub is not bound, the container stays null when passed to show.
        if (achievementNoticeContainer == null && mAchievementNoticeStub != null) {
            achievementNoticeContainer = mAchievementNoticeStub.inflate();
        }

        achievementCollect.show(achievementNoticeContainer, title, subtitle);
    }

    @Override
    public void processMessages(final List<RTMMessage> msgLst) {

        // The caller's list is copied because the post runs later on the main thread, so changes
        // the caller makes to msgLst afterwards cannot affect this batch. The copy is cleared on
        // both paths once it has been handed over or dropped.
        final List<RTMMessage> messages = new ArrayList<>();
        messages.addAll(msgLst);
        StreamingApplication.mainHandler.post(() -> {
            // The finishing check runs when the posted task executes, not when it was posted, so
            // messages arriving during teardown are discarded.
            if (!isFinishing() && reactionView != null) {
                reactionView.addMessages(messages);
                messages.clear();
            } else {
                messages.clear();
            }
        });

    }

    protected void loadStreamInfo(long streamId) {
        // Any stream-info request still in flight is cancelled first, so only the most recent call
        // can assign streamInfo and run the setup below.
        if (null != roomSubscription && !roomSubscription.isUnsubscribed())
            roomSubscription.unsubscribe();
        roomSubscription = FpnnClient.getStreamInfo(this, LifeCycleEvent.ON_DESTROY,
            rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), streamId, new SimpleSubscriber<ObjectReturn<StreamInfo>>(this) {
                @Override
                public void onNext(ObjectReturn<StreamInfo> streamFeedObjectReturn) {
                    super.onNext(streamFeedObjectReturn);
                    streamInfo = streamFeedObjectReturn.getReturnObject(StreamInfo.class);
                    if (streamInfo == null) return;
                    // The alive check comes before the finishing check, so an ended stream
                    // dispatches event 6 even while the activity is closing.
                    if (!streamInfo.isAlive()) {
                        BizLayerManager.getInstance().dispatchEvent(6);
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // Viewers go through onPostCreate. The broadcaster path turns on the top
                    // switch, starts the cast and builds the gift panels before the shared
                    // connection and resource steps below.
                    if (!isCast()) {
                        onPostCreate();
                    } else {
                        cloudControlVM.setTopSwitch(true);
                        onCastStarted();
                        initGiftPanels();
                    }
                    connectNetty(streamInfo.getStreamId(), streamInfo.getStreamId());
                    LiveRoomResourceHelper.getInstance().refreshResourceList(streamInfo.getUid(), streamInfo.getStreamId(), streamInfo.newLiveRoomType);
                    // For a broadcaster streamFeed2 can be null here. onLiveReady receives it as
                    // it is.
                    BizLayerManager.getInstance().onLiveReady(streamFeed2, streamInfo);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    timber.log.Timber.e(e);
                }
            });
    }

    public void openGiftPanel() {
        showGiftPanel(true);
        // The gift fragment is reset 100 ms after the panel is shown, on the main thread. The
        // panel is null-checked because it may not exist by then.
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != giftPanel) {
                    giftPanel.resetGiftFragment();
                }
            }
        }, 100L);

    }

    protected void banOrUnbanUser(boolean banned, long uid) {
        if (banned) {
            FpnnClient.banUser(this, LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                uid, getStreamFeedId(), new SimpleSubscriber<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only error code 100014 shows a failure toast. Any other error gets just
                        // the base handling.
                        if (errorStatus.getCode() == 100014)
                            new CustomToast(LiveShowActivity.this, getString(R.string.operation_failed)).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        new CustomToast(LiveShowActivity.this, getString(R.string.tip_banned_ok)).show();
                        // The local banned set changes only after the server confirms the ban.
                        liveControlManager.addBanned(uid);
                    }
                });
        } else {
            FpnnClient.unbanUser(this, LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                uid, getStreamFeedId(), new SimpleSubscriber<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        new CustomToast(LiveShowActivity.this, getString(R.string.tip_unbanned_ok)).show();
                        liveControlManager.removeBanned(uid);
                    }
                });
        }
    }

    public void disableBottomControls() {
        setBottomButtons(false);
        if (pagedView != null)
            pagedView.setEnabled(false);

        // The flag is set before refreshGuestState, so the refresh sees the controls as disabled.
        bottomButtonsDisabled = true;
        refreshGuestState();
    }

    protected void showRedPacketRank(GetRedEnvelope2Response.RedEventRankOutData data) {
        if (bottomRedPacketRankView == null) {
            // The layout must be set before inflate. Both happen once, on first use.
            redPacketRankViewStub.setLayoutResource(R.layout.bottom_red_packet_list);
            bottomRedPacketRankView = (BottomRedPacketRankView) redPacketRankViewStub.inflate();
        }
        if (pagedView != null)
            pagedView.setEnabled(false);

        setBottomButtons(false);
        bottomRedPacketRankView.setRedEventRankOutData(data);
        // The slide-in and isPaused happen only when the view becomes visible. Repeat calls just
        // replace the data.
        if (bottomRedPacketRankView.getVisibility() != View.VISIBLE) {
            bottomRedPacketRankView.setVisibility(View.VISIBLE);
            isPaused = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            bottomRedPacketRankView.startAnimation(animation);
        }
    }

    protected void showIncomeValue(final String text) {
        updateIncomeValue(text, (false));
    }

    @Override
    public void releaseManager() {
        userLiteInfo = null;
        // The shared RTM message handler is cleared only when this activity created an
        // ActivityMessageHandler. Otherwise another handler may be installed there.
        if (adapterHolder != null) {
            TextRTMManager.getInstance().setRtmMessageHandler(null);
        }
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        if (liveManager != null) {
            liveManager.release();
            liveManager = null;
        }
        // 清空礼物所有节点
        GiftDockManager.getInstance().clear();
        // 清空礼物连击
        NodeManager.getInstance().clear();
        PendingNodeManager.getInstance().clearPending();
        // 清空红心和分享气泡
        if (roomCache != null) {
            roomCache.stop();
        }
        if (combo_anim_view != null) {
            combo_anim_view.stop();
        }
        if (roomLeftOperateView != null) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }

        if (roomRightOperateView != null) {
            roomRightOperateView.enableFollowToast();
            roomRightOperateView.reset();
            roomRightOperateView.setVisibility(View.GONE);
        }

        if (roomSmallRightOperateView != null) {
            roomSmallRightOperateView.release();
            roomSmallRightOperateView.resetTip();
            roomSmallRightOperateView.setVisibility(View.GONE);
        }

        if (roomLeftBingoOperateView != null) {
            roomLeftBingoOperateView.reset();
            roomLeftBingoOperateView.setVisibility(View.GONE);
        }

        if (boxingPkPreparation != null) {
            boxingPkPreparation.setVisibility(View.GONE);
        }
        if (pkBoxingView != null) {
            pkBoxingView.setVisibility(View.GONE);
        }
        if (boxingPkInfoView != null) {
            boxingPkInfoView.setVisibility(View.GONE);
        }

        // In picture-in-picture mode the text RTM cache, the TextRTMManager state and its push
        // processor are kept, so chat keeps arriving in the small window. They are cleared only
        // when the user is not in that mode.
        if (!isUserEnterPipMode()) {
            RTMTextCache.getInstance().clear();
            TextRTMManager.getInstance().release();
            RtmConnectionManager.getPushDispatcher().removeListener(TextRTMManager.getInstance());
        }

        // These processors and listeners are unregistered whether or not the user is in
        // picture-in-picture mode.
        RtmConnectionManager.getPushDispatcher().removeListener(BingoRtmReceiver.getInstance());
        RtmConnectionManager.getPushDispatcher().removeListener(LudoRtmProcessor.getInstance());
        // Clearing the activity binding and the lifecycle callback means the singleton no longer
        // refers to this activity after release.
        LudoRtmProcessor.getInstance().bindActivity(null);
        LudoRtmProcessor.getInstance().setLifecycleCallback(null);
        BingoRtmReceiver.getInstance().removeBridge(this);
        TextRTMManager.getInstance().setFilter(null);
        TextRTMManager.getInstance().removeKickoutListener(this);
        TextRTMManager.getInstance().setLiveRoomListener(null);
        TextRTMManager.getInstance().setTextRtmChangedListener(null);

        // NettyGroupManager netty监听解除
        NettyGroupManager.getInstance().removeMessageListener(BetRtmManager.getInstance());
        BoxingPkRtmProcessor.getInstance().setCallback(null);
        NettyGroupManager.getInstance().removeMessageListener(BoxingPkRtmProcessor.getInstance());
        if (reactionView != null) {
            reactionView.clearMessages();
        }
        if (partyLiveFragment != null) {
            partyLiveFragment.reset();
        }

        if (groupChatJoinContainer != null) {
            groupChatJoinContainer.unregisterCallBack();
        }

        if (smallGroupVideoContainer != null) {
            smallGroupVideoContainer.removeAllViews();
        }

        if (smallGroupRadioContainer != null) {
            smallGroupRadioContainer.removeAllViews();
        }

        if (groupChatJoinListView != null) {
            groupChatJoinListView.removeCallBack();
        }
        if (stickerManager != null) {
            stickerManager.clear();
        }
        StickerCache.getInstance().release();
        RedPackageManager.getInstance().reset();
        OperateResourceManager.getInstance().clear();
        if (streamFeed == null) {
            streamFeed = streamFeed2;
        }
        if (streamFeed != null) {
            // Group chat and radio rooms use the voice engine, and group video rooms use the video
            // engine. The voice event handler is always removed, but the channel is left only if
            // the current user's uid, cast to int, has joined. For voice, the channel is also kept
            // in picture-in-picture mode.
            if (streamFeed.isGroupChatRoom() || streamFeed.isRadioRoom()) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(null).removeEventHandler(agEventHandler);
                if (AgoraVoiceLiveEngine.getVoiceLiveEngine(null).isJoin(((int) PersonalInfoHandler.getUserInfo().getUid())) && !isUserEnterPipMode()) {
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
                }
            } else if (streamFeed.isGroupVideoRoom() && AgoraVideoLiveEngine.getVideoLiveEngine(null).isJoin(((int) PersonalInfoHandler.getUserInfo().getUid()))) {
                AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
            }
        }
        streamFeed = null;

        // 直播间临时变量清空
        globalVarViewModel.setRoomFlag(false);

        if (redEnvelopeManager != null) {
            redEnvelopeManager.reset();
        }
        // Every pending gift bag task is cancelled, and the bag data for this room is cleared.
        GiftBagManager.getInstance().cancelFirstAndSecondTasks();
        GiftBagManager.getInstance().cancelThirdTask();
        giftBagBean = null;
        if (this.mBubbleLayout != null) {
            this.mBubbleLayout.setVisibility(View.GONE);
        }
        Activity520Manager.getInstance().reset();
        // The super box dialog is destroyed and dropped, so a later room creates a new one.
        if (this.superBoxDialog != null) {
            this.superBoxDialog.onDestroy();
            this.superBoxDialog = null;
        }
        // Guess timers are cancelled by the "Guess_Status" key they were registered under.
        GlobalTimerRegistry.getInstance().cancelTimers("Guess_Status");
        // Party state is reset only for party-type rooms, but the topic card is always hidden.
        if (isGroupVideoRoom() || isRoomTypeOf128() || isFourOrEightRoom()) {
            PartyRoomManager.getInstance().reset();
        }

        PartyRoomManager.getInstance().hideTopicCard(partyTopicAnimView);
    }

    public void setCoverImage(StreamFeed streamFeed, MeMeDraweeView imageView) {
        // A null feed leaves the image untouched. A null view means nothing is loaded.
        if (streamFeed == null) {
            return;
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.forView(imageView);
            // Covers load with a corner radius of 10 and show a placeholder until the image
            // arrives.
            loader.setRadius(10);
            loader.setPlaceholder(R.drawable.bg_alertview_alert);
            loader.load(streamFeed.getCoverUrl());
        }
    }

    /**
     * 构建gift model
     */
    protected GiftShowInfoBuilder buildGiftModel(IGiftItem giftItem, long targetUid, int sendGiftCount, long pkUid) {
        // The sender is always the current user, and the extra is always null here. Room type and
        // guest size come from the current room.
        GiftShowInfoBuilder builder = new GiftShowInfoBuilder();
        builder.setComboCount(pkUid);
        builder.setSequenceNo(targetUid);
        builder.setSenderId(giftItem.getId());
        builder.setGift(giftItem);
        builder.setUserInfo(PersonalInfoHandler.getUserInfo());
        builder.setMultiplier(sendGiftCount);
        builder.setRoomType(getRoomType());
        builder.setExtra(null);
        builder.setGuestSize(getGuestSize());
        return builder;
    }

    /**
     * 显示red packet 弹框
     */
    void showRedPacketDialog(String extra) {
        if (isFinishing()) {
            return;
        }
        try {
            // Landscape stream rooms never show the red packet dialog.
            if (isLandscapeStreamRoom()) {
                return;
            }
            CereConfigResp config = RedPackageManager.getInstance().getConfig();
            // Without a loaded red packet config no dialog is shown, and the live views are
            // initialised instead.
            if (config == null || config.data == null) {
                initLiveViews2();
            } else {
                // Malformed JSON in extra is caught below and only printed.
                JSONObject jsonObject = new JSONObject(extra);
                JSONObject actData = jsonObject.optJSONObject("actData");
                if (actData == null) {
                    return;
                }
                // A batchId is required. An extra without actData or with an empty batchId shows
                // nothing.
                if (TextUtils.isEmpty(actData.optString("batchId"))) return;
                if (!TextUtils.isEmpty(actData.optString("batchId"))) {
                    grabRedPackageDialog = new GrabRedPackageDialog(this, config.data, actData.optString("batchId"), RedPackageManager.getInstance().getActCode(), actData.optBoolean("isHour"));
                    grabRedPackageDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUserInfo(UserInfoParams uid) {
        showUserInfoDialog(uid, true);
    }

    protected void updateIncomeValue(String value, boolean isFirst) {
        // The bean icon is set again on every update.
        mViewSwitcherLeftIcon.setImageResource(R.drawable.cmn_ic_bbbean_small);
        // On the first update the old text view is reset to the tip plus "0" and dropped. The
        // switcher's current last child is then looked up again below.
        if (isFirst) {
            if (floatingNoticeText != null) {
                floatingNoticeText.setText(getString(R.string.hourtop_entry_tip2) + "0");
            }
            floatingNoticeText = null;
        }
        if (floatingNoticeText == null) {
            try {
                if (mViewSwitcher != null) {
                    // The income text is taken to be the last child of the switcher. It is cached
                    // in floatingNoticeText until the next first update.
                    floatingNoticeText = (TextView) mViewSwitcher.getChildAt(mViewSwitcher.getChildCount() - 1);
                    floatingNoticeText.setOnClickListener(v -> showHoursRank());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (floatingNoticeText == null) {
            // When no income text view can be found, the error is logged and the update is
            // dropped.
            Log.e(className, "updateIncomeValue: ", new IllegalArgumentException("mIncomeTv must not be null!"));
            return;
        }
        if (floatingNoticeText != null && value != null) {
            int before = 0;
            CharSequence beforeTxt = floatingNoticeText.getText();
            floatingNoticeText.setText(getString(R.string.hourtop_entry_tip2) + value);
            before = floatingNoticeText.getMeasuredWidth();
            // The text is measured again only when it has changed or the value is "0". The width
            // is stored in the view's tag. Otherwise the width from the previous layout is used.
            if (!TextUtils.equals(beforeTxt, floatingNoticeText.getText()) || "0".equals(value)) {
                floatingNoticeText.measure(-1, -1);
                before = floatingNoticeText.getMeasuredWidth();
                floatingNoticeText.setTag(before);
            }
            // The switcher is pinned to the text width only when autoWidth is off or the room is a
            // landscape stream. Its layout params are set only if the width differs.
            if (before > 0 && (!autoWidth || isLandscapeStreamRoom())) {
                ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();
                if (layoutParams.width != before) {
                    layoutParams.width = before;
                    mViewSwitcher.setLayoutParams(layoutParams);
                }
            }
            if (isLandscapeStreamRoom() && isFirst) {
                // On the first update in a landscape room, the width is measured again after the
                // next layout pass. The listener removes itself first, so it runs only once.
                floatingNoticeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener before measuring keeps the setLayoutParams call
                        // below from triggering this callback again.
                        floatingNoticeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        floatingNoticeText.measure(-1, -1);
                        int after = floatingNoticeText.getMeasuredWidth();
                        ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();
                        if (layoutParams.width != after) {
                            layoutParams.width = after;
                            mViewSwitcher.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.view_live_owner_card)
    public void seeUserCardInfo(View v) {
        // Party rooms open the editable room info dialog instead of the anchor card. Nothing opens
        // until radioRoomInfo has been loaded.
        if (isFourOrEightRoom()) {
            if (radioRoomInfo == null) {
                return;
            }
            partyRoomInfoDialog = new PartyLiveRoomInfoDialog(LiveShowActivity.this, R.style.Theme_Dialog);
            partyRoomInfoDialog.setOnContentEditListener((title, notice, coverUrl, isDayOff) -> {
                PartyRoomManager.getInstance().updateRoomInfo(title, notice, coverUrl, isDayOff, new SoftReference<OnPartyListener>(new OnPartyListener() {
                    @Override
                    public void onPartyRoomInfoChange(int result) {
                        // A result of 0 copies the edited title, notice and cover into
                        // radioRoomInfo and refreshes the header. Any other result only shows a
                        // toast. In both cases the dialog reference is dropped afterwards.
                        if (result == 0) {
                            radioRoomInfo.title = title;
                            radioRoomInfo.bulletin = notice;
                            radioRoomInfo.roomCoverUrl = coverUrl;
                            onRoomInfoUpdated(roomId, radioRoomInfo.title, radioRoomInfo.bulletin, radioRoomInfo.roomCoverUrl);
                        } else {
                            CustomToast.makeText(LiveShowActivity.this, R.string.partyroom_nooperation, Toast.LENGTH_SHORT).show();
                        }
                        partyRoomInfoDialog = null;
                    }
                }));

            });
            partyRoomInfoDialog.showRoomInfo(radioRoomInfo, isCast());

            return;
        }
        showUserInfo(new UserInfoParams(getLiveUid()));
        AnalyticsTracker.traceEventDetailed("anchor_card_click", roomId, liveUid, "", "", 0L, "");
    }

    @Override
    public void sendMessageHelper(String content, byte type) {
        // Empty or null content is never sent.
        if (!TextUtils.isEmpty(content))
            RtmConnectionManager.sendMessage(roomId,
                    RTMClient.RequestIdGenerator.nextId(), type, content, new SendBroadcastGroupCallback());
    }

    @Override
    public void setBottomButtons(boolean show) {
        if (bottomButtons == null) return;
        // Visibility is changed only when it differs from the target. Hiding uses INVISIBLE, so
        // the buttons keep their layout space.
        if (show && bottomButtons.getVisibility() != View.VISIBLE)
            bottomButtons.setVisibility(View.VISIBLE);
        else if (!show && bottomButtons.getVisibility() == View.VISIBLE)
            bottomButtons.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBroadcastMessage(CharSequence msg) {
        giftSenderInfoView.showMessage(msg);
        // Hides the message 5 × 1000 = 5000 ms later. Nothing cancels this callback, so every call
        // schedules its own exit animation.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                giftSenderInfoView.startExitAnimation();
            }
        }, 5 * 1000);
    }
    public StreamFeed pendingStreamFeed;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCollectEnterView(KeyValueEvent event) {
        if (event == null)
            return;
        showAchievementEnter(event.key, event.value, false);
    }

    @Override
    public void showGiftPanel(boolean isShow) {
        // Every call is a no-op until initGiftPanels has set giftPanel.
        if (giftPanel != null) {
            if (isShow) {
                if (streamFeed != null) {
                    AnalyticsTracker.traceEventDetailed("app_open_gift_board",
                            streamFeed.getUid(), streamFeed.getStreamId(), "", "", 0, "");
                }
                AnalyticsTracker.traceEventDetailed("live_room_click",
                        RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), "gift",
                        "", 0, "");
                giftPanel.showPanel();
            } else {
                // Bottom buttons are restored before the panel hides.
                setBottomButtons(true);
                giftPanel.hide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMorePopTips(TextChangeEvent event) {
        // Events are dropped before view binding and once the activity is finishing.
        if (moreBtn == null || isFinishing()) {
            return;
        }
        // Any parse or timing exception is caught and printed, so a malformed json payload cannot
        // crash the main-thread subscriber.
        try {
            TimedContentBean bean = JsonUtils.fromJson(event.text, TimedContentBean.class);
            if (bean != null) {
                String uuid = OperatePrefs.getMoreVersion();
                // A tip whose id matches the stored shown id is skipped. TextUtils.equals treats
                // two nulls as a match.
                if (!TextUtils.equals(uuid, bean.version)) {
                    // The server gives seconds; multiplying by 1000L keeps the product a long, so
                    // a start of 1,700,000,000 s becomes 1,700,000,000,000 ms without int
                    // overflow. The adjusted times are then compared against the local
                    // System.currentTimeMillis().
                    long startMillis = RtmConnectionManager.toServerTime(bean.beginTime * 1000L);
                    long endMillis = RtmConnectionManager.toServerTime(bean.endTime * 1000L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The window is inclusive at both ends, so a tip whose start equals now still
                    // shows. Outside the window the event is dropped.
                    if (currentTimeMillis < startMillis || currentTimeMillis > endMillis) {
                    } else {
                        // The subscriber already runs on the main thread, so runOnUiThread runs
                        // the runnable at once rather than queuing it.
                        runOnUiThread(new ShowMoreRunnable(this, bean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPokeBackDialog() {
        // Casters never get the poke-back dialog, and nothing happens without a pokeBean.
        if (isCast() || pokeBean == null) {
            return;
        }
        // A visible dialog is kept instead of stacking a second one. A dismissed one is replaced
        // by a new instance built from the current pokeBean.
        if (pokeDialog != null) {
            if (pokeDialog.getDialog() != null) {
                if (pokeDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }
        pokeDialog = PokeDialog.newInstance(pokeBean);
        pokeDialog.showDialog(this);
    }

    @Override
    public void showSenderInfo(GiftSenderInfo senderInfo) {
        giftSenderInfoView.showGiftSender(senderInfo);
    }

    @Override
    public boolean skipStatusRtm() {
        return isCast();
    }

    /**
     * The room takes the id-level Bingo callback only; full info and winners go to the panel.
     */
    @Override
    public boolean onRtmParseMore() {
        return false;
    }

    @Override
    public void onBingoStatusChanged(int status, chat.meme.inke.operate_activity.bingo.model.BingoGameInfo info,
                                     java.util.ArrayList<chat.meme.inke.operate_activity.bingo.model.BingoBonusUser> bonusUsers) {
    }

    @Override
    public void onUserJoined(chat.meme.inke.operate_activity.bingo.model.UserJoinRTM rtm) {
    }

    public String getCasterNameText() {
        // Returns "" before view binding, never null.
        return casterName == null ? "" : casterName.getText().toString();
    }

    public void showUserInfoDialog(UserInfoParams params, final boolean complex) {
        if (params == null) {
            return;
        }
        // The request is bound to LifeCycleEvent.ON_DESTROY of this activity.
        FpnnClient.getUserLiteInfo(this, LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(), params,
                new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(this) {
                    @Override
                    public void onNext(ObjectReturn<UserLiteInfo> obj) {
                        super.onNext(obj);
                        // The reply can arrive after the activity started finishing; no dialog is
                        // shown then.
                        if (isFinishing()) {
                            return;
                        }
                        UserLiteInfo userInfo = obj.getReturnObject(UserLiteInfo.class);
                        if (userInfo == null)
                            return;
                        // In complex mode, a user marked invisible by NobleUtils gets no card.
                        if (complex && NobleUtils.isInvisible(userInfo.getInvisible()))
                            return;
                        ChatRoomResp.ChatRoomData visitor = null;
                        // visitor stays null outside a party room.
                        if (partyLiveFragment != null) {
                            visitor = partyLiveFragment.getGuestData(userInfo.getUid());
                        }
                        // Only one card is open at a time: a showing card is dismissed before the
                        // field is replaced.
                        if (userInfoDialog != null && userInfoDialog.isShowing()) {
                            userInfoDialog.dismiss();
                        }
                        userInfoDialog = new UserInfoDialog(LiveShowActivity.this, LiveShowActivity.this,
                                getLiveControlManger(), getStreamFeedId(), visitor, userInfo,
                                cloudControlVM.isTopSwitchOn(), cloudControlVM.isDanmakuSwitchOn());
                        userInfoDialog.show();
                    }
                });
    }

    protected void updateStreamerLevel(long level) {
        if (null != mViewSwitcherLevel) {
            mViewSwitcherLevel.setStreamerLevel(level);
        }
    }

    public void setPetState(int st) {
        if (mePetFragment != null) {
            mePetFragment.setRootVisibility(st);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBubbleTipText(IndexListEvent event) {
        // Null or empty text always hides the bubble, whatever event.visible says.
        if (!TextUtils.isEmpty(event.text)) {
            mBubbleTv.setText(event.text);
            if (event.flag) {
                mBubbleLayout.setVisibility(View.VISIBLE);
            } else {
                mBubbleLayout.setVisibility(View.GONE);
            }
        } else if (mBubbleLayout != null) {
            mBubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live map itself, so all callers share one instance. The lock covers only this
     * getter, and thread safety of reads and writes comes from ConcurrentHashMap.
     */
    public synchronized Map<Long, Integer> getUserRanks() {
        return rankMap;
    }

    protected void initHeartLayoutCache() {
        // Created once; later calls keep the first cache bound to heartLayout.
        if (roomCache == null) {
            roomCache = new HeartLayoutCache(heartLayout);
        }
    }

    protected void showLevelChangedMessage(String name, long level, String icon, int type) {
        if (isFinishing())
            return;
        final String message = getString(R.string.broadcast_level_changed_hint, name, level);
        RTMMessage msg = new RTMMessage<>(0L, null, 0L, icon, type, message);
        msg.setType(4);
        // The level message is queued only while NodeManager reports empty.
        if (NodeManager.getInstance().isEmpty()) {
            if (pendingMessages != null) {
                pendingMessages.add(msg);
            }
        }
        // The level view is updated 500 ms later whether or not the message was queued. The update
        // is skipped if the activity is finishing by then.
        mainHandler.postDelayed(() -> {
            if (isFinishing())
                return;
            updateStreamerLevel(level);
        }, 500L);
    }

    protected void showMarqueeMessage(String message, boolean autoExit) {
        MarqueeTextView.MarqueeListener marqueeListener = null;
        // Without autoExit, the sender view stays until something else hides it. With it, the exit
        // starts once the single marquee pass finishes.
        if (autoExit) {
            marqueeListener = new MarqueeTextView.MarqueeListener() {
                @Override
                public void finish() {
                    giftSenderInfoView.startExitAnimation();
                }

                @Override
                public void startMarqueeShow() {

                }
            };
        }
        giftSenderInfoView.showSendInfo(message, marqueeListener,
                1, MarqueeTextView.MarqueeAction.Marquee_Times);
    }

    protected void handleActionMessage(String action, JSONObject json) throws Exception {
        // A missing "data" or "score" makes getJSONObject/getLong throw JSONException, which
        // propagates to the caller. The score is read on the calling thread, and only the counter
        // update is posted to the UI.
        if ("update_heat_score".equals(action)) {
            long score = json.getJSONObject("data").getLong("score");
            runOnUiThread(() -> {
                if (isFinishing())
                    return;
                audienceCounter.showNumber(getStreamFeedId(), score);
            });
        } else if ("action_game".equals(action)) {
            // Casters never reload the game operate list from this action.
            if (!isCast() && json != null) {
                // getJSONObject throws when "data" is absent. optString yields "" for a missing
                // type, so only an explicit "reload" reloads the game list.
                JSONObject jsonObject = json.getJSONObject("data");
                if (jsonObject != null) {
                    String type = jsonObject.optString("type");
                    if ("reload".equals(type)) {
                        runOnUiThread(LiveShowActivity.this::loadGameOperateList);
                    }
                }
            }
        }
    }

    public void setRoomOperateVisible(boolean visible) {
        // While the room flag is off, visibility requests are ignored and the view keeps its
        // current state.
        if (!globalVarViewModel.isRoomFlag()) return;
        roomSmallRightOperateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void initRedEnvelopeManager(LiveRoomActBean redEnvelopeBean) {
        redEnvelopeManager = new RedEnvelope2Manager(null, roomId, liveUid);
    }

    public void loadPortrait(String url) {
        if (portraitView != null) {
            // The portrait is forced to 34 × 34 dp. An empty or null url loads default_cover,
            // which is also the placeholder while a url loads.
            portraitView.getLayoutParams().width = DisplayUtils.dpToPxDefault(34);
            portraitView.getLayoutParams().height = DisplayUtils.dpToPxDefault(34);
            RoundingParams rp = new RoundingParams();
            rp.setCornersRadius(DisplayUtils.dpToPxDefault(4));
            if (TextUtils.isEmpty(url)) {
                ImageLoader loader = ImageLoader.with(portraitView);
                loader.setRoundingParams(rp);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader loader = ImageLoader.with(portraitView);
                loader.setRoundingParams(rp);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadUrl(url);
            }
        }
    }

    public void loadUnreadMessageStatus() {
        // The Observable emits exactly one value from ImNetworkManager.hasUnreadMessage() and
        // never calls onCompleted.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> observer) {
                observer.onNext(ImNetworkManager.hasUnreadMessage());
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean flag) {
                        // With messaging disabled by cloud control, the bubble count and red point
                        // are left untouched. The count is only ever 1 or 0, not the number of
                        // unread messages.
                        if (cloudControlVM.isTopSwitchOn()) {
                            if (flag) {
                                BubbleTipManager.getInstance().setBubbleCount("MESSAGE", 1);
                            } else {
                                BubbleTipManager.getInstance().setBubbleCount("MESSAGE", 0);
                            }
                            updateMoreRedPoint();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, and the red point keeps its previous state.
                        timber.log.Timber.e(throwable);
                    }
                });
    }

    /**
     * Red point sources are checked in a fixed order: the view's tag count, pending bubbles, the
     * USERTASK_TIP flag, then PARTY_STORE_TIP. The first hit shows the point, and only when all
     * are empty is it hidden.
     */
    public void updateMoreRedPoint() {
        try {
            if (newMoreRedPointView == null)
                return;
            int pendingNum = 0;

            if (newMoreRedPointView.getTag() != null) {
                // The tag must hold an Integer. Any other type throws ClassCastException, which is
                // caught below and leaves visibility unchanged.
                pendingNum = (Integer) newMoreRedPointView.getTag();
            }
            if (pendingNum > 0) {
                setNewMoreRedPointVisibility(View.VISIBLE);
                return;
            } else {
                pendingNum = BubbleTipManager.getInstance().hasPendingBubble();
                if (pendingNum > 0) {
                    setNewMoreRedPointVisibility(View.VISIBLE);
                    return;
                } else {
                    if (PrefsManager.getInstance().isFlagSet("USERTASK_TIP")) {
                        setNewMoreRedPointVisibility(View.VISIBLE);
                        return;
                    }
                    // PARTY_STORE_TIP defaults to true, so the point shows until that preference
                    // has been written as false.
                    if (PrefsManager.getInstance().getBoolean("PARTY_STORE_TIP", true)) {
                        setNewMoreRedPointVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            setNewMoreRedPointVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openContribution(String bgUrl) {
        Intent intent;
        // Only a landscape room without a background url uses the bundled drawable. Otherwise
        // bgUrl is passed as is, even when empty. Tab order is live, 30 days, total.
        if (isLandscapeStreamRoom() && TextUtils.isEmpty(bgUrl)) {
            intent = ContributionActivity.createIntentWithTypesAndBgResId(this,
                    getLiveUid(),
                    new ChartType[]{ChartType.TYPE_LIVE_CONTRIBUTOR, ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL},
                    0, R.drawable.bg_cast_party_corver);
        } else {
            intent = ContributionActivity.createIntentWithTypesAndBgUrl(this,
                    getLiveUid(),
                    new ChartType[]{ChartType.TYPE_LIVE_CONTRIBUTOR, ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL},
                    0, bgUrl);
        }
        startActivity(intent);
    }

    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        // Share events arriving while the activity is not RESUMED are dropped. With no thread mode
        // given, EventBus calls this on the posting thread.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED)
            return;
        switch (event.destination) {
            case Instagram:
                reportShareClick("instagram");
                shareCover();
                break;
            case CopyLink:
                reportShareClick("link");
                copyRoomLink();
                break;
            case WeChatSession:
                reportShareClick("wechat");
                shareToWeChat(ShareUtil.WechatScene.SESSION);
                break;
            case WeChatTimeline:
                reportShareClick("wechat_timeline");
                shareToWeChat(ShareUtil.WechatScene.TIMELINE);
                break;
            case Messenger:
                reportShareClick("fb_msg");
                shareToMessenger();
                break;
            case Facebook:
                reportShareClick("fb");
                shareToFacebook(streamInfo);
                break;
            case Twitter:
                // The cover comes from the profile while accumulatedBeansEnabled is set, otherwise
                // from streamFeed. It stays null when neither applies.
                String coverUrl = null;
                if (accumulatedBeansEnabled) {
                    coverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                } else {
                    if (streamFeed != null) coverUrl = streamFeed.getCoverUrl();
                }
                shareToTwitter(coverUrl);
                break;
            case LINE:
                reportShareClick("line");
                shareToLine();
                break;
            case Whatsapp: {
                // Without streamInfo, only a failure log is sent. The share sheet is hidden in
                // both branches.
                if (streamInfo != null) {
                    String coverUrl2 = null;
                    if (accumulatedBeansEnabled) {
                        coverUrl2 = PersonalInfoHandler.getUserInfo().getCoverUrl();
                    } else {
                        if (streamFeed != null) coverUrl2 = streamFeed.getCoverUrl();
                    }
                    reportShareClick("whatsapp");

                    String shareLink = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0);
                    shareBottomView.shareToWhatsApp(this, coverUrl2, streamInfo.getTitle(), appendRoomType(ShareUrlUtils.appendCommonParams(shareLink)), false);
                } else {
                    LogBuilder logBuilder = LogBuilder.create("share");
                    logBuilder.putTag("sub-flow", "whatsapp");
                    logBuilder.putDetail("flow-result", "failed");
                    logBuilder.putDetail("flow-msg", "stream info is null");
                    logBuilder.send();
                }
                hideShareBottomView(true);
            }
            break;
            case QQ:
                shareToQq();
                break;
            case WeiBo:
                shareToWeibo();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent event) {
        // Only types 1 (share) and 3 (gift) are handled; all others are ignored.
        switch (event.code) {
            case 1:
                showShareBottomView(true, "fixed");
                AnalyticsTracker.traceEventDetailed(
                        "live_room_click",
                        liveUid, roomId, "share", "", 0, "");
                break;
            case 3:
                GiftItem giftItem = GiftCache.getInstance().getItem(event.taskId);
                // The gift is preselected only when it is cached and its asset is already
                // downloaded. Otherwise the panel opens with whatever was selected before.
                if (null != giftVM && null != giftItem && new GiftDownloadTracker().isGiftDownloaded(giftItem)) {
                    giftVM.setItem(giftItem);
                }
                showGiftPanelWith(
                        event.flag ? null : new GiftBannerAction(null,
                                getResources().getString(R.string.support_mission10, getCasterName()), null,
                                () -> {
                                    if (taskEntry != null && taskEntry.hasTypeThreeTask()) {
                                        IntentUtil.startAccount(LiveShowActivity.this, true, 0);
                                    }
                                }, true));
                // A giftId of 0 means no gift. A non-zero id is set as pending even when the item
                // could not be preselected above.
                if (0 != event.taskId && giftPanel != null) {
                    giftPanel.setPendingGiftId(event.taskId);
                }
                break;
            default:
                break;
        }
    }

    private long lastActionTime;

    @Override
    public boolean checkIsNeedHideOpera() {
        return false;
    }

    @Override
    public boolean isUserEnterPipMode(){
        return false;
    }

    protected boolean shouldShowOperate() {
        return true;
    }

    /**
     * Base default for rooms without PK; it is called with pause or resume state from RTM control
     * messages.
     */
    @Override
    public boolean isPking(boolean isPaused, long liveUid) {
        return false;
    }

    @Override
    public abstract int getRoomType();

    protected void onOperateFrameChanged(int operateWidth) {

    }

    public void onRoomClosed() {}

    void initLiveViews() {}

    public void onLiveStateReset() {}

    public void initLiveRoom() {}

    public void onShareViewReady(boolean hasDestination, String pic) {}

    // Subclasses hide their own sent-message bar; the bottom controls come back here.
    protected void hideSentMessageAndRefresh() {
        restoreBottomState();
    }

    protected void onDestroyCleanup() {}

    protected void onFocusChanged(boolean hasFocus) {}

    protected void onShareDestinationSelected(String pic, ShareBottomViewManager.ShareDestination dest) {}

    protected void observeRoomEvents() {}

    public void onInputDismissed() {}

    public boolean isOnSecondPage() {
        return false;
    }

    public void startVideoChat() {}

    protected void onSkinChanged() {}

    public boolean handleRtmCommand(RtmCommand command) {
        return false;
    }

    public abstract void onRoomMessage(RtmActivityMessage message);

    void initRedPackage() {}

    public void onLiveStart() {}

    protected void hideEditPanel() {}

    protected void updateRoomBorder() {}

    public boolean onSendGift(boolean success, IGiftItem item, int count, int comboCount, String extra,
                              boolean showReaction) {
        return success;
    }

    public void initMessageInput() {}

    public void onBlankAreaClick() {}

    public void updateLayoutMode() {}

    protected void onRoomBgUpdated(String bgUrl, long streamId) {}

    protected void onRoomInfoUpdated(long streamId, String title, String notice, String roomCoverUrl) {}

    protected void onOperateActivity(LiveRoomActBean bean) {}

    protected void onViewerStateChanged(long uid, int state) {}

    protected void onLinkStateChanged(long uid, int state) {}

    protected void handleUiMessage(Message msg) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftItemHolder event) {
        // The combo animation is skipped when the view is not bound.
        if (combo_anim_view != null) {
            combo_anim_view.enqueue(event.giftItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageLoadedEvent event) {
        // This undoes what the GiftSentEvent handler restores: the PK views are shown, the main
        // flag is set and the pet is hidden.
        pkBoxingView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setVisibility(View.VISIBLE);
        globalVarViewModel.setMainFlag(true);
        // The left operate view is released only while visible, so a second event does not release
        // it again.
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }
        setPetState(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent event) {
        // This is the reverse of the ImageLoadedEvent handler: the PK info view is hidden, the
        // main flag is cleared and the pet is shown again.
        boxingPkInfoView.setVisibility(View.GONE);
        globalVarViewModel.setMainFlag(false);
        if (operatePresenter != null && streamInfo != null) {
            streamInfo.isAgoraPKRoom();
            operatePresenter.doRefreshOperate(liveUid, roomId, 64);
        }
        setPetState(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeartbeatEvent event) {
        requestBoxingPk(boxPkUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent skinEvent) {
        // Other skin event types are ignored. Hearts are reloaded only when the cache exists and
        // the heart skin is ready.
        if (skinEvent.type == 5) {
            onSkinChanged();
        } else if (skinEvent.type == 2) {
            if (roomCache != null && SkinHelper.getInstance().isLiveHeartsReady()) {
                roomCache.loadSkin();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleGiftPanelEvent event) {
        // A finishing activity must not open or close the panel.
        if (isFinishing()) {
            return;
        }
        // A panel that is missing or hidden is shown; only a visible one is closed.
        if (giftPanel != null && giftPanel.isPanelShown()) {
            showGiftPanel(false);
        } else {
            showGiftPanel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(InstagramShareEvent event) {
        // The destination stays Instagram for later shares; it starts as CopyLink.
        shareDestination = ShareBottomViewManager.ShareDestination.Instagram;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(CountUpdateEvent event) {
        if (event != null) {
            showTranslatePanel(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RankOutDataEvent event) {
        GetRedEnvelope2Response.RedEventRankOutData data = event.rankOutData;
        if (data == null) {
            return;
        }
        showRedPacketRank(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RedPacketRecordEvent event) {
        // Without records, no dialog opens.
        if (event.records == null) {
            return;
        }
        new RedPacketDrawRecordDialog(this, event.records).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RedEnvelopeNoticeEvent event) {
        int code = event.code;
        // Only these two codes show a notice; all other codes are ignored.
        if (code == 100001 || code == 100006) {
            showMarqueeMessage(event.message, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ShowUserCardEvent event) {
        showUserInfoDialog(new UserInfoParams(event.user), event.visible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ShowUserInfoEvent event) {
        showUserInfo(new UserInfoParams(event.user));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RtmMessageEvent event) {
        RTMMessage message = event.message;
        if (message == null) {
            return;
        }
        enqueueRtmMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RtmOperateEvent event) {
        if (event.message == null) {
            return;
        }
        // Mora and dice messages pass the fans comment limit first
        RoomOperateCode operateCode = event.code;
        if (operateCode != null && (operateCode.equals(RoomOperateCode.MORA) || event.code.equals(RoomOperateCode.DICE))) {
            LiveRoomFansManager fansManager = this.fansManager;
            if (fansManager != null && userLiteInfo != null) {
                if (fansManager.isCommentLocked(liveUid)) {
                    new LiveRoomCommentLimitDialog(this, ludoking.chat.R.style.Theme_Dialog)
                            .showLimit(userLiteInfo.getUserPortraitUrl(), userLiteInfo.getUid(), new OnRoomCommentLimitListener() {
                        @Override
                        public void onContinueSendMessage() {
                            // The event is sent only after the user chooses to continue. The
                            // caster is then marked followed, as the dialog's follow succeeded.
                            LiveShowActivity.this.sendEventMessage(event);
                            LiveShowActivity activity = LiveShowActivity.this;
                            // The manager and user info are read again inside the callback,
                            // because the user may tap long after the dialog opened.
                            LiveRoomFansManager currentFansManager = activity.fansManager;
                            if (currentFansManager != null) {
                                UserLiteInfo info = activity.userLiteInfo;
                                if (info != null) {
                                    currentFansManager.updateFollowStatus(info.getUid(), true);
                                }
                            }
                        }
                    });
                    // On the limited path, saveCommentRecord and updateCommentTime are never
                    // called. The dialog callback handles sending instead.
                    return;
                }
                // The record and comment time are saved only when not limited and both fansManager
                // and userLiteInfo exist. If either is missing, the event is sent without any
                // limit check.
                this.fansManager.recordComment(roomId, liveUid);
                this.fansManager.onMessageSent(roomId);
            }
        }
        sendEventMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(GrabRedEnvelopeEvent event) {
        timber.log.Timber.e(" ReadyToGrabRedEnvelope");
        RedEnvelope2Manager manager = redEnvelopeManager;
        if (manager != null) {
            GrabRedEnvelopeInfo info = manager.getCachedGrabResult(event.poolId);
            if (info == null) {
                // With no stored grab info, the envelope opens as new with ttl -1 and non-PK.
                // Otherwise the earlier grab result is shown with a scale-in.
                showRedEnvelope(event.poolId, -1, 0);
            } else {
                onNativeGrabRedEnvelope(info, 2);
                animateScaleIn(redEnvelopeLayout);
                setRedEnvelopeVisible(true, 2);
            }
        }
    }

    protected void onRoomNotice(String notice, long roomId) {
        // The cast side takes the room background under onRoomBgUpdated.
        onRoomBgUpdated(notice, roomId);
    }

    /**
     * Receives room group pushes and routes them by message type, and by action for activity
     * messages. Callbacks may arrive off the UI thread, which is why view work is posted through
     * runOnUiThread.
     */
    protected class ActivityMessageHandler extends NoOpPushHandler {
        private MessageListener messageListener;
        private TaskRtmProcessor taskRtmProcessor;

        ActivityMessageHandler() {}

        private void handleRtmControl(String data) {
            LiveStatusMessage liveStatusMessage = JsonUtils.fromJson(data, LiveStatusMessage.class);
            if (liveStatusMessage == null) {
                return;
            }

            String action = liveStatusMessage.getAction();
            timber.log.Timber.d("rtmControlProcess + action = %s", action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // action is non-empty here. Pause and resume read different ids from the message.
            // "open" and "reloadSingle" are posted to the UI thread, and every other action is
            // treated as a ban message.
            if (TextUtils.equals(action, "pkStreamPause")) {
                updatePkStreamState(action, liveStatusMessage.getPauseLiveId());
            } else if (TextUtils.equals(action, "pkStreamResume")) {
                updatePkStreamState(action, liveStatusMessage.getResumeLiveId());
            } else if (action.equals("open")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshOperateData();
                    }
                });
            } else if (action.equals("reloadSingle")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLeftOperateViews(liveStatusMessage.activityId);
                    }
                });
            } else {
                onRtmBanMessage(action, liveStatusMessage);
            }
        }

        private void handleHeartMessage(JSONObject param) {
            String heartText = getResources().getString(ludoking.chat.R.string.hart520_icon_1);
            RTMMessage liveRTMMessage = new RTMMessage<>(61, heartText);
            liveRTMMessage.fromNickName = param.optString("nick");
            liveRTMMessage.identitys = getLiveRoomIdentitys();
            liveRTMMessage.invisible = param.optInt("invisible");
            // optInt gives 0 when "uid" is missing, so such a message never matches the signed-in
            // user.
            liveRTMMessage.fromUid = param.optInt("uid");
            liveRTMMessage.fromLevel = param.optInt("level");
            // The heart effect flag is set only for the user's own hearts. The extension is
            // created if it does not exist yet.
            if (liveRTMMessage.fromUid == LoginSessionManager.getUid()) {
                if (actOperaExtension == null) {
                    actOperaExtension = new ActOperaLiveRoomExtension();
                }
                actOperaExtension.actHHKKEffect = true;
            }
            enqueueRtmMessage(liveRTMMessage);
        }

        private void handleIronFansMessage(JSONObject param) {
            RTMMessage liveRTMMessage = new RTMMessage<>(2, "");
            liveRTMMessage.action = "action_private_system_iron";
            liveRTMMessage.fromNickName = param.optString("nick");
            // The caster sees their own nickname as receiver. A viewer sees the host's nickname,
            // or an empty string when userLiteInfo is not loaded.
            if (isCast()) {
                liveRTMMessage.receiveNickName = PersonalInfoHandler.getUserInfo().getNickName();
            } else {
                liveRTMMessage.receiveNickName = userLiteInfo != null ? userLiteInfo.getNickName() : "";
            }
            liveRTMMessage.invisible = param.optInt("invisible");
            liveRTMMessage.fromUid = param.optInt("uid");
            if (liveRTMMessage.fromUid == LoginSessionManager.getUid()) {
                if (actOperaExtension == null) {
                    actOperaExtension = new ActOperaLiveRoomExtension();
                }

                if (actOperaExtension.ironFans == null) {
                    actOperaExtension.ironFans = new ActOperaLiveRoomExtension.RoomFansInfo();
                }

                // beingFans is set to 1 only when not already a fan, so an existing state is kept.
                if (!actOperaExtension.ironFans.isBeingFans()) {
                    actOperaExtension.ironFans.beingFans = 1;
                }
            }

            // The count is shown only when it is above zero; otherwise ironCount is an empty
            // string.
            if (actOperaExtension != null && actOperaExtension.ironFans != null && actOperaExtension.ironFans.reportTriggerCount > 0) {
                liveRTMMessage.ironCount = String.valueOf(actOperaExtension.ironFans.reportTriggerCount);
            } else {
                liveRTMMessage.ironCount = "";
            }

            liveRTMMessage.identitys = new Integer[]{1};
            enqueueRtmMessage(liveRTMMessage);
        }

        private void handleAccumulatedBeans(String data) {
            TicketInfo ticket = JsonUtils.fromJson(data, TicketInfo.class);
            if (ticket == null) {
                return;
            }

            // Only a positive count replaces startTime; zero or negative keeps the last value. For
            // example, tickets 1500 sets startTime to 1500 and broadcasts 1500 formatted by
            // AppHelper.
            long tickets = ticket.getTickets();
            if (tickets > 0) {
                startTime = tickets;
                // The lambda reads startTime when it runs on the UI thread, not when it is posted,
                // so a later ticket message can change the number shown.
                runOnUiThread(() -> showIncomeValue(AppHelper.formatNumber(startTime)));
            }

            // This runs even when tickets was not positive, so the user's accumulated beans are
            // set to the previous startTime (0 before any positive count).
            if (accumulatedBeansEnabled) {
                PersonalInfoHandler.getUserInfo().setAccumulatedBeans(startTime);
            }
        }

        private void playPokeFlash(PokeBean pokeBean) {
            ChainNode chainNode = new ChainNode<>();
            // The image is read from the "poke_res" cache subdirectory and shown as a centred
            // 260dp square.
            chainNode.payload = Dir.getInstance().getCacheSubDir("poke_res") + "common_poke_custom_combo_pic.png";
            chainNode.dockHorizontal = "center";
            chainNode.dockVertical = "center";
            chainNode.scaleBy = "specific";
            int size = DisplayUtils.dpToPxDefault(260.0F);
            chainNode.legacyAnimation = new NodeSize(size, size);
            chainNode.extension = new PokeInfo(pokeBean);
            NodeManager.getInstance().enqueueNode(chainNode, true);
        }

        private void showHeartText(String heartText) {
            if (TextUtils.isEmpty(heartText)) {
                return;
            }

            // An empty text or an unbound heartLayout drops the heart silently. Otherwise the
            // cache is initialised before queueing.
            if (heartLayout == null) {
                return;
            }

            initHeartLayoutCache();
            roomCache.queueHeart(heartText);
        }

        private void updateRightOperate(String secondTitle, String number) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each view is updated only while visible, so hidden views keep their old
                    // text.
                    if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
                        roomRightOperateView.updateChildView(secondTitle, number);
                    }
                    if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
                        roomSmallRightOperateView.updateRightSmallText(secondTitle, number);
                    }
                }
            });
        }

        LiveRedEnvelopeCache.MessageConsumer redEnvelopeConsumer = new LiveRedEnvelopeCache.MessageConsumer() {
            @Override
            public void processMessages(RtmActivityMessage rtmActivityMessage) {
                // A null message is ignored, so no envelope is shown.
                if (rtmActivityMessage == null) {
                    return;
                }
                showRedEnvelope(rtmActivityMessage.getPoolId(), rtmActivityMessage.getTtl(), rtmActivityMessage.isPK);
            }
        };

        private void updatePkStreamState(String action, long uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check happens when the posted task runs, because the activity may have
                    // started finishing after the task was posted.
                    if (LiveShowActivity.this.isFinishing()) return;
                    // Only the exact "pkStreamPause" action counts as paused; "pkStreamResume" and
                    // anything else give false.
                    boolean isPaused = TextUtils.equals(action, "pkStreamPause");
                    // The return value is ignored. The base isPking does nothing, so subclasses
                    // that override it react here.
                    isPking(isPaused, uid);
                }
            });
        }

        /**
         * Routes one raw RTM JSON string by its "action" field. Unknown actions go to
         * dispatchActivityMessage together with the sender uid. A return inside a case ends run(),
         * and nothing follows the switch, so it has the same effect as break.
         */
        private void handleRtmAction(final long uid, final byte status, final String rtm) {
            // Every branch runs on the main thread. This includes the lazy creation of
            // taskRtmProcessor and the writes to pokeBean, so only that thread touches them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One try covers the whole switch. A required key that getString, getLong,
                    // getInt or getJSONObject cannot find throws, which drops the rest of that
                    // message. The exception is logged at the catch below.
                    try {

                        JSONObject jsonObject = new JSONObject(rtm);
                        String action = jsonObject.optString("action");
                        switch (action) {
                            case "get_egg":
                                if (jsonObject.getJSONObject("actData") != null) {
                                    JSONObject actData = jsonObject.getJSONObject("actData");
                                    long streamId = actData.optLong("streamId");
                                    String nickName = actData.getString("nick");
                                    long numUid = actData.optLong("uid");
                                    int strLevel = actData.optInt("level");
                                    int invisible = actData.optInt("invisible");
                                    String msgBody = getResources().getString(R.string.goldenegg_chat_get);
                                    // Hidden senders show the generic hidden nickname and level 0,
                                    // so neither their name nor their level reaches the chat.
                                    if (NobleUtils.isBaron(invisible)) {
                                        nickName = StreamingApplication.getMultiLangContext().getString(R.string.noble_hidesetting_nickname);
                                        strLevel = 0;
                                    }
                                    // The role comes from the local user's cached info, not from
                                    // the message.
                                    RTMMessage rtmMessage = new RTMMessage(numUid, nickName, strLevel, "", PersonalInfoHandler.getCachedUserInfo().getUserRole(), msgBody);
                                    rtmMessage.clientEgg = true;
                                    rtmMessage.invisible = invisible;
                                    enqueueRtmMessage(rtmMessage);
                                }
                                break;
                            case "update_egg_list":
                                updateRightOperate(action, rtm);
                                timber.log.Timber.e("egg:::RTM_ACTION_UPDATE_EGG_LIST");
                                break;
                            case "action_oklamp":
                                updateRightOperate(action, rtm);
                                break;
                            case "action_red_packet":
                                showRedPacketDialog(rtm);
                                break;
                            case "action_race_lamp":
                                // The race-lamp message goes only to the listener currently set on
                                // RedPackageManager. With none set, it is dropped.
                                if (RedPackageManager.getInstance().actListener != null) {
                                    RedPackageManager.getInstance().actListener.onRedPackageEvent(rtm);
                                }
                                break;
                            case "activity_achievement":
                                if (jsonObject.getJSONObject("actData") != null) {
                                    JSONObject actData = jsonObject.getJSONObject("actData");
                                    long numUid = actData.optLong("uid");
                                    // Only the user the achievement belongs to gets the right-side
                                    // update and the EventBus post. Types 2 and 3 show the notice
                                    // to everyone in the room, masked for hidden senders.
                                    if (numUid == PersonalInfoHandler.getUserInfo().getUid()) {
                                        updateRightOperate(action, rtm);
                                        EventBus.getDefault().post(new MessageEvent(rtm));
                                    }
                                    int type = actData.optInt("type", 0);
                                    if (type == 2 || type == 3) {
                                        String portrait = actData.optString("portrait");
                                        String nick = actData.optString("nick", "");
                                        int invisible = actData.optInt("invisible");
                                        if (NobleUtils.isBaron(invisible)) {
                                            portrait = NobleUtils.getInvisibleAvatarUrl();
                                            nick = NobleUtils.getNicknameText(getApplicationContext(), numUid);
                                        }
                                        showAchievementNotice(nick, portrait);
                                    }
                                }
                                break;
                            case "activity_toast":
                                RtmToastBean toastBean = JsonUtils.fromJson(rtm, RtmToastBean.class);
                                // The toast is shown only when text exists for the exact current
                                // language tag. There is no fallback to another language, and
                                // empty text shows nothing.
                                if (toastBean != null && toastBean.actData != null && toastBean.actData.activityContent != null && !toastBean.actData.activityContent.isEmpty()) {
                                    String toastContent = toastBean.actData.activityContent.get(LocaleUtils.getCurrentLanguageTag());
                                    if (!TextUtils.isEmpty(toastContent)) {
                                        CustomToast.makeText(LiveShowActivity.this, toastContent, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case "activity_bingo":
                                // Bingo updates are ignored while the bingo view is unbound or not
                                // visible.
                                if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                                    roomLeftBingoOperateView.onRtmMessage(rtm);
                                }
                                break;
                            case "sticker_message":
                                if (stickerManager != null) {
                                    StickerAction stickerAction = JsonUtils.fromJson(rtm, StickerAction.class);
                                    stickerManager.updateLabels(stickerAction.data);
                                }
                                break;
                            case "activity_golfnext":
                                playActivityEffect(jsonObject);
                                break;
                            case "action_wallet":
                                showGrabHotRankDialog(rtm);
                                break;
                            case "action_activity_hotrank":
                                updateRightOperate(action, rtm);
                                break;
                            // Golf results are dropped without notice unless golf resources are
                            // loaded, the message parses with actData, and the gift id is in
                            // GiftCache.
                            case "activity_golf": {
                                GolfResourceModel.GolfResouceData golfData = OperateResourceManager.getInstance().getGolfData();
                                if (null == golfData) {
                                    return;
                                }
                                RtmGolfBean golfBean = JsonUtils.fromJson(rtm, RtmGolfBean.class);
                                if (null == golfBean || golfBean.actData == null) {
                                    return;
                                }
                                GiftItem item = GiftCache.getInstance().getItem(golfBean.actData.giftId);
                                if (item == null) {
                                    return;
                                }

                                ChainNode node = new ChainNode();
                                node.payload = golfData.pickPath(golfBean.actData.isHole());
                                node.dockVertical = item.getVerticalDock();
                                node.dockHorizontal = item.getHorizontalDock();
                                node.scaleBy = item.getScaleBy();
                                node.extension = new GolfNodeData(golfBean.actData, golfData);

                                // The golf node is chained after the queued gift node whose
                                // GiftSenderInfo has the same sender uid and gift id. Nodes with
                                // any other extension type never match.
                                NodeManager.getInstance().attachAfterMatch(node, new NodeManager.NodeMatcher<NodeExtension>() {

                                    @Override
                                    public boolean isMatch(NodeExtension extension) {
                                        if (extension instanceof GiftSenderInfo) {
                                            GiftSenderInfo senderInfo = (GiftSenderInfo) extension;
                                            return senderInfo.uid == golfBean.actData.uid && senderInfo.giftId == golfBean.actData.giftId;
                                        }
                                        return false;
                                    }

                                    @Override
                                    public ChainNode<NodeExtension> matchLastNode(ChainNode<NodeExtension> head) {
                                        return null;
                                    }
                                });

                                boolean isHidden = NobleUtils.isBaron(golfBean.actData.invisible);
                                // yardageChat is formatted with the display nickname, the gift
                                // title and the yardage, in that order. Hidden senders get the
                                // generic nickname built for uid 0.
                                final StringBuffer content = new StringBuffer(String.format(
                                        golfData.yardageChat,
                                        isHidden ? NobleUtils.getNicknameText(LiveShowActivity.this, 0L) : golfBean.actData.nick,
                                        item.getTitle(), golfBean.actData.yardage));

                                // riseChat takes the new rank. holeChat takes the literal text
                                // "+1", so a hole always reads as one more, whatever the payload
                                // holds.
                                if (golfBean.actData.isRise()) {
                                    content.append(String.format(golfData.riseChat, golfBean.actData.rank));
                                }

                                if (golfBean.actData.isHole()) {
                                    content.append(String.format(golfData.holeChat, "+1"));
                                }
                                enqueueRtmMessage(new RTMMessage<>(2, content.toString()));
                                break;
                            }
                            // For chat and video, nothing is done once the activity is finishing.
                            // Some operates are handled here by calling room callbacks. result set
                            // to 1 marks that, and a handled operate is then not passed to
                            // GroupChatManager. handleChatRtm runs for every chat or video message
                            // either way.
                            case "chat":
                            case "video":
                                if (isFinishing())
                                    return;
                            {
                                int result=0;
                                // The 128 check comes first and uses else-if, so a room that
                                // matches both types takes the 128 branch, which handles four
                                // operates. Party rooms (4, 8) handle only the background image and title
                                // bulletin. Group video rooms never set result, so they always reach
                                // GroupChatManager.
                                if(LiveShowActivity.this.isRoomTypeOf128()){
                                    String operateStr = jsonObject.getString("operate");
                                    if("setRoomBkImage".equals(operateStr)) {
                                        result=1;
                                        onRoomNotice(jsonObject.getString("bkImageUrl"), jsonObject.getLong("liveId"));
                                    }
                                    else if("setRoomTitleBulletin".equals(operateStr)) {
                                        result=1;
                                        onGiftNotice(jsonObject.getLong("liveId"), jsonObject.getString("title"), jsonObject.getString("bulletin") , jsonObject.getString("roomCoverUrl"));
                                    }
                                    else if("setRoomBanned".equals(operateStr)) {
                                        result=1;
                                        onFansChanged(jsonObject.getLong("liveId") , jsonObject.getInt("banned"));
                                    }
                                    else if("mute".equals(operateStr)) {
                                        result=1;
                                        long viewerUid = jsonObject.getLong("guestUid");
                                        int mute = jsonObject.getInt("status");
                                        onViewerChanged(viewerUid, mute);
                                    }
                                }
                                else if(LiveShowActivity.this.isFourOrEightRoom())
                                {
                                    String operateStr = jsonObject.getString("operate");
                                    if("setRoomBkImage".equals(operateStr)) {
                                        result=1;
                                        onRoomNotice(jsonObject.getString("bkImageUrl"), jsonObject.getLong("liveId"));
                                    }
                                    else if("setRoomTitleBulletin".equals(operateStr)) {
                                        result=1;
                                        onGiftNotice(jsonObject.getLong("liveId"), jsonObject.getString("title"), jsonObject.getString("bulletin") , jsonObject.getString("roomCoverUrl"));
                                    }
                                }
                                // Errors from GroupChatManager are caught and logged here so that
                                // handleChatRtm below still runs for the same message.
                                try{
                                    if (isFourOrEightRoom() || LiveShowActivity.this.isGroupVideoRoom() || LiveShowActivity.this.isRoomTypeOf128())
                                    {
                                        if(0==result) {
                                            GroupChatManager.getInstance().dispatchAction(action, rtm);
                                        }
                                    }

                                }catch (Throwable tr){
                                    timber.log.Timber.tag("").e(tr);
                                }

                                handleChatRtm(jsonObject, action, status,rtm);
                            }
                            break;
                            case "hour_rank":
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    handleHourRankRtm(data);
                                }
                                break;
                            case "userShareForAward":
                                // Share results are shown only when shouldShowOperate() allows
                                // operate content in this room.
                                if (!shouldShowOperate()) return;
                                ShareAwardInfo shareResult = JsonUtils.fromJson(rtm, ShareAwardInfo.class);
                                if (shareResult == null) {
                                    return;
                                }
                                showShareResult(shareResult);
                                break;
                            // The two actions share this case. custom_effect is handled inside the
                            // if and breaks out of it. activity_custom_ticket skips the if and
                            // goes on to the ticket dispatch below.
                            case "custom_effect":
                            case "activity_custom_ticket":
                                if ("custom_effect".equals(action)) {
                                    CustomEffectRtm effectRtm = JsonUtils.fromJson(rtm, CustomEffectRtm.class);
                                    if (null == effectRtm || null == effectRtm.data) {
                                        return;
                                    }

                                    GiftItem sendGiftItem = GiftCache.getInstance().getItem(effectRtm.data.giftId);
                                    // Only gifts whose combo surprise effect is 3 get the centred,
                                    // fit-scaled combo picture. It is enqueued on its own rather
                                    // than chained after a matching node.
                                    if (sendGiftItem.getComboSurpriseEffect() == 3) {
                                        if (isFinishing()) {
                                            return;
                                        }

                                        ChainNode node = new ChainNode();
                                        node.payload = GiftUrls.comboPicUrl(sendGiftItem);
                                        node.dockVertical = "center";
                                        node.dockHorizontal = "center";
                                        node.scaleBy = "fit";
                                        NodeManager.getInstance().enqueue(node);
                                    }
                                    break;
                                }

                                CustomTicketRtm customTicketRtm = JsonUtils.fromJson(rtm, CustomTicketRtm.class);
                                GiftDockManager.getInstance().dispatchTicket(customTicketRtm);
                                break;
                            case "activity_anchor_task":
                                // The task processor is built on the first task message and kept
                                // for the life of this handler. isCast() is read once, at that
                                // moment.
                                if (taskRtmProcessor == null) {
                                    taskRtmProcessor = new TaskRtmProcessor(isCast(), new TaskRtmProcessor.TaskRtmCallback() {
                                        @Override
                                        public void onBroadCast(String message) {
                                            showMarqueeMessage(message, true);
                                        }

                                        @Override
                                        public void onTaskUpdate(int isCallerSender, TaskUpdateAct act) {
                                            if (taskEntry != null) {
                                                taskEntry.onTaskUpdated(isCallerSender, act);
                                            }
                                        }
                                    });
                                }
                                taskRtmProcessor.onRtmReceived(rtm);
                                break;
                            case "fansEffect":
                                // Only type 2 (heart) and type 1 (fans) are handled. Any other
                                // type is ignored.
                                int type = jsonObject.optInt("type");
                                if (type == 2) {//heart
                                    handleHeartMessage(jsonObject);
                                } else if (type == 1) {//fans
                                    handleIronFansMessage(jsonObject);
                                }
                                break;
                            case "mePetUpdate":
                                if (mePetFragment != null) mePetFragment.onRtmMessage(status, rtm);
                                break;
                            case "poke":
                                pokeBean = JsonUtils.fromJson(rtm, PokeBean.class);
                                showPokeCombo(pokeBean);
                                // Poke type 1 is stored under two preference keys. For performer
                                // 12 and target 34, "12_34" holds the raw message and "12_chuo_34"
                                // holds "12_34". A later poke between the same pair overwrites
                                // both.
                                if (pokeBean.getPokeType() == 1) {
                                    long performUid = pokeBean.getPerformUid();
                                    long pokedUid = pokeBean.getPokedUid();
                                    PrefsManager.getInstance().putString(performUid + "_" + pokedUid, rtm);
                                    PrefsManager.getInstance().putString(performUid + "_chuo_" + pokedUid, performUid + "_" + pokedUid);
                                }
                                break;
                            case "giftLevelUp":
                                // This already runs on the main thread, where runOnUiThread
                                // executes the runnable at once. Its own catch handles only
                                // JSONException from re-parsing the message.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject levelUpJson = new JSONObject(rtm);
                                            long giftId = levelUpJson.optLong("giftId");
                                            GiftItem item = GiftCache.getInstance().getItem(giftId);
                                            if (item != null) {
                                                GiftSenderInfo senderInfo = new GiftSenderInfo(giftId,
                                                        levelUpJson.optLong("uid"), levelUpJson.optInt("invisible"),
                                                        "", levelUpJson.optString("nick"),
                                                        levelUpJson.optString("portrait"), item.getTitle(), null);
                                                levelGiftBroadCastView.enqueue(senderInfo);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                break;
                            case "luckyDrawNotify":
                                WheelWinner winner = JsonUtils.fromJson(rtm, WheelWinner.class);
                                if (null == winner) {
                                    return;
                                }

                                // Only award types 0 and 1 are broadcast. Any other wheel award is
                                // logged and dropped.
                                if (winner.awardType != 0L
                                        && winner.awardType != 1L) {
                                    timber.log.Timber.tag(LiveShowActivity.this.className).e("通知：忽略非礼物消息：" + winner.awardType);
                                    return;
                                }

                                // The second element of the wheel info pair becomes the third
                                // format argument, after the nickname and the award count.
                                Pair<?, ?> balance = AwardInfo.getWheelInfo(winner.awardType, winner.awardSubtype);
                                String nick = winner.nickname;
                                if (NobleUtils.isBaron(winner.hidden)) {
                                    nick = getResources().getString(R.string.noble_hidesetting_nickname);
                                }
                                // The nickname can be null when the sender is not hidden. It falls
                                // back to "" so that formatting and nick.length() below stay
                                // valid.
                                if (nick == null) {
                                    nick = "";
                                }

                                SpannableString ss = new SpannableString(getResources().getString(R.string.lottery_broadcast_msg,
                                        nick, String.valueOf(winner.awardNumber), balance.second));
                                // The colour span covers the first nick.length() characters. It
                                // lines up with the nickname only while lottery_broadcast_msg
                                // starts with that placeholder.
                                if (NobleUtils.isBaron(winner.hidden)) {
                                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ebb57f)),
                                            0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                showBroadcastMessage(ss);
                                break;
                            default:
                                dispatchActivityMessage(rtm, uid);
                                break;
                        }

                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            });
        }

        /**
         * 运营活动的文案和特效
         */
        private void playActivityEffect(JSONObject jsonObject) {
            try {
                JSONObject actData = jsonObject.optJSONObject("actData");
                // A missing actData object makes the next line throw. The catch ends the method,
                // and nothing plays.
                String effectId = actData.optString("effectId");
                int type = actData.optInt("type", -1);
                long fromUid = actData.optLong("fromUid", -1L);
                long giftId = actData.optLong("giftId", -1L);
                // 2、3：带文案
                if (type == 2 || type == 3) {
                    JSONArray contentParams = actData.optJSONArray("contentParams");
                    if (contentParams != null) {
                        String resourceKey = actData.optString("resourceKey");
                        int length = contentParams.length();
                        String[] args = new String[length];
                        for (int i = 0; i < length; i++) {
                            // Every contentParams entry must be a JSON string. Any other type
                            // throws ClassCastException, which the catch below absorbs, so that
                            // message then shows neither text nor effect.
                            args[i] = (String) contentParams.opt(i);
                        }
                        String format = OperateResourceManager.getInstance().getAnimationValue(resourceKey);
                        showMarqueeMessage(String.format(format, args), true);
                    }
                }
                // 1、3：带特效
                if (type == 1 || type == 3) {
                    // The effect lookup and playback run on the UI thread. effectId, fromUid and
                    // giftId are captured as they were read when the message arrived.
                    runOnUiThread(() -> {
                        String effectPath = OperateResourceManager.getInstance().getPngPath(effectId);
                        // The effect plays only if the resource manager returns a path, the file
                        // exists on disk, and giftId is positive. A missing giftId reads as -1 and
                        // is skipped.
                        if (effectPath != null && new File(effectPath).exists() && giftId > 0L) {
                            ChainNode node = new ChainNode<>();
                            node.payload = effectPath;
                            node.scaleBy = "width";
                            node.dockHorizontal = "center";
                            node.dockVertical = "center";
                            node.callback = new GiftEffectCallback(LiveShowActivity.this, fromUid, giftId);
                            NodeManager.getInstance().enqueue(node);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showPokeCombo(PokeBean pokeBean) {
            if (pokeBean != null) {
                int pokeType = pokeBean.getPokeType();
                LiveRoomResourceHelper.ResourceInfo pokeAnim = LiveRoomResourceHelper.getInstance().getResourceInfo("pokeFlash");
                LiveRoomResourceHelper.ResourceInfo pokeRepluAnim = LiveRoomResourceHelper.getInstance().getResourceInfo("pokeBackFlash");

                // The group id overrides the poke's stream id only when it is positive.
                if (RtmConnectionManager.getGroupId() > 0L) {
                    pokeBean.setStreamId(RtmConnectionManager.getGroupId());
                }
                if (pokeType == 1) {
                    // A poke type 1 is dropped entirely when no poke cache key is stored.
                    String cacheKey = PrefsManager.getInstance().getString("poke_cache_key");
                    if (TextUtils.isEmpty(cacheKey)) {
                        return;
                    }

                    // For type 1, audience members see the flash only when they are the poked
                    // user. The caster sees it for every poke. Both need the pokeFlash resource to
                    // be a String.
                    if (!isCast()) {
                        // 只有被poke的人才会看到闪
                        if (LoginSessionManager.getUid() == pokeBean.getPokedUid() && pokeAnim != null && pokeAnim.value instanceof String) {
                            playPokeFlash(pokeBean);
                        }
                    } else {
                        // 主播，自己的动画
                        if (pokeAnim != null && pokeAnim.value instanceof String) {
                            playPokeFlash(pokeBean);
                        }
                    }
                } else if (pokeType == 2) { // poke消息，温柔
                    RTMMessage rtmMessage = new RTMMessage(pokeBean.getPokedUid(), pokeBean.getPokedNick(), pokeBean.getLevel(), "", pokeBean.getUserRole(), LiveShowActivity.this.getString(ludoking.chat.R.string.poke_poked_chat_polite, ""), "pokefree");
                    enqueueRtmMessage(rtmMessage);
                } else if (pokeType == 3) {
                    RTMMessage rtmMessage = new RTMMessage(pokeBean.getPokedUid(), pokeBean.getPokedNick(), pokeBean.getLevel(), "", pokeBean.getUserRole(), LiveShowActivity.this.getString(ludoking.chat.R.string.poke_poked_chat_passionate, ""), "pokepay");
                    enqueueRtmMessage(rtmMessage);
                    // For type 3, only the caster plays the face effect, and only when the
                    // pokeBackFlash resource is a String.
                    if (isCast() && pokeRepluAnim != null && pokeRepluAnim.value instanceof String) {
                        ChainNode node = new ChainNode();
                        // The bundle path is built by plain concatenation. The sub-directory
                        // string must already end with a separator.
                        node.payload = Dir.getInstance().getCacheSubDir("poke_res") + "pokeface_face.bundle";
                        NodeManager.getInstance().enqueue(node);
                    }
                }
            }
        }

        /**
         * 分享获奖的广播通知
         *
         * @param shareAwardInfo 消息体
         */
        private void showShareResult(ShareAwardInfo shareAwardInfo) {
            // Only world-wide share awards are announced, and only while the notice view exists.
            if (shareAwardInfo.isWorldMessage() && giftSenderInfoView != null) {
                String nickName = shareAwardInfo.getNickName();
                // Baron-hidden users are shown under the hidden-nickname text instead of their own
                // name.
                if (NobleUtils.isBaron(shareAwardInfo.invisible)) {
                    nickName = getString(ludoking.chat.R.string.noble_hidesetting_nickname);
                }
                showBroadcastMessage(getString(ludoking.chat.R.string.sharet_advertising, nickName, Integer.valueOf(shareAwardInfo.getAwardAmount())));
            }
        }

        /**
         * 幸运抢热点
         */
        private void showGrabHotRankDialog(String msg) {
            if (!canShowDialog()) {
                return;
            }
            // One dialog instance is reused. An earlier showing is dismissed first, and a failure
            // there is logged so the new message still shows.
            if (grabHotRankDialog == null) {
                grabHotRankDialog = new GrabHotRankDialogFragment();
            } else {
                try {
                    grabHotRankDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            // region is left out of the arguments when user info is not loaded yet.
            if (userLiteInfo != null) {
                bundle.putString("region", userLiteInfo.region);
            }
            grabHotRankDialog.setArguments(bundle);
            grabHotRankDialog.showDialog(LiveShowActivity.this);
        }


        @SuppressLint("StringFormatInvalid")
        private void dispatchActivityMessage(String data, long msgGroupId) throws Exception {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            RtmActivityMessage message = JsonUtils.fromJson(data, RtmActivityMessage.class);
            if (message == null) {
                return;
            }
            // Messages for any group other than the current room are dropped. This happens only
            // after the JSON parse, so a malformed payload for another room still returns through
            // the null check.
            if (msgGroupId != roomId) {
                return;
            }
            //投票
            String action = message.getAction();
            if ("vote".equals(action)) {
                try {
                    // Vote messages are handled only in audience instances.
                    if (LiveShowActivity.this instanceof AudienceActivity) {
                        VoteController.getInstance().onRtmMessage((AudienceActivity) LiveShowActivity.this, action, data);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ("userGuard".equals(action)) {
                try {
                    GuardManager.getInstance().handleGuardMessage(LiveShowActivity.this, action, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ("activity_box".equals(action)) {
                // Late messages after finish are dropped before touching operate views.
                if (isFinishing()) {
                    return;
                }
                updateRightOperate(action, data);
            } else if ("pkFinished".equals(action)
                    || "pkInvite".equals(action)
                    || "pkMatched".equals(action)
                    || "pkRejected".equals(action)
                    || "pkResult".equals(action)
                    || "pkUpdate".equals(action)
                    || "pkStatus".equals(action)) {
                if (isFinishing()) {
                    return;
                }
                // All room PK events are ignored while an air PK is running, so the two PK flows
                // do not both react to one message.
                if (airPkDispatcher != null && airPkDispatcher.isInPk()) {
                    return;
                }

                // 主播 PK
                try {
                    NewPKManager.getInstance().onRtmEvent(action, data);
                } catch (Throwable e) {
                    timber.log.Timber.tag("MeMe-PK").e(e);
                }
            } else if ("openRedEnvelope".equals(message.getAction())) {
                showRedEnvelope(message.getPoolId(), message.getTtl(), message.isPK);
            } else if ("activity_giftcom".equals(action)) {
                updateRightOperate(action, data);
            } else if ("activity_ceremony".equals(action)) {
                // Ceremony data is applied only while the left operate view is visible. Updates
                // arriving while it is hidden are lost.
                if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                    roomLeftOperateView.updateCeremony(message.ceremonyData, message.getActivityId());
                }
            } else if ("magicGuard".equals(action)) {
                // View updates run on the UI thread. The parsed message is captured by the
                // runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (magicGuardView != null) {
                            magicGuardView.refresh();
                        }
                        if (giftSenderInfoView != null) {
                            String nickName = message.nickName;
                            if (NobleUtils.isBaron(message.invisible)) {
                                nickName = getString(ludoking.chat.R.string.noble_hidesetting_nickname);
                            }
                            // A null nickname becomes "" so the formatted text and the span length
                            // below stay valid.
                            if (nickName == null) {
                                nickName = "";
                            }

                            SpannableString spannableString = new SpannableString(getString(ludoking.chat.R.string.magicguard_livereminder,
                                    nickName));
                            if (NobleUtils.isBaron(message.invisible)) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ludoking.chat.R.color.color_ebb57f)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            showBroadcastMessage(spannableString.toString());
                        }
                    }
                });
            } else {
                // This is the fallback for any action not matched above. A handler registered
                // under a built-in action name, such as "vote", is never reached because the
                // earlier branch wins. Handler exceptions are logged and do not propagate.
                try {
                    RoomOperation operation = customMessageHandlers.get(action);
                    if (operation != null) {
                        operation.onPayload(new JSONObject(data), action, LiveShowActivity.this);
                    }
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                }
            }
        }

        private void handleFreshPointMessage(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            RtmActivityMessage message = JsonUtils.fromJson(data, RtmActivityMessage.class);
            if (message == null) {
                return;
            }
            String action = message.getAction();
            if ("freshPoint".equals(action)) {
                // freshPoint messages matter only on the cast side. Audience instances ignore
                // them.
                if (isCast()) {
                    onRoomMessage(message);
                }
            } else if ("openRedEnvelope".equals(action)) {

                // The envelope cache is created on first use. The consumer is set again on every
                // envelope, so it always points at this handler's consumer.
                if (redEnvelopeCache == null) {
                    redEnvelopeCache = new LiveRedEnvelopeCache();
                }

                redEnvelopeCache.setConsumer(redEnvelopeConsumer);
                redEnvelopeCache.addEnvelope(message);
            }
        }

        void setMessageListener(MessageListener messageListener) {
            this.messageListener = messageListener;
        }

        @Override
        public void push_group_msg(long to, long from, byte type, String data, long msgGroupId, int seq) throws TException {
            // Nothing is handled once the activity is finishing. Within the switch, "return" and
            // "break" both end processing, since nothing follows the switch.
            if (isFinishing()) {
                return;
            }
            switch (type) {
                case 64: {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLiveStart();
                            }
                        });
                    }
                    break;
                }
                case 65: { // 管理员变动
                    try {
                        AgentChangedInfo agentChangedInfo = AgentChangedInfo.fromJson(data);
                        if (agentChangedInfo == null) {
                            return;
                        }
                        final long myUid = LoginSessionManager.getUid();
                        // Cast-side instances ignore agent changes. The check comes after the
                        // parse, so a null result still returns first.
                        if (LiveShowActivity.this instanceof CastActivity) {
                            return;
                        }

                        if ("add".equals(agentChangedInfo.action)) {
                            // The "added as agent" tip shows at most once per activity instance,
                            // and only when the current user is the one added. The local agent
                            // list is still updated for every uid.
                            if (!hasShownAgentTip && agentChangedInfo.uid == myUid) {
                                hasShownAgentTip = true;
                                runOnUiThread(() ->
                                        new AlertDialog.Builder(LiveShowActivity.this)
                                                .setTitle(null)
                                                .setMessage(ludoking.chat.R.string.tip_added_toagent)
                                                .setPositiveButton(ludoking.chat.R.string.i_know, null)
                                                .show()
                                );
                            }
                            // An unknown action returns before touching the agent list. An
                            // exception here, including a null liveControlManager, is caught by
                            // the Throwable handler below.
                            liveControlManager.insertAgent(agentChangedInfo.toUserCard());
                        } else if ("remove".equals(agentChangedInfo.action)) {
                            liveControlManager.removeAgentLocal(agentChangedInfo.uid);
                        } else {
                            return;
                        }

                        // When the current user's own agent status changes, an open user card that
                        // has no user info is closed. The isFinishing check is repeated because
                        // the runnable may run after the activity has started finishing.
                        if (agentChangedInfo.uid == myUid) {
                            runOnUiThread(() -> {
                                if (isFinishing()) {
                                    return;
                                }
                                if (userInfoDialog != null &&
                                        userInfoDialog.isShowing() &&
                                        userInfoDialog.getUserInfo() == null) {
                                    userInfoDialog.dismiss();
                                }
                            });
                        }
                    } catch (Throwable e) {
                        timber.log.Timber.e(e, "");
                    }
                    break;
                }
                case 101: {
                    handleRtmControl(data);
                    break;
                }
                case 103: {
                    // The raw text is cached only for type-128 rooms, but the room status is
                    // handled for every room.
                    if (isType128Room()) {
                        RTMTextCache.getInstance().putText(type, data);
                    }
                    handleRoomStatus(data);
                    break;
                }
                case 109: {
                    dispatchWebAction(data);
                    break;
                }
                case 118:
                case 124: {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    PropMessage msg = JsonUtils.fromJson(data, PropMessage.class);
                    // Types 118 and 124 share this path. displayType 1 goes to the prop broadcast
                    // with sensitive words replaced. Everything else, including an unparsable
                    // message, falls to the barrage, which skips null.
                    if (msg != null && msg.displayType == 1) {
                        msg.content = SensiWordManager.getInstance().replaceSensiWords(msg.content);
                        // The broadcast line reads as nickname, a full-width colon, then the
                        // filtered content, e.g. "Anna：hello". Hidden (Baron) senders get the
                        // noble nickname text instead of their own name.
                        runOnUiThread(() -> showPropBroadcast(
                                (NobleUtils.isBaron(msg.invisible)
                                        ? NobleUtils.getNicknameText(LiveShowActivity.this, msg.senderUid)
                                        : msg.nickname) + "：" + msg.content)
                        );
                    } else {
                        BarrageManager barrageManager = bulletManager;
                        if (barrageManager != null && msg != null) {
                            barrageManager.showBarrage(msg);
                        }
                    }
                    break;
                }
                case 120: {
                    dispatchWebAction(data);
                    break;
                }
                case 121: { // 新鲜点与红包通知
                    handleFreshPointMessage(data);
                    break;
                }
                case 105: {
                    handleAccumulatedBeans(data);
                    break;
                }
                case 106: {
                    handleRtmAction(to, type, data);
                    break;
                }
                case 107: {
                    handleViewerEnter(data);
                    break;
                }
                case 115: { // 升级广播
                    // Guests never see level-up broadcasts.
                    if (TextUtils.isEmpty(data) || LoginSessionManager.isGuest()) {
                        return;
                    }
                    UserNickInfo userNickInfo = JsonUtils.fromJson(data, UserNickInfo.class);
                    // performLevelChange shows its dialog and returns before the own-uid filter
                    // below, so it shows even for the current user. Only the other level
                    // broadcasts are filtered for self.
                    if ("performLevelChange".equals(userNickInfo.getType())) {
                        showLevelChangedMessage(userNickInfo.getNickName(), userNickInfo.getLevel(), userNickInfo.customId, userNickInfo.userRole);
                        BroadcasterLevelChangeDialog.newInstance((int) userNickInfo.getLevel(), 0).showDialog(LiveShowActivity.this);
                        return;
                    }
                    // The current user's own level-up broadcast is not added to chat.
                    if (LoginSessionManager.getUid() == userNickInfo.getUid()) {
                        timber.log.Timber.w("过滤掉我的升级广播");
                        return;
                    }
                    addRtmMessage(userNickInfo.getUid(), userNickInfo.getNickName(), userNickInfo.getLevel());
                    break;
                }
                case 116: {

                    try {
                        if (TextUtils.isEmpty(data) || isFinishing()) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws if "action" is absent. The catch logs it and skips
                        // handling.
                        String action = jsonObject.getString("action");

                        handleActionMessage(action, jsonObject);
                    } catch (Exception e) {
                        timber.log.Timber.e(e, "");
                    }

                    break;
                }
                case 117: { // 管理员列表
                    if (liveControlManager == null) {
                        return;
                    }
                    ViewerListInfo viewerListInfo = JsonUtils.fromJson(data, ViewerListInfo.class);
                    if (viewerListInfo == null) {
                        return;
                    }
                    List<ViewerInfo> viewerInfoList = viewerListInfo.getViewerList();
                    if (viewerInfoList == null) {
                        return;
                    }

                    // This only adds uids that are not already agents. Agents missing from this
                    // list are not removed here.
                    for (ViewerInfo viewerInfo : viewerInfoList) {
                        if (!liveControlManager.isAgent(viewerInfo.getUid())) {
                            liveControlManager.insertAgent(viewerInfo.toUserCard());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void push_msg(long pubTime, byte svrToken, String errorMsg, long msgId, int msgType) throws TException {
            // The base handler runs before any dispatch.
            super.push_msg(pubTime, svrToken, errorMsg, msgId, msgType);
            Logger.log("push_msgPushServiceImp receive message from server  %d, message = %s", pubTime, errorMsg);
            String action;
            switch (svrToken) {
                case 101:
                    messageListener.receiveVipViewerMessage(pubTime, svrToken, errorMsg, msgId, msgType);
                    break;
                case 106:
                    // Bad JSON, a missing "action" key or a throw from any branch is only logged.
                    // Actions other than the four listed are ignored.
                    try {
                        JSONObject object = new JSONObject(errorMsg);
                        action = object.getString("action");
                        if ("chat".equals(action) || "video".equals(action)) {
                            GroupChatManager.getInstance().dispatchAction(action, errorMsg);
                        } else if ("activity_achievement".equals(action)) {
                            updateRightOperate(action,errorMsg);
                            // The same payload goes to the right-side operate area and is also
                            // posted as a MessageEvent.
                            EventBus.getDefault().post(new MessageEvent(errorMsg));
                        } else if ("open".equals(action)) {
                            // runOnUiThread makes the refresh run on the UI thread, whichever
                            // thread delivers the push.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshOperateData();
                                }
                            });
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                    break;
                case 115:
                    PersonalInfoHandler.getUserInfo(true);
                    break;
                case 111:
                    handleRewardMessage(errorMsg);
                    break;
                case 112:
                    // Returning here leaves push_msg just as break would, since nothing follows
                    // the switch.
                    if (errorMsg == null || isFinishing()) {
                        return;
                    }
                    try {
                        chat.meme.inke.rtm.UserNickInfo userNickInfo = JsonUtils.fromJson(errorMsg, chat.meme.inke.rtm.UserNickInfo.class);
                        long myUid = LoginSessionManager.getUid();
                        // Only a nick update for the logged-in user is shown. A failed parse or
                        // another uid is dropped.
                        if (userNickInfo == null || userNickInfo.getUid() != myUid) {
                            return;
                        }
                        // Users whose invisible setting counts as baron get no message.
                        if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())){
                            return;
                        }
                        String nickName = userNickInfo.getNickName();
                        // Falls back to the cached profile nickname when the push has none. If
                        // there is no profile, the push's own value is passed on.
                        if (TextUtils.isEmpty(nickName)) {
                            UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                            if (userInfo != null) {
                                nickName = userInfo.getNickName();
                            }
                        }
                        addRtmMessage(userNickInfo.getUid(), nickName, userNickInfo.getLevel());
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Receives VIP viewer messages with their header type, page type, timestamp and expiry.
     */
    protected interface MessageListener {
        void receiveVipViewerMessage(final long uid, final byte headType, final String pageType,
                                     final long timeStamp, final int expires);
    }

    private String pendingNotice;
}
