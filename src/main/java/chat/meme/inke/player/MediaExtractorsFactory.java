package chat.meme.inke.player;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Extractors for progressive (non-HLS) sources; the engine picks the container extractor itself.
 */
public class MediaExtractorsFactory implements ExtractorsFactory {
}
