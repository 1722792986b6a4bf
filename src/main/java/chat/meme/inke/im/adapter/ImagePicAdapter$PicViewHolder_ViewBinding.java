/*
 * Binds the picture view of an ImagePicAdapter picture holder from its inflated item view and
 * clears it again. The constructor looks the view up once, and unbind throws if it is called a
 * second time.
 */
package chat.meme.inke.im.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImagePicAdapter$PicViewHolder_ViewBinding implements Unbinder {
	private ImagePicAdapter.PicViewHolder target;

	public ImagePicAdapter$PicViewHolder_ViewBinding(ImagePicAdapter.PicViewHolder target, View source) {
		this.target = target;

		target.picView = Utils.findRequiredViewAsType(source, R.id.item_moments_pic_view, "field 'picView'", MeMeDraweeView.class);
	}

	@Override
	public void unbind() {
		ImagePicAdapter.PicViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.picView = null;
	}
}
