package chat.meme.inke.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.DialogWebActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bind.PhoneBindChecker;
import chat.meme.inke.event.ScrollEvent;
import chat.meme.inke.feedhot.ui.RecommendCastActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.MyMomentsActivity;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.operate_activity.gift_bag.GiftBagDialog2;
import chat.meme.inke.sevendaysingin.MyUserTaskActivity;
import chat.meme.inke.shop.ShopFragment;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.svip.SVipActivity;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;

import com.facebook.common.util.UriUtil;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责解析并跳转到这些Schema代表的页面
 */

public class SchemaRouter {

    /**
     * 为URL附加一组请求参数
     * @param url 原始URL
     * @param parameters 要附加的请求参数
     * @return 构建好的URL，请求参数的key和value不会进行url-encode
     */
    public static String buildUrl(final String url, final Pair<String, String> ... parameters) {
        final StringBuilder builder = new StringBuilder();
        if (null != parameters) {
            int index = 0;
            final int size = parameters.length;
            for (Pair<String, String> pair : parameters) {
                builder.append(pair.first).append('=').append(pair.second);
                if (index < size -1  && size > 1){
                    builder.append("&");
                }

                index++;
            }
        }
        final StringBuilder result = new StringBuilder(url.trim());
        if (url.contains("?")) {
            if (url.endsWith("&")) {
                result.append(builder);
            } else if (url.endsWith("?")) {
                result.append(builder);
            } else {
                result.append("&").append(builder);
            }
        } else {
            result.append("?").append(builder);
        }
        return result.toString();
    }

    public static void openExternal(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Only strings that Fresco's UriUtil classifies as network URIs reach the browser
            // intent; anything else returns without action.
            if (!UriUtil.isNetworkUri(UriUtil.parseUriOrNull(url))) {
                return;
            }

            timber.log.Timber.tag("GcmService 1").d(url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // A failure to start the activity, for instance when no app handles ACTION_VIEW, is
            // caught and logged below.
            context.startActivity(intent);
        } catch (Exception e) {
            timber.log.Timber.tag("GcmService").e(e);
        }
    }

    /**
     * These helpers are plain prefix tests and need a non-null url. SchemaType.matches is the
     * null-tolerant form.
     */
    public static boolean startsWithSchema(String url, SchemaType schemaType) {
        String prefix = schemaType.getString();
        return url.startsWith(prefix);
    }

    public static boolean isExternalUrl(String url) {
        return url.startsWith(SchemaType.SCHEMA_EXTERNAL_URL.getString()) ||
                url.startsWith(SchemaType.SCHEMA_DOMAIN_OUT.getString());
    }

    public static boolean isHotRankUrl (String url) {
         return (url.startsWith(SchemaType.SCHEMA_HOT_RANK.getString()));
    }

    public static boolean matchesSchema(String url, SchemaType schemaType) {
        return (url.startsWith(schemaType.getString()));
    }

    public static boolean isNavigateUrl(String url) {
        return url.startsWith(SchemaType.SCHEMA_NAVIGATE_URL.getString());
    }
    public static boolean isOpenSvipUrl(String url) {
        return url.startsWith(SchemaType.SCHEMA_OPEN_SVIP.getString());
    }

