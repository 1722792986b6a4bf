/*
 * Full-screen activity that hosts an H5GameImpl fragment for the URL in the "url" intent extra and
 * acts as the GameBusiness for a GameStartPresenter. Closing the game, whether by the back key or
 * through onGameClose, sends an exit request, and the activity finishes whether that request
 * succeeds or fails. The fragment is stored in the saved state under "game_frag_impl", so a
 * recreated activity reuses it instead of creating a new one.
 */
package chat.meme.inke.game.h5_game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class H5GameActivity extends AppCompatActivity implements H5GameCommunication, GameBusinessContract.GameBusiness {
    private H5GameImpl gameFragment;
    private GameStartPresenter gamePresenter;

    @Override
    public void onBackPressed() {
        // Back routes through onGameClose, so the exit request is sent before the activity finishes.
        onGameClose();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar; onStart additionally applies immersive sticky mode to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout fl = new FrameLayout(this);
        fl.setId(R.id.empty_root);
        setContentView(fl);
        // After recreation the saved fragment instance is restored; a fresh instance is built from
        // the URL only when nothing was saved.
        if (bundle != null) {
            gameFragment = (H5GameImpl) getSupportFragmentManager().getFragment(bundle, "game_frag_impl");
        }
        String url = getIntent().getStringExtra("url");
        if (null == gameFragment) {
            gameFragment = H5GameImpl.newInstance(url);
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.empty_root, gameFragment);
        // Committing synchronously attaches the fragment before onCreate returns, and allowing
        // state loss keeps the commit from throwing if state was already saved.
        transaction.commitNowAllowingStateLoss();
        gamePresenter = new GameStartPresenter(this);
    }

    @Override
    public void onGameClose() {
        // Recreates the presenter if onGameClose arrives while it is still null, so the exit
        // request is still sent.
        if (null == gamePresenter) {
            gamePresenter = new GameStartPresenter(this);
        }
        gamePresenter.exitGame();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "game_frag_impl", gameFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, because immersive mode can be lost after the activity goes to the
        // background.
        DisplayUtils.setImmersiveSticky(getWindow());
    }

    @Override
    public void onBusinessSuccess(GameData data) {
    }

    @Override
    public void onBusinessFailed(String errorMessage) {
    }

    /**
     * The activity finishes even when exit fails, so the user is never stuck in the game screen.
     */
    @Override
    public void onExitGameFailed(String errorMessage) {
        finish();
    }

    @Override
    public void onExitGameSuccess() {
        finish();
    }
}
