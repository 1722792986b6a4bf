/*
 * Wires a LoginObject's fields to views found under a root view, routes each view's clicks to the
 * matching LoginObject handler, and undoes all of it in unbind. The constructor looks up each id
 * once. Most ids are optional, so a missing view leaves the field null and gets no listener.
 * nickname_container, tv_nick, iv_icon and legal_terms must exist. Each view that received a
 * listener is also kept in a private field so unbind can detach it, and unbind may run only once
 * per instance.
 */
package chat.meme.inke.login;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LoginChooseActivity$LoginObject_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private LoginChooseActivity.LoginObject target;

    /**
     * These references are held only so unbind can remove the click listeners. Each stays null
     * when its optional view was not found.
     */
    private View viewLoginFacebook;
    private View viewMobileChannelLayout;
    private View viewLoginMobile;
    private View viewLoginLine;
    private View viewLoginWechat;
    private View viewLoginTwitter;
    private View viewLoginPhone;
    private View viewLoginQq;
    private View viewLoginWeibo;
    private View viewNicknameContainer;
    private View viewPortrait;
    private View viewLegalTerms;

    /**
     * The shared local view is reused for every lookup, so each branch must copy it into its own
     * kept field before the next findViewById overwrites it.
     */
    public LoginChooseActivity$LoginObject_ViewBinding(final LoginChooseActivity.LoginObject target, View source) {
        this.target = target;

        View view;
        // Optional lookup: on a layout without this id the target field is set to null and no
        // listener is attached, so LoginObject code must tolerate absent buttons.
        view = source.findViewById(R.id.login_facebook);
        target.login_fb = view;
        if (view != null) {
            viewLoginFacebook = view;
            // ButterKnife's debouncing listener drops a tap that arrives before the previous one
            // has been reset, so a quick double tap does not start two logins.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickFaceBook();
                }
            });
        }
        view = source.findViewById(R.id.mobile_channel_layout);
        // castView checks the found view against RelativeLayout, so a wrong widget type in the
        // layout fails here rather than at first use.
        target.mobileChannelLayout = Utils.castView(view, R.id.mobile_channel_layout, "field 'mobileChannelLayout'", RelativeLayout.class);
        if (view != null) {
            viewMobileChannelLayout = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMobile();
                }
            });
        }
        view = source.findViewById(R.id.login_mobile);
        target.loginMobile = Utils.castView(view, R.id.login_mobile, "field 'loginMobile'", AppCompatImageView.class);
        if (view != null) {
            viewLoginMobile = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickLoginMobile();
                }
            });
        }
        view = source.findViewById(R.id.login_line);
        target.login_line = view;
        if (view != null) {
            viewLoginLine = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickLine();
                }
            });
        }
        view = source.findViewById(R.id.login_wechat);
        target.login_wechat = view;
        if (view != null) {
            viewLoginWechat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickWeChat();
                }
            });
        }
        view = source.findViewById(R.id.login_twitter);
        target.login_twitter = view;
        if (view != null) {
            viewLoginTwitter = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickTwitter();
                }
            });
        }
        view = source.findViewById(R.id.login_phone);
        target.login_phone = view;
        if (view != null) {
            viewLoginPhone = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickPhone();
                }
            });
        }
        view = source.findViewById(R.id.login_qq);
        target.login_qq = view;
        if (view != null) {
            viewLoginQq = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickQQ();
                }
            });
        }
        view = source.findViewById(R.id.login_weibo);
        target.login_weibo = view;
        if (view != null) {
            viewLoginWeibo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickWeiBo();
                }
            });
        }
        // Required lookup: it throws if the layout lacks nickname_container, so this view and its
        // kept field are never null afterward.
        view = Utils.findRequiredView(source, R.id.nickname_container, "field 'nickNameContainer'");
        target.nickNameContainer = view;
        viewNicknameContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLastInfo();
            }
        });
        // The row's text and icon are required but get no listener of their own. Taps on the row
        // go to onClickLastInfo.
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        // The portrait is optional and shares onClickLastInfo with the nickname row, so tapping
        // either one repeats the last saved login.
        view = source.findViewById(R.id.portrait);
        target.portrait = Utils.castView(view, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
        if (view != null) {
            viewPortrait = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickLastInfo();
                }
            });
        }
        // legal_terms is required and is bound both as a field and to onClickTerms.
        view = Utils.findRequiredView(source, R.id.legal_terms, "field 'legal_terms' and method 'onClickTerms'");
        target.legal_terms = Utils.castView(view, R.id.legal_terms, "field 'legal_terms'", TextView.class);
        viewLegalTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTerms();
            }
        });
        // Both colors resolve the same color resource through the source view's context.
        Context context = source.getContext();
        target.firstColor = ContextCompat.getColor(context, R.color.color_bcbcbc);
        target.secondColor = ContextCompat.getColor(context, R.color.color_bcbcbc);
    }

    @Override
    public void unbind() {
        // The target is copied and then nulled first, so a second unbind reaches the
        // IllegalStateException instead of clearing twice.
        LoginChooseActivity.LoginObject temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Dropping these references stops the LoginObject from holding views after the screen is
        // gone.
        temp.login_fb = null;
        temp.mobileChannelLayout = null;
        temp.loginMobile = null;
        temp.login_line = null;
        temp.login_wechat = null;
        temp.login_twitter = null;
        temp.login_phone = null;
        temp.login_qq = null;
        temp.login_weibo = null;
        temp.nickNameContainer = null;
        temp.tv_nick = null;
        temp.iv_icon = null;
        temp.portrait = null;
        temp.legal_terms = null;
        // Optional views are null-checked because they were kept only when found.
        if (viewLoginFacebook != null) {
            viewLoginFacebook.setOnClickListener(null);
            viewLoginFacebook = null;
        }
        if (viewMobileChannelLayout != null) {
            viewMobileChannelLayout.setOnClickListener(null);
            viewMobileChannelLayout = null;
        }
        if (viewLoginMobile != null) {
            viewLoginMobile.setOnClickListener(null);
            viewLoginMobile = null;
        }
        if (viewLoginLine != null) {
            viewLoginLine.setOnClickListener(null);
            viewLoginLine = null;
        }
        if (viewLoginWechat != null) {
            viewLoginWechat.setOnClickListener(null);
            viewLoginWechat = null;
        }
        if (viewLoginTwitter != null) {
            viewLoginTwitter.setOnClickListener(null);
            viewLoginTwitter = null;
        }
        if (viewLoginPhone != null) {
            viewLoginPhone.setOnClickListener(null);
            viewLoginPhone = null;
        }
        if (viewLoginQq != null) {
            viewLoginQq.setOnClickListener(null);
            viewLoginQq = null;
        }
        if (viewLoginWeibo != null) {
            viewLoginWeibo.setOnClickListener(null);
            viewLoginWeibo = null;
        }
        // There is no null check because nickname_container was required in the constructor, so
        // this field is set whenever target was still non-null above.
        viewNicknameContainer.setOnClickListener(null);
        viewNicknameContainer = null;
        if (viewPortrait != null) {
            viewPortrait.setOnClickListener(null);
            viewPortrait = null;
        }
        // legal_terms was also required, so this field is set at this point.
        viewLegalTerms.setOnClickListener(null);
        viewLegalTerms = null;
    }
}
