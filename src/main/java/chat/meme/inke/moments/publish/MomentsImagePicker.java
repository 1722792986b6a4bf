/*
 * Image picker for moments that hands each pick straight to the publish screen. Both constructors
 * register the same listener. Picked images, or a picked video with its cover, go into a
 * MomentsPublishBuilder, which is then published. startPublish opens the picker dialog only when a
 * context exists and MomentsPublishManager reports idle; otherwise it shows a "publish blocked"
 * toast.
 */
package chat.meme.inke.moments.publish;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.image.ImagePicker;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.view.CustomToast;

import java.util.List;

import ludoking.chat.R;

public class MomentsImagePicker extends ImagePicker {
    public MomentsImagePicker(Activity activity) {
        super(activity);
        registerPickListener();
    }

    public MomentsImagePicker(Fragment fragment) {
        super(fragment);
        registerPickListener();
    }

    public void setEnableVideo(boolean enable) {
        fallbackToSettings = enable;
    }

    private void registerPickListener() {
        setListener(new ImagePicker.OnImagePickerListener() {
            @Override
            public void onImagePicked(List<String> path) {
                // An empty or null pick does nothing; the inherited folder value becomes the
                // builder's default text.
                if (path != null && path.size() > 0) {
                    MomentsPublishBuilder builder =
                            MomentsPublishBuilder.create(getContext());
                    builder.setDefaultText(folder);
                    builder.addImages(path);
                    builder.publish();
                }
            }

            @Override
            public void onVideoPicked(PublishPhotoVideoBean videoPath) {
                if (videoPath != null) {
                    MomentsPublishBuilder builder =
                            MomentsPublishBuilder.create(getContext());
                    builder.setDefaultText(folder);
                    // The cover is added as an image and the video is set as well. The builder
                    // therefore puts both IMAGES and VIDEO in its extras, and the video's
                    // moment_type of 1 wins.
                    builder.addImage(videoPath.cover);
                    builder.setVideo(videoPath);
                    builder.publish();
                }
            }
        });
    }

    public void setMaxCount2(int maxCount) {
        mode = maxCount;
    }

    /**
     * Checks idleness here, before the dialog opens; MomentsPublishBuilder.publish checks it again
     * when the pick returns.
     */
    public void startPublish() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (!MomentsPublishManager.getInstance().isIdle()) {
            CustomToast.makeShortText(context,
                    StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_block))
                    .show();
            return;
        }
        showPickerDialog();
    }
}
