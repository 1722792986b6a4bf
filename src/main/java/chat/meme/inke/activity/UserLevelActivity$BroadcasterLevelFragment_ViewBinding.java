/*
 * Adds the broadcaster page's arrow view on top of the shared level widgets. The parent
 * constructor binds the five common widgets first, then this binds the arrow. Unbind clears the
 * arrow before passing on to the parent's unbind.
 */
package chat.meme.inke.activity;

import android.view.View;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class UserLevelActivity$BroadcasterLevelFragment_ViewBinding extends UserLevelActivity$BaseLevelFragment_ViewBinding {
    private UserLevelActivity.BroadcasterLevelFragment target;

    public UserLevelActivity$BroadcasterLevelFragment_ViewBinding(UserLevelActivity.BroadcasterLevelFragment target, View source) {
        super(target, source);

        this.target = target;

        target.arrowsTwoView = Utils.findRequiredView(source, R.id.arrows_two, "field 'arrowsTwoView'");
    }

    @Override
    public void unbind() {
        UserLevelActivity.BroadcasterLevelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrowsTwoView = null;

        super.unbind();
    }
}
