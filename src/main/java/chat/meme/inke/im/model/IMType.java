/*
 * Holds one wrapped type value and leaves its int code to the subclass's getTypeValue.
 */
package chat.meme.inke.im.model;

import java.io.Serializable;

public abstract class IMType<Type> implements ITypeCompat, Serializable {

    protected Type type;

    public IMType(Type type) {
        this.type = type;
        // This runs after type is assigned but before subclass field initializers, so an override
        // sees type and not its own fields.
        convertType();
    }


    public Type getType() {
        return type;
    }

    public abstract int getTypeValue();

}
