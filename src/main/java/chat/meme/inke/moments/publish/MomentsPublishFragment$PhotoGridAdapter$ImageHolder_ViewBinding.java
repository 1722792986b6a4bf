/*
 * Binds an ImageHolder's image and play-icon views from its item view and sends debounced clicks
 * on the delete view to its delImage method. The target reference is kept only so that unbind can
 * clear these bindings again.
 */
package chat.meme.inke.moments.publish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MomentsPublishFragment$PhotoGridAdapter$ImageHolder_ViewBinding
        implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private MomentsPublishFragment.PhotoGridAdapter.ImageHolder target;

    private View imageDelView;

    public MomentsPublishFragment$PhotoGridAdapter$ImageHolder_ViewBinding(
            final MomentsPublishFragment.PhotoGridAdapter.ImageHolder target,
            View source) {
        this.target = target;

        View view;
        target.imageDraweeView = Utils.findRequiredViewAsType(source, R.id.image_drawee, "field 'imageDraweeView'", MeMeDraweeView.class);
        target.playView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'playView'", ImageView.class);
        // Kept in a field only so unbind can detach the click listener from the same view later.
        view = Utils.findRequiredView(source, R.id.image_del_view, "method 'delImage'");
        imageDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delImage();
            }
        });
    }

    @Override
    public void unbind() {
        MomentsPublishFragment.PhotoGridAdapter.ImageHolder target = this.target;
        // A second unbind call fails here, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageDraweeView = null;
        target.playView = null;

        // Removing the listener stops later delete clicks from calling a holder that has been
        // unbound.
        imageDelView.setOnClickListener(null);
        imageDelView = null;

    }
}
