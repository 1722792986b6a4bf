/*
 * Connects a NearbyUserHolder to its item layout. The constructor looks up each required view by
 * id and stores it in the holder's fields. It also routes greet_view clicks to onGreetClick
 * through a debouncing listener. unbind reverses this once, clearing the holder's fields and
 * removing the greet listener.
 */
package chat.meme.inke.home.nearby.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class NearbyUserHolder_ViewBinding implements Unbinder {
    private NearbyUserHolder target;

    /**
     * Kept apart from the holder so unbind can still remove the click listener after the holder's
     * field is nulled.
     */
    private View greetViewSource;

    public NearbyUserHolder_ViewBinding(final NearbyUserHolder target, View source) {
        this.target = target;

        target.userPortraitDraweeView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'userPortraitDraweeView'", MeMeDraweeView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
        target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", ImageView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelView'", LevelView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
        View view;
        // greet_view is both a field and a click source, so it is looked up once and used for
        // both.
        view = Utils.findRequiredView(source, R.id.greet_view, "field 'greetView' and method 'onGreetClick'");
        target.greetView = view;
        greetViewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGreetClick();
            }
        });
        target.greetTextView = Utils.findRequiredView(source, R.id.greet_text_view, "field 'greetTextView'");
    }

    @Override
    public void unbind() {
        NearbyUserHolder target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPortraitDraweeView = null;
        target.userNameView = null;
        target.genderView = null;
        target.levelView = null;
        target.contentView = null;
        target.greetView = null;
        target.greetTextView = null;

        greetViewSource.setOnClickListener(null);
        greetViewSource = null;
    }
}
