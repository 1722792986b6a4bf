/*
 * Renders an image chat message in a recycled list row. It sizes the container from the message,
 * loads the picture with rounded corners, and shows a mask, spinner or failure view by upload
 * state. bind caches the message and its upload state in fields, and the click handler reads them
 * later, so a tap acts on the last bound message.
 */
package chat.meme.inke.p2pchat.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.p2pchat.model.ChatItem;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.fenvonor.meme.common.utils.ImageSize;
import com.fenvonor.meme.common.utils.ImageUtils;
import ludoking.chat.R;

public class ImageMessageHolder extends BaseViewHolder<ChatItem> {
	@BindView(R.id.image_draweeview)
	MeMeDraweeView imageDraweeview;
	@BindView(R.id.image_container)
	View imageContainerView;
	@BindView(R.id.overlay_mask_view)
	View overlayMaskView;
	@BindView(R.id.progress_bar)
	View progressBarView;
	@BindView(R.id.upload_failed_view)
	View uploadFailedView;

	private int uploadStatus;
	private ChatItem message;

	private int uploadingMaskColor = Color.parseColor("#4c000000");
	private int failedMaskColor = Color.parseColor("#34ffffff");

	/**
	 * These are two separate objects with the same 8dp corners, because the constructor gives each
	 * one a different 1dp border colour.
	 */
	private RoundingParams pinkBorderParams = RoundingParams.fromCornersRadius(DisplayUtils.dpToPxDefault(8f));
	private RoundingParams darkBorderParams = RoundingParams.fromCornersRadius(DisplayUtils.dpToPxDefault(8f));

	public ImageMessageHolder(View itemView) {
		super(itemView);

		pinkBorderParams.setBorder(Color.parseColor("#4cff1e76"), DisplayUtils.dpToPxDefault(1f));
		darkBorderParams.setBorder(Color.parseColor("#4c000000"), DisplayUtils.dpToPxDefault(1f));
	}

	private void bindMessage(ChatItem message) {
		this.message = message;

		// The position field holds the upload state here; it is cached so the click handler can
		// test it.
		this.uploadStatus = message.position; // 0 normal, -1 failed, 1 uploading

		// Container size comes from count and duration through computeImageSize, and the loader
		// gets the same width and height as the layout.
		ImageSize imageSize = ImageUtils.computeImageSize(itemView.getContext(), message.count, message.duration);

		imageContainerView.getLayoutParams().width = imageSize.width;
		imageContainerView.getLayoutParams().height = imageSize.height;

		ImageLoader imageLoader = ImageLoader.with(imageDraweeview);
		imageLoader.setSize(imageSize.width, imageSize.height);
		imageLoader.setRoundingParams(message.checked ? darkBorderParams : pinkBorderParams);
		imageLoader.setCaption(message.subtitle);

		// Each branch sets all three views because a recycled row may still show the previous
		// state; a status other than 0, -1 or 1 matches no branch and leaves them unchanged.
		if (this.uploadStatus == 0) { // normal state
			overlayMaskView.setVisibility(View.GONE);
			progressBarView.setVisibility(View.GONE);
			uploadFailedView.setVisibility(View.GONE);
		} else if (this.uploadStatus == -1) { // failed
			overlayMaskView.setVisibility(View.VISIBLE);
			uploadFailedView.setVisibility(View.VISIBLE);
			progressBarView.setVisibility(View.GONE);
			overlayMaskView.setBackgroundColor(failedMaskColor);
		} else if (this.uploadStatus == 1) { // uploading
			progressBarView.setVisibility(View.VISIBLE);
			overlayMaskView.setVisibility(View.VISIBLE);
			overlayMaskView.setBackgroundColor(uploadingMaskColor);
			uploadFailedView.setVisibility(View.GONE);
		}
	}

	@Override
	public void bind(ChatItem message, int position) {
		bindMessage(message);
	}

	@OnClick
	void onImageCLick() {
		// Taps while uploading or failed do nothing; the viewer gets a one-element array with
		// avatarUrl at index 0 and the negation of checked as its last argument.
		if (this.uploadStatus == 0) {
			Context context = itemView.getContext();
			ImageSliderActivity.startViewerWithSave(
					context,
					new String[]{this.message.avatarUrl},
					0,
					!this.message.checked
			);
		}
	}
}
