/*
 * Turns a JSON push payload into a PushBundle. Gson reads only @Expose fields, and the bundle is
 * taken from the payload's data member. Its schemaType becomes the first SchemaType whose matches
 * accepts the extra field, or SCHEMA_OPEN_HOME if none does.
 */
package chat.meme.inke.push;

import chat.meme.inke.link.SchemaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import timber.log.Timber;

public class PushBundleParser {
    public static PushBundle parseBundle(String realData) {
        PushBundle pushBundle = null;
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            ChinaFlavorPushContent content = gson.fromJson(realData, ChinaFlavorPushContent.class);
            if (content != null && content.data != null) {
                pushBundle = content.data;
                // Default kept when no type matches, so a bundle returned from here always carries
                // a schemaType.
                pushBundle.schemaType = SchemaType.SCHEMA_OPEN_HOME;
                for (SchemaType type : SchemaType.values()) {
                    if (type.matches(pushBundle.extra)) {
                        pushBundle.schemaType = type;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure returns null, and callers must check for it.
            Timber.e(e, "%s : Parse json error", "MeMe-Push");
        }
        return pushBundle;
    }
}
