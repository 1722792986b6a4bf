package chat.meme.inke.image;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Holds the image pipeline settings that the animated gift drawables read (decode executors and
 * experiments): Fresco's defaults, built once.
 */
public final class RandomGiftProperties {
    private static ImagePipelineConfig imagePipelineConfig;

    private RandomGiftProperties() {
    }

    public static synchronized ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (imagePipelineConfig == null) {
            imagePipelineConfig = ImagePipelineConfig.newBuilder(context.getApplicationContext()).build();
        }
        return imagePipelineConfig;
    }
}
