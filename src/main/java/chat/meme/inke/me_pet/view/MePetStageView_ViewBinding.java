/*
 * Fills MePetStageView's stageView from a source view, failing if the id is missing or the view is
 * not a MeMeDraweeView. unbind clears that field and throws if it is called a second time.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetStageView_ViewBinding implements Unbinder {
    private MePetStageView target;

    public MePetStageView_ViewBinding(MePetStageView target, View source) {
        this.target = target;

        target.stageView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_stage_view, "field 'stageView'", MeMeDraweeView.class);
    }

    @Override
    public void unbind() {
        MePetStageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stageView = null;
    }
}
