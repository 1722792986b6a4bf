/*
 * Writes a Bitmap to a file as JPEG and checks whether a path exists. Both methods return false
 * for null or empty input instead of throwing.
 */
package chat.meme.inke.im.video;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
    public static boolean saveBitmap(Bitmap bitmap, String destPath, boolean recycle) {
        if (bitmap == null || TextUtils.isEmpty(destPath)) {
            return false;
        }

        BufferedOutputStream bos = null;

        boolean result = true;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(destPath));
            // The quality is 80 on a 0 to 100 scale. compress returns false if encoding fails, and
            // that value becomes the result.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
            result = false;
        } finally {
            // Closing the stream flushes the buffered bytes. A close failure may leave the file
            // incomplete, so it is reported as false.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    result = false;
                }
            }

            // The bitmap is recycled in finally, even when the write fails. When recycle is true,
            // the caller must not use the bitmap afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }

        return result;
    }

    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return new File(path).exists();
        }
    }
}
