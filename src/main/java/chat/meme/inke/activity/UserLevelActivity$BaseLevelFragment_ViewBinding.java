/*
 * Looks up the five widgets that every level page has: the big level view, the current and next
 * level labels, the progress bar and the description. It stores them in the fragment's fields, and
 * unbind clears them again. The subclasses for each page kind call this constructor first through
 * super, so these fields are set before their own. Their unbind calls this one last. Each lookup
 * throws if its view is missing or has a different type.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.view.LevelBigView;

import ludoking.chat.R;

public class UserLevelActivity$BaseLevelFragment_ViewBinding extends BaseFragment_ViewBinding {
    private UserLevelActivity.BaseLevelFragment target;

    public UserLevelActivity$BaseLevelFragment_ViewBinding(UserLevelActivity.BaseLevelFragment target, View source) {
        super(target, source);

        this.target = target;

        target.levelBigView = Utils.findRequiredViewAsType(source, R.id.level_big_view, "field 'levelBigView'", LevelBigView.class);
        target.currentLevelView = Utils.findRequiredViewAsType(source, R.id.level_current, "field 'currentLevelView'", TextView.class);
        target.nextLevelView = Utils.findRequiredViewAsType(source, R.id.level_next, "field 'nextLevelView'", TextView.class);
        target.levelProgressView = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgressView'", ProgressBar.class);
        target.levelDesView = Utils.findRequiredViewAsType(source, R.id.level_des, "field 'levelDesView'", TextView.class);
    }

    @Override
    public void unbind() {
        UserLevelActivity.BaseLevelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes a second unbind fail at the null check above, before any
        // field is touched.
        this.target = null;

        target.levelBigView = null;
        target.currentLevelView = null;
        target.nextLevelView = null;
        target.levelProgressView = null;
        target.levelDesView = null;

        super.unbind();
    }
}
