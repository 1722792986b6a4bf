/*
 * Binds NobilityEnterEffect's view fields to the views found by id in a source view, and sets them
 * back to null on unbind.
 */
package chat.meme.inke.nobility.live_room.enter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class NobilityEnterEffect_ViewBinding implements Unbinder {
    private NobilityEnterEffect target;

    /**
     * Each lookup throws when its id is missing or the view has a different type, so the layout
     * must contain all seven views.
     */
    public NobilityEnterEffect_ViewBinding(NobilityEnterEffect target, View source) {
        this.target = target;

        target.portraitView = Utils.findRequiredViewAsType(source, R.id.effect_noble_portrait_view, "field 'portraitView'", MeMeDraweeView.class);
        target.webpView = Utils.findRequiredViewAsType(source, R.id.effect_noble_webp_1_view, "field 'webpView'", MeMeDraweeView.class);
        target.webp2View = Utils.findRequiredViewAsType(source, R.id.effect_noble_webp_2_view, "field 'webp2View'", MeMeDraweeView.class);
        target.centerTransView = Utils.findRequiredViewAsType(source, R.id.effect_1_view, "field 'centerTransView'", ImageView.class);
        target.nobleLevelView = Utils.findRequiredViewAsType(source, R.id.effect_noble_level_view, "field 'nobleLevelView'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.effect_noble_nick_tv, "field 'textView'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.effect_noble_root_view, "field 'rootView'");
    }

    @Override
    public void unbind() {
        NobilityEnterEffect target = this.target;
        // A second unbind throws, because the first one clears target. Afterwards every bound
        // field of the effect is null, which is what the null checks in its handler and in
        // playCenterAnim test for.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.portraitView = null;
        target.webpView = null;
        target.webp2View = null;
        target.centerTransView = null;
        target.nobleLevelView = null;
        target.textView = null;
        target.rootView = null;
    }
}
