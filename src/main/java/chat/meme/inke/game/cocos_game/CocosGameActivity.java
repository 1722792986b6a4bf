/*
 * Full-screen activity that hosts one game fragment in its container, built either from a game
 * code or from a class named in the launch intent. With a game code, a GameResMiddleman first
 * shows its own preparing fragment and later reports the game fragment's class and data, which
 * showGameFragment instantiates. Without one, the class name and data come straight from intent
 * extras, and a missing name finishes the activity. A game fragment that implements
 * GameBackPressHandler gets the first say on back presses and permission results, and immersive
 * mode is reapplied on start, resume and window focus.
 */
package chat.meme.inke.game.cocos_game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.game.custody.CustodyCloseEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.CustodyProxy;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public abstract class CocosGameActivity extends AppCompatActivity {

    /**
     * Read in onCreate, onStart, onResume and on focus changes; a subclass that turns it off must
     * do so before super.onCreate runs.
     */
    public boolean immersiveEnabled = true;

    private String fragmentClassName;
    private Bundle fragmentData;
    private GameBackPressHandler backPressHandler;
    private GameResMiddleman resMiddleman;

    private int gameCode;
    private boolean handleBackPress;

    private long streamId;
    private long anchorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cocos_game);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (immersiveEnabled) {
            DisplayUtils.setFullScreen(true, this);
        }
        Intent intent = getIntent();
        handleBackPress = intent.getBooleanExtra("activity_handle_backpress", false);
        // -1 marks a missing extra for each id; a gameCode of -1 selects the intent-supplied
        // fragment path below.
        gameCode = intent.getIntExtra("game_code", -1);
        streamId = intent.getLongExtra("stream_id", -1);
        anchorId = intent.getLongExtra("anchor_id", -1);

        // Placed after the extras are read because startCustodyProxy passes streamId to the proxy.
        if (getIntent().getBooleanExtra("enable_custody", false)) {
            startCustodyProxy();
        }

        // a game code means the game resources are prepared first, otherwise the fragment class comes with the intent
        if (gameCode != -1) {
            prepareGameResources();
        } else {
            fragmentClassName = intent.getStringExtra("fragment_class_key");
            if (intent.hasExtra("fragment_data_key")) {
                fragmentData = intent.getBundleExtra("fragment_data_key");
            }
            if (fragmentClassName == null) {
                // Returning here also skips closing the picture-in-picture panel below.
                finish();
                return;
            }
            showGameFragment();
        }

        if (PipManager.getInstance().isPanelShown()) {
            PipManager.getInstance().close();
        }
    }

    private void showGameFragment() {
        try {
            Fragment implFragment = null;
            if (fragmentClassName != null) {
                // The fragment is created by class name with the given arguments bundle. A bad
                // class name throws, which the catch turns into finish(). A fragment that does not
                // implement GameBackPressHandler leaves backPressHandler null, so back presses
                // skip straight to the custody check.
                implFragment = Fragment.instantiate(this, fragmentClassName, fragmentData);
                if (implFragment instanceof GameBackPressHandler) {
                    backPressHandler = (GameBackPressHandler) implFragment;
                }
            }
            if (implFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.cocos_game_container, implFragment);
                // showGameFragment also runs from the prepare callback, so the commit allows state
                // loss rather than throwing if state was already saved.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.e("", "create game impl fragment error: ", e);
            finish();
        }
    }

    private void prepareGameResources() {
        resMiddleman = new GameResMiddleman(gameCode, this);
        resMiddleman.setReplayParams(true, streamId, anchorId);
        resMiddleman.setPrepareListener(new GameResMiddleman.OnPrepareListener() {
            @Override
            public void onPrepareStart(Fragment prepareFragment) {
                // The preparing fragment arrives from a callback and is not added to an activity
                // that is already closing.
                if (isFinishing()) {
                    return;
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.cocos_game_container, prepareFragment);
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onPrepareSuccess(String fragmentClzName, Bundle data) {
                // An empty class name is ignored, which leaves the preparing fragment on screen.
                if (TextUtils.isEmpty(fragmentClzName)) {
                    return;
                }
                fragmentData = data;
                fragmentClassName = fragmentClzName;
                showGameFragment();
            }
        });
        resMiddleman.startPrepare();
    }

    private void startCustodyProxy() {
        CustodyProxy proxy = new CustodyProxy(this);
        proxy.setStreamId(streamId);
        proxy.start();
    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back press only when the intent set "activity_handle_backpress"
        // and a handler exists, and only a true return stops it. During custody, a
        // CustodyCloseEvent is posted and the activity stays open.
        if (handleBackPress && backPressHandler != null && backPressHandler.onBackPressed()) {
            return;
        }
        if (CustodyManager.getInstance().isInCustody()) {
            EventBus.getDefault().post(new CustodyCloseEvent());
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike back presses, permission results reach the handler whatever
        // "activity_handle_backpress" says.
        if (backPressHandler != null && backPressHandler.onPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        if (immersiveEnabled) {
            DisplayUtils.setFullScreen(true, this);
            DisplayUtils.setImmersiveSticky(getWindow());
        }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && immersiveEnabled) {
            DisplayUtils.setImmersiveSticky(getWindow());
        }
    }

    @Override protected void onStart() {
        super.onStart();
        if (immersiveEnabled) {
            DisplayUtils.setImmersiveSticky(getWindow());
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (resMiddleman != null) {
            // resMiddleman exists only on the game-code path, hence the null check.
            resMiddleman.release();
        }
    }
}
