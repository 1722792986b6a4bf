/*
 * A full-screen activity picks a call controller from the "dispatch_type" extra, configures it
 * with the other user and a container, then starts the call. Types 1 and 2 use
 * WatchAcceptDispatch; types 3 and 4 use CastStartDispatch unless a call is already in progress;
 * type 5 uses AudioCallDispatch with caller, source and uid extras. A SwitchEvent(true) is posted
 * on create and a SwitchEvent(false) on destroy, where the controller is stopped and the shared
 * call chain and P2PCallState are reset. The screen is kept on between onStart and onStop.
 */
package chat.meme.inke.p2pchat.ui;

import android.os.Bundle;
import android.view.WindowManager;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.event.SwitchEvent;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.CallState;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.controller.AudioCallDispatch;
import chat.meme.inke.p2pchat.controller.BaseCallDispatch;
import chat.meme.inke.p2pchat.controller.CastStartDispatch;
import chat.meme.inke.p2pchat.controller.WatchAcceptDispatch;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class P2PChatDispatchActivity extends BaseActivity {

    /**
     * Read from the "opposite_user" extra and handed to the controller as is; it is null if the
     * extra is missing.
     */
    private P2PUser oppositeUser;
    /**
     * Stays null for an unknown dispatch type, in which case no call is started or stopped and
     * only the layout is shown.
     */
    private BaseCallDispatch chatController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new SwitchEvent(true));
        StatusBarUtils.setTranslucent(getWindow(), true);
        DisplayUtils.setImmersiveMode(this);

        // -1 is the default when no type was passed, and it ends the activity before any layout is
        // set.
        int type = getIntent().getIntExtra("dispatch_type", -1);
        if (type == -1) {
            finish();
            return;
        }
        // A shown picture-in-picture panel of type 1 is closed before this call screen takes over.
        if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 1) {
            PipManager.getInstance().close();
        }

        setContentView(R.layout.activity_p2p_chat_dispatch);
        oppositeUser = getIntent().getParcelableExtra("opposite_user");
        switch (type) {
            case 1:
            case 2:
                chatController = new WatchAcceptDispatch(this);
                break;

            case 3:
            case 4:
                // Starting a cast while another call is active shows a cancel prompt, finishes,
                // and clears the stored call uid instead of creating a controller.
                if (CallState.isInCall()) {
                    CustomToast.makeText(this, R.string.chat_prompt_callcancel1).show();
                    finish();
                    CallState.clearCallUid();
                    return;
                }
                chatController = new CastStartDispatch(this);
                break;

            case 5:
                chatController = new AudioCallDispatch(this);
                // Caller defaults to false. Only the caller gets a source type from
                // "free_minutes_key" (default 0), while both sides get the uid from
                // "origin_stream_id" (default 0).
                boolean isCaller = getIntent().getBooleanExtra("is_caller", false);
                ((AudioCallDispatch) chatController).setHost(isCaller);
                if (isCaller) {
                    ((AudioCallDispatch) chatController).setSourceType(getIntent().getIntExtra("free_minutes_key", 0));
                }
                ((AudioCallDispatch) chatController).setUid(getIntent().getLongExtra("origin_stream_id", 0));
                break;

            default:
                break;
        }

        if (chatController != null) {
            // Types 1 and 3 map to call type 1 and all other types to 2; for example, type 4 and
            // type 5 both give call type 2.
            if (type != 1 && type != 3) {
                chatController.setCallType(2);
            } else {
                chatController.setCallType(1);
            }
            // Container, user and call type are all set before startCall so the controller has
            // them when the call begins.
            chatController.setContainerId(R.id.content_container);
            chatController.setUser(oppositeUser);
            chatController.startCall();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayUtils.setImmersiveMode(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a call is being dispatched
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new SwitchEvent(false));
        if (chatController != null) {
            chatController.stopCall();
        }
        CallChainManager.getInstance().reset();
        // State 0 and uid -1 are written back on destroy; onPause writes the same values earlier
        // when finishing, so they are cleared before the next screen resumes.
        P2PCallState.getInstance().setState(0);
        P2PCallState.getInstance().setUid(-1L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            P2PCallState.getInstance().setState(0);
            P2PCallState.getInstance().setUid(-1L);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keep-screen-on flag is held only while the activity is visible and is cleared again
        // in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
