/*
 * Login panel with one icon per platform. Clicks are mapped from view ids to login type constants
 * and passed to startLogin. Any touch that reaches the root view finishes the host activity.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import ludoking.chat.R;

public class LoginObject2 extends LoginBase {

    @BindView(R.id.icon_container)
    ViewGroup icon_container;
    @BindView(R.id.line_holder)
    View line_holder;
    @BindView(R.id.wechat_holder)
    View wechat_holder;
    @BindView(R.id.login_fb)
    View login_fb;
    @BindView(R.id.login_phone)
    View login_phone;
    @BindView(R.id.login_inst)
    View login_inst;
    @BindView(R.id.login_line)
    View login_line;
    @BindView(R.id.login_wechat)
    View login_wechat;

    protected LoginObject2() {
        super(null, null);
    }

    @OnClick
    @Optional
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.login_fb) {
            startLogin(PARAM_LOGIN_TYPE_FACEBOOK);
        } else if (id == R.id.login_phone) {
            startLogin(PARAM_LOGIN_TYPE_PHONE);
        } else if (R.id.login_line == id) {
            startLogin(PARAM_LOGIN_TYPE_LINE);
        } else if (R.id.login_inst == id) {
            startLogin(PARAM_LOGIN_TYPE_INST);
        } else if (id == R.id.login_wechat) {
            startLogin(PARAM_LOGIN_TYPE_WECHAT);
        }
    }

    @Override
    protected void initViews() {
        // The listener consumes every touch that reaches the root itself, so touches outside the
        // child views that handle them close the activity.
        rootView.setOnTouchListener((v, event) -> {
            activity.finish();
            return true;
        });
    }

    @Override
    protected boolean isLoginBlocked() {
        return false;
    }
}
