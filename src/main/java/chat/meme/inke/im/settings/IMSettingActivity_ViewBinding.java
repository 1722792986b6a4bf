/*
 * Fills the activity's toolbar field from its layout. unbind clears the field and may run only
 * once.
 */
package chat.meme.inke.im.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class IMSettingActivity_ViewBinding implements Unbinder {
    private IMSettingActivity target;

    public IMSettingActivity_ViewBinding(IMSettingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        IMSettingActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
