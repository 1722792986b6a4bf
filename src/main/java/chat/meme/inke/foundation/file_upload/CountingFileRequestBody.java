/*
 * An OkHttp request body that streams a file from disk and reports upload progress to an optional
 * listener. OkHttp asks contentLength for the size, which is also handed to the listener, then
 * calls writeTo, which copies the file in chunks and reports the running byte count after each
 * one. The listener may be null, in which case every callback is skipped.
 */
package chat.meme.inke.foundation.file_upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 计算上传文件进度
 */
public class CountingFileRequestBody extends RequestBody {
    
    private final File file;
    private final String contentType;
    private final ProgressListener listener;
    
    public CountingFileRequestBody(File file, String type, ProgressListener listener) {
        this.file = file;
        this.contentType = type;
        this.listener = listener;
    }
    
    @Override
    public long contentLength() {
        long totalBytes = file.length();
        if (listener != null) {
            listener.contentLen(totalBytes);
        }
        return totalBytes;
    }
    
    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }
    
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            // Each read moves at most 8192 bytes into the sink's buffer, and the flush pushes them
            // on before progress is reported; a 20000-byte file read in full chunks reports 8192,
            // then 16384, then 20000, and read returns -1 at end of file.
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                total += read;
                sink.flush();
                if (listener != null) {
                    listener.transferred(total);
                }
            }
        }
        finally {
            // Runs even when opening or copying fails, closing the file source without throwing.
            Util.closeQuietly(source);
        }
    }
    
    
    public interface ProgressListener {
        void contentLen(long contentLength);
        
        void transferred(long progress);
    }
}
