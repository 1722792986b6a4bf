/*
 * Connects AchievementCollectEnterView to its layout: the constructor looks up the message and
 * animation views into the target's fields and makes the root view call target.onClick through a
 * debouncing click listener, and unbind undoes this once.
 */
package chat.meme.inke.achievement.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AchievementCollectEnterView_ViewBinding implements Unbinder {
    private AchievementCollectEnterView target;
    private View clickRootView;

    public AchievementCollectEnterView_ViewBinding(AchievementCollectEnterView target, View source) {
        this.target = target;

        // Utils.findRequiredView throws if the id is missing from source, naming the quoted field
        // or method in the message.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.achievement_collect_msg_view,
                "field 'contentView'", TextView.class);
        target.animView = Utils.findRequiredView(source, R.id.achievement_collect_anim_view,
                "field 'animView'");
        View view = Utils.findRequiredView(source, R.id.achievement_collect_root,
                "method 'onClick'");
        clickRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AchievementCollectEnterView target = this.target;
        if (target == null) {
            // A second unbind is an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentView = null;
        target.animView = null;

        // Removing the listener stops later taps from reaching the released target.
        clickRootView.setOnClickListener(null);
        clickRootView = null;
    }
}
