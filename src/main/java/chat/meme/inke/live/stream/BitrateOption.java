package chat.meme.inke.live.stream;

import androidx.annotation.Keep;

/**
 * Push settings the server sends for a caster: bitrate, frame rate and quality level.
 */
@Keep
public class BitrateOption {
    public int push_bitrate;
    public int push_fps;
    public int push_quality;
}
