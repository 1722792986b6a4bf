/*
 * A DBFlow model row holding a cached JSON string under a type key, which its adapter uses as the
 * primary key.
 */
package chat.meme.inke.feedhot.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StreamFeedCacheInfo extends BaseModel {

    public String type;

    public String jsonContent;

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
