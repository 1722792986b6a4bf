/*
 * Shows the page for earning revive cards: entering someone's invitation code, copying the user's
 * own code, sharing, and claiming a task reward. initArguments creates the ReviveViewModel and
 * requests the revive info. initData attaches observers that redraw the invitation area and task
 * button from that info, and that react to invitation results by reloading it after a success.
 * Share text arrives over EventBus, and host activity results are forwarded to the ShareHandler
 * built in setupShare. releaseResources and onDestroy undo the observers, pending requests,
 * EventBus registration and keyboard.
 */
package chat.meme.inke.answer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.answer.base.BaseOnlineFragment;
import chat.meme.inke.answer.model.entity.GenericValueHolder;
import chat.meme.inke.answer.model.entity.ReviveInfoEntity;
import chat.meme.inke.answer.model.entity.TaskInfoDto;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.utils.ReviveEnum;
import chat.meme.inke.answer.view.status.AnswerShareView;
import chat.meme.inke.answer.viewModel.ReviveViewModel;
import chat.meme.inke.answer.bean.ShareText;
import chat.meme.inke.operate_activity.guessing.input.KeyboardHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.SimpleTextWatcher;
import chat.meme.inke.utils.share.ShareHandler;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResurgenceFragment extends BaseOnlineFragment {

    @BindView(R.id.invitation_code)
    public AppCompatEditText invitationCode;

    @BindView(R.id.invitation_confirm)
    public AppCompatTextView invitationConfirm;

    @BindView(R.id.invitation_tips)
    public AppCompatTextView invitationTips;

    @BindView(R.id.my_invitation_code)
    public AppCompatTextView myInvitationCode;

    @BindView(R.id.resurgence_condition)
    public AppCompatTextView resurgenceCondition;

    @BindView(R.id.confirm_button)
    public AppCompatButton confirmButton;

    @BindView(R.id.resurgence_share_recycle)
    public AnswerShareView answerRecycleView;

    /**
     * current revive status
     */
    private ReviveInfoEntity reviveInfo;

    /**
     * observers
     */
    private Observer<ReviveInfoEntity> reviveInfoObserver;
    private Observer<GenericValueHolder<Integer>> inviteResultObserver;

    /**
     * data model
     */
    private ReviveViewModel reviveViewModel;

    /**
     * share handler
     */
    private ShareHandler shareManager;

    public static ResurgenceFragment newInstance() {
        return new ResurgenceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resurgence;
    }

    @Override
    protected void initArguments() {
        reviveViewModel = ViewModelProviders.of(this).get(ReviveViewModel.class);

        // initData later attaches the observers that receive the result of this request.
        reviveViewModel.loadReviveInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerShareUrlEvent(final ShareText shareUrl) {
        // Share text arrives on the main thread and is passed to the view model together with the
        // ShareHandler from setupShare, which shows the share dialog.
        reviveViewModel.showShareDialog(getContext(), getChildFragmentManager(), shareUrl.getContent(), shareManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; without it the @Subscribe
        // method receives no ShareText.
        EventBus.getDefault().register(this);
        ((BaseActivity) getHostActivity()).setActivityResultCallback(new BaseActivity.OnCallActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (shareManager != null) {
                    shareManager.handleActivityResult(requestCode, resultCode, data);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the soft keyboard that the invitation code field may have opened.
        KeyboardHelper.hideKeyboard(getActivity().getWindow(), getContainerLayout());
    }

    @Override
    protected void initViews() {
        // setupShare runs first, so answerRecycleView holds its ShareHandler before the rest of
        // the page is wired.
        setupShare();
        getActivity().getWindow().setBackgroundDrawableResource(R.color.color_f8f8f8);
        getTitleBar().setTitle(getString(R.string.dati_get_card));
        getTitleBar().setToolbarBackground(R.color.white);

        invitationConfirm.setOnClickListener((view) -> {
          // Sends the typed text as it is; whether the button can be pressed is decided by the
          // watcher below.
          reviveViewModel.loadReviveCount(invitationCode.getText().toString());
        });

        invitationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String code = invitationCode.getText().toString();
                // Confirm is enabled only for codes of six or more characters: "12345" leaves it
                // disabled, and "123456" enables it.
                if (!TextUtils.isEmpty(code) && code.length() >= 6) {
                    invitationConfirm.setEnabled(true);
                } else {
                    invitationConfirm.setEnabled(false);
                }
            }
        });

        myInvitationCode.setOnClickListener((view) -> {
            // Before the revive info loads there is no code to copy, so the tap is ignored.
            if (reviveInfo == null) {
                return;
            }
            CommonUtils.copyToClipboard(String.valueOf(reviveInfo.getCode()));
            CustomToast.makeText(getContext(), R.string.copied_toast, Toast.LENGTH_SHORT).show();
        });

        setupUnused();
    }

    private void setupShare() {
        shareManager = new ShareHandler();
        shareManager.setActivity(getHostActivity());
        shareManager.setShareContent(getResources().getString(R.string.dati_share_msg));
        shareManager.setShareTitle(getResources().getString(R.string.dati));
        // The share image depends on the locale: Chinese or Japanese get one banner, and every
        // other locale gets the second.
        if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
            shareManager.setImageUrl("https://assets.example/webapi-assets-test/resources/banners/202011/cms3-message-lhx4eqcwfkt2k845.png");
        } else {
            shareManager.setImageUrl("https://assets.example/webapi-assets-test/resources/banners/202011/cms3-message-g2vdbxyogyql93kg.png");
        }
        answerRecycleView.setShareManage(shareManager);
    }

    @Override
    protected void initData() {
        reviveInfoObserver = new Observer<ReviveInfoEntity>() {
            @Override
            public void onChanged(ReviveInfoEntity info) {
                reviveInfo = info;
                // An already-invited user loses the code entry area and sees their own code larger
                // (20 rather than 12) in another color. Otherwise the entry area is shown again,
                // so repeated updates can switch both ways.
                if (info.getInvited()) {
                    invitationCode.setVisibility(View.GONE);
                    invitationTips.setVisibility(View.GONE);
                    invitationConfirm.setVisibility(View.GONE);
                    myInvitationCode.setTextSize(20);
                    myInvitationCode.setTextColor(getResources().getColor(R.color.color_ff1e76));
                } else {
                    invitationCode.setVisibility(View.VISIBLE);
                    invitationTips.setVisibility(View.VISIBLE);
                    invitationConfirm.setVisibility(View.VISIBLE);
                    myInvitationCode.setTextSize(12);
                    myInvitationCode.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                }
                // The user's code is inserted into a format string. The task area is then redrawn,
                // with isFinish() == 1 as the finished flag.
                myInvitationCode.setText(String.format(getResources().getString(R.string.dati_invitation_code), info.getCode()));
                updateTaskState(info.getTaskInfo(), info.isFinish() == 1);
            }
        };

        reviveViewModel.getReviveInfo().observe(this, reviveInfoObserver);

        inviteResultObserver = new Observer<GenericValueHolder<Integer>>() {
            @Override
            public void onChanged(GenericValueHolder<Integer> response) {
                // On success, the returned value becomes AnswerState.currentQuestion and the info
                // is reloaded. Through reviveInfoObserver, that reload redraws the invitation area
                // from the new invited state.
                if (response.flag) {
                    AnswerState.currentQuestion = response.value;
                    reviveViewModel.loadReviveInfo();
                } else {
                    String inviteText = "";
                    // Only these five index codes produce a toast, and 8000011 and 8000013 share
                    // one message. Any other code ends with inviteText empty, and no toast is
                    // shown.
                    switch (response.index) {
                        case 8000011:
                            inviteText = getString(R.string.dati_invite_msg2);
                            break;
                        case 8000012:
                            inviteText = getString(R.string.dati_invite_msg4);
                            break;
                        case 8000013:
                            inviteText = getString(R.string.dati_invite_msg2);
                            break;
                        case 8000014:
                            inviteText = getString(R.string.dati_invite_msg3);
                            break;
                        case 8000015:
                            inviteText = getString(R.string.dati_invite_msg1);
                            break;
                    }
                    if (!TextUtils.isEmpty(inviteText)) {
                        CustomToast.makeText(getContext(), inviteText, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        reviveViewModel.getReviveCountResult().observe(this, inviteResultObserver);
    }

    @Override
    protected void releaseResources() {
        // Observers are detached and in-flight requests are cancelled through the view model, so
        // late responses do not reach this fragment's views.
        reviveViewModel.getReviveInfo().removeObserver(reviveInfoObserver);
        reviveViewModel.getReviveCountResult().removeObserver(inviteResultObserver);
        reviveViewModel.cancelRequests();
    }

    /**
     * update task description & claim button
     * @param task task info
     * @param isFinished task is finished or not
     */
    private void updateTaskState(TaskInfoDto task, boolean isFinished) {
        // When called from the observer, task is the value just stored in reviveInfo, but both are
        // checked. If either is null, the task area is left unchanged.
        if (task == null || reviveInfo.getTaskInfo() == null) {
            return;
        }

        resurgenceCondition.setText(task.getDescription());

        // The states are checked in order. An unfinished task gets a disabled pending label; a
        // claimed task with isFinished true gets a disabled done label; anything else, including a
        // claimed task with isFinished false, gets an enabled claim label.
        if (reviveInfo.getTaskInfo().getStatus() == ReviveEnum.UN_FINISHED.getStatus()) {
            confirmButton.setEnabled(false);
            confirmButton.setText(getResources().getString(R.string.dati_task_pending));
        } else if (task.getStatus() == ReviveEnum.CLAIMED.getStatus() && isFinished) {
            confirmButton.setEnabled(false);
            confirmButton.setText(getResources().getString(R.string.user_mission19));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(getResources().getString(R.string.dati_get_card));
        }

        // The listener is replaced on each update and reads reviveInfo again at click time. Only a
        // FINISH_UN_CLAIMED status then sends the claim, with the task id turned into a string.
        confirmButton.setOnClickListener((view) -> {
            if (reviveInfo != null && reviveInfo.getTaskInfo().getStatus() == ReviveEnum.FINISH_UN_CLAIMED.getStatus()) {
                reviveViewModel.reviveWithAward(task.getId() + "", getHostActivity());
            }
        });
    }

    private void setupUnused() {}
}
