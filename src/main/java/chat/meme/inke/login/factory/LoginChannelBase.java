/*
 * Holds the login buttons shared by every channel panel and shows or hides them once a saved login
 * is known. Subclasses assign only the button fields their layout has during createView; any
 * button left unassigned stays null and is skipped. updateOtherChannel must run after createView,
 * because it uses otherLoginText without a null check.
 */
package chat.meme.inke.login.factory;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.share.ShareUtil;

import ludoking.chat.R;

public class LoginChannelBase {
    protected AppCompatImageView facebookButton, qqButton, weiboButton, mobileButton, wechatButton, twitterButton, lineButton;
    protected AppCompatTextView otherLoginText;

    private SettingsHandler.LoginInfo loginInfo;

    /**
     * The channel the user is already logged in with is hidden first. Otherwise WeChat (4), QQ (8)
     * and Weibo (9) show only if their app is installed, and other channels always show. For
     * example, loginType 4 hides WeChat even when the app is installed.
     */
    private void applyChannelVisibility(AppCompatImageView button, int channel) {
        if (button != null) {
            // loginInfo is never null here, because updateOtherChannel calls this only after its
            // null check.
            if (loginInfo.getLoginType() == channel) {
                button.setVisibility(View.GONE);
            } else if (channel == 4) {
                button.setVisibility(ShareUtil.isWeChatInstalled() ? View.VISIBLE : View.GONE);
            } else if (channel == 8) {
                button.setVisibility(ShareUtil.isQqInstalled() ? View.VISIBLE : View.GONE);
            } else if (channel == 9) {
                button.setVisibility(ShareUtil.isWeiboInstalled()? View.VISIBLE : View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
            // Every non-null button gets 16dp of horizontal padding, whether it ends up shown or
            // hidden.
            button.setPadding(DisplayUtils.dpToPxDefault(16.0F), 0, DisplayUtils.dpToPxDefault(16.0F), 0);
        }
    }

    public void updateOtherChannel(SettingsHandler.LoginInfo loginInfo) {
        //所有已登录渠道，都不显示在Login channel里
        this.loginInfo = loginInfo;

        // With no saved login, button visibility stays as init left it and only the prompt text
        // changes.
        if (loginInfo != null) {
            // The mobile button is handled only outside debug and release builds; in those builds
            // it keeps its current visibility.
            if (!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild()) {
                applyChannelVisibility(mobileButton, 1);
            }

            applyChannelVisibility(facebookButton, 2);
            applyChannelVisibility(qqButton, 8);
            applyChannelVisibility(weiboButton, 9);
            applyChannelVisibility(wechatButton, 4);
            applyChannelVisibility(twitterButton, 7);
            applyChannelVisibility(lineButton, 6);
            otherLoginText.setText(R.string.tip_other_login);
        } else {
            otherLoginText.setText(R.string.login_otherways);
        }
    }
}
