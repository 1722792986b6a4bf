/*
 * Builds the China login panel from its own layout and hides the QQ, Weibo and WeChat buttons when
 * those apps are not installed. createView must run before init, because init uses the button
 * fields that createView fills in. updateOtherChannel in the base class can later hide buttons for
 * the channel already logged in.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.utils.share.ShareUtil;

import ludoking.chat.R;

public class ChinaLoginChannel extends LoginChannelBase implements ILoginChannel {

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so the caller must attach the returned root
        // itself.
        View root = LayoutInflater.from(context).inflate(R.layout.login_bg_china, null, false);
        // No Facebook or LINE button is looked up here, so those base fields stay null and
        // updateOtherChannel skips them.
        qqButton = (AppCompatImageView) root.findViewById(R.id.login_qq);

        weiboButton = (AppCompatImageView) root.findViewById(R.id.login_weibo);
        mobileButton = (AppCompatImageView) root.findViewById(R.id.login_mobile);
        wechatButton = (AppCompatImageView) root.findViewById(R.id.login_wechat);
        twitterButton = (AppCompatImageView) root.findViewById(R.id.login_twitter);
        otherLoginText = (AppCompatTextView) root.findViewById(R.id.login_other_textview);
        return root;
    }

    @Override
    public void init(View view) {
        qqButton.setVisibility(ShareUtil.isQqInstalled() ? View.VISIBLE : View.GONE);
        weiboButton.setVisibility(ShareUtil.isWeiboInstalled() ? View.VISIBLE : View.GONE);
        if (ShareUtil.isWeChatInstalled()) {
            wechatButton.setVisibility(View.VISIBLE);
        } else {
            wechatButton.setVisibility(View.GONE);
        }
    }

}
