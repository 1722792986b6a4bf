/*
 * Process-wide singleton map from integer keys to BaseModel2 instances; putModel replaces any
 * model already under the key, and getModel returns null for an unknown key.
 */
package chat.meme.inke.foundation;

import android.util.ArrayMap;

import chat.meme.inke.foundation.model.BaseModel2;

public class ModelRegistry {

    private static ModelRegistry instance;

    private final ArrayMap<Integer, BaseModel2> models = new ArrayMap<>();

    private ModelRegistry() {

    }

    public static ModelRegistry getInstance() {
        if (instance == null) {
            synchronized (ModelRegistry.class) {
                if (instance == null) {
                    instance = new ModelRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * The unchecked cast means that asking for the wrong subtype fails at the caller's assignment,
     * not here.
     */
    public <T extends BaseModel2> T getModel(int key) {
        return (T) models.get(key);
    }

    public <T extends BaseModel2> void putModel(int key, T model) {
        models.put(key, model);
    }
}
