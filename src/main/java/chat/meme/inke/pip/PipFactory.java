/*
 * Maps a panel scene type to a PipPanel: type 1 builds a RadioPipPanel from the cover image, type
 * 3 builds a P2PPipPanel from the extra map, and any other type returns null, which callers must
 * handle.
 */
package chat.meme.inke.pip;

import android.content.Context;

import java.util.HashMap;

public class PipFactory {


    public static PipPanel create(Context context, int pipSceneType, long streamId,
                                  String coverImageUrl, HashMap<String, String> extra) {
        switch (pipSceneType) {
            case 1:
                return new RadioPipPanel(context, streamId, coverImageUrl);
            case 3:
                return new P2PPipPanel(context, streamId, extra);
        }
        return null;
    }

    /**
     * Empty marker interfaces for the extra map's keys; P2PKey extends the base interface.
     */
    public interface PipExtraKeys {
    }

    public interface P2PKey extends PipExtraKeys {

    }
}
