/*
 * Shows an image chat message in a radio-room list. bindMessage lets the base class fill the
 * sender row, then bindImage sizes the image box, loads the thumbnail, and shows a mask, spinner
 * or failure badge according to upload status. The status and the chosen URL are stored on each
 * bind and read by the click handler, which opens a full viewer only for uploaded images. Whether
 * the item sits inside CastActivity is fixed once in the constructor and decides which URL the
 * viewer gets.
 */
package chat.meme.inke.adapter;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.rtm.RTMMessage;

import com.fenvonor.meme.common.utils.ImageSize;
import com.fenvonor.meme.common.utils.ImageUtils;

import ludoking.chat.R;

public class ReactionRadioImageHolder extends ReactionBaseRadioHolder {
    /**
     * Set once from the item's context type and never changed for the holder's lifetime.
     */
    boolean inCastActivity;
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
    private int uploadingMaskColor = Color.parseColor("#4c000000");
    private int failedMaskColor = Color.parseColor("#34ffffff");
    /**
     * Both are overwritten on every bind, so a click acts on the message currently shown and not
     * on one this recycled holder displayed earlier.
     */
    private String imageUrl;
    private int messageStatus;

    public ReactionRadioImageHolder(View itemView,
                                    ILiveControlManager liveControlManager, IntValue styleHelper) {
        super(itemView, liveControlManager, styleHelper);

        inCastActivity = itemView.getContext() instanceof CastActivity;
    }

    private void bindImage(RTMMessage message) {
        messageStatus = message.messageStatus;
        message.getFromUid();
        // Inside CastActivity the viewer gets the thumbnail URL; elsewhere it gets the full image
        // URL. The list cell itself always loads the thumbnail.
        imageUrl = inCastActivity ? message.chatThumbnailImageUrl : message.chatImageUrl;
        ImageSize imageSize = ImageUtils
                .computeImageSize(itemView.getContext(), message.chatImageWidth,
                        message.chatImageHeight);
        // The computed size goes into the container's existing layout params and also into the
        // loader, so the decoded image matches the box.
        imageContainerView.getLayoutParams().width = imageSize.width;
        imageContainerView.getLayoutParams().height = imageSize.height;
        ImageLoader imageLoader = ImageLoader.with(imageDraweeview);
        imageLoader.resize(imageSize.width, imageSize.height);
        imageLoader.load(message.chatThumbnailImageUrl);
        // 0: uploaded, -1: upload failed, 1: uploading
        if (message.messageStatus == 0) {
            overlayMaskView.setVisibility(View.GONE);
            progressBarView.setVisibility(View.GONE);
            uploadFailedView.setVisibility(View.GONE);
        } else if (message.messageStatus == -1) {
            overlayMaskView.setVisibility(View.VISIBLE);
            uploadFailedView.setVisibility(View.VISIBLE);
            progressBarView.setVisibility(View.GONE);
            // The failed and uploading states share one overlay and differ only in its tint and in
            // which indicator is visible.
            overlayMaskView.setBackgroundColor(failedMaskColor);
        } else if (message.messageStatus == 1) {
            progressBarView.setVisibility(View.VISIBLE);
            overlayMaskView.setVisibility(View.VISIBLE);
            overlayMaskView.setBackgroundColor(uploadingMaskColor);
            uploadFailedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(RTMMessage message) {
        super.bindMessage(message);
        bindImage(message);
    }

    @OnClick(R.id.image_container)
    void onImageCLick() {
        // Clicks while uploading or after a failed upload do nothing. The viewer opens with a
        // one-element array at index 0, and the last argument is false only inside CastActivity.
        if (messageStatus == 0) {
            ImageSliderActivity.startViewerWithSave(itemView.getContext(), new String[]{imageUrl},
                    0, !inCastActivity);
        }
    }
}
