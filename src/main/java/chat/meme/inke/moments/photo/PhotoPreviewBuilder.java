/*
 * Gathers the arguments for a full-screen photo preview and launches it from a Fragment for a
 * result, by default with PhotoPreviewFragment and request code 1002. The preview shows the given
 * path list or, when that list is null, the images found under cursorPath. getImagePaths reads
 * back the "preview_image" list that the preview returns.
 */
package chat.meme.inke.moments.photo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import chat.meme.infrastructure.ui.MeMeGoTo;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewBuilder {
    private Fragment fragment;

    /**
     * setPreviewClass can replace this with a subclass that reads the same argument keys.
     */
    private Class<? extends PhotoPreviewFragment> previewClass;
    private List<String> imagePaths;
    private String cursorPath;
    private int currentIndex, maxNum;
    private int requestCode;

    public PhotoPreviewBuilder(Fragment fragment) {
        this.fragment = fragment;
        this.previewClass = PhotoPreviewFragment.class;
        this.requestCode = 1002;
    }

    public static PhotoPreviewBuilder fromFragment(Fragment fragment) {
        return new PhotoPreviewBuilder(fragment);
    }

    /**
     * A null intent gives an empty list; otherwise the "preview_image" extra is copied into a new
     * list.
     */
    public static List<String> getImagePaths(Intent intent) {
        List<String> images = new ArrayList<>();
        if (intent == null) {
            return images;
        }
        images.addAll(intent.getStringArrayListExtra("preview_image"));
        return images;
    }

    public PhotoPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhotoPreviewBuilder setCursorPath(String path) {
        this.cursorPath = path;
        return this;
    }

    public PhotoPreviewBuilder setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public PhotoPreviewBuilder setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * Takes a raw Class, so the compiler does not check that it extends PhotoPreviewFragment;
     * start() launches it by name.
     */
    public PhotoPreviewBuilder setPreviewClass(Class previewClass) {
        this.previewClass = previewClass;
        return this;
    }

    public void start() {
        Bundle b = new Bundle();
        b.putInt("CURRENT_INDEX", currentIndex);
        // The list must be an ArrayList at runtime for this cast. A null list stores a null
        // argument, and the preview then falls back to the cursor path.
        b.putStringArrayList("IMAGE_PATH_LIST", (ArrayList<String>) imagePaths);
        b.putString("preview_cursor_path", cursorPath);
        b.putInt("MAX_NUM", maxNum);
        MeMeGoTo.launchFromFragment(fragment, b, previewClass.getName(), requestCode);
    }
}
