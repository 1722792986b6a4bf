/*
 * Builds Intents for app screens and starts them, putting each screen's arguments into
 * string-keyed extras. Most starters return early on a null Context or Activity, and result-based
 * variants go through startActivityForResult on the given Activity or Fragment. Game launches go
 * through startGame, which checks the live state and network, then either prepares fruit machine
 * resources and opens a fragment in LandscapeGameActivity from the extraction callback, or maps
 * the name to a game code and opens LandscapeGameActivity directly. Fragment-hosting screens get
 * the fragment class name, its Bundle and a tag under shared keys.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.achievement.medal.AchievementMedalActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.foundation.activity.TranslucentWrapperActivity;
import chat.meme.inke.foundation.activity.WrapperActivity;
import chat.meme.inke.game.cocos_game.CocosGameActivity;
import chat.meme.inke.game.cocos_game.GameExtractor;
import chat.meme.inke.game.cocos_game.GameOpenHelper;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.game.cocos_game.LandscapeGameActivity;
import chat.meme.inke.game.cocos_game.PortraitGameActivity;
import chat.meme.inke.game.cocos_game.down.FruitGameEvent;
import chat.meme.inke.game.cocos_game.fruit_machine.FruitMachineFragment;
import chat.meme.inke.game.cocos_game.fruit_machine.FruitMachineJSBridge;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.game.h5_game.H5GameActivity;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.moments.video_photo.record.MomentRecordDispatchActivity;
import chat.meme.inke.pay.checkout.CheckoutFormActivity;
import chat.meme.inke.pay.simple_pay.SimplePaymentDialog;
import chat.meme.inke.pay.simple_pay.SimpleProductInfo;
import chat.meme.inke.pay.ui.AccountActivity;
import chat.meme.inke.push.PushPermissionGuideActivity;
import chat.meme.inke.video.ShortVideoRecordActivity;
import chat.meme.inke.view.CustomToast;

import java.util.TreeMap;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class IntentUtil {

    /**
     * Shared by the three account starters so show_one_wall and select_tab are set the same way;
     * the result variants add auto_finish on top.
     */
    public static Intent createAccountIntent(Context context, boolean showOneWall, int tab) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("show_one_wall", showOneWall);
        intent.putExtra("select_tab", tab);
        return intent;
    }

    /**
     * A null context is ignored rather than failing.
     */
    public static void startAccount(Context context, boolean showOneWall, int tab) {
        if (context == null) {
            return;
        }

        context.startActivity(createAccountIntent(context, showOneWall, tab));
    }

    /**
     * Always passes true for show_one_wall; the showTitle argument is what ends up in the
     * auto_finish extra.
     */
    public static void startAccountForFragment(Fragment fragment, int reqCode, int tab, boolean showTitle) {
        Intent intent = createAccountIntent(fragment.getContext(), true, tab);
        intent.putExtra("select_tab", tab);
        intent.putExtra("auto_finish", showTitle);
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void startAccountForResult(Activity activity, int reqCode, int tab, boolean showTitle) {
        Intent intent = createAccountIntent(activity, true, tab);
        intent.putExtra("select_tab", tab);
        intent.putExtra("auto_finish", showTitle);
        activity.startActivityForResult(intent, reqCode);
    }


    /**
     * Returns without starting on a null context.
     */
    public static void startAchievementMedal(Context context, long uid) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AchievementMedalActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Checks run in order and each failure stops the launch: a null name, then the RTM current uid
     * matching the logged-in uid (shows tip_cant_leave_live), then no network (shows networkbad).
     */
    public static void startGame(Context context, String gameName, long streamId, long anchorId) {

        if (gameName == null) {
            return;
        }

        if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
            new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.tip_cant_leave_live)).show();
            return;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeTextFromResource(StreamingApplication.getInstance(),
                    R.string.networkbad).show();
            return;
        }

        // The fruit machine needs its resources prepared first: the listener is registered on the
        // shared GameResManager before prepareGame so its callbacks reach it, and the launch
        // happens later in onExtractorSuccess. On this path the context, streamId and anchorId
        // arguments are not used.
        if ("fruitmachine".equals(gameName)) {
            GameResManager.getInstance().setExtractorListener(new GameExtractor.OnGameExtractorListener() {
                @Override
                public void onExtractorSuccess(String rootPath) {
                    Bundle b = BaseCocosGameWeb.buildWebArguments(
                            rootPath, FruitMachineJSBridge.class.getName(),
                            "MeMeApp");
                    // Starts with the application context, which works because
                    // startCocosGameFragment adds FLAG_ACTIVITY_NEW_TASK.
                    IntentUtil.startLandscapeFragment(StreamingApplication.getInstance(), FruitMachineFragment.class.getName(), b, true);
                }

                @Override
                public void onExtractorFailed(Throwable t) {
                    Log.e("IntentUtil", "onExtractorFailed: ",t );
                }

                @Override
                public void downLoadZipFile(String zipFileAbsolutePath, int gameCode, String filePath, String zipFileName, int fileSize) {
                    // Re-checks the network when a download is requested, then hands the zip
                    // details to whichever EventBus subscriber handles FruitGameEvent.
                    if (!NetworkUtils.isNetworkConnected()) {
                        CustomToast.makeText(StreamingApplication.getInstance(),
                                StreamingApplication.getInstance().getResources().getString(R.string.network_connection_failed),
                                1).show();
                        return;
                    }

                    EventBus.getDefault().post(new FruitGameEvent(
                            zipFileAbsolutePath,
                            gameCode,
                            filePath,
                            zipFileName,
                            fileSize));
                }
            });

            GameResManager.getInstance().prepareGame(4);
        } else {
            // Unknown names map to -1 and return without any toast; known codes open
            // LandscapeGameActivity with back-press handling and custody both enabled.
            int gameCode = GameOpenHelper.getGameIdByName(gameName);
            if (gameCode == -1){
                 return;
            }
            startLandscapeGame(context, gameCode, streamId, anchorId, true, true);
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context such as the application, which the fruit machine path passes in.
     */
    private static void startCocosGame(Context context, Class<? extends CocosGameActivity> cls,
                                       int gameCode, long streamId, long anchorId, boolean handleBackPress , boolean EnableCustody) {
        Intent intent = new Intent(context, cls);

        intent.putExtra("activity_handle_backpress", handleBackPress);

        intent.putExtra("game_code", gameCode);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("anchor_id", anchorId);

        intent.putExtra("enable_custody", EnableCustody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Passes the fragment class name and its Bundle instead of a game code and ids, also with
     * FLAG_ACTIVITY_NEW_TASK for non-Activity callers.
     */
    private static void startCocosGameFragment(Context context, Class<? extends CocosGameActivity> cls,
                                               String fragmentClass, Bundle fragmentData,
                                               boolean handleBackPress) {
        Intent intent = new Intent(context, cls);

        intent.putExtra("fragment_class_key", fragmentClass);
        intent.putExtra("fragment_data_key", fragmentData);

        intent.putExtra("activity_handle_backpress", handleBackPress);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void startLandscapeGame(Context context, int gameCode, long streamId, long anchorId,
                                          boolean handleBackPress, boolean EnableCustody) {
        startCocosGame(context, LandscapeGameActivity.class, gameCode, streamId, anchorId,handleBackPress,EnableCustody);

    }

    public static void startLandscapeFragment(Context context, String fragmentClass, Bundle fragmentData, boolean handleBackPress) {
        startCocosGameFragment(context, LandscapeGameActivity.class, fragmentClass, fragmentData, handleBackPress);
    }

    /**
     * Same as startLandscapeFragment but hosted by PortraitGameActivity.
     */
    public static void startPortraitGame(Context context, String fragmentClass, Bundle fragmentData, boolean handleBackPress){
        startCocosGameFragment(context, PortraitGameActivity.class, fragmentClass, fragmentData, handleBackPress);
    }

    /**
     * Unlike most starters here it has no null check, so the context must be non-null.
     */
    public static void startH5Game(Context context, String url) {
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startMomentRecord(Context context, String publishDefault) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MomentRecordDispatchActivity.class);
        intent.putExtra("publishDefault", publishDefault);
        context.startActivity(intent);
    }

    /**
     * The permission string travels under the url extra key, and NEW_TASK allows a non-Activity
     * context.
     */
    public static void startPushPermissionGuide(Context context, String permission) {
        Intent intent = new Intent(context, PushPermissionGuideActivity.class);
        intent.putExtra("url", permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1, so the caller's onActivityResult must match that value; a null activity
     * starts nothing.
     */
    public static void startShortVideoRecord(Activity activity) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, ShortVideoRecordActivity.class), 1);
        }
    }

    /**
     * Translucent variant of startWrapper; options may be null, which falls back to a plain start.
     */
    public static void startTranslucentWrapper(Activity activity, int reqCode, String fragmentClass,
                                               Bundle fragmentData, String fragmentTag, ActivityOptions options) {
        startWrapperActivity(activity, TranslucentWrapperActivity.class,
                reqCode, fragmentClass, fragmentData, fragmentTag, options);
    }

    public static void startWrapper(Activity activity, int reqCode, String fragmentClass,
                                    Bundle fragmentData, String fragmentTag) {
        startWrapperActivity(activity, WrapperActivity.class,
                reqCode, fragmentClass, fragmentData, fragmentTag, null);
    }

    /**
     * Unlike startWrapperActivity, it starts without a result code and omits fragment_data_key
     * when fragmentData is null.
     */
    public static void startWrapperFragment(Context context, String fragmentClass,
                                            Bundle fragmentData, String fragmentTag) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra("fragment_class_key", fragmentClass);
        if (fragmentData != null) {
            intent.putExtra("fragment_data_key", fragmentData);
        }
        intent.putExtra("fragment_tag_key", fragmentTag);

        context.startActivity(intent);
    }

    /**
     * Also copies reqCode into the request_key extra so the launched screen can read it; when
     * options are given their Bundle is passed to the start call, otherwise the plain overload is
     * used.
     */
    private static void startWrapperActivity(Activity activity, Class<?> cls, int reqCode,
                                             String fragmentClass, Bundle fragmentData,
                                             String fragmentTag, ActivityOptions options) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("fragment_class_key", fragmentClass);
        intent.putExtra("fragment_data_key", fragmentData);
        intent.putExtra("fragment_tag_key", fragmentTag);
        intent.putExtra("request_key", reqCode);

        if (options != null) {
            activity.startActivityForResult(intent, reqCode, options.toBundle());
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * The TreeMap goes in as a Serializable extra, so its SimpleProductInfo values must be
     * serializable too.
     */
    public static void startSimplePayment(Context context, TreeMap<String,SimpleProductInfo> productInfos, String depositId, String depositKey) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SimplePaymentDialog.class);
        intent.putExtra("product_map", productInfos);
        intent.putExtra("deposit_id", depositId);
        intent.putExtra("deposit_key", depositKey);
        context.startActivity(intent);
    }
    /**
     * Same extras as startSimplePayment plus pack_type.
     */
    public static void startSimplePaymentWithPack(Context context, TreeMap<String,SimpleProductInfo> productInfos,String depositId, String depositKey, int packId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SimplePaymentDialog.class);
        intent.putExtra("product_map", productInfos);
        intent.putExtra("deposit_id", depositId);
        intent.putExtra("deposit_key", depositKey);
        intent.putExtra("pack_type", packId);
        context.startActivity(intent);
    }

    /**
     * Needs an attached fragment, since getContext builds the intent; the result returns to the
     * fragment with reqCode.
     */
    public static void startCheckoutForm(Fragment fragment, int reqCode, String payUrl) {
        Intent intent = new Intent(fragment.getContext(), CheckoutFormActivity.class);
        intent.putExtra("url", payUrl);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Opens MainActivity on the P2P list tab; CLEAR_TOP brings an existing MainActivity in the
     * task forward and finishes the activities above it. Each optional extra is added only when
     * set: a non-null nickname, uids greater than zero, so 0 means no uid.
     */
    public static void startP2PChat(Context context, String nickname, long toUId,long targetUid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("openHomeTabIndex","P2PList");

        if(nickname != null){
            intent.putExtra("p2p_nick_name",nickname);
        }

        if(targetUid > 0){
            intent.putExtra("target_uid",targetUid);
        }

        if(toUId > 0) {
            intent.putExtra("uid",toUId);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
