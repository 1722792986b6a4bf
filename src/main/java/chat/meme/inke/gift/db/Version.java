/*
 * Model holding a long ver and a hasParse flag, each with a getter and setter, built on DBFlow's
 * BaseModel; @Keep stops code shrinking from removing or renaming it.
 */
package chat.meme.inke.gift.db;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class Version extends BaseModel {
    long ver;
    boolean hasParse;

    public long getVer() {
        return ver;
    }

    public boolean isHasParse() {
        return hasParse;
    }

    public void setHasParse(boolean hasParse) {
        this.hasParse = hasParse;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }
}