    public static ArrayMap<String, String> parseQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] urlSplit = url.split("\\?");
        // No '?', or nothing after it (e.g. "x?" splits to a single element), yields null rather
        // than an empty map.
        if (urlSplit == null || urlSplit.length < 2) {
            return null;
        }
        String[] paramSplit = urlSplit[urlSplit.length - 1].split("&");
        if (paramSplit == null || paramSplit.length == 0) {
            return null;
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        String[] keyValue;
        for (String param : paramSplit) {
            keyValue = param.split("=");
            if (keyValue == null || keyValue.length != 2) {
                continue;
            }
            map.put(keyValue[0], keyValue[1]);
        }
        return map;
    }

    /**
     * 标准Schema跳转的入口，
     * 该函数尝试打开该schema所代表的Activity或者Fragment，
     *
     * @param context 用于跳转的Context
     * @param url 包含Schema的String
     * @return 是否有对应的Activity/Fragment能够打开该Schema的页面
     */
    public static boolean handleSchema(final Context context, String url) {

        try {
            if (null == context || TextUtils.isEmpty(url) || !SchemaType.isMemeSchema(url)) {
                // External URL are not handled here
                return false;
            }

            // Home is treated as handled without opening anything.
            if (matchesSchema(url, SchemaType.SCHEMA_OPEN_HOME)) {
                return true;
            }

            // Guard needs the current user's region to be enabled. The id after the pattern is
            // parsed as a long and stays 0 when it is absent or not numeric. The dialog needs an
            // Activity context, but true is returned either way.
            if (matchesSchema(url, SchemaType.SCHEMA_OPEN_GUARD)) {
                UserLiteInfo me = PersonalInfoHandler.getUserInfo();
                if (me == null || !GuardManager.isRegionEnabled(me.region)) {
                    return false;
                }
                String url1 = SchemaType.SCHEMA_OPEN_GUARD.getString();
                long guard_id = 0;
                try {
                    if (url.length() > url1.length()) {
                        guard_id = Long.parseLong(url.substring(url1.length()));
                    }
                } catch (Exception e) {
                }
                if (context instanceof Activity) {
                    GuideDialog dialog = new GuideDialog((Activity) context, guard_id, "self");
                    dialog.show();
                }
                return true;
            }

            // The SVIP, buy-SVIP and buy-VIP branches return false while no user info is loaded.
            // The two buy branches differ only in the first flag passed to SVipActivity.
            if (matchesSchema(url, SchemaType.SCHEMA_OPEN_SVIP)) {
                UserLiteInfo me = PersonalInfoHandler.getUserInfo();
                if (me == null) {
                    return false;
                }
                CommonUtils.openSVipPage(me.getUserRole(), context);
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_BUY_SVIP)) {
                UserLiteInfo me = PersonalInfoHandler.getUserInfo();
                if (me == null) {
                    return false;
                }
                SVipActivity.startWithOptions(context, true, true);
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_BUY_VIP)) {
                UserLiteInfo me = PersonalInfoHandler.getUserInfo();
                if (me == null) {
                    return false;
                }
                SVipActivity.startWithOptions(context, false, true);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_MOMENT_DETAIL_URL)) {
                String detailParameters = url.substring(SchemaType.SCHEMA_MOMENT_DETAIL_URL.getPatternLength());
                String[] params = detailParameters.split("/");
                if (params.length >= 2) {
                    try {
                        long userId = CommonUtils.parseDigitsAsLong(params[0]);
                        long momentsId = CommonUtils.parseDigitsAsLong(params[1]);

                        Bundle args = new Bundle();
                        args.putLong("extra_moment_id", momentsId);
                        args.putLong("extra_user_id", userId);
                        MeMeGoTo.launch(context, args, MomentDetailFragment.class.getName());
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                    return true;
                }
            }
            if (matchesSchema(url, SchemaType.SCHEMA_POPUP_URL)) {
                // Everything after the pattern is passed unchanged as the web URL of the dialog
                // page.
                String popupWebUrl = url.substring(SchemaType.SCHEMA_POPUP_URL.getPatternLength());
                context.startActivity(DialogWebActivity.createIntent(context, popupWebUrl));
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_PROFILE)) {
                String userId = url.substring(SchemaType.SCHEMA_PROFILE.getPatternLength());
                final long uid = CommonUtils.parseDigitsAsLong(userId);
                GeneralUserInfoActivity.start(context, uid);
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_PURCHASE)) {
                // Only an Activity context starts the main activity, but the link counts as
                // handled in any case.
                if (context instanceof Activity) {
                    CommonUtils.startMainActivity((Activity) context);
                }
                return true;
            }

            if(matchesSchema(url, SchemaType.SCHEMA_WATCH_LIVE)) {
                String streamId = url.substring(SchemaType.SCHEMA_WATCH_LIVE.getPatternLength());
                final long id = CommonUtils.parseDigitsAsLong(streamId);
                StreamServiceHelper.startStream(context, Long.valueOf(id), 1001, 0L);
                return true;
            }

            if(isExternalUrl(url)) {
                // When the current live uid equals the logged-in uid, leaving is refused with a
                // toast and no URL opens.
                if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                    CustomToast toast = new CustomToast(context, context.getString(R.string.tip_cant_leave_live));
                    toast.show();
                } else {
                    if (startsWithSchema(url, SchemaType.SCHEMA_DOMAIN_OUT)) {
                        url = FlavorConfig.getWebBaseHost() + url.substring(SchemaType.SCHEMA_DOMAIN_OUT.getPatternLength());
                    } else {
                        url = url.substring(SchemaType.SCHEMA_EXTERNAL_URL.getPatternLength());
                    }
                    openExternal(context, url);
                }
                return true;
            }

            //我的动态
            if(matchesSchema(url, SchemaType.SCHEMA_MOMENTS_LIST)){
                context.startActivity(new Intent(context, MyMomentsActivity.class));
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_SEVEN_DAY)) {
                MyUserTaskActivity.start(context);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_OPEN_IM)) {
                String conversationId = url.substring(SchemaType.SCHEMA_OPEN_IM.getPatternLength());
                try {
                    String[] parameters = conversationId.split("/");
                    if (parameters.length > 2) {
                        String id = parameters[2];
                        if (!TextUtils.isEmpty(id)) {
                            ChatActivity.startChat(context, Long.parseLong(id));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_OPEN_NOBLE_DETAIL)) {
                Intent intent = new Intent(context, NobilityDetailActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_HOT_RANK)) {
                String extra = url.substring(SchemaType.SCHEMA_OPEN_IM.getPatternLength());
                try {
                    String[] extraS = extra.split("\\?");
                    if (extraS != null && extraS.length > 1 && !TextUtils.isEmpty(extraS[1])) {
                        String[] par = extraS[1].split("=");
                        if (par != null && par.length > 1) {
                            if (TextUtils.equals("region", par[0])) {
                                RecommendCastActivity.start(url, "", par[1], context);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_BINDING_PHONE)) {
                PhoneBindChecker phoneBindChecker = new PhoneBindChecker();
                phoneBindChecker.checkPhoneBound(context);
                return true;
            }
            // These four prefixes share one path, opening MainActivity with a tab key: "P2PList",
            // "GameList", "AnswerTab" or "community".
            boolean is_P2P = SchemaRouter.matchesSchema(url, SchemaType.SCHEMA_OPEN_P2P);
            boolean is_GameList = SchemaRouter.matchesSchema(url, SchemaType.SCHEMA_GAME_TAB);
            boolean is_answer = SchemaRouter.matchesSchema(url, SchemaType.SCHEMA_ANSWER);
            boolean is_community = SchemaRouter.matchesSchema(url, SchemaType.SCHEMA_OPEN_COMMUNITY);
            if (is_P2P || is_GameList || is_answer || is_community) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("KEY_FORGROUND_SOURCE", "notification");
                String openTabIndex = "";
                if (is_P2P) {
                    openTabIndex = "P2PList";
                }
                if (is_GameList) {
                    openTabIndex = "GameList";
                }
                if (is_answer) {
                    openTabIndex = "AnswerTab";
                }
                if (is_community) {
                    openTabIndex = "community";
                }
                intent.putExtra("openHomeTabIndex", openTabIndex);
                context.startActivity(intent);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_NEW_GIFT_BAG)) {
                GiftBagDialog2 giftBagDialog2 = new GiftBagDialog2(context, R.style.Theme_Dialog);
                giftBagDialog2.showForType(1);
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_NEW_GIFT_BAG_GUIDE)) {
                // Navigation is left to whatever subscribes to ScrollEvent on the default
                // EventBus.
                EventBus.getDefault().post(new ScrollEvent());
                return true;
            }

            if (matchesSchema(url, SchemaType.SCHEMA_GAME_MALL_LIST)) {
                MeMeGoTo.launchSimple(context, ShopFragment.class.getName());
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_WATCH_LIVE_OR_PROFILE)) {
                final String id = url.substring(SchemaType.SCHEMA_WATCH_LIVE_OR_PROFILE.getPatternLength());
                long uid = CommonUtils.parseDigitsAsLong(id);
                StreamServiceHelper.startStreamOrProfile(context, uid, 1003);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_COCOS_GAME)) {
                // The remainder is used as the game URL, with -1 for both ids.
                String gameUrl = url.substring(SchemaType.SCHEMA_COCOS_GAME.getPatternLength());
                IntentUtil.startGame(context, gameUrl, -1, -1);
                return true;
            }
            if (matchesSchema(url, SchemaType.SCHEMA_COCOS_GAME_2)) {
                // Without '?' this branch does not return, and such a string ends up returning
                // false below.
                if (url.contains("?")) {
                    String gameUrl = url.substring(SchemaType.SCHEMA_COCOS_GAME_2.getPatternLength(), url.indexOf("?"));
                    long gameId = -1;
                    long anchorId = -1;
                    ArrayMap<String, String> query = parseQuery(url);
                    if (query != null) {
                        try {
                            String gameIdStr = query.get("streamId");
                            String anchorIdStr = query.get("anchorId");
                            // Long.parseLong throws NumberFormatException for a missing (null) or
                            // non-numeric value. An id parsed before the failure keeps its value,
                            // and the other stays -1. Example:
                            // ".../full_bet_game/g?streamId=5&anchorId=9" starts game "g" with 5
                            // and 9.
                            gameId = Long.parseLong(gameIdStr);
                            anchorId = Long.parseLong(anchorIdStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    IntentUtil.startGame(context, gameUrl, gameId, anchorId);
                    return true;
                }
            }
            String linkUrl = null;

            if (matchesSchema(url, SchemaType.SCHEMA_DOMAIN)) {
                SystemConfig config = SettingsHandler.getSystemConfig();
                if (config != null && config.configData != null && config.configData.web != null) {
                    String domain = config.configData.web.toURL();
                    linkUrl = domain + url.substring(SchemaType.SCHEMA_DOMAIN.getPatternLength());
                } else {
                    linkUrl = FlavorConfig.getConfigServer() + url.substring(SchemaType.SCHEMA_DOMAIN.getPatternLength());
                }
            } else if (isNavigateUrl(url)) {
                linkUrl = url.substring(SchemaType.SCHEMA_NAVIGATE_URL.getPatternLength());
            } else if (matchesSchema(url, SchemaType.SCHEMA_GAME)) {
                String gameUrl = url.substring(SchemaType.SCHEMA_GAME.getPatternLength());
                IntentUtil.startH5Game(context, gameUrl);
                return true;
            }

            if (TextUtils.isEmpty(linkUrl)) {
                return false;
            }

            if (linkUrl.startsWith("meme://")) {
                return handleSchema(context, linkUrl);
            }
            if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")) {
                linkUrl = "http://" + linkUrl;
            }
            context.startActivity(BannerNotificationActivity.createIntent(context, linkUrl));
            return true;
        } catch (Exception e) {
            // Any exception from a branch is logged and the method returns false.
            timber.log.Timber.tag("GcmService").e(e);
        }
        return false;
    }
}
