package chat.meme.inke.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

/**
 * Job "resource archives": downloaded zips (the sensitive-word list, the guard's animations) are unpacked by
 * ZipUtils, and their callers take a file that is present as unpacked.
 */
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An archive cut off inside its entry: no half-written file is left to pass as unpacked. */
    @Test
    public void aCutOffArchiveLeavesNoHalfWrittenFile() throws Exception {
        byte[] words = new byte[100_000];
        new Random(1).nextBytes(words);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("sensitive_words.csv"));
        zip.write(words);
        zip.closeEntry();
        zip.close();
        File archive = tmp.newFile("words.zip");
        try (FileOutputStream out = new FileOutputStream(archive)) {
            out.write(bytes.toByteArray(), 0, bytes.size() / 2);
        }
        File dir = tmp.newFolder("out");

        ZipUtils.unzipFile(archive.getPath(), dir.getPath(), 0L);

        assertFalse(new File(dir, "sensitive_words.csv").exists());
    }
}
