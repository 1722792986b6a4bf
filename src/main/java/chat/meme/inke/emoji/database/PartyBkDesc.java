package chat.meme.inke.emoji.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Name and description of one party background in one language; the key is (id, lang).
 */
public class PartyBkDesc extends BaseModel {
    int id;
    String lang;
    String name;
    String desc;

    public PartyBkDesc() {

    }

    public PartyBkDesc(int id, String lang, String name, String desc) {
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
