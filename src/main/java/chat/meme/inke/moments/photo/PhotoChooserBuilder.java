/*
 * Collects the options for the photo picker screen, launches it for a result, and reads the chosen
 * paths back out of the returned Intent. A builder is bound to either a Fragment or an Activity,
 * and each setter returns the same builder so calls can be chained. start() packs the builder into
 * arguments through PhotoChooserGridFragment.buildArguments and launches that fragment's screen
 * with the request code. The defaults are 9 photos and request code 1000, with the camera hidden
 * and images shown.
 */
package chat.meme.inke.moments.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import chat.meme.infrastructure.ui.MeMeGoTo;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooserBuilder {
    private int maxCount;
    private int requestCode;
    /**
     * The chosen constructor sets exactly one of fragment and activity to non-null, and start()
     * checks the fragment first.
     */
    private Fragment fragment;
    private Activity activity;
    private boolean showCamera = false;
    private boolean showImages = true;

    public PhotoChooserBuilder(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
        initDefaults();
    }

    public PhotoChooserBuilder(Activity activity) {
        this.activity = activity;
        this.fragment = null;
        initDefaults();
    }

    public static PhotoChooserBuilder fromActivity(Activity activity) {
        return new PhotoChooserBuilder(activity);
    }

    public static PhotoChooserBuilder fromFragment(Fragment fragment) {
        return new PhotoChooserBuilder(fragment);
    }

    /**
     * Returns a new list, so callers can iterate it without null checks. The list is empty when
     * the intent is null or carries no "checked_image" extra.
     */
    public static List<String> getCheckedImages(Intent intent) {
        List<String> images = new ArrayList<>();
        if (intent == null || intent.getStringArrayListExtra("checked_image") == null) {
            return images;
        }
        images.addAll(intent.getStringArrayListExtra("checked_image"));
        return images;
    }

    private void initDefaults() {
        maxCount = 9;
        requestCode = 1000;
    }

    /**
     * Package-private, so only code in this package can read the limit.
     */
    int getMaxCount() {
        return maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public PhotoChooserBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PhotoChooserBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoChooserBuilder setShowImages(boolean showImages) {
        this.showImages = showImages;
        return this;
    }

    public PhotoChooserBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The result comes back to whichever host launched the screen, under requestCode. If both
     * hosts are null, nothing is launched.
     */
    public void start() {
        Bundle b = PhotoChooserGridFragment.buildArguments(this);
        if (fragment != null) {
            MeMeGoTo.launchFromFragment(fragment, b, PhotoChooserGridFragment.class.getName(), requestCode);
        } else if (activity != null) {
            MeMeGoTo.launchForResult(activity, b, PhotoChooserGridFragment.class.getName(), requestCode);
        }
    }
}
