/*
 * Binds the user page's extra views on top of the five shared level widgets: the privilege section
 * container, its two row containers and the two description labels. The parent constructor runs
 * first, so the shared fields exist before these are set. Unbind releases these five and then
 * calls the parent, which clears the rest.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class UserLevelActivity$UserLevelFragment_ViewBinding extends UserLevelActivity$BaseLevelFragment_ViewBinding {
    private UserLevelActivity.UserLevelFragment target;

    public UserLevelActivity$UserLevelFragment_ViewBinding(UserLevelActivity.UserLevelFragment target, View source) {
        super(target, source);

        this.target = target;

        target.priv_level_container = Utils.findRequiredViewAsType(source, R.id.priv_level_container, "field 'priv_level_container'", LinearLayout.class);
        target.priv_level_container1 = Utils.findRequiredViewAsType(source, R.id.priv_level_container1, "field 'priv_level_container1'", LinearLayout.class);
        target.priv_level_container2 = Utils.findRequiredViewAsType(source, R.id.priv_level_container2, "field 'priv_level_container2'", LinearLayout.class);
        target.mTextViewDescThree = Utils.findRequiredViewAsType(source, R.id.des_text_content_three, "field 'mTextViewDescThree'", TextView.class);
        target.mTextViewDescThreeSub = Utils.findRequiredViewAsType(source, R.id.des_text_three_sub, "field 'mTextViewDescThreeSub'", TextView.class);
    }

    @Override
    public void unbind() {
        UserLevelActivity.UserLevelFragment target = this.target;
        // A second unbind finds target null and throws here, before touching any field, so the
        // parent is not reached twice through this path.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priv_level_container = null;
        target.priv_level_container1 = null;
        target.priv_level_container2 = null;
        target.mTextViewDescThree = null;
        target.mTextViewDescThreeSub = null;

        super.unbind();
    }
}
