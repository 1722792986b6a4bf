/*
 * No-op fallbacks: no event is cared for, and handling ignores whatever arrives.
 */
package chat.meme.inke.live.core.layer;

final public class EventPipelineDefaults {
    public static boolean isCareEvent(EventPipeline pipeline, int eventId) {
        return false;
    }

    public static void handleEvent(EventPipeline pipeline, int eventId, Object... objects) {
    }
}
