/*
 * Hosts the guessing bottom sheet and connects three update sources to one activity-scoped
 * GuessingViewModel: EventBus events, LiveData state changes and live messages from a Netty group.
 * onCreate reads the stream and host arguments into the view model. onActivityCreated builds the
 * state views and observes state. The first state that arrives triggers a single group join. The
 * guessing messages then either reload state or patch it in place. onDismiss undoes the EventBus
 * registration, the group join, the keyboard and the view model state. The static lifecycle field
 * lets presenters tie countdowns to this sheet while it is showing.
 */
package chat.meme.inke.operate_activity.guessing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.operate_activity.guessing.input.KeyboardHelper;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.model.entity.NettyPannelInit;
import chat.meme.inke.operate_activity.guessing.model.entity.PannelWin;
import chat.meme.inke.operate_activity.guessing.model.event.BetCounter;
import chat.meme.inke.operate_activity.guessing.model.event.GuessMarker;
import chat.meme.inke.operate_activity.guessing.model.event.GuessPlaceholder;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.guessing.vm.GuessingViewModel;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessingMainFragment extends BaseBottomSheet {

    /**
     * Set in onCreate and cleared in onDismiss. GuessBetPresenter reads it to add and remove
     * countdown observers, so it is null whenever no sheet is live.
     */
    public static Lifecycle lifecycle;
    private ViewGroup container;
    private GuessingViewModel viewModel;
    private View rootView;
    /**
     * Holds the id returned by joinRoom. An empty value means no group has been joined yet, and
     * subscribeNetty and onDismiss both use that to decide what to do.
     */
    public String pannelId;
    public long groupId;
    public long streamId;


    /**
     * The host flag is stored under the "fromBottom" key, and onCreate reads that same key back as
     * isHost. Both sides must change together.
     */
    public static GuessingMainFragment newInstance(long streamUid, long streamId, ExtensionGuessingBean extensionGuessingBean, boolean isHost) {
        Bundle bundle = new Bundle();
        bundle.putLong("streamUid", streamUid);
        bundle.putLong("streamId", streamId);
        bundle.putParcelable("extension", extensionGuessingBean);
        bundle.putBoolean("fromBottom", isHost);
        GuessingMainFragment guessingMainFragment = new GuessingMainFragment();
        guessingMainFragment.setArguments(bundle);
        return guessingMainFragment;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_guess, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        container = getView().findViewById(R.id.guess_contain);
        // This is only a fallback for when onCreate returned early on missing arguments. Otherwise
        // the view model already exists, and both paths reach the same activity-scoped instance.
        if (viewModel == null)
            viewModel = ViewModelProviders.of(ContextUtils.findActivity(getContext())).get(GuessingViewModel.class);
        // The container must be found before this call, because the view model builds its state
        // views inside it.
        viewModel.init(getLayoutInflater(), container, savedInstanceState);
        // The observer runs on every state change, but subscribeNetty joins only once because its
        // pannelId check guards it.
        viewModel.getStateData().observe(getViewLifecycleOwner(), new Observer<GuessingState>() {
            @Override
            public void onChanged(GuessingState guessingState) {
                if (guessingState == null)
                    return;
                groupId = guessingState.getGroupId();
                // The state's group id is passed as the parent group and its stream id as this
                // sheet's own group.
                subscribeNetty(guessingState.getGroupId(), guessingState.getStreamId());
            }
        });
    }

    /**
     * Fires when GuessInitPresenter posts the bean returned by a successful question submit. A
     * fresh state load then moves the sheet past the setup screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestion(ExtensionGuessingBean bean) {
        viewModel.loadState();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGuessStatusEvent(GuessMarker bean) {
        viewModel.loadState();
    }

    /**
     * Fires when GuessBetPresenter posts this marker after answers are accepted. The view model
     * then returns to its setting state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitResultEvent(GuessPlaceholder bean) {
        viewModel.resetToSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGuess(BetCounter counter) {
        viewModel.updateBetCounter(counter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the argument check, so the early dismiss below still reaches
        // onDismiss, which unregisters.
        EventBus.getDefault().register(this);
        lifecycle = getLifecycle();
        Bundle args = getArguments();
        if (args == null) {
            CustomToast.makeText(getActivity(), getString(R.string.multi_toast6), Toast.LENGTH_LONG).show();
            dismiss();
            return;
        }
        long streamUid = args.getLong("streamUid");
        streamId = args.getLong("streamId");
        boolean isHost = args.getBoolean("fromBottom");
        ExtensionGuessingBean bean = args.getParcelable("extension");
        viewModel = ViewModelProviders.of(ContextUtils.findActivity(getContext())).get(GuessingViewModel.class);
        this.viewModel.setBaseInfo(streamId, streamUid, bean, isHost);
    }

    /**
     * If the config has no netty port or the login has no session token, nothing is joined and
     * pannelId stays empty. The next state change then tries again.
     */
    private void subscribeNetty(long parentGroup, long selfGroup) {
        if (TextUtils.isEmpty(pannelId)) {
            SystemConfig systemConfig = SettingsHandler.getSystemConfig();
            LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
            if (systemConfig != null
                    && systemConfig.configData != null
                    && systemConfig.configData.nettyPort != null
                    && loginResponse != null
                    && !TextUtils.isEmpty(loginResponse.getSessionToken())) {
                // The listener is added before joinRoom, so it is in place for messages the group
                // may send right after the join.
                HandlerGuessMessage.getInstance().addListener(guessListener);
                this.pannelId = NettyGroupManager.getInstance().joinRoom(systemConfig.configData.nettyPort.host, systemConfig.configData.nettyPort.port,
                        LoginSessionManager.getUid(), parentGroup, selfGroup, 6,
                        loginResponse.getSessionToken());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
        // The leave and the listener removal only happen when a join succeeded. This mirrors the
        // condition under which subscribeNetty added the listener.
        if (!TextUtils.isEmpty(pannelId)) {
            NettyGroupManager.getInstance().leaveGroup(pannelId, null);
            HandlerGuessMessage.getInstance().removeListener(guessListener);
        }
        KeyboardHelper.hideKeyboard(getActivity().getWindow(), rootView);
        // Resetting the shared view model matters because it is scoped to the activity and
        // outlives this sheet.
        if (viewModel != null)
            viewModel.reset();
        lifecycle = null;
    }

    /**
     * Each callback follows the same rule. When KeyboardHelper.isCurrentUser() is true, the state
     * is reloaded from the server. Otherwise the pushed payload is applied directly.
     */
    HandlerGuessMessage.NettyMessageGuessListener guessListener = new HandlerGuessMessage.NettyMessageGuessListener() {
        @Override
        public void chatStatus(GuessChatStatusEntity entity) {
            if (viewModel != null) {
                // For the current user a reload happens only if the pushed status differs from
                // getStatus2. A repeat of the same status causes no request.
                if (KeyboardHelper.isCurrentUser()) {
                    if (viewModel.getStatus2() != entity.getStatus())
                        viewModel.loadState();
                } else
                    viewModel.applyChatStatus(entity);
            }
        }

        @Override
        public void pannelInit(NettyPannelInit entity) {
            if (KeyboardHelper.isCurrentUser()) {
                viewModel.loadState();
            } else
                viewModel.applyNettyInit(entity);

        }


        // Bet results are shown as pushed, whatever the user check says.
        @Override
        public void pannelBet(CommitGuessResultEntity entity) {
            viewModel.showCommitResult(entity);
        }

        @Override
        public void pannelWin(PannelWin pannelWin) {
            if (KeyboardHelper.isCurrentUser())
                viewModel.loadState();
            else
                viewModel.updateWin(pannelWin);
        }
    };

}
