/*
 * Connects an SVipEnterView to its inflated layout by looking up six required views by id and
 * casting five of them to their field types. unbind clears those fields again. A missing id or a
 * mismatched type fails at bind time.
 */
package chat.meme.inke.vip_anim;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class SVipEnterView_ViewBinding implements Unbinder {
    private SVipEnterView target;

    public SVipEnterView_ViewBinding(SVipEnterView target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.svip_viewer_root, "field 'rootView'", FrameLayout.class);
        target.webpView = Utils.findRequiredViewAsType(source, R.id.svip_viewer_webp, "field 'webpView'", MeMeDraweeView.class);
        target.portraitView = Utils.findRequiredViewAsType(source, R.id.svip_viewer_portrait, "field 'portraitView'", MeMeDraweeView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.svip_viewer_text_tv, "field 'textView'", TextView.class);
        // textLayout is bound as a plain View; SVipEnterView only changes its alpha.
        target.textLayout = Utils.findRequiredView(source, R.id.svip_text_layout, "field 'textLayout'");
        target.inRoomView = Utils.findRequiredViewAsType(source, R.id.svip_viewer_inroom, "field 'inRoomView'", TextView.class);
    }

    @Override
    public void unbind() {
        SVipEnterView target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.webpView = null;
        target.portraitView = null;
        target.textView = null;
        target.textLayout = null;
        target.inRoomView = null;
    }
}
