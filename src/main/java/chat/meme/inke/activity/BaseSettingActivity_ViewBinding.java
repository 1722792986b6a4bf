/*
 * Binds views from the settings layout to fields of a BaseSettingActivity and sends clicks on
 * twelve rows to its handler methods, then undoes all of this on unbind. The constructor looks up
 * each view by resource id under the given source view. It stores the view on the target where the
 * target has a field for it. For clickable rows it installs a debouncing listener that calls the
 * matching target method. The private view fields keep every click source, including rows the
 * target never holds, so unbind can detach their listeners. unbind may run once; a second call
 * throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BaseSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; null is what marks the bindings
     * as already cleared.
     */
    private BaseSettingActivity target;

    /**
     * Click-source views kept only so unbind can remove their listeners; the last eight of them
     * have no matching field on the target.
     */
    private View viewQrcodeLogin;
    private View viewDeleteAccount;
    private View viewNobleInvisible;
    private View viewDynamicBlockList;
    private View viewLogout;
    private View viewConversation;
    private View viewFaq;
    private View viewAbout;
    private View viewLiveControl;
    private View viewBlockList;
    private View viewSecurityAccount;
    private View viewTickList;

    /**
     * Every lookup here is required, so a layout missing any of these ids makes construction
     * throw, with the quoted description in the error message.
     */
    public BaseSettingActivity_ViewBinding(BaseSettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.versionInfo = Utils.findRequiredViewAsType(source, R.id.vernsion_info, "field 'versionInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qrcode_login, "field 'qrcodeLoginView' and method 'onQrCodeLoginClick'");
        target.qrcodeLoginView = view;
        viewQrcodeLogin = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap runs onQrCodeLoginClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQrCodeLoginClick();
            }
        });
        // The divider is stored as a plain field with no listener, so the activity can change it
        // directly.
        target.deleteAccountDivider = Utils.findRequiredView(source, R.id.delete_account_divider, "field 'deleteAccountDivider'");
        view = Utils.findRequiredView(source, R.id.delete_account_line, "field 'deleteAccountView' and method 'deleteAccount'");
        target.deleteAccountView = view;
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike most handlers here, deleteAccount receives the clicked view.
                target.deleteAccount(view);
            }
        });
        // The push row and its switch are only stored; no click handling is installed for them in
        // this binding.
        target.chatPushView = Utils.findRequiredView(source, R.id.chat_status_view, "field 'chatPushView'");
        target.pushStatusView = Utils.findRequiredViewAsType(source, R.id.chat_push_open_switch, "field 'pushStatusView'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.noble_invisible, "field 'nobleInvisibleView' and method 'onNobleInvisibleClick'");
        target.nobleInvisibleView = view;
        viewNobleInvisible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNobleInvisibleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dynamic_block_list, "field 'blockUserDynamicMomentList' and method 'onBlockUserDynamicClick'");
        target.blockUserDynamicMomentList = view;
        viewDynamicBlockList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBlockUserDynamicClick();
            }
        });
        // From here on, rows are bound only for their click handlers; the target gets no field for
        // them, so the private fields are the only references.
        view = Utils.findRequiredView(source, R.id.logout_line, "method 'onLogout'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.conversation_line, "method 'showFeedback'");
        viewConversation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.faq_line, "method 'showGeneralProblem'");
        viewFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showGeneralProblem();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_line, "method 'showUS'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showUS(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_control, "method 'onLiveControlClick'");
        viewLiveControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiveControlClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.block_list_layout, "method 'onBlockListClick'");
        viewBlockList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBlockListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.security_account, "method 'onSecurityClick'");
        viewSecurityAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSecurityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tick_list_layout, "method 'onTickForeverListClick'");
        viewTickList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTickForeverListClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSettingActivity target = this.target;
        // Fails fast on a repeated unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the target's fields lets the activity drop its references to views after
        // unbind.
        target.toolbar = null;
        target.versionInfo = null;
        target.qrcodeLoginView = null;
        target.deleteAccountDivider = null;
        target.deleteAccountView = null;
        target.chatPushView = null;
        target.pushStatusView = null;
        target.nobleInvisibleView = null;
        target.blockUserDynamicMomentList = null;

        // Each listener captured the constructor's target parameter, so it must be detached;
        // otherwise a later click would still call into the unbound activity.
        viewQrcodeLogin.setOnClickListener(null);
        viewQrcodeLogin = null;
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewNobleInvisible.setOnClickListener(null);
        viewNobleInvisible = null;
        viewDynamicBlockList.setOnClickListener(null);
        viewDynamicBlockList = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewConversation.setOnClickListener(null);
        viewConversation = null;
        viewFaq.setOnClickListener(null);
        viewFaq = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewLiveControl.setOnClickListener(null);
        viewLiveControl = null;
        viewBlockList.setOnClickListener(null);
        viewBlockList = null;
        viewSecurityAccount.setOnClickListener(null);
        viewSecurityAccount = null;
        viewTickList.setOnClickListener(null);
        viewTickList = null;
    }
}
