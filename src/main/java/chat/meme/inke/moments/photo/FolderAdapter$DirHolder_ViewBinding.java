/*
 * Connects a photo-folder row's views to its DirHolder: the constructor finds the thumbnail,
 * folder name and check-mark views by id and assigns them, and unbind sets them back to null.
 */
package chat.meme.inke.moments.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class FolderAdapter$DirHolder_ViewBinding implements Unbinder {
    private FolderAdapter.DirHolder target;

    public FolderAdapter$DirHolder_ViewBinding(FolderAdapter.DirHolder holder, View source) {
        this.target = holder;
        holder.imageDraweeView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageDraweeView'", MeMeDraweeView.class);
        holder.folderNameView = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderNameView'", TextView.class);
        holder.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", ImageView.class);
    }

    @Override
    public void unbind() {
        FolderAdapter.DirHolder target = this.target;
        if (target == null) {
            // A second unbind call finds target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the view fields, so any later unbind fails on the check above.
        this.target = null;
        target.imageDraweeView = null;
        target.folderNameView = null;
        target.checkView = null;
    }
}
