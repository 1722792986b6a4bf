/*
 * Finds the five views of MePetDressPanelFragment in an inflated layout, assigns them to its
 * fields, and nulls them again on unbind.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MePetDressPanelFragment_ViewBinding implements Unbinder {
    private MePetDressPanelFragment target;

    public MePetDressPanelFragment_ViewBinding(MePetDressPanelFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, naming
        // the field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_title_view, "field 'titleView'", TextView.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_sub_title_view, "field 'subTitleView'", TextView.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_action_view, "field 'actionView'", TextView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.me_pet_tab_indicator_view, "field 'indicatorView'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.me_pet_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MePetDressPanelFragment target = this.target;
        // Unbind works once: target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.subTitleView = null;
        target.actionView = null;
        target.indicatorView = null;
        target.viewPager = null;
    }
}
