/*
 * Bottom sheet that hosts a GameDownloadInternal page for one game and passes its download success
 * on to a callback set by the caller. newInstance packs the file name, game code, version, target
 * name and zip URL into arguments, and onCreate reads them back with defaults of -1 for the code
 * and 1 for the version. getContentFragment builds the inner page from those fields and wraps the
 * callback so the sheet dismisses itself after reporting success.
 */
package chat.meme.inke.game.cocos_game.down;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import chat.meme.inke.view.CircleProgress;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

public class GameDownFragment extends BaseBottomSheet {

    @BindView(R.id.activity_down_pb)
    CircleProgress downLoadPb;
    @BindView(R.id.game_load_layout_group)
    Group gameLoadLayout;
    @BindView(R.id.game_fail_layout_group)
    Group gameFailLayout;
    @BindView(R.id.reload_game_btn)
    AppCompatTextView reloadGameBtn;

    /**
     * Called with the game file name (passed as filePath) and the game code once the zip has
     * downloaded.
     */
    public interface DownLoadCallback {
        void onSuccess(String filePath, int gameCod);
    }

    private String fileName;
    private int gameCode;
    private int gameVersion;
    private String targetName;
    private String gameZip;
    private DownLoadCallback downLoadCallback;

    public static GameDownFragment newInstance(String fileName, int gameCode, String targetName, String gameZip, int version) {
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        args.putInt("gameCode", gameCode);
        args.putInt("gameVersion", version);
        args.putString("targetName", targetName);
        // Under the key "game_zip" goes the URL that the inner page downloads from.
        args.putString("game_zip", gameZip);
        GameDownFragment fragment = new GameDownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getContentFragment() {
        GameDownloadInternal downloadInternal = GameDownloadInternal.newInstance(fileName, gameCode, targetName, gameZip, gameVersion);
        // The lambda reads downLoadCallback when the download succeeds, so a callback set after
        // the page is built is still used; without one the sheet stays open.
        downloadInternal.setDownLoadCallback((filePath, gameCod) -> {
            if (downLoadCallback != null) {
                downLoadCallback.onSuccess(filePath, gameCod);
                dismissAllowingStateLoss();
            }
        });
        return downloadInternal;
    }

    public void setDownLoadCallback(DownLoadCallback downLoadCallback) {
        this.downLoadCallback = downLoadCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments a toast is shown and the fields keep null and 0, which
        // getContentFragment still passes on to the inner page.
        if (null == bundle) {
            CustomToast.makeText(getActivity(), getString(R.string.multi_toast6), Toast.LENGTH_LONG).show();
            return;
        }
        fileName = bundle.getString("fileName");
        gameCode = bundle.getInt("gameCode", -1);
        gameVersion = bundle.getInt("gameVersion", 1);
        targetName = bundle.getString("targetName");
        gameZip = bundle.getString("game_zip");
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }
}
