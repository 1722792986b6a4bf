/*
 * A single shared instance for the photo screens. It holds an insertion-ordered set of selected
 * paths (the map values are unused placeholders), the folder list with an all-photos entry first
 * after resetFolders, the selected folder path and a pending publish bean. It is created on the
 * first getInstance call through the holder class, and that also loads the localized all-photos
 * label.
 */
package chat.meme.inke.moments.photo;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

public class PhotoSelection {


    /**
     * LinkedHashMap keeps paths in the order they were ticked, and getSelectedPaths returns them
     * in that order. Selecting a path again keeps its first place.
     */
    private LinkedHashMap<String, Integer> selectedMap;
    private PublishPhotoVideoBean publishBean;
    private ArrayList<PhotoFolder> folders;
    /**
     * Static, but set in the instance constructor, so it is only filled once getInstance has run.
     */
    public static String allPhotosLabel;
    /**
     * The empty string stands for the all-photos entry; any other value is a folder path.
     */
    public String selectedFolder = "";
    public int lastIndex = 0;


    public static PhotoSelection getInstance() {
        return PhotoSelection.InstanceHolder.INSTANCE;
    }

    /**
     * Leaves folders and lastIndex untouched.
     */
    public void clear() {
        selectedMap.clear();
        publishBean = null;
        selectedFolder = "";
    }

    public void unselect(String path) {
        if (isSelected(path)) {
            selectedMap.remove(path);
        }
    }

    public int getSelectedCount() {
        return selectedMap == null ? 0 : selectedMap.size();
    }

    /**
     * Returns a new ArrayList copy, so callers may change or cast it without affecting the
     * selection.
     */
    public List<String> getSelectedPaths() {
        List<String> result = new ArrayList<>(selectedMap.size());
        result.addAll(selectedMap.keySet());
        return result;
    }

    public PublishPhotoVideoBean getPublishBean() {
        return publishBean;
    }

    /**
     * Returns null instead of throwing when the index is out of range or there are no folders.
     */
    public PhotoFolder getFolder(int index) {
        if (folders != null && index >= 0 && index < folders.size()) {
            return folders.get(index);
        }
        return null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PhotoFolder> getFolders() {
        return folders;
    }

    /**
     * The all-photos entry has an empty path, which matches the empty selectedFolder. setName is
     * still needed because setPath("") finds no slash and sets no name.
     */
    public void resetFolders() {
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.setPath("");
        photoFolder.setName(allPhotosLabel);
        photoFolder.setTitle(allPhotosLabel);
        folders.clear();
        folders.add(photoFolder);
    }

    public boolean isSelected(String path) {
        return selectedMap != null && selectedMap.containsKey(path);
    }

    public void select(String path) {
        if (selectedMap != null) {
            selectedMap.put(path, 0);
        }
    }

    public void setPublishBean(PublishPhotoVideoBean publishBean) {
        this.publishBean = publishBean;
    }

    private PhotoSelection() {
        selectedMap = new LinkedHashMap<>();
        folders = new ArrayList<>();
        allPhotosLabel = StreamingApplication.getMultiLangContext().getString(R.string.all_photos);
    }

    private static class InstanceHolder {
        private static final PhotoSelection INSTANCE = new PhotoSelection();
    }

}
