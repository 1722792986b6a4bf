/*
 * Bridges one game's resource preparation to a host screen. startPrepare registers this object as
 * the listener of the shared GameResManager and starts the check. A download request becomes a
 * download fragment handed to the host, and a finished download triggers a second check. An
 * unpacked game becomes a fragment class name plus web arguments. Outcomes go to the
 * OnPrepareListener, and no callback happens when none is set.
 */
package chat.meme.inke.game.cocos_game;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetJSBridge;
import chat.meme.inke.game.cocos_game.cricket.CricketFragment;
import chat.meme.inke.game.cocos_game.cricket.CricketJSBridge;
import chat.meme.inke.game.cocos_game.down.GameDownFragment;
import chat.meme.inke.game.cocos_game.down.GameDownloadInternal;
import chat.meme.inke.game.cocos_game.dragon_tiger.DTJSBridge;
import chat.meme.inke.game.cocos_game.dragon_tiger.DragonTigerFragment;
import chat.meme.inke.game.cocos_game.number_guess.NgFragment;
import chat.meme.inke.game.cocos_game.rb_cat.RbCatFragment;
import chat.meme.inke.game.cocos_game.teen_patti.TeenPattiFragment;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class GameResMiddleman implements GameExtractor.OnGameExtractorListener {
    /**
     * Picks both the game to prepare and the fragment chosen in onExtractorSuccess.
     */
    final int gameCode;
    final Context context;
    private OnPrepareListener prepareListener;

    /**
     * Replay fields are added to the web arguments only when replayEnabled is true.
     */
    private boolean replayEnabled;
    private long roomId;
    private long anchorId;

    public GameResMiddleman(int gameCode, Context context) {
        this.gameCode = gameCode;
        this.context = context;
    }

    void startPrepare() {
        // The manager keeps one listener, so this replaces any other middleman's.
        GameResManager.getInstance().setExtractorListener(this);
        //开始游戏资源准备流程
        GameResManager.getInstance().prepareGame(gameCode);
    }

    void release() {
        // Clears the manager's listener even if another middleman registered later, and cancels
        // its config request.
        GameResManager.getInstance().releaseListener();
    }

    public void setReplayParams(boolean replayEnabled, long roomId, long anchorId) {
        this.replayEnabled = replayEnabled;
        this.roomId = roomId;
        this.anchorId = anchorId;
    }

    public void setPrepareListener(OnPrepareListener l) {
        this.prepareListener = l;
    }

    interface OnPrepareListener {
        /**
         * Receives the download fragment to show while the zip loads.
         */
        void onPrepareStart(Fragment wait4dialog);

        void onPrepareSuccess(String fragmentName, Bundle arguments);

        /**
         * Called when there is no network, when extraction fails and on a config error.
         */
        default void onPrepareFailed(){}
    }

    @Override
    public void downLoadZipFile(String fileName, int gameCode, String targetName, String gameUrl, int gameVersion) {
        // Without a network, the user sees a toast, the host gets onPrepareFailed, and no fragment
        // is built.
        if (!NetworkUtils.isNetworkConnected()) {
            if (context != null) {
                CustomToast.makeText(context, context.getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
            }
            if (prepareListener != null) {
                prepareListener.onPrepareFailed();
            }
            return;
        }
        GameDownloadInternal downLoadFragment = GameDownloadInternal.newInstance(fileName, gameCode, targetName, gameUrl, gameVersion);
        downLoadFragment.setDownLoadCallback(new GameDownFragment.DownLoadCallback() {
            @Override
            public void onSuccess(String path, int gameCode) {
                // Re-registers so the re-check reports here even if the listener changed during
                // the download. Passing false keeps a missing zip from triggering another
                // download.
                GameResManager.getInstance().setExtractorListener(GameResMiddleman.this);
                /**
                 * 重新走准备流程
                 */
                GameResManager.getInstance().checkAndExtractGame(gameCode, false);

            }
        });
        if (prepareListener != null) {
            prepareListener.onPrepareStart(downLoadFragment);
        }
    }

    @Override
    public void onExtractorFailed(Throwable throwable) {
        LogBuilder builder = LogBuilder.create("cocos_game");
        builder.putTag("sub-flow", "game_code_" + gameCode);
        builder.putDetail("flow-msg", "extract game error.");
        builder.putException(throwable);
        builder.send();

        if (prepareListener != null) {
            prepareListener.onPrepareFailed();
        }
    }

    @Override
    public void onExtractorSuccess(String rootPath) {
        if (prepareListener != null) {
            String fragmentName = null;
            Bundle arguments = null;

            // Codes 2, 5 and 6 use BaseBetJSBridge, 3 uses DTJSBridge, and 7 uses CricketJSBridge.
            // Codes 1 and 4 have no case, so fragmentName and arguments stay null.
            switch (gameCode) {
                case 2: {
                    fragmentName = RbCatFragment.class.getName();
                    arguments = BaseCocosGameWeb.buildWebArguments(rootPath, BaseBetJSBridge.class.getName(), "MeMeApp");
                } break;
                case 3: {
                    fragmentName = DragonTigerFragment.class.getName();
                    arguments = BaseCocosGameWeb.buildWebArguments(rootPath, DTJSBridge.class.getName(), "MeMeApp");
                } break;
                case 5: {
                    fragmentName = NgFragment.class.getName();
                    arguments = BaseCocosGameWeb.buildWebArguments(rootPath, BaseBetJSBridge.class.getName(), "MeMeApp");
                } break;
                case 6: {
                    fragmentName = TeenPattiFragment.class.getName();
                    arguments = BaseCocosGameWeb.buildWebArguments(rootPath, BaseBetJSBridge.class.getName(), "MeMeApp");
                } break;
                case 7: {
                    fragmentName = CricketFragment.class.getName();
                    arguments = BaseCocosGameWeb.buildWebArguments(rootPath, CricketJSBridge.class.getName(), "MeMeApp");
                } break;
            }

            if (replayEnabled) {
                BaseCocosGameWeb.buildStreamArguments(arguments, replayEnabled, roomId, anchorId);
            }

            prepareListener.onPrepareSuccess(fragmentName, arguments);
        }
    }
}
