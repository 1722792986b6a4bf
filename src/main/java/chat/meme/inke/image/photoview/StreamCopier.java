/*
 * Copies every byte from input to output in 1 KB chunks until end of stream. It wraps any failure
 * in a RuntimeException and closes neither stream.
 */
package chat.meme.inke.image.photoview;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
