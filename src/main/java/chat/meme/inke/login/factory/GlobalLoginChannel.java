/*
 * Builds the global login panel with Facebook, WeChat, mobile, Twitter and LINE buttons. init only
 * toggles WeChat by whether that app is installed; the other buttons keep the visibility the
 * layout gives them. createView must come before init.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.utils.share.ShareUtil;

import ludoking.chat.R;

public class GlobalLoginChannel extends LoginChannelBase implements ILoginChannel {

    @Override
    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.login_bg_global, null, false);
        // qqButton and weiboButton are never assigned here, so the base class's null checks keep
        // updateOtherChannel from touching them.
        facebookButton = (AppCompatImageView) root.findViewById(R.id.login_facebook);

        wechatButton = (AppCompatImageView) root.findViewById(R.id.login_wechat);
        mobileButton = (AppCompatImageView) root.findViewById(R.id.login_mobile);
        twitterButton = (AppCompatImageView) root.findViewById(R.id.login_twitter);
        lineButton = (AppCompatImageView) root.findViewById(R.id.login_line);
        otherLoginText = (AppCompatTextView) root.findViewById(R.id.login_other_textview);
        return root;
    }

    @Override
    public void init(View view) {
        if (ShareUtil.isWeChatInstalled()) {
            wechatButton.setVisibility(View.VISIBLE);
        } else {
            wechatButton.setVisibility(View.GONE);
        }
    }

}
