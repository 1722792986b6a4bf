/*
 * Butterknife Unbinder that connects the views of the login-choice layout to fields of
 * LoginChooseActivity and later clears them. The constructor looks up each view by id inside the
 * given root view. If a view is missing, the lookup fails and its error names the quoted field.
 * unbind sets the same fields back to null and may run only once per binding.
 */
package chat.meme.inke.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LoginChooseActivity_ViewBinding implements Unbinder {
    private LoginChooseActivity target;

    /**
     * The typed lookups also cast to the given class; rootView uses the untyped lookup because its
     * value is kept as a plain View.
     */
    public LoginChooseActivity_ViewBinding(LoginChooseActivity loginChooseActivity, View view) {
        this.target = loginChooseActivity;
        loginChooseActivity.checkBoxTerms = Utils.findRequiredViewAsType(view, R.id.check_legal_terms, "field 'checkBoxTerms'", AppCompatCheckBox.class);
        loginChooseActivity.channel_container = Utils.findRequiredViewAsType(view, R.id.login_channel_container, "field 'channel_container'", LinearLayout.class);
        loginChooseActivity.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'");
        loginChooseActivity.logoView = Utils.findRequiredViewAsType(view, R.id.meme_logo_iv, "field 'logoView'", ImageView.class);
        loginChooseActivity.loginBgLayout = Utils.findRequiredViewAsType(view, R.id.login_bg_layout, "field 'loginBgLayout'", LinearLayout.class);
        loginChooseActivity.loginBgVideoLayout = Utils.findRequiredViewAsType(view, R.id.login_bg_video_layout, "field 'loginBgVideoLayout'", FrameLayout.class);
        loginChooseActivity.legalTermsLayout = Utils.findRequiredViewAsType(view, R.id.legal_terms_layout, "field 'legalTermsLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginChooseActivity loginChooseActivity = this.target;
        if (loginChooseActivity == null) {
            // A second unbind reaches this line because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns any later call into the exception above, even though the
        // field clearing below then runs.
        this.target = null;
        loginChooseActivity.checkBoxTerms = null;
        loginChooseActivity.channel_container = null;
        loginChooseActivity.rootView = null;
        loginChooseActivity.logoView = null;
        loginChooseActivity.loginBgLayout = null;
        loginChooseActivity.loginBgVideoLayout = null;
        loginChooseActivity.legalTermsLayout = null;
    }
}
