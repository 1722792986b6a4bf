/*
 * Assigns ImageMessageHolder's view fields from the row by id and routes taps on the image
 * container to onImageCLick. The constructor fails at once if any required view is missing. unbind
 * clears every field and the click listener, and it can run only once.
 */
package chat.meme.inke.p2pchat.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImageMessageHolder_ViewBinding implements Unbinder {
	private ImageMessageHolder target;

	private View imageContainer;

	public ImageMessageHolder_ViewBinding(final ImageMessageHolder target, View source) {
		this.target = target;

		target.imageDraweeview = Utils.findRequiredViewAsType(
				source, R.id.image_draweeview, "field 'imageDraweeview'", MeMeDraweeView.class);
		View view;
		// A single lookup serves both the container field and the click target.
		view = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainerView' and method 'onImageCLick'");
		target.imageContainerView = view;
		// The view is also kept here so unbind can still remove its listener after target's fields
		// are nulled.
		imageContainer = view;
		// DebouncingOnClickListener drops rapid repeat taps before it calls the holder.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageCLick();
			}
		});
		target.overlayMaskView = Utils.findRequiredView(source, R.id.overlay_mask_view, "field 'overlayMaskView'");
		target.progressBarView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
		target.uploadFailedView = Utils.findRequiredView(source, R.id.upload_failed_view, "field 'uploadFailedView'");
	}

	@Override
	public void unbind() {
		ImageMessageHolder target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageDraweeview = null;
		target.imageContainerView = null;
		target.overlayMaskView = null;
		target.progressBarView = null;
		target.uploadFailedView = null;

		imageContainer.setOnClickListener(null);
		imageContainer = null;
	}
}
