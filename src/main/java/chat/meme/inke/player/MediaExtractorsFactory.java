package chat.meme.inke.player;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Extractors for progressive (non-HLS) sources; the engine picks the container extractor itself.
 */
public class MediaExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
