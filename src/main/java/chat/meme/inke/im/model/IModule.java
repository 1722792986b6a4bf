/*
 * Generic holder for one wrapped module object, set by the constructor and read back through
 * getModule.
 */
package chat.meme.inke.im.model;

import java.io.Serializable;

public abstract class IModule<MODULE> implements Serializable {

    protected MODULE module;

    public IModule(MODULE module) {
        this.module = module;
    }

    public MODULE getModule() {
        return module;
    }
}
