/*
 * Binds the views of one follow-notification row to the fields of its holder and routes taps on
 * the follow button to the holder's followPerson method. The constructor looks up each required
 * view by id in the row's root view. The add_favor view is both stored as a field and given a
 * debouncing click listener that calls back into the holder. unbind nulls every field and detaches
 * that listener, and it can run only once per binding.
 */
package chat.meme.inke.im.messagelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class NotificationFollowFragment$InteractNotificationHolder_ViewBinding implements Unbinder {
    private NotificationFollowFragment.InteractNotificationHolder target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View clickView;

    public NotificationFollowFragment$InteractNotificationHolder_ViewBinding(NotificationFollowFragment.InteractNotificationHolder target, View source) {
        this.target = target;

        target.portraitDraweeView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portraitDraweeView'", MeMeDraweeView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameView'", TextView.class);
        target.timestampView = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestampView'", TextView.class);
        target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", ImageView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelView'", LevelView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.add_favor, "field 'followAnimView' and method 'followPerson'");
        target.followAnimView = Utils.castView(view, R.id.add_favor, "field 'followAnimView'", FollowAnimView.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followPerson(p0);
            }
        });
        target.followView = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followView'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationFollowFragment.InteractNotificationHolder target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitDraweeView = null;
        target.nameView = null;
        target.timestampView = null;
        target.genderView = null;
        target.levelView = null;
        target.followAnimView = null;
        target.followView = null;

        // Done after the holder's fields are cleared, because clickView is the only reference left
        // to the follow button.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
