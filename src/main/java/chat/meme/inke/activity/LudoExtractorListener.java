/*
 * Handles the outcome of preparing the Ludo game for a LiveShowActivity, keeping the launch
 * parameters given to the constructor. When a download is needed, it checks the network and shows
 * a GameDownFragment, whose LudoDownloadCallback passes these same parameters to the activity's
 * onLudoCreated. On successful extraction it builds a LudoWebFragment from the game path and
 * parameters and places it in ludo_web_root. Both an extraction failure and any error during that
 * setup hide the activity's Ludo web container.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.game.cocos_game.GameExtractor;
import chat.meme.inke.game.cocos_game.down.GameDownFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoJSBridge;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.cocos_game.ludo.model.LudoCreateInfo;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

/**
 * The type Ludo extractor listener.
 */
final class LudoExtractorListener
    implements GameExtractor.OnGameExtractorListener {

    /**
     * The Activity.
     */
    final chat.meme.inke.activity.LiveShowActivity activity;
    /**
     * The Game type.
     */
    final int gameType;
    /**
     * The Start action.
     */
    final String startAction;
    /**
     * The Sign key.
     */
    final String signKey;
    /**
     * The Play id.
     */
    final int playId;
    /**
     * The Rank open.
     */
    final boolean rankOpen;
    /**
     * The Create info.
     */
    final LudoCreateInfo createInfo;

    /**
     * Instantiates a new Ludo extractor listener.
     *
     * @param activity    the activity
     * @param gameType    the game type
     * @param startAction the start action
     * @param signKey     the sign key
     * @param playId      the play id
     * @param rankOpen    the rank open
     * @param createInfo  the create info
     */
    LudoExtractorListener(chat.meme.inke.activity.LiveShowActivity activity, int gameType, String startAction, String signKey, int playId, boolean rankOpen, LudoCreateInfo createInfo) {
        this.activity = activity;
        this.gameType = gameType;
        this.startAction = startAction;
        this.signKey = signKey;
        this.playId = playId;
        this.rankOpen = rankOpen;
        this.createInfo = createInfo;
    }

    @Override
    public void downLoadZipFile(String url, int fBytes, String version, String md5, int type) {
        // When offline, a toast is shown and no download dialog is opened.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.makeText(activity,
                    activity.getString(R.string.network_connection_failed),
                    Toast.LENGTH_LONG).show();
            return;
        }
        GameDownFragment gameDownFragment = GameDownFragment.newInstance(url, fBytes, version, md5, type);
        gameDownFragment.show(activity.getSupportFragmentManager(), "GameDownFragment");
        // The callback keeps this listener and reads its launch fields when the download succeeds.
        gameDownFragment.setDownLoadCallback(new LudoDownloadCallback(this));
    }

    @Override
    public void onExtractorFailed(Throwable throwable) {
        // The failure is logged under cocos_game with a ludo sub-flow and the exception before the
        // container is hidden.
        LogBuilder logBuilder = LogBuilder.create("cocos_game");
        logBuilder.putDetail("sub-flow", "ludo");
        logBuilder.putDetail("flow-msg", "extract ludo error.");
        logBuilder.putException(throwable);
        logBuilder.send();
        if (activity.ludoWebContainer != null) {
            activity.ludoWebContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExtractorSuccess(String gamePath) {

        try {
            // The base arguments come from the game path, the bridge class name and a fixed name;
            // the launch parameters are then added under their own keys.
            Bundle arguments = BaseCocosGameWeb.buildWebArguments(
                gamePath, LudoJSBridge.class.getName(), "MeMeApp");
            // The new fragment is stored in the activity field, replacing any earlier reference.
            activity.ludoWebFragment = new LudoWebFragment();
            arguments.putInt("game_type", gameType);
            arguments.putString("start_action", startAction);
            arguments.putString("sign_key", signKey);
            arguments.putInt("play_id", playId);
            arguments.putBoolean("rank_open", rankOpen);
            activity.ludoWebFragment.setArguments(arguments);
            activity.ludoWebFragment.setCreateInfo(createInfo);
            // The communication hook lets the fragment ask the activity to hide its group chat
            // views.
            activity.ludoWebFragment.setCommunication(() -> activity.hideGroupChatViews());
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.ludo_web_root, activity.ludoWebFragment, "ludo_web");
            // commitAllowingStateLoss lets the replacement go through even after the activity's
            // state has been saved, at the cost of losing that change if the state is later
            // restored.
            ft.commitAllowingStateLoss();
            // If the cocos game dialog is showing, it is dismissed and the one-game-at-a-time
            // message is shown.
            if (activity.cocosGameDialog != null &&
                activity.cocosGameDialog.getDialog() != null) {
                if (activity.cocosGameDialog.getDialog().isShowing()) {
                    activity.dismissCocosGameDialog();
                    CustomToast.makeTextFromResource(activity, R.string.one_game_same_time).show();
                }

            }
        } catch (Throwable t) {
            // Any error while building or attaching the fragment is logged under the activity's
            // class name, and the container is hidden, just as on extraction failure.
            Log.e(activity.className, "onLudoCreated: ", t);
            if (activity.ludoWebContainer != null) {
                activity.ludoWebContainer.setVisibility(View.GONE);
            }
        }
    }
}
