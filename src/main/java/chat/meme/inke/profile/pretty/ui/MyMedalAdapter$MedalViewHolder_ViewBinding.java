/*
 * Binds the five views of a MyMedalAdapter.MedalViewHolder by id when the holder is created, and
 * clears them again on unbind. Each lookup goes through findRequiredViewAsType, which throws if an
 * id is missing from the row layout or has an unexpected view type.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MyMedalAdapter$MedalViewHolder_ViewBinding implements Unbinder {
    private MyMedalAdapter.MedalViewHolder target;

    /**
     * Each string argument names the target field and is only used in the error message when that
     * view is missing or of the wrong type.
     */
    public MyMedalAdapter$MedalViewHolder_ViewBinding(MyMedalAdapter.MedalViewHolder target, View source) {
        this.target = target;

        target.meMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_medal_view, "field 'meMeDraweeView'", MeMeDraweeView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_medal_title_view, "field 'titleView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_medal_time_view, "field 'timeView'", TextView.class);
        target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_medal_use_view, "field 'useView'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.up_btn, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyMedalAdapter.MedalViewHolder target = this.target;
        // A second unbind call hits this check and throws, because target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the view fields to null releases the holder's references to the row's views.
        target.meMeDraweeView = null;
        target.titleView = null;
        target.timeView = null;
        target.useView = null;
        target.mImageView = null;
    }
}
