/*
 * Binds the zoom screen's toolbar and zoomable photo view into the activity's fields, throwing if
 * either is absent or of another type, and nulls them on unbind. A second unbind throws because
 * target is already cleared.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.photoview.SubsamplingScaleImageView;

import ludoking.chat.R;

public class ZoomableActivity_ViewBinding implements Unbinder {
    private ZoomableActivity target;

    public ZoomableActivity_ViewBinding(ZoomableActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mPhotoDraweeView = Utils.findRequiredViewAsType(source, R.id.photo_drawee_view,
                "field 'mPhotoDraweeView'", SubsamplingScaleImageView.class);
    }

    @Override
    public void unbind() {
        ZoomableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mPhotoDraweeView = null;
    }
}
