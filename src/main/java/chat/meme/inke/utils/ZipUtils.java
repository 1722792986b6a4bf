/*
 * Extracts a zip file into a destination folder and can move entries under gift/ into a per-gift
 * folder. Entries whose resolved path leaves the destination are skipped, and files that already
 * exist are kept. Errors are logged, not thrown.
 */
package chat.meme.inke.utils;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void createFolder(String basePath, String subPath) {
        File file = new File(basePath + subPath);
        // This only logs the failure; callers carry on whether or not the folder exists.
        if (!file.isDirectory() && !file.mkdirs()) {
            Timber.w("礼物4 -> Failed to create folder %s", file.getName());
        }
    }

    private static void unzipStream(InputStream inputStream, String dstPath, long giftId) {
        createFolder(dstPath, "");
        byte[] buffer = new byte[10240];
        File outFile = null;
        try {
            int read;
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            String giftFolder = giftId > 0 ? "gift_" + String.valueOf(giftId) + "/" : "gift/";
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                Timber.v("Unzipping %s", nextEntry.getName());
                String name = nextEntry.getName();
                // For example, giftId 42 turns gift/anim/a.png into gift_42/anim/a.png.
                // substring(5) strips the five characters of "gift/". Other names, and all names
                // when giftId is 0 or less, stay as they are.
                if (giftId > 0 && name.startsWith("gift/")) {
                    name = giftFolder + name.substring(5);
                }

                Timber.d("", name);
                // skip entries that would end up outside the destination folder
                if (!new File(dstPath + name).getCanonicalPath()
                        .startsWith(new File(dstPath).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    createFolder(dstPath, name);
                } else if (!new File(dstPath + name).exists()) {
                    outFile = new File(dstPath + name);
                    FileOutputStream fileOutputStream = new FileOutputStream(dstPath + name);
                    while (true) {
                        read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                    // Cleared once a file is complete, so the catch below deletes only a file that
                    // was still being written.
                    outFile = null;
                }
            }
            zipInputStream.close();
        } catch (Exception e) {
            // Any exception ends the whole extraction, so entries after the failing one are not
            // written.
            Timber.e(e, "");
            // A half-written file would pass the callers' presence checks and be skipped as
            // present by the next extraction.
            if (outFile != null) {
                outFile.delete();
            }
        }
    }

    public static void unzipFile(final String inFile, String outPath, long giftId) {
        FileInputStream fileInputStream = null;

        try {
            // unzipStream joins paths by plain concatenation, so a trailing slash is needed. An
            // empty outPath throws here, and that exception is not caught.
            if (outPath.charAt(outPath.length() - 1) != '/') {
                outPath = outPath + "/";
            }
            fileInputStream = new FileInputStream(inFile);
            unzipStream(fileInputStream, outPath, giftId);
        } catch (FileNotFoundException e) {
            Timber.e(e, "");
        } finally {
            CommonUtils.closeQuietly(fileInputStream);
        }
    }
}
