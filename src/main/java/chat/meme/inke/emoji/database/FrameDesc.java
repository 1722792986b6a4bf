package chat.meme.inke.emoji.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Name and description of one frame in one language; the key is (id, lang).
 */
public class FrameDesc extends BaseModel {
    int id;
    String lang;
    String name;
    String desc;

    public FrameDesc() {

    }

    public FrameDesc(int id, String lang, String name, String desc) {
        this.id = id;
        this.lang = lang;
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
