package ludoking.chat.host;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not app code: the device's microphone. Robolectric's own AudioRecord shadow reports a minimum
 * buffer of 16-bit input as 2 bytes per sample whatever the channel count, which a stereo frame (4 bytes) does not
 * divide, so AudioRecord refuses it and the app takes the microphone for busy. A device reports whole frames: this
 * shadow gives a quarter second of frames; the rest of AudioRecord's native side answers success and reads nothing.
 * Named by the tests that go through the app's microphone check.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int bytes = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 2 : 4;
        return sampleRateInHz / 4 * channelCount * bytes;
    }
}
