package chat.meme.inke.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import chat.meme.inke.StreamingApplication;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: objects kept as JSON files, deletion, unzipping, digests and copies.
 */
public class FileUtils {

    private static final Gson GSON = new Gson();

    /** A bare name is a file in the app's files directory; a name with a '/' is a path. */
    private static File objectFile(String name) {
        return name.indexOf('/') >= 0 ? new File(name) : new File(StreamingApplication.getInstance().getFilesDir(), name);
    }

    /** Stores the object as JSON under the name or path. Returns whether it was written. */
    public static boolean saveObject(String name, Object object) {
        File file = objectFile(name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(object, out);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The object stored under the name or path, or null when there is none or it cannot be read. */
    public static <T> T loadObject(String name, Class<T> type) {
        File file = objectFile(name);
        if (!file.isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean deleteCachedObject(String name) {
        return objectFile(name).delete();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Deletes the file, or the directory with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean deletePath(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    /** A directory of that name in the app's cache directory, made if missing. */
    public static File getCacheDir(String name) {
        File dir = new File(StreamingApplication.getInstance().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static byte[] readFileBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Copies the stream to the path (closing the stream). Returns whether it succeeded. */
    public static boolean writeStreamToFile(InputStream in, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks the zip file into the directory. Returns whether it succeeded. */
    public static boolean unzipFile(String zipPath, String dir) {
        try (InputStream in = new FileInputStream(zipPath)) {
            return unzipToDir(in, dir);
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks the zip stream into the directory; entries that would leave it are skipped. */
    public static boolean unzipToDir(InputStream in, String dir) {
        File root = new File(dir);
        root.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Lower-case hex MD5 of the file, or "" when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /** As {@link #getFileMd5}, reading the file through a memory map. */
    public static String getFileMd5Mapped(File file) {
        try (FileInputStream in = new FileInputStream(file); FileChannel channel = in.getChannel()) {
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            return hex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The file path of a file: or content: uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** A file name from the current time, e.g. "IMG_1700000000000.jpg". */
    public static String generateFileName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** Copies the image at the url or path into the gallery under the name. Returns whether it succeeded. */
    public static boolean saveImageToGallery(String urlOrPath, String fileName, Context context) {
        if (urlOrPath == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) {
            return false;
        }
        boolean remote = urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://");
        try (InputStream in = remote ? new URL(urlOrPath).openStream() : new FileInputStream(urlOrPath);
             OutputStream out = context.getContentResolver().openOutputStream(target)) {
            out.write(readAll(in));
            return true;
        } catch (IOException | RuntimeException e) {
            context.getContentResolver().delete(target, null, null);
            return false;
        }
    }
}
