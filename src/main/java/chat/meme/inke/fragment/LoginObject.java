/*
 * Login panel that shows either the stored user's portrait and nickname or a guest prompt with the
 * app logo. Its main button uses phone or Facebook login depending on the stored login type, and
 * the other clickable views start the other platform. After the views are set up, it polls on the
 * main handler until the portrait panel has a non-zero size, then reports that size. Guests reach
 * the onGuestPanelMeasured hook, which subclasses can override.
 */
package chat.meme.inke.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import chat.meme.infrastructure.wiget.CircularImageView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.LevelResources;

import ludoking.chat.R;

public class LoginObject extends LoginBase implements View.OnClickListener {

    @BindView(R.id.portrait)
    public CircularImageView portrait;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.tv_login)
    public TextView tv_login;
    @BindView(R.id.bottom_btns)
    public View bottom_btns;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.view_base)
    public View view_base;
    @BindView(R.id.portrait_panel)
    public View portrait_panel;
    @BindView(R.id.top_shadow)
    public View top_shadow;
    @BindView(R.id.bottom_shadow)
    public View bottom_shadow;

    private Runnable refreshTask;

    public LoginObject(BaseActivity activity, View view) {
        super(activity, view);
        refreshTask = null;
    }

    @Override
    public void onClick(View view) {
        // The portrait only has this listener when a user is logged in. A click starts phone login
        // in phone mode and Facebook login otherwise.
        if (view == portrait) {
            if (loginMode == PARAM_LOGIN_TYPE_PHONE) {
                startLogin(PARAM_LOGIN_TYPE_PHONE);
            } else {
                startLogin(PARAM_LOGIN_TYPE_FACEBOOK);
            }
        }
    }

    /**
     * LoginObject_ViewBinding wires this only to tv_login, and only when that view exists.
     */
    @Optional
    @OnClick
    public void onLoginClick(View view) {
        // In phone mode, tv_login starts phone login and any other view starts Facebook login. In
        // Facebook mode it is the reverse.
        if (loginMode == PARAM_LOGIN_TYPE_PHONE) { // show Phone Login
            if (view == tv_login) {
                startLogin(PARAM_LOGIN_TYPE_PHONE);
            } else {
                startLogin(PARAM_LOGIN_TYPE_FACEBOOK);
            }
        } else { // show Facebook
            if (view == tv_login) {
                startLogin(PARAM_LOGIN_TYPE_FACEBOOK);
            } else {
                startLogin(PARAM_LOGIN_TYPE_PHONE);
            }
        }
    }

    @Override
    protected void initViews() {
        final Context context = activity;
        SettingsHandler.LoginInfo info = SettingsHandler.getLoginInfo();
        // A user counts as logged in only when stored info exists and has a non-empty portrait
        // URL; onPanelMeasured uses the same test.
        final boolean isLoggedIn = info != null && !TextUtils.isEmpty(info.getPortraitURL());

        if (isLoggedIn) {
            ImageLoader.with(portrait).load(info.getPortraitURL());
            // The portrait border colour comes from the user's level.
            int color = LevelResources.getLevelColor(info.getLevel());
            portrait.setBorderColor(color);
            portrait.setOnClickListener(this);
            portrait.setActAsNormalImageView(false);

            tv_nick.setText(info != null ? info.getNickName() : null);
        } else {

            // Guest state: prompt text, logo image, and no portrait click listener.
            String val = context.getString(R.string.tip_guest_get_mbean);
            tv_nick.setText(val);

            portrait.setImageResource(R.drawable.logo_b);
            portrait.setActAsNormalImageView(true);
            portrait.setOnClickListener(null);
        }

        // Any other stored type, or no stored info, falls back to Facebook.
        if (info != null && info.getLoginType() == PARAM_LOGIN_TYPE_PHONE) {
            tv_login.setBackgroundResource(R.drawable.btn_gradient);
            tv_login.setText(R.string.phone_login);
            loginMode = PARAM_LOGIN_TYPE_PHONE;
        } else {
            tv_login.setBackgroundResource(R.drawable.btn_fb_blue);
            tv_login.setText(R.string.tip_facebook_login);
            loginMode = PARAM_LOGIN_TYPE_FACEBOOK;
        }
        // Runs on every initViews so the panel size is reported after the layout pass.
        scheduleLayoutCheck();
    }

    // Polls until the portrait panel has been laid out, then reports its size
    protected void scheduleLayoutCheck() {

        // The runnable is built once and reused. Removing it before posting leaves at most one
        // pending copy.
        if (refreshTask == null) {
            refreshTask = new Runnable() {

                @Override
                public void run() {
                    // Also drops any pending delayed copy before this run does its work.
                    StreamingApplication.mainHandler.removeCallbacks(this);
                    // Polling stops once the activity is finishing, or if the optional view_base
                    // view was not bound.
                    if (activity.isFinishing() || view_base == null) {
                        return;
                    }
                    int width = portrait_panel.getWidth();
                    int height = portrait_panel.getHeight();
                    if (width > 0 && height > 0) {
                        onPanelMeasured(width, height);
                    } else {
                        // Until both sides are above zero, it retries every 100 ms with no upper
                        // limit on tries.
                        StreamingApplication.mainHandler.postDelayed(this, 100);
                    }
                }
            };
        }

        StreamingApplication.mainHandler.removeCallbacks(refreshTask);
        StreamingApplication.mainHandler.post(refreshTask);
    }

    public void onPanelMeasured(int w, int h) {
        // Login info is read again, so this reflects what is stored now rather than what initViews
        // saw.
        SettingsHandler.LoginInfo info = SettingsHandler.getLoginInfo();
        final boolean isLoggedIn = info != null && !TextUtils.isEmpty(info.getPortraitURL());

        if (!isLoggedIn) {
            onGuestPanelMeasured(w, h);
        }
    }

    /**
     * Empty by default; subclasses override it to size guest-only content.
     */
    protected void onGuestPanelMeasured(int w, int h) {
    }

    @Override
    protected boolean isLoginBlocked() {
        return false;
    }


}
