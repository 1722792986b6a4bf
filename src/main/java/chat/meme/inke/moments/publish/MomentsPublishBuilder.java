/*
 * Collects images, an optional video and default text, then opens MomentsPublishFragment with them
 * as Bundle extras. Callers chain addImage, addImages, setVideo and setDefaultText, then call
 * publish last. publish does nothing without media and shows a blocking toast while
 * MomentsPublishManager is busy. The extras keys "IMAGES", "VIDEO", "moment_type" and
 * "publishDefault" are what the target screen receives.
 */
package chat.meme.inke.moments.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MomentsPublishBuilder {
    private Context context;
    private Fragment fragment;
    private List<String> images;
    private String defaultText;
    private boolean fromFragment;
    private PublishPhotoVideoBean video;

    public MomentsPublishBuilder(Context context) {
        this.context = context;
        // Created as an ArrayList so that publish can pass it to putStringArrayList through a
        // cast.
        this.images = new ArrayList();
        this.fromFragment = false;
        this.video = null;
    }

    public static MomentsPublishBuilder create(Context context) {
        return new MomentsPublishBuilder(context);
    }

    public MomentsPublishBuilder addImage(String image) {
        images.add(image);
        return this;
    }

    public MomentsPublishBuilder addImages(List<String> images) {
        this.images.addAll(images);
        return this;
    }

    public MomentsPublishBuilder setDefaultText(String text) {
        defaultText = text;
        return this;
    }

    /**
     * Quits silently when there are no images and no video.
     */
    public void publish() {
        if(images.isEmpty() && video == null) {
            return;
        }
        if (!MomentsPublishManager.getInstance().isIdle()) {
            CustomToast.makeShortText(StreamingApplication.getMultiLangContext(),
                    StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_block))
                    .show();
            return;
        }
        Bundle extras = new Bundle();
        if (images != null && !images.isEmpty()) {
            extras.putStringArrayList("IMAGES", (ArrayList<String>) images);
            // moment_type is 0 for images; the video branch below overwrites it with 1 when both
            // are present.
            extras.putInt("moment_type", 0);
        }
        if(video != null) {
            extras.putParcelable("VIDEO", video);
            extras.putInt("moment_type", 1);
        }
        // Empty or null text adds no "publishDefault" key at all.
        if (!TextUtils.isEmpty(defaultText)) {
            extras.putString("publishDefault", defaultText);
        }
        // With fromFragment set, an Activity context is launched for result with request code
        // 30000, and otherwise the stored fragment is used. If neither applies, nothing is
        // launched.
        if (fromFragment) {
            if (context instanceof Activity) {
                MeMeGoTo.launchForResult((Activity) context, extras, MomentsPublishFragment.class.getName(),
                        30000);
            } else if (fragment != null) {
                MeMeGoTo.launchFromFragment(fragment, extras, MomentsPublishFragment.class.getName(),
                        30000);
            }
        } else {
            // Plain launch with no result returned to the caller.
            MeMeGoTo.launch(context, extras, MomentsPublishFragment.class.getName());
        }
    }

    public MomentsPublishBuilder setVideo(PublishPhotoVideoBean video) {
        this.video = video;
        return this;
    }
}
