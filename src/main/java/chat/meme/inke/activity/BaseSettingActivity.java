/*
 * Settings screen whose views are bound with ButterKnife. Which rows it shows depends on remote
 * control switches, the user's info and the build type, and row clicks open other screens. Logout
 * and account deletion each go through a confirmation dialog: logout may first close a
 * picture-in-picture panel, and deletion calls the server and logs out on success. The chat push
 * switch is checked for network, shows a confirmation dialog the first time, then awaits an
 * asynchronous server update; on any failure the switch is reverted without firing its listener
 * again. A successful QR scan with request code 10000 opens the QR login screen; other results go
 * to the Facebook callback manager.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.barcode.QrCodeCaptureActivity;
import chat.meme.inke.barcode.QrScanLoginFragment;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.DeleteAccountResp;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bind.AccountSecurityFragment;
import chat.meme.inke.feedback.EmailFeedActivity;
import chat.meme.inke.feedback.FeedbackEntryActivity;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.notify.NotificationConfigStore;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.settings.IMBlockListFragment;
import chat.meme.inke.im.settings.IMBlockMomentUserFragment;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.nobility.privacy.NoblePrivacyActivity;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.profile.TickForeverListActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;

import com.facebook.CallbackManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;

public class BaseSettingActivity extends BaseActivity {

    public static final String[] environments = {
            "Test",
            "Production"
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vernsion_info)
    TextView versionInfo;

    @BindView(R.id.dynamic_block_list)
    View blockUserDynamicMomentList;

    @BindView(R.id.noble_invisible)
    View nobleInvisibleView;
    @BindView(R.id.delete_account_divider)
    View deleteAccountDivider;
    @BindView(R.id.delete_account_line)
    View deleteAccountView;
    @BindView(R.id.chat_status_view)
    View chatPushView;
    @BindView(R.id.qrcode_login)
    View qrcodeLoginView;

    @BindView(R.id.chat_push_open_switch)
    SwitchCompat pushStatusView;

    /**
     * The push state last confirmed: read from the push service in setupViews, then changed only
     * inside setPushEnabled's callbacks.
     */
    private boolean pushEnabled;

    /**
     * Created in onCreate. It receives every activity result except a successful QR scan.
     */
    private CallbackManager callbackManager;

    private CompoundButton.OnCheckedChangeListener pushSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Offline, the change is refused with a toast and the switch flips back to its
            // previous position.
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeText(BaseSettingActivity.this, R.string.network_connection_failed,
                        Toast.LENGTH_SHORT).show();
                revertPushSwitch(isChecked);
                return;
            }
            // 显示确认弹窗
            if (PrefsManager.get("sp_logout_not_clear").getBoolean("IM_NOTIFY_DIALOG_CLOSE", true)) {
                showPushConfirmDialog(isChecked);
            } else {
                setPushEnabled(isChecked);
            }
        }
    };

    /**
     * Tags the log with "normal logout" and calls logOut(true, true). Account deletion passes
     * false as the second argument instead.
     */
    private void logout() {
        LogBuilder logBuilder = LogBuilder.create("user.logout");
        logBuilder.putTag("logout-reason", "normal logout");
        logBuilder.send();

        AccountHandler.logOut(true, true);
        AnalyticsTracker.traceEventDetailed("app_logout",
                0, 0, "", "", 0, "");
    }

    /**
     * The listener is detached while the switch is set to the opposite of isChecked, so the reset
     * does not call onCheckedChanged again and loop. For example, a failed attempt to turn push on
     * puts the switch back to off.
     */
    private void revertPushSwitch(boolean isChecked) {
        pushStatusView.setOnCheckedChangeListener(null);
        pushStatusView.setChecked(!isChecked);
        pushStatusView.setOnCheckedChangeListener(pushSwitchListener);
    }

    private void logoutAfterPipCheck() {
        // Logs out at once unless a picture-in-picture panel is shown with type 3.
        if (!PipManager.getInstance().isPanelShown() ||
                PipManager.getInstance().getPipType() != 3) {
            logout();
            return;
        }
        // For that panel, logout runs from onDestroyed, or right here when destroyWithIntercept
        // returns false. If interception happens, only the interface's default onIntercepted runs
        // and no logout follows.
        boolean intercepted = PipManager.getInstance().destroyWithIntercept(this, new PipPanel.OnDestroyInterceptCallback() {
            @Override
            public void onDestroyed() {
                logout();
            }

            @Override
            public void onIntercepted() {
                PipPanel.OnDestroyInterceptCallback.super.onIntercepted();
            }
        });
        if (!intercepted) {
            logout();
        }
    }

    private void setupViews() {
        boolean nobleEntranceOpen = ControlConfigManager.getInstance().isOpen("Noble");
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();

        // 隐身入场当前用户为高贵用户且开关打开情况下才显示
        if (nobleEntranceOpen && userInfo.getNoble() == 3) {
            nobleInvisibleView.setVisibility(View.VISIBLE);
        } else {
            nobleInvisibleView.setVisibility(View.GONE);
        }

        // 版本信息
        String version = String.format(getString(R.string.version), "1.0.1", 100002);
        versionInfo.setText(version);

        boolean deleteAccountOpen = ControlConfigManager.getInstance().isOpen("DeleteAccountForPerky");
        // These rows are only ever made visible here. When the switch is off, the layout's own
        // visibility applies.
        if (deleteAccountOpen) {
            deleteAccountDivider.setVisibility(View.VISIBLE);
            deleteAccountView.setVisibility(View.VISIBLE);
        }

        // The initial checked state is set before the listener is attached, so loading the current
        // push state does not trigger a server update. In alpha builds the push row is left as the
        // layout has it.
        if (!AppHelper.isAlphaBuild()) {
            pushEnabled = NIMClient.getService(MixPushService.class).isEnable();

            pushStatusView.setChecked(pushEnabled);
            pushStatusView.setOnCheckedChangeListener(pushSwitchListener);
            chatPushView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void deleteAccount(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.delete_my_account);
            builder.setMessage(R.string.delete_notice_bb);
            // Deletion happens only from the positive button; the negative button just closes the
            // dialog.
            builder.setPositiveButton(R.string.delete_account, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    final BaseSettingActivity hostActivity = BaseSettingActivity.this;
                    LifeCycleEvent event = LifeCycleEvent.ON_DESTROY;
                    // The request is bound to ON_DESTROY, so the base class stops it if this
                    // activity is destroyed. It runs on the io scheduler and delivers on the main
                    // thread.
                    FpnnClient.deleteAccount(hostActivity, event, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                            new SecureParams(),
                            new SimpleSubscriber<ObjectReturn<DeleteAccountResp>>(hostActivity) {
                        @Override
                        public void onNext(ObjectReturn<DeleteAccountResp> objectReturn) {
                            super.onNext(objectReturn);
                            // A null response or payload ends the flow silently, with no toast and
                            // no logout.
                            if (objectReturn == null) {
                                return;
                            }
                            DeleteAccountResp deleteAccountResp = objectReturn.getReturnObject(DeleteAccountResp.class);
                            if (deleteAccountResp == null) {
                                return;
                            }
                            // When the server limits deletion, only the too-frequent toast is
                            // shown and the user stays logged in.
                            if (deleteAccountResp.isLimitDelete()) {
                                new CustomToast(hostActivity, hostActivity.getString(R.string.delete_account_too_frequent_tips)).show();
                                return;
                            }
                            new CustomToast(hostActivity, hostActivity.getString(R.string.delete_success)).show();
                            // On success, login info is cleared, the logout is logged with reason
                            // "delete account", and logOut(true, false) is called.
                            SettingsHandler.clearLoginInfo();
                            LogBuilder logBuilder = LogBuilder.create("user.logout");
                            logBuilder.putTag("logout-reason", "delete account");
                            logBuilder.send();

                            AccountHandler.logOut(true, false);
                            AnalyticsTracker.traceEventDetailed("app_logout",
                                    0, 0, "", "", 0, "");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Any error, including network failures, shows the failure toast and
                            // keeps the user logged in.
                            new CustomToast(hostActivity, hostActivity.getString(R.string.delete_fail)).show();
                        }
                    });
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan for the request code used by onQrCodeLoginClick is handled here;
        // empty scan text is ignored. Returning skips the Facebook manager and analytics.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            String result = QrCodeCaptureActivity.getScanResult(data);
            if (!TextUtils.isEmpty(result)) {
                MeMeGoTo.launch(this, QrScanLoginFragment.createArguments(result), QrScanLoginFragment.class.getName());
            }
            return;
        }
        // Every other result, including a cancelled scan, goes to the Facebook manager and then to
        // analytics.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        AnalyticsTracker.traceEventDetailed("app_settings_funs_like",
                0, 0, "", "", 0, "");
    }

    @OnClick
    public void onBlockListClick() {
        MeMeGoTo.launchSimple(this, IMBlockListFragment.class.getName());

        AnalyticsTracker.traceEventDetailed("me_click",
                0, 0, "lock_list", "", 0, "");
    }

    @OnClick
    public void onBlockUserDynamicClick() {
        MeMeGoTo.launchSimple(this, IMBlockMomentUserFragment.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, and setupViews uses the bound
        // views, so this order is required.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.new_background_color);
        // Created before the first result can arrive, since onActivityResult calls it without a
        // null check.
        callbackManager = CallbackManager.Factory.create();
        setupToolbar(toolbar, getString(R.string.settings));
        setupViews();
    }

    @OnClick
    public void onLiveControlClick() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, LiveControlActivity.class);
        startActivity(mIntent);
    }

    @OnClick
    public void onLogout() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name).setMessage(R.string.sure_logout);

        // One listener serves both buttons; only the positive one proceeds to logout.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    logoutAfterPipCheck();
                }
            }
        };

        builder.setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).show();
    }

    @OnClick
    public void onNobleInvisibleClick() {
        NoblePrivacyActivity.start(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick
    void onQrCodeLoginClick() {
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(new Intent(this, QrCodeCaptureActivity.class),
                10000);
    }

    @OnClick
    public void onSecurityClick() {
        MeMeGoTo.launchSimple(this, AccountSecurityFragment.class.getName());
    }

    @OnClick
    public void onTickForeverListClick() {
        startActivity(new Intent(this, TickForeverListActivity.class));
    }

    @OnClick
    public void showFeedback() {
        // Alpha builds open the email feedback screen; all other builds open the feedback entry
        // screen.
        if (AppHelper.isAlphaBuild()) {
            startActivity(new Intent(this, EmailFeedActivity.class));
        } else {
            startActivity(new Intent(this, FeedbackEntryActivity.class));
        }
    }

    @OnClick
    public void showGeneralProblem() {
        try {
            // The help center identity is set before the help center is built. The category id
            // string is parsed to a Long, and any exception is printed with nothing shown.
            CommonUtils.setZendeskIdentity();
            HelpCenterUiConfig.Builder builder = HelpCenterActivity.builder();
            builder.withArticlesForCategoryIds(Long.valueOf("900000031586"));
            builder.show(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick
    public void showUS(View view) {
        // One click handler for three rows, chosen by view id; any other id does nothing.
        int id = view.getId();
        if (R.id.about_line == id) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (R.id.notification_line == id) {
            startActivity(new Intent(this, NotificationSettingActivity.class));
        } else if (R.id.language_line == id) {
            startActivity(new Intent(this, chat.meme.inke.language.LanguageSettingActivity.class));
        }
    }

    private void applyNotificationState(boolean isChecked) {
        try {
            // Stores the toggle locally and toggles the IM SDK's notifications. A failure is
            // printed, but the push state already set is kept.
            NotificationConfigStore.setNotifyToggle(isChecked);
            NIMClient.toggleNotification(isChecked);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setPushEnabled(final boolean isChecked) {
        // The switch stays disabled until one of the three callbacks re-enables it, which prevents
        // overlapping requests.
        pushStatusView.setEnabled(false);

        ImNetworkManager.updatePushConfig(isChecked, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Success commits the requested state and applies matching local notifications.
                pushEnabled = isChecked;
                pushStatusView.setChecked(pushEnabled);
                applyNotificationState(isChecked);

                pushStatusView.setEnabled(true);
            }

            @Override
            public void onFailed(int i) {
                CustomToast.create(BaseSettingActivity.this, isChecked ? R.string.Failed_open
                        : R.string.Failed_close).show();

                // Failure keeps the previous state. For example, a failed attempt to turn push off
                // shows Failed_close, leaves pushEnabled true, turns the switch back on and keeps
                // notifications on.
                pushEnabled = !isChecked;
                revertPushSwitch(isChecked);
                applyNotificationState(pushEnabled);

                pushStatusView.setEnabled(true);
            }

            @Override
            public void onException(Throwable throwable) {
                CustomToast.create(BaseSettingActivity.this, isChecked ? R.string.Failed_open : R.string.Failed_close).show();

                // Same rollback as onFailed, used for exceptions thrown by the request.
                pushEnabled = !isChecked;
                revertPushSwitch(isChecked);
                applyNotificationState(pushEnabled);

                pushStatusView.setEnabled(true);
            }
        });
    }

    private void showPushConfirmDialog(final boolean isChecked) {
        ConfirmDialog confirmDialog = new ConfirmDialog(BaseSettingActivity.this);
        // The title depends on the direction of the change. OK sends the update and Cancel reverts
        // the switch.
        confirmDialog.setTitle(isChecked ? R.string.Message_notice3 : R.string.Message_notice2);
        confirmDialog.setMessageTextRes(R.string.Message_notice4);
        confirmDialog.setCancelTextRes(R.string.Message_notice5);
        confirmDialog.setOkTextRes(R.string.Message_notice6);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                setPushEnabled(isChecked);
            }

            @Override
            public void onCancelClick() {
                revertPushSwitch(isChecked);
            }
        });
        confirmDialog.show();
        // Written when the dialog is shown, not when it is answered, so even a cancelled dialog is
        // not shown again.
        PrefsManager.get("sp_logout_not_clear").putBoolean("IM_NOTIFY_DIALOG_CLOSE", false);
    }
}
