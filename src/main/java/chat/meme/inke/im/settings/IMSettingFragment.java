/*
 * Shows a chat partner's profile summary and per-conversation settings: a black list switch, a
 * message notification switch, and rows to delete the chat history, report the user or open their
 * profile. The host calls setUserInfo, then refreshUserInfo, which binds views against the
 * activity, fills them and wires both switches. A switch change keeps the wanted state on screen
 * while the request goes through ImNetworkManager, and a failure puts it back. Reverts must not
 * re-run the flow, so the black list path sets ignoreSwitchChange and the push path detaches its
 * listener around setChecked.
 */
package chat.meme.inke.im.settings;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.ReportParams;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.notify.NotificationConfigStore;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.fenvonor.meme.common.utils.PrefsManager;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class IMSettingFragment extends Fragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_portrait)
    MeMeDraweeView portraitView;
    @BindView(R.id.user_name)
    TextView nickName;
    @BindView(R.id.gender_icon2)
    ImageView genderIcon2;
    @BindView(R.id.level_panel2)
    LevelView levelView2;
    @BindView(R.id.signature)
    TextView signatureTv;
    @BindView(R.id.in_black_list)
    SwitchCompat inBlackSwitch;
    @BindView(R.id.chat_push_open_switch)
    SwitchCompat pushStatusView;
    @BindView(R.id.chat_status_view)
    View pusStatusContainer;
    @BindView(R.id.line_1_view)
    View pushTopLineView;

    /**
     * Set through setUserInfo before refreshUserInfo or any click; refreshUserInfo,
     * onDeleteMessages, onReport and onShowUserInfo dereference it without a null check.
     */
    MeMeUserInfo userInfo;

    /**
     * Both flags come from the same isInBlackList query in refreshUserInfo; only blocked is
     * changed afterwards, by the block and unblock callbacks.
     */
    public boolean inBlackList;
    public boolean blocked;
    // Set before reverting the black list switch in code, so the listener skips that change
    boolean ignoreSwitchChange = false;

    /**
     * Offline, a toggle shows a toast and is reverted. Otherwise the first toggle goes through a
     * confirmation dialog, because the preference reads true by default until
     * showPushConfirmDialog stores false; later toggles call updatePushStatus directly.
     */
    private CompoundButton.OnCheckedChangeListener pushCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean wantedCheckState) {
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                revertPushSwitch(wantedCheckState);
                return ;
            }

            if (PrefsManager.getInstance("sp_logout_not_clear").getBoolean("IM_NOTIFY_DIALOG_CLOSE", true)) {
                showPushConfirmDialog(wantedCheckState);
                return;
            }

            updatePushStatus(wantedCheckState);
        }
    };

    /**
     * Without detaching, setChecked would fire pushCheckListener again and start a request or
     * dialog for the opposite state. Example: wantedCheckState true leaves the switch unchecked
     * with the listener attached again.
     */
    private void revertPushSwitch(boolean wantedCheckState) {
        pushStatusView.setOnCheckedChangeListener(null);
        pushStatusView.setChecked(!wantedCheckState);
        pushStatusView.setOnCheckedChangeListener(pushCheckListener);
    }

    /**
     * Success needs no UI work because the switch already shows the wanted state. On failure or
     * exception the switch is reverted and a toast says whether opening or closing failed; both
     * return early when getContext() is null, so a detached fragment is not touched.
     */
    private void updatePushStatus(boolean wantedCheckState) {
        ImNetworkManager.setMessageNotify(String.valueOf(userInfo.getAccount()), wantedCheckState, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void var) {
            }

            @Override
            public void onFailed(int code) {
                if (getContext() == null)
                    return;

                revertPushSwitch(wantedCheckState);

                CustomToast.makeTextFromResource(getContext(), wantedCheckState ? R.string.Failed_open : R.string.Failed_close);
            }

            @Override
            public void onException(Throwable exception) {
                if (getContext() == null)
                    return;

                revertPushSwitch(wantedCheckState);

                CustomToast.makeTextFromResource(getContext(), wantedCheckState ? R.string.Failed_open : R.string.Failed_close);
            }
        });
    }

    private void showPushConfirmDialog(boolean wantedCheckState) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        // Message_notice3 titles the dialog when turning notifications on, Message_notice2 when
        // turning them off.
        confirmDialog.setTitle(wantedCheckState ? R.string.Message_notice3 : R.string.Message_notice2);
        confirmDialog.setMessageTextRes(R.string.Message_notice4);
        confirmDialog.setCancelTextRes(R.string.Message_notice5);
        confirmDialog.setOkTextRes(R.string.Message_notice6);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                revertPushSwitch(wantedCheckState);
            }

            @Override
            public void onOkClick() {
                updatePushStatus(wantedCheckState);
            }
        });
        confirmDialog.show();

        // Stored as soon as the dialog is shown, whichever button is then pressed, so later
        // toggles skip the dialog.
        PrefsManager.getInstance("sp_logout_not_clear").putBoolean("IM_NOTIFY_DIALOG_CLOSE", false);
    }

    /**
     * Turning on asks for confirmation and then calls addToBlackList with a BlockCallback; turning
     * off calls removeFromBlackList at once. Each revert after a cancel, failure or exception sets
     * ignoreSwitchChange before setChecked(!isChecked), so the nested listener call only clears
     * the flag.
     */
    private void setupBlackListSwitch(final String userId) {
        inBlackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The flag covers exactly one programmatic change, so it is cleared as it is
                // consumed.
                if(IMSettingFragment.this.ignoreSwitchChange) {
                    IMSettingFragment.this.ignoreSwitchChange = false;
                    return;
                }
                if(!NetworkUtils.isNetworkAvailable()) {
                    inBlackSwitch.setChecked(!isChecked);
                    return;
                }

                // Disabled while a dialog or request is pending so a second change cannot start;
                // each outcome below enables it again.
                inBlackSwitch.setEnabled(false);
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(null).setMessage(R.string.setting_block_warning);
                    builder.setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        if (null != userInfo) {
                            AnalyticsTracker.traceEventDetailed("chat_click", userInfo.getAccount(), 0, "lock", "", 0, "");
                        }
                        ImNetworkManager.addToBlackList(userId, new BlockCallback(IMSettingFragment.this, isChecked));
                    });
                    // The negative button dismisses without cancelling, so it needs its own revert
                    // besides the cancel listener below, which covers cancelling the dialog, for
                    // example with back.
                    builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        ignoreSwitchChange = true;
                        inBlackSwitch.setChecked(!isChecked);
                        inBlackSwitch.setEnabled(true);
                    });
                    builder.show().setOnCancelListener(dialogInterface -> {
                        ignoreSwitchChange = true;
                        inBlackSwitch.setChecked(!isChecked);
                        inBlackSwitch.setEnabled(true);
                    });
                } else {
                    ImNetworkManager.removeFromBlackList(userId, new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void var) {
                            // Success leaves the switch unchecked and only records blocked =
                            // false; the try block covers getString and the toast, which need the
                            // fragment still attached.
                            try {
                                inBlackSwitch.setEnabled(true);
                                IMSettingFragment.this.blocked = false;
                                new CustomToast(getContext(), getString(R.string.unblocked_tip)).show();
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            ignoreSwitchChange = true;
                            inBlackSwitch.setChecked(!isChecked);
                            inBlackSwitch.setEnabled(true);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ignoreSwitchChange = true;
                            inBlackSwitch.setChecked(!isChecked);
                            inBlackSwitch.setEnabled(true);
                        }
                    });

                }
            }
        });
    }

    /**
     * Needs userInfo set and this fragment's views inside the activity hierarchy, since views are
     * bound against getActivity() rather than the fragment view.
     */
    public void refreshUserInfo() {
        ButterKnife.bind(this, getActivity());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.e("onClick");
                getActivity().onBackPressed();
            }
        });

        nickName.setText(userInfo.getName());

        genderIcon2.setImageResource(AppHelper.getGenderIconRes(userInfo.getGender()));
        levelView2.setLevel(userInfo.getLevel());

        String signature = userInfo.getSignature();
        if (TextUtils.isEmpty(signature)) {
            signature = getContext().getString(R.string.signnature_null);
        }
        signatureTv.setText(signature);

        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.with(portraitView).loadUrl(userInfo.getAvatar());
        } else {
            ImageLoader.with(portraitView).loadResource(R.drawable.default_head);
        }

        String userId = String.valueOf(userInfo.getAccount());
        blocked = ImNetworkManager.isInBlackList(userId);
        inBlackList = ImNetworkManager.isInBlackList(userId);
        // Set before setupBlackListSwitch installs its listener below, so showing the stored state
        // does not start a block or unblock request.
        inBlackSwitch.setChecked(blocked);
        // The first matching state set wins: checked gets #FEACB5, and the empty set, which
        // matches any state, must stay last to give the unchecked track #dbdbdb.
        DrawableCompat.setTintList(inBlackSwitch.getTrackDrawable(), new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[0]
                },
                new int[]{
                        Color.parseColor("#FEACB5"),
                        Color.parseColor("#dbdbdb")
                }
        ));
        setupBlackListSwitch(userId);

        // When the row is hidden, pushCheckListener is never attached.
        if (AppHelper.isAlphaBuild() || !NotificationConfigStore.isNotifyToggleOn()) {
            pusStatusContainer.setVisibility(View.GONE);
            pushTopLineView.setVisibility(View.GONE);
        } else {
            pushTopLineView.setVisibility(View.VISIBLE);
            pusStatusContainer.setVisibility(View.VISIBLE);

            boolean pushStatus = NIMClient.getService(FriendService.class).isNeedMessageNotify(userId);
            // Set before the listener is attached so the stored state does not trigger
            // updatePushStatus.
            pushStatusView.setChecked(pushStatus);
            pushStatusView.setOnCheckedChangeListener(pushCheckListener);
        }
    }

    public void setUserInfo(MeMeUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_setting,container, false);
    }

    @OnClick(R.id.delete_messages_line)
    public void onDeleteMessages() {
        // After confirmation, clears this account's messages, posts an event on the default
        // EventBus and marks the host changed; the cast requires the host to be IMSettingActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(null).setMessage(R.string.delete_messages_warning);
        builder.setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
            ImNetworkManager.clearMessages(String.valueOf(userInfo.getAccount()));
            EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.PlaceholderEventB.class));
            new CustomToast(getContext(), getString(R.string.chat_records_deleted)).show();
            ((IMSettingActivity)getActivity()).changed = true;
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @OnClick(R.id.report_line)
    public void onReport() {
        if (null != this.userInfo) {
            AnalyticsTracker.traceEventDetailed("chat_click", this.userInfo.getAccount(), 0, "report", "", 0, "");
        }
        ReportParams reportParams = new ReportParams(userInfo.getAccount(), 0, 2);
        // The request runs on the io scheduler and results come back on the main thread; the
        // activity, which must be a BaseActivity, is passed with its ON_DESTROY lifecycle event.
        // Both overrides call super before showing their toast.
        FpnnClient.reportUser((BaseActivity) getActivity(), BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), reportParams, new SimpleSubscriber<Object>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new CustomToast(getActivity(), getString(R.string.report_failed)).show();
            }

            @Override
            public void onNext(Object obj) {
                super.onNext(obj);
                new CustomToast(getActivity(), getString(R.string.report_success)).show();
            }
        });
    }

    @OnClick(R.id.user_info)
    public void onShowUserInfo() {
        GeneralUserInfoActivity.start(getActivity(), userInfo.getAccount());
    }
}
