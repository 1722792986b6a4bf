/*
 * Fills ShareActivity's share-sheet and root-view fields from a root view, and sets them back to
 * null on unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package chat.meme.inke.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.ShareBottomView;

import ludoking.chat.R;

public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;
        target.bottom_share_view = (ShareBottomView) Utils.findRequiredViewAsType(source, R.id.bottom_share_view, "field 'bottom_share_view'", ShareBottomView.class);
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        
    }
    
    public void unbind() {
        ShareActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bottom_share_view = null;
        target.root_view = null;
        
    }
    
    private ShareActivity target;
}
