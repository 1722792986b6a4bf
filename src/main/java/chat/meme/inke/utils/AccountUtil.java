package chat.meme.inke.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Saves live screenshots as JPEG files and remembers the path of the last one, which the
 * screenshot screen shares.
 */
public class AccountUtil {

    private static volatile String snapshotPath;

    /** The path of the last saved screenshot, or null before the first one. */
    public static String getSnapshotPath() {
        return snapshotPath;
    }

    /** Saves the bitmap into the app's cache ("snapshot" folder), on the io scheduler. */
    public static Observable<File> saveBitmap(Context context, Bitmap bitmap) {
        return save(new File(context.getCacheDir(), "snapshot"), bitmap);
    }

    /** Saves the bitmap into the app's pictures folder, on the io scheduler. */
    public static Observable<File> saveBitmapToFile(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return save(dir != null ? dir : new File(context.getFilesDir(), "pictures"), bitmap);
    }

    private static Observable<File> save(final File dir, final Bitmap bitmap) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                if (bitmap == null || bitmap.isRecycled()) {
                    throw new IOException("no bitmap to save");
                }
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File file = new File(dir, "snapshot_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                snapshotPath = file.getAbsolutePath();
                return file;
            }
        }).subscribeOn(Schedulers.io());
    }
}
