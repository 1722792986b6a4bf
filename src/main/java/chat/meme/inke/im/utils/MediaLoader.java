package chat.meme.inke.im.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the device media store for the photo chooser: images and videos of one folder (or of
 * all folders for an empty path), newest first, and the stored thumbnail of a video.
 */
public class MediaLoader {

    /** Longest video, in ms, listed when it will not be cut: the chooser cuts anything over 15 s. */
    private static final long MAX_UNCUT_VIDEO_MS = 16000L;

    private ContentResolver resolver;

    private boolean showGif;

    public void setResolver(Context context) {
        resolver = context == null ? null : context.getContentResolver();
    }

    /** showGif false leaves GIF images out of queryImages, as the chooser does by default. */
    public void init(Context context, boolean showGif) {
        setResolver(context);
        this.showGif = showGif;
    }

    /** Images directly in dirPath (all images for an empty path); null without a resolver. */
    public Cursor queryImages(String dirPath) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = folderSelection(dirPath, args);
        if (!showGif) {
            appendAnd(selection).append(MediaStore.Images.Media.MIME_TYPE).append(" != ?");
            args.add("image/gif");
        }
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args);
    }

    /**
     * Videos directly in dirPath (all videos for an empty path). Without compression only videos
     * short enough to be published uncut are listed.
     */
    public Cursor queryVideos(String dirPath, boolean needCompress) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = folderSelection(dirPath, args);
        if (!needCompress) {
            appendAnd(selection).append(MediaStore.Video.Media.DURATION).append(" < ?");
            args.add(String.valueOf(MAX_UNCUT_VIDEO_MS));
        }
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, args);
    }

    /** The media store's thumbnail file of the video, or null when there is none. */
    public String getVideoThumbnailPath(long videoId) {
        if (resolver == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                    new String[]{String.valueOf(videoId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private StringBuilder folderSelection(String dirPath, List<String> args) {
        StringBuilder selection = new StringBuilder();
        if (!TextUtils.isEmpty(dirPath)) {
            // In the folder itself, not in one of its subfolders.
            selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ? AND ")
                    .append(MediaStore.MediaColumns.DATA).append(" NOT LIKE ?");
            args.add(dirPath + "/%");
            args.add(dirPath + "/%/%");
        }
        return selection;
    }

    private StringBuilder appendAnd(StringBuilder selection) {
        return selection.length() == 0 ? selection : selection.append(" AND ");
    }

    private Cursor query(android.net.Uri uri, StringBuilder selection, List<String> args) {
        if (resolver == null) {
            return null;
        }
        try {
            return resolver.query(uri, null,
                    selection.length() == 0 ? null : selection.toString(),
                    args.isEmpty() ? null : args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            return null;
        }
    }
}
