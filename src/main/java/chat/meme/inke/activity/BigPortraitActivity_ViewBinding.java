/*
 * Binds the portrait image and edit button of BigPortraitActivity and wires two click handlers:
 * the edit button to clickBtn and the surrounding container to goBack. The binding holds the
 * target and both click sources until unbind, which clears the target's fields and detaches both
 * listeners. A second unbind call throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BigPortraitActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are gone.
     */
    private BigPortraitActivity target;

    private View viewEditPortrait;
    /**
     * The container has no field on the activity, so this is its only reference, and it exists so
     * its listener can be removed.
     */
    private View viewPortraitGroup;

    public BigPortraitActivity_ViewBinding(BigPortraitActivity target, View source) {
        this.target = target;

        View view;
        target.portraitView = Utils.findRequiredViewAsType(source, R.id.big_portrait_iv, "field 'portraitView'", MeMeDraweeView.class);
        view = Utils.findRequiredView(source, R.id.edit_portrait_btn, "field 'editPortraitBtn' and method 'clickBtn'");
        // castView checks that the found view really is an ImageButton before the field is
        // assigned; the listener is still set on the uncast view.
        target.editPortraitBtn = Utils.castView(view, R.id.edit_portrait_btn, "field 'editPortraitBtn'", ImageButton.class);
        viewEditPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.big_portrait_vg, "method 'goBack'");
        viewPortraitGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        BigPortraitActivity target = this.target;
        // Throws on a repeated unbind, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitView = null;
        target.editPortraitBtn = null;

        // Each listener captured the activity, so detaching it stops clicks from reaching a screen
        // whose bindings are cleared.
        viewEditPortrait.setOnClickListener(null);
        viewEditPortrait = null;
        viewPortraitGroup.setOnClickListener(null);
        viewPortraitGroup = null;
    }
}
